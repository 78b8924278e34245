/*
 * Keeps an ordered list of images picked for a collage and shows it as a horizontal strip above a
 * confirm area. The collage editor opens only when at least two images are picked and all of their
 * files still exist. Picks arrive in three ways: LiveEventBus events that carry positions in the
 * media grid of the current page (reached through getMAdapter), preview results
 * (onSelectedUpdateAfterPreview), and replacement maps. Each of these updates mSelectedList, the
 * per-path count map and the path-to-folder map together, then calls showRlData to refresh the
 * strip and confirm button. A one-shot layout listener measures the strip after it is shown or
 * hidden and lifts the fast-scroll bar above it.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.select

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvovan.room.bean.ImageBean
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DataCacheHolder
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.lib.magictransition.MagicTransitionHost
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageActivity
import gallery.photogallery.pictures.vault.album.activity.edit.editbean.ReplaceBean
import gallery.photogallery.pictures.vault.album.activity.edit.editbean.ReplaceLastBean
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.adapter.MultiListAdapter
import gallery.photogallery.pictures.vault.album.databinding.FragmentCollageSelectedListBinding
import gallery.photogallery.pictures.vault.album.databinding.SelectPhotoItemBinding
import gallery.photogallery.pictures.vault.album.presenter.SelectPresenter
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setVisible
import gallery.photogallery.pictures.vault.album.viewmodel.SelectViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.select.EditCollageSelectViewModel
import analytics.EventTracker
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.base.ToastHelper
import app.touch2.DragListener
import app.touch2.ItemTouchCallback
import app.touch2.SelectionAwareViewHolder
import java.io.File
import java.util.Collections
import java.util.Locale

@ViewModelBinding(SelectViewModel::class)
class CollageSelectContainerFragment : EditSelectContainerFragment() {

    /**
     * Created in onCreate and given this fragment's selection list, folder map and count map, so
     * it must be initialised before any selection event is handled.
     */
    private lateinit var mCollageSelectVM: EditCollageSelectViewModel

    private lateinit var mSelectViewBinding: FragmentCollageSelectedListBinding

    /**
     * Picked images in strip order. Nothing stops the same ImageBean from being added twice, which
     * is why counts are kept per path. The same list backs mSelectListAdapter, so every change to
     * it must be followed by a matching notify call.
     */
    private val mSelectedList = ArrayList<ImageBean>()
    
    /**
     * Image path mapped to the folder it was picked from. startSelectedImagePreview uses it to
     * reload that folder when the item is not in the grid that is currently shown.
     */
    private val mSelectedFolderMap = mutableMapOf<String, String>()
    
    /**
     * The adapter is built on mSelectedList itself, so when a row is dragged or dismissed, the
     * adapter edits the selection list directly.
     */
    private val mSelectListAdapter = SelectedListAdapter(mSelectedList)

    /**
     * Starts at 9 and is replaced in onCreate by EventTracker.getGridSpanCount when a context
     * exists. A value of 20 selects the other title and limit-toast strings.
     */
    private var mCountCeiling = 9

    /**
     * Path of the last grid item passed to increaseSelectItem(pos). It is set before the ceiling
     * check, so it changes even when the pick is refused.
     */
    private var selectPath = ""

    /**
     * Path mapped to how many times that path occurs in mSelectedList; for example, one path
     * picked twice gives 2. updateSelectCount rebuilds it from the list.
     */
    private val selectedFilesCountMap = mutableMapOf<String, Int>()

    override fun getCacheKey(): String {
        return CommonHelper.decode("", "")
    }

    override fun isCommonViewModel(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewModelProvider(this) scopes the collage view model to this fragment, not to the
        // activity.
        mCollageSelectVM = ViewModelProvider(this)[EditCollageSelectViewModel::class.java]
        mCollageSelectVM.selectedImages = mSelectedList
        mCollageSelectVM.pathNames = mSelectedFolderMap
        mCollageSelectVM.categoryCounts = selectedFilesCountMap
        // When there is no context, the ceiling stays at 9 and maxSelectCount is not set here.
        context?.let {
            mCountCeiling = EventTracker.getGridSpanCount(it)
            mCollageSelectVM.maxSelectCount = mCountCeiling
        }
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)

        // Attaches the strip layout inside the base fragment's root. This must happen before
        // initView, which reads mSelectViewBinding.
        mSelectViewBinding =
            FragmentCollageSelectedListBinding.inflate(
                layoutInflater,
                viewBinding.root, true
            )

        initView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer's lifecycle owner is the fragment. Every event on this channel rechecks all
        // picked files, whatever string the event carries.
        LiveEventBus.get().with<String>(CommonHelper.decode("", ""))
            .observe(this) { t: String ->
                onRemoveUnexistEvent(t)
            }
    }

    private fun initView() {
        // An empty listener makes the strip's root clickable, so taps on it are consumed instead
        // of reaching the grid underneath.
        mSelectViewBinding.rootView.setOnClickListener { }

        setListenerForUpdateBottom()

        initSelectedList()
        
        // Confirm is debounced. showRlData also makes this area unclickable below two picks, and
        // onConfirmClick repeats that check itself.
        mSelectViewBinding.customBottomArea.setDebouncedClickListener { onConfirmClick(it) }
        if (mCountCeiling == 20) {
            mSelectViewBinding.tvSelectionTitle.text =
                CompatUtil.getString2(2131887244)
        } else {
            mSelectViewBinding.tvSelectionTitle.text =
                CompatUtil.getString2(2131887245)
        }
    }

    /**
     * Maps each picked file to whether it exists, keeps only the missing ones, and reports true
     * when none are missing. For example, if 3 are picked and 1 was deleted, the missing list has
     * size 1, so the result is false and a toast is shown. The file checks run on the io scheduler
     * and the result is handled on the main thread. Errors are dropped by the empty handler, so in
     * that case nothing happens.
     */
    fun onConfirmClick(view: View?) {
        if (mSelectedList.size < 2) {
            return
        }
        // The collage is only opened when none of the selected files has gone missing
        Observable.fromIterable(mSelectedList)
            .observeOn(Schedulers.io())
            .map { bean -> File(bean.imageBean.path).exists() }
            .filter { exists -> !exists }
            .toList()
            .map { missingFiles -> missingFiles.isEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> onSelectCheckResult(result) }, { })
    }

    /**
     * On success, the paths are collected in strip order, so a reordered strip gives a reordered
     * path list. StoryUtils.state is set to 0 before launching with 18. Without an activity, only
     * the analytics event is logged.
     */
    fun onSelectCheckResult(result: Boolean) {
        if (result) {
            val pathList = mutableListOf<String>().apply {
                mSelectedList.forEach {
                    add(it.imageBean.path)
                }
            }
            activity?.let {
                StoryUtils.state = 0
                EditorCollageActivity.launch(it, pathList, 18)
            }

            EventTracker.logEditCollage(CommonHelper.decode("", ""))
        } else {
            ToastHelper.showWithDefaults(
                2131232041,
                2131232474,
                CompatUtil.getString2(2131887596)
            )
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun registerLiveEventBus() {
        LiveEventBus.get().with<String>(CommonHelper.decode("", ""))
            .observe(this) { t: String ->
                onResetSelectEvent(t)
            }
        LiveEventBus.get().with<Int>(CommonHelper.decode("", ""))
            .observe(this) { t: Int ->
                onIncreaseSelectEvent(t)
            }
        LiveEventBus.get().with<ReplaceLastBean>(CommonHelper.decode("", ""))
            .observe(this) { t: ReplaceLastBean ->
                onSelectItemEvent(t)
            }
        LiveEventBus.get().with<String>(CommonHelper.decode("", ""))
            .observe(this) { t: String ->
                onClearSelectionEvent(t)
            }
        LiveEventBus.get().with<Int>(CommonHelper.decode("", ""))
            .observe(this) { t: Int ->
                onDecreaseSelectEvent(t)
            }
    }

    /**
     * The replacement is applied asynchronously. The directory refresh is posted to the strip
     * view's message queue, so it runs after the current frame's work. Any exception, including
     * the activity cast, is swallowed.
     */
    private fun onSelectItemEvent(event: ReplaceLastBean) {
        try {
            replaceSelectItem(event.lastHashMap)
            mSelectViewBinding.customSelectionView.post {
                (activity as EditorSelectFileActivity).notifyDirectoryList(event.lastDirectoryP)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Unmarks every picked bean before the list is cleared, because once cleared those references
     * can no longer be reached to reset their grid state. It then clears the shared list and both
     * maps, empties the view model's selectedMap values, and reloads the media list with 15 and
     * false.
     */
    private fun onClearSelectionEvent(event: String) {
        (viewModel.presenter as SelectPresenter).seenDays.clear()
        viewModel.loadMediaList(15, false)
        mSelectedList.forEach {
            it.isSelect = false
            it.selectedCount = 0
        }
        mSelectedList.clear()
        mSelectedFolderMap.clear()
        selectedFilesCountMap.clear()
        showRlData(mSelectedList)
        viewModel.selectedMap.values.clear()
        mSelectListAdapter.notifyDataSetChanged()
    }

    private fun onRemoveUnexistEvent(event: String) {
        removeUnExitData()
    }

    /**
     * Clears all four one-shot flags, so each analytics event can be logged once again.
     */
    private fun onResetSelectEvent(event: String) {
        hasSendCancelClickEvent = false
        hasSendDeleteClickEvent = false
        hasSendCancelShowEvent = false
        hasSendNextShowEvent = false
    }

    private fun onIncreaseSelectEvent(event: Int) {
        increaseSelectItem(event)
    }

    private fun onDecreaseSelectEvent(event: Int) {
        decreaseSelectItem(event)
    }

    /**
     * The listener removes itself at the first layout pass, so showRlData adds it again each time
     * the strip is shown or hidden. The strip height goes into selectedCount, and the fast-scroll
     * bottom margin becomes that height plus a dimension. For example, a 240 px strip with a 24 px
     * dimension gives 264. The layout params are reassigned only when the margin actually changes,
     * which avoids an extra layout request.
     */
    private fun setListenerForUpdateBottom() {
        mSelectViewBinding.rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mSelectViewBinding.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                mSelectViewBinding.rootView.let { View ->
                    val selectedLayoutHeight = View.height
                    mCollageSelectVM.selectedCount.value = selectedLayoutHeight
                    (viewBinding.fastStick.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        val targetMarginBottom =
                            selectedLayoutHeight + View.resources.getDimensionPixelSize(2131165426)
                        if (this.bottomMargin != targetMarginBottom) {
                            this.bottomMargin = targetMarginBottom

                            viewBinding.fastStick.layoutParams = this
                        }
                    }
                }
            }
        })
    }

    /**
     * An exception from the file checks stops the pass where it occurred and is ignored.
     */
    private fun removeUnExitData() {
        try {
            toHandelSelectExistsData()
        } catch (_: Exception) {
        }
    }

    /**
     * replaceHashMap is keyed by strip index. Entries whose ImageBean is null are dropped while
     * the map is rebuilt off the main thread, and the result is applied on the main thread. An
     * empty selection skips the whole step. The subscription is added to the view model's
     * composite disposable.
     */
    private fun replaceSelectItem(replaceHashMap: HashMap<Int, ReplaceBean>) {
        val selectedList = mSelectedList
        if (selectedList.size > 0) {
            val observer = Observable.fromIterable(replaceHashMap.entries)
                .observeOn(Schedulers.io())
                .map { entry -> entry.key to Pair.create(entry.value.imageBean, entry.value.folder) }
                .filter { item -> item.second.first != null }
                .toMap(
                    { item -> item.first },
                    { item -> item.second },
                    { HashMap<Int, Pair<ImageBean, String>>() }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ replaceMap ->
                    onReplaceResult(selectedList, replaceMap)
                }, { })
            viewModel.compositeDisposable.add(observer)
        }
    }

    /**
     * Keys outside the list are skipped; for example, key 5 on a 3-item strip is ignored. For each
     * valid key, the old bean's folder entry is removed before the new bean is stored with its
     * folder, and that row is redrawn. Counts are then rebuilt from the whole list, because a
     * replacement can create or remove duplicates.
     */
    private fun onReplaceResult(list: MutableList<ImageBean>, replaceMap: Map<Int, Pair<ImageBean, String>>?) {
        if (replaceMap.isNullOrEmpty()) {
            return
        }
        for ((key, value) in replaceMap) {
            if (key >= 0 && key < list.size) {
                removeSelectedFolder(list[key])
                list[key] = value.first
                addSelectedFolder(value.first, value.second)
                mSelectListAdapter.notifyItemChanged(key)
            }
        }
        updateSelectCount(list)
        showRlData(mSelectedList, true)
        viewModel.cacheSelected(mSelectedList)
        // Copies the rebuilt count onto each picked bean and redraws it in the grid if it is
        // present there, so the grid badges match the strip.
        val adapterItems = getMAdapter()?.data
        if (!adapterItems.isNullOrEmpty()) {
            for (imageBean in mSelectedList) {
                val count = selectedFilesCountMap[imageBean.imageBean.path] ?: 0
                imageBean.selectedCount = count
                imageBean.isSelect = count > 0
                val indexOf = adapterItems.indexOf(imageBean)
                if (indexOf > -1) {
                    getMAdapter()?.let {
                        // A header shifts every adapter position by one; for example, data index 4
                        // is redrawn at adapter position 5.
                        it.notifyItemChanged((if (it.hasHeaderLayout()) 1 else 0) + indexOf)
                    }
                }
            }
        }
    }

    /**
     * Reordering by drag uses ItemTouchCallback, with the adapter acting as its DragListener. The
     * strip starts hidden, and its layout manager is attached later by showRlData.
     */
    private fun initSelectedList() {
        mSelectViewBinding.customSelectionView.let { recyclerView ->
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = mSelectListAdapter

            val itemTouchCallback = ItemTouchCallback(recyclerView, mSelectListAdapter)
            mItemTouchHelper = ItemTouchHelper(itemTouchCallback)
            mItemTouchHelper?.attachToRecyclerView(recyclerView)
            
            recyclerView.visibility = View.GONE
        }
    }

    /**
     * pos is an index into the grid's data list. Nothing happens when the adapter is missing or
     * the index is out of range, and the grid cell is redrawn only when the add is accepted.
     */
    private fun increaseSelectItem(pos: Int) {
        val adapter = getMAdapter() ?: return
        val imageBeans = adapter.data
        if (imageBeans == null || pos < 0 || pos >= imageBeans.size) {
            return
        }

        val imageBean = imageBeans[pos] ?: return
        imageBean.imageBean?.let { selectPath = it.path }
        if (increaseSelectItem(imageBean)) {
            getMAdapter()?.let {
                it.notifyItemChanged((if (it.hasHeaderLayout()) 1 else 0) + pos)
            }
        }
    }

    /**
     * At the ceiling, it shows the limit toast and returns false without touching any state. For
     * example, with a ceiling of 9, a tenth pick is refused. Otherwise it marks the bean, appends
     * it, announces the insert at the last index, and updates counts through onUpdateSelectedItem.
     */
    private fun increaseSelectItem(imageBean: ImageBean): Boolean {
        if (mSelectedList.size >= mCountCeiling) {
            if (mCountCeiling == 20) {
                ToastHelper.showWithDefaults(
                    2131232041,
                    2131232474,
                    CompatUtil.getString2(2131887622)
                )
            } else {
                ToastHelper.showWithDefaults(
                    2131232041,
                    2131232474,
                    CompatUtil.getString2(2131887623)
                )
            }
            return false
        }

        imageBean.isSelect = true
        mSelectedList.add(imageBean)

        mSelectListAdapter.notifyItemInserted(mSelectedList.size - 1)

        // The first-pick events are logged only once until the selection is emptied or the flags
        // are reset.
        if (mSelectedList.size == 1 && !hasSendCancelShowEvent) {
            hasSendCancelShowEvent = true
            EventTracker.logEditCollage(CommonHelper.decode("", ""))
            EventTracker.logEditCollage(CommonHelper.decode("", ""))
        }

        onUpdateSelectedItem(imageBean)
        return true
    }

    private var hasSendCancelClickEvent = false
    private var hasSendCancelShowEvent = false
    private var hasSendDeleteClickEvent = false
    private var hasSendNextShowEvent = false

    /**
     * Removes through a grid data position. The bean is unmarked before removeSelectedItem,
     * because onUpdateSelectedItem reads isSelect to decide that the count goes down.
     */
    private fun decreaseSelectItem(pos: Int) {
        val adapter = getMAdapter() ?: return
        val imageBeans = adapter.data
        if (imageBeans == null || pos < 0 || pos >= imageBeans.size) {
            return
        }
        imageBeans[pos]?.let { imageBean ->
            imageBean.isSelect = false
            if (!hasSendCancelClickEvent) {
                hasSendCancelClickEvent = true
                EventTracker.logEditCollage(CommonHelper.decode("", ""))
            }
            removeSelectedItem(imageBean)
        }
    }

    /**
     * Searches from the end by path, so with duplicates the latest copy is removed first; for
     * example, [A, B, A] minus A gives [A, B]. Beans without a path fall back to lastIndexOf by
     * equality. The count update runs whether or not a match was found.
     */
    private fun removeSelectedItem(imageBean: ImageBean) {
        val path = imageBean.imageBean?.path
        var index = -1

        if (path != null) {
            for (i in mSelectedList.indices.reversed()) { 
                if (mSelectedList[i].imageBean?.path == path) {
                    index = i
                    break
                }
            }
        } else {
            index = mSelectedList.lastIndexOf(imageBean)
        }

        if (index > -1) {
            mSelectedList.removeAt(index)
            mSelectListAdapter.notifyItemRemoved(index)
        }
        // An empty strip re-arms the first-pick, cancel-click and delete-click events.
        if (mSelectedList.isEmpty()) {
            hasSendCancelShowEvent = false
            hasSendCancelClickEvent = false
            hasSendDeleteClickEvent = false
        }
        onUpdateSelectedItem(imageBean)
    }

    /**
     * Returns the first grid index whose path matches, or -1 when the bean has no path, the list
     * is null or nothing matches.
     */
    private fun findIndex(imageBean: ImageBean, imageBeans: List<ImageBean>?): Int {
        val path = imageBean.imageBean?.path ?: return -1
        return imageBeans?.indexOfFirst {
            it.imageBean?.path == path
        } ?: -1
    }

    /**
     * Returns the adapter of whichever page getCurrentFragment returns, or null when there is
     * none. Every grid lookup in this class goes through it.
     */
    private fun getMAdapter(): MultiListAdapter? {
        val fragment = getCurrentFragment()
        return fragment?.getAdapter()
    }

    /**
     * Shared bookkeeping after a single add or remove. isSelect decides whether the count goes up
     * or down; for example, a path picked twice and then removed once goes 2 to 1. On an add, the
     * folder is recorded from lastQuery, or an empty name when that is null. The list is cached,
     * and a Triple of path, count and isSelect is published for observers. Beans without a path
     * return before any of this runs.
     */
    private fun onUpdateSelectedItem(imageBean: ImageBean) {
        val imagePath = imageBean.imageBean?.path ?: return
        var count = selectedFilesCountMap[imagePath] ?: 0

        if (imageBean.isSelect) {
            count++
            addSelectedFolder(imageBean, viewModel.lastQuery ?: "")
        } else {
            count--
            removeSelectedFolder(imageBean)
        }
        val action = if (imageBean.isSelect) CommonHelper.decode("", "") else CommonHelper.decode("", "")
        GLog.logInfo("onUpdateSelectedItem,action = $action,folder = ${viewModel.lastQuery}")

        selectedFilesCountMap[imagePath] = count
        imageBean.selectedCount = count
        showRlData(mSelectedList, imageBean.isSelect)
        viewModel.cacheSelected(mSelectedList)
        mCollageSelectVM.selectionState.value = Triple(imagePath, count, imageBean.isSelect)
    }

    /**
     * One folder per path, and the most recent add overwrites any earlier folder.
     */
    private fun addSelectedFolder(imageBean: ImageBean, folder : String) {
        imageBean.imageBean?.let { imageEntity ->
            val path = imageEntity.path ?: return@let
            mSelectedFolderMap[path] = folder
            GLog.logInfo("addSelectedFolder,folder = $folder")
        }
    }
    
    private fun removeSelectedFolder(imageBean: ImageBean) {
        imageBean.imageBean?.let { imageEntity ->
            val path = imageEntity.path ?: return@let
            val folder = mSelectedFolderMap.remove(path)
            GLog.logInfo("addSelectedFolder,folder = $folder")
        }
    }

    /**
     * Clears the map first so removed paths disappear, then counts occurrences; for example, [A,
     * B, A] gives {A: 2, B: 1}.
     */
    private fun updateSelectCount(selectData: List<ImageBean>) {
        selectedFilesCountMap.clear()

        val keyList = selectData.map { it.imageBean.path }
        val groupedMap = keyList.groupBy { it }
        val countMap = groupedMap.mapValues { it.value.size }
        selectedFilesCountMap.putAll(countMap)
    }

    /**
     * An empty list detaches the layout manager and hides the strip. A non-empty list shows a
     * hidden strip with a new horizontal LinearLayoutManager. Either change re-arms the height
     * listener so the fast-scroll margin follows.
     */
    private fun showRlData(selectData: List<ImageBean>, isNeedScrollToLastItem: Boolean = true) {
        if (selectData.isEmpty()) {
            mSelectViewBinding.customSelectionView.let { recyclerView ->
                recyclerView.layoutManager = null
                recyclerView.visibility = View.GONE
            }
            setListenerForUpdateBottom()
        } else {
            if (mSelectViewBinding.customSelectionView.visibility != View.VISIBLE) {
                mSelectViewBinding.customSelectionView.visibility = View.VISIBLE
                mSelectViewBinding.customSelectionView.layoutManager = LinearLayoutManager(
                    viewBinding.root.context,
                    RecyclerView.HORIZONTAL,
                    false
                )

                setListenerForUpdateBottom()
            }
        }

        // Confirm looks enabled and is clickable only from two picks up, which is the same
        // threshold onConfirmClick enforces.
        if (selectData.size > 1) {
            mSelectViewBinding.customBottomArea.isClickable = true
            mSelectViewBinding.customBottomArea.background =
                CompatUtil.getDrawableRes(2131232333)
            mSelectViewBinding.tvSelectionView.setTextColor(CompatUtil.getColor2(2131100869))
            mSelectViewBinding.tvFinish.setTextColor(CompatUtil.getColor2(2131100869))
            if (!hasSendNextShowEvent) {
                hasSendNextShowEvent = true
                EventTracker.logEditCollage(CommonHelper.decode("", ""))
            }
        } else {
            mSelectViewBinding.customBottomArea.isClickable = false
            mSelectViewBinding.tvSelectionView.setTextColor(CompatUtil.getColor2(2131100823))
            mSelectViewBinding.tvFinish.setTextColor(CompatUtil.getColor2(2131100823))
            mSelectViewBinding.customBottomArea.background =
                CompatUtil.getDrawableRes(2131232470)
        }
        // The counter text is formatted with the list size using the default locale.
        if (selectData.isNotEmpty()) {
            mSelectViewBinding.tvFinish.setVisible()
            mSelectViewBinding.tvFinish.text = java.lang.String.format(
                Locale.getDefault(),
                CommonHelper.decode("", ""),
                selectData.size
            )
        } else {
            mSelectViewBinding.tvFinish.setGone()
        }
        // Scrolls to the newest item, which is the last index of the adapter's list.
        if (isNeedScrollToLastItem) {
            mSelectViewBinding.customSelectionView.let { recyclerView ->
                recyclerView.scrollToPosition(mSelectListAdapter.items.size - 1)
            }
        }
    }

    /**
     * If the item is in the current grid, the preview opens there at its grid index, with a
     * transition helper that maps back to the strip. Otherwise, when its picking folder is known,
     * the path, view and strip position are stored on the collage view model and that folder's
     * list is pushed into allLive.
     */
    private fun startSelectedImagePreview(imageBean: ImageBean, imageView: ImageView, bottomBarPosition: Int) {
        val path = imageBean.imageBean?.path ?: return
        val findIndex = findIndex(imageBean, getMAdapter()?.data)
        if (findIndex > -1) {
            val transitionHelper = PreviewTransitionHelper(imageView, bottomBarPosition, path)
            getCurrentFragment()?.startEditPreview(
                getMAdapter()?.data ?: emptyList(),
                findIndex,
                transitionHelper
            )
        } else {
            val imageEntity = imageBean.imageBean ?: return
            val folder = mSelectedFolderMap[path] ?: return
            mCollageSelectVM.keyword = path
            mCollageSelectVM.previewImage = imageView
            mCollageSelectVM.selectedIndex = bottomBarPosition
            // The item is not in the shown folder: load the folder it was picked from
            val type = imageEntity.type
            // When the folder is already the current title and its list is loaded, it re-posts a
            // copy of that list, which notifies observers again without running a query.
            if (folder == viewModel.title) {
                val albumLive = viewModel.allLive
                val albumList = albumLive.value
                if (!albumList.isNullOrEmpty()) {
                    albumLive.value = ArrayList(albumList)
                    return
                }
            }
            viewModel.title = folder
            // An empty folder name reads the cached main list, or loads it when the cache is
            // empty; any other folder is queried by type. A failed query posts an empty list.
            val source = if (folder.isEmpty()) {
                val cachedList = DataCacheHolder.getInstance()[CommonHelper.decode("", "")]
                if (!cachedList.isNullOrEmpty()) {
                    Observable.just(cachedList)
                } else {
                    viewModel.loadMainList(viewModel.albumType, false)
                }
            } else {
                viewModel.queryMedia(viewModel.albumType, type, folder, false)
            }
            val observer = source.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    viewModel.allLive.value = list as List<ImageBean>
                }, {
                    viewModel.allLive.value = ArrayList()
                })
            viewModel.compositeDisposable.add(observer)
        }
    }

    /**
     * Walks backwards so that removeAt does not shift the indices still to be visited. For
     * example, in [A, B, C] with A and C missing, i = 2 removes C, then i = 0 removes A, leaving
     * [B]. Counts are then rebuilt and the strip is refreshed.
     */
    private fun toHandelSelectExistsData() {
        for (i in mSelectedList.size - 1 downTo 0) {
            val imageBean = mSelectedList[i].imageBean
            val imageFile = File(imageBean.path)
            if (!imageFile.exists()) {
                mSelectedList.removeAt(i)
                mSelectListAdapter.notifyItemRemoved(i)
            }
        }
        updateSelectCount(mSelectedList)
        showRlData(mSelectedList)
    }

    /**
     * Tells the preview transition which strip position a shared element returns to. The path that
     * was opened maps back to its original strip position. Any other path maps to its first strip
     * index, or to bottomBarPosition when it is not in the strip. For example, in strip [A, B]
     * with the preview opened from B at 1, paging to A returns 0.
     */
    inner class PreviewTransitionHelper(
        override val imageView: ImageView,
        private val bottomBarPosition: Int,
        private val path: String,
    ) : MagicTransitionHost {
        override fun getViewIdByName(viewName: String): Int? {
            if (viewName == path) {
                return bottomBarPosition
            }
            var index = mSelectedList.indexOfFirst {
                it.imageBean?.path == viewName
            }
            index = if (index >= 0) {
                index
            } else {
                bottomBarPosition
            }
            return index

        }

        /**
         * Transition views are looked up in the selection strip.
         */
        override val recyclerView: RecyclerView
            get() = mSelectViewBinding.customSelectionView
    }

    /**
     * Works directly on the fragment's selection list, so moving or dismissing a row changes the
     * selection order and contents.
     */
    inner class SelectedListAdapter(val items: ArrayList<ImageBean>) :
        RecyclerView.Adapter<SelectedListAdapter.SelectItemViewHolder>(), DragListener {

        override fun onItemDismissed(position: Int) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }

        override fun onItemMoved(fromPosition: Int, toPosition: Int) {
            // Removes first and then inserts; for example, moving 0 to 2 in [A, B, C] gives [B, C,
            // A].
            items.add(toPosition, items.removeAt(fromPosition))
            notifyItemMoved(fromPosition, toPosition)
        }

        /**
         * The position comes from bindingAdapterPosition, which can be -1 while layout is
         * changing, hence the range guard. The check icon removes the item, and the photo opens
         * the preview.
         */
        fun onItemChildClick(position: Int, view: View) {
            if (position < 0 || position >= items.size) {
                return
            }

            val imageBean = items[position]
            if (imageBean.imageBean == null) {
                return
            }
            when (view.id) {
                R.id.checkIcon -> {
                    imageBean.isSelect = false
                    
                    if (!hasSendDeleteClickEvent) {
                        hasSendDeleteClickEvent = true
                        EventTracker.logEditCollage(CommonHelper.decode("", ""))
                    }
                    removeSelectedItem(imageBean)
                }

                R.id.photoImage -> {
                    startSelectedImagePreview(imageBean, view as ImageView, position)
                }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: SelectItemViewHolder, position: Int) {
            if (position < 0 || position >= items.size) {
                return
            }

            // The check icon is made visible on every bind, because setItemsVisibility can hide it
            // on the rows visible at that time.
            holder.binding.checkIcon.visibility = View.VISIBLE
            val imageEntity = items[position].imageBean ?: return
            BaseGlideUtil.loadVideoThumbnail(
                imageEntity.path,
                imageEntity.lastModified,
                imageEntity.type,
                holder.binding.photoImage
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.select_photo_item, parent, false)
            val viewHolder = SelectItemViewHolder(view)
            // Listeners are set once per holder and read the position when clicked, so they stay
            // correct after rows are moved.
            viewHolder.binding.checkIcon.setDebouncedClickListener {
                onItemChildClick(viewHolder.bindingAdapterPosition, it)
            }
            viewHolder.binding.photoImage.setDebouncedClickListener {
                onItemChildClick(viewHolder.bindingAdapterPosition, it)
            }
            return viewHolder
        }

        inner class SelectItemViewHolder(view: View) : RecyclerView.ViewHolder(view),
            SelectionAwareViewHolder {

            val binding: SelectPhotoItemBinding = SelectPhotoItemBinding.bind(view)

            /**
             * Returns the row to normal scale over 300 ms and shows the remove icon on every
             * visible row.
             */
            override fun onSelected(recyclerView: RecyclerView) {
                binding.root.animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(300)
                    .start()

                setItemsVisibility(recyclerView, View.VISIBLE)
            }

            /**
             * Enlarges the row to 1.2 over 300 ms and hides the remove icon on every visible row.
             */
            override fun onCleared(recyclerView: RecyclerView) {
                binding.root.animate()
                    .scaleX(1.2f)
                    .scaleY(1.2f)
                    .setDuration(300)
                    .start()

                setItemsVisibility(recyclerView, View.INVISIBLE)
            }

            // Shows or hides the remove icon on every visible item
            fun setItemsVisibility(recyclerView: RecyclerView, visibility: Int) {
                for (i in 0 until recyclerView.childCount) {
                    // The adapter creates only this holder type, so the cast matches each child of
                    // this strip.
                    val viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i)) as SelectItemViewHolder
                    viewHolder.binding.checkIcon.visibility = visibility
                }
            }
        }
    }

    /**
     * Created in initSelectedList and attached to the strip.
     */
    private var mItemTouchHelper: ItemTouchHelper? = null

    private var isFirstRevelation = true

    /**
     * Appends beans chosen in preview, given as indices into a source list. The source is the
     * current grid for the current folder. For another folder, it is the cached main list when the
     * folder name is empty, or allLive when the folder equals the current title, and the grid is
     * used when that list is empty.
     */
    fun onSelectedUpdateAfterPreview(
        indexList: List<Int>,
        isCurrentFolder: Boolean,
        folder: String
    ) {
        val oldSize = mSelectedList.size

        val sourceList = if (isCurrentFolder) {
            getMAdapter()?.data
        } else {
            val isCurrent = folder == viewModel.title
            val folderList = (if (folder.isEmpty()) {
                DataCacheHolder.getInstance()[CommonHelper.decode("", "")] as List<ImageBean>?
            } else if (isCurrent) {
                viewModel.allLive.value
            } else {
                null
            }) ?: Collections.emptyList()
            folderList.ifEmpty { getMAdapter()?.data }
        }

        // Each index adds one copy: the count goes up by one, the bean is appended, its folder is
        // recorded and the new state is published.
        indexList.forEach { index ->
            val imageBean = sourceList?.get(index) ?: return
            val imagePath = imageBean.imageBean.path ?: return
            val count = (selectedFilesCountMap[imagePath] ?: 0) + 1

            imageBean.isSelect = count > 0
            imageBean.selectedCount = count
            selectedFilesCountMap[imagePath] = count

            mSelectedList.add(imageBean)
            addSelectedFolder(imageBean, folder)
            mCollageSelectVM.selectionState.value = Triple(imagePath, count, true)
        }

        val newSize = mSelectedList.size
        // Announces all new rows in one range; for example, with 3 rows before and 2 added, it
        // calls notifyItemRangeInserted(3, 2).
        if (newSize > oldSize) {
            mSelectListAdapter.notifyItemRangeInserted(oldSize, newSize - oldSize)
        }

        showRlData(mSelectedList, true)
    }

    /**
     * Static entry points that forward events to a given fragment instance.
     */
    companion object {
        private const val TAG = "CollageSelectFragment"

        /** Swallows a click (the view only blocks touches under it). */
        @JvmStatic fun onDummyClick(v: android.view.View?) {}

        /** The picked item event (ActivityObserver 4). */
        @JvmStatic
        fun onSelectItemEvent(fragment: CollageSelectContainerFragment, event: ReplaceLastBean) = fragment.onSelectItemEvent(event)

        /** The select events CollageIntObserver and CollageSelectObserver forward. */
        @JvmStatic fun onDecreaseSelectEvent(fragment: CollageSelectContainerFragment, event: Int) = fragment.onDecreaseSelectEvent(event)
        @JvmStatic fun onIncreaseSelectEvent(fragment: CollageSelectContainerFragment, event: Int) = fragment.onIncreaseSelectEvent(event)
        @JvmStatic fun onClearSelectionEvent(fragment: CollageSelectContainerFragment, event: String) = fragment.onClearSelectionEvent(event)
        @JvmStatic fun onResetSelectEvent(fragment: CollageSelectContainerFragment, event: String) = fragment.onResetSelectEvent(event)

        @JvmStatic
        fun newInstance(): CollageSelectContainerFragment {
            return CollageSelectContainerFragment()
        }
    }
}
