/*
 * Shows the vault's hidden media in a four-column grid, loaded from the media table on an IO
 * thread and narrowed by an optional type string. Hiding starts from the picker result. With a
 * folder open, the paths are moved straight into it. Otherwise they wait in pendingHide until a
 * resolved PrivateFolder reaches onFolderChanged, which moves them. The selection lives in the
 * selected set and is toggled by onResult from a bus event. onStateChanged clears the set for any
 * state but 1 and swaps the add button for the edit and bottom bars. The companion's static
 * handlers take the activity as their first argument, and several of them just reload.
 */
package gallery.photogallery.pictures.vault.album.activity.locker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import app.editor.support.IndexedLabel
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.ImageBean
import com.selvovan.room.bean.Medium
import com.selvovan.room.bean.MediumBean
import com.selvovan.room.bean.PrivateFolder
import com.selvovan.util.PrivateMediaMover
import com.selvovan.util.ViewFinder
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListType
import gallery.photogallery.pictures.vault.album.activity.select.SelectPicActivity
import gallery.photogallery.pictures.vault.album.adapter.MultiAdapter
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import gallery.photogallery.pictures.vault.album.databinding.PrivateListBinding
import gallery.photogallery.pictures.vault.album.helper.FileCheckManager
import gallery.photogallery.pictures.vault.album.presenter.MediumPreviewPresenter
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.MoreClickModel
import gallery.photogallery.pictures.vault.album.viewmodel.PrivateMoreClickModel
import gallery.photogallery.pictures.vault.album.viewmodel.PrivateListViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import lifecycle.ActivityStack
import java.util.LinkedHashSet

/**
 * The vault's grid: the hidden media (of one private folder when [EXTRA_FOLDER] names it, else all),
 * reached after a successful unlock. "Add" picks gallery media and hides them here; in selection
 * mode the bottom bar unhides the selected media back to where they came from. The re-lock overlay
 * guards the screen while it is open.
 */
@ViewModelBinding(PrivateListViewModel::class)
class PrivateListActivity : BaseAppActivity<EmptyPresenter, PrivateListViewModel, PrivateListBinding>() {

    /**
     * Current selection, in pick order. Membership uses ImageBean's equals and hashCode, and
     * onResult keeps each toggled bean's isSelect flag in step with the set.
     */
    val selected = LinkedHashSet<ImageBean>()
    /**
     * The open vault folder from EXTRA_FOLDER. loadList lists everything when it is null or empty,
     * while hideIntoFolder takes the direct route only when it is non-null.
     */
    var folderPath: String? = null
    /**
     * Type filter for loadList, compared against the string form of each item's type; null keeps
     * every type.
     */
    var mediaType: String? = null
    lateinit var adapter: MultiAdapter
    lateinit var privateViewModel: PrivateViewModel
    lateinit var fileCheckManager: FileCheckManager
    /** The vault's "more" menu (LockMainMoreDialog), opened from the top bar; its edit row starts selection mode. */
    lateinit var moreClickModel: PrivateMoreClickModel
    private val presenter = MediumPreviewPresenter()

    /**
     * Created in a field initializer so the launcher is registered before the activity starts, as
     * the Activity Result API requires.
     */
    private val pickLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val paths = result.data?.getStringArrayListExtra(CommonHelper.decodeString("", ""))
            // A cancelled pick, or one with no path list, hides nothing.
            if (result.resultCode == Activity.RESULT_OK && !paths.isNullOrEmpty()) hideIntoFolder(paths)
        }

    /** Picked gallery paths waiting for the vault folder [PrivateListViewModel.hideMedia] resolves for them. */
    private val pendingHide = ArrayList<String>()

    /**
     * Order matters: folderPath must be read before the title and loadList use it, and the adapter
     * must exist before onStateChanged notifies it.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        folderPath = intent.getStringExtra(EXTRA_FOLDER)
        privateViewModel = PrivateViewModel(this)
        privateViewModel.setActivity(this)
        adapter = MultiAdapter(this)
        viewBinding.vRecycleView.layoutManager = GridLayoutManager(this, 4)
        viewBinding.vRecycleView.adapter = adapter
        // The title is the folder's last path segment, so /storage/emulated/0/Vault/Trip shows
        // Trip; with no folder it is blank.
        viewBinding.folderName.text = folderPath?.let { java.io.File(it).name } ?: ""
        // Back gets listener kind 1, while the add button and the bottom bar's first action share
        // kind 0.
        viewBinding.back.setOnClickListener(PrivateListClickListener(this, 1))
        viewBinding.openAdd.setOnClickListener(PrivateListClickListener(this, 0))
        viewBinding.slidingLayout.option1.setOnClickListener(PrivateListClickListener(this, 0))
        moreClickModel = PrivateMoreClickModel(this)
        moreClickModel.displayType = 5
        moreClickModel.listener = object : MoreClickModel.MoreClickListener {
            override fun onMenuAction(menuItem: Int) {
                // Only the menu's edit row is handled; it switches selectionState to 1.
                if (menuItem == R.id.private_edit_tv) viewModel!!.selectionState.value = 1
            }

            override fun onDismiss() {}
            override fun onPathChanged(path: String?) {}
            override fun onToggle(path: String?, isToggle: Boolean) {}
            override fun onPathConfirmed(path: String?) {}
            override fun lock() {}
        }
        lifecycle.addObserver(moreClickModel)
        viewBinding.veTopBar.setOnClickListener { moreClickModel.showMoreMenu() }
        // The unlock condition is isUnlocked; the lock condition always returns true.
        PrivateUnlockComponent.attach(
            PrivateUnlockComponent(), this,
            PrivateUnlockComponent.UnlockCondition { isUnlocked() },
            PrivateUnlockComponent.LockCondition { true }
        )
        fileCheckManager = FileCheckManager(this)
        // Any change to private files reloads the grid.
        fileCheckManager.observePrivateFilesChanges { loadList() }
        // Starts outside selection mode, so the bars, the add button and StoryUtils.state are set
        // before the first load.
        onStateChanged(this, 0)
        loadList()
    }

    override fun initModelObserve() {
        val model = viewModel!!
        // privateImages is created here when it is null, since observing a null field would throw.
        if (model.privateImages == null) model.privateImages = com.ga.editor.basecommon.mvpvm.SingleLiveEvent()
        model.privateImages.observe(this, PrivateListItemsObserver(this, 1))
        model.getFolders().observe(this, PrivateListEventObserver(this, 3))
        model.selectionState.observe(this, PrivateListCountObserver(this, 2))
    }

    override fun registerLiveEventBus() {
        super.registerLiveEventBus()
        LiveEventBus.get().with<Any>(ImageBean::class.java.simpleName).observe(this, PrivateListEventObserver(this, 0))
        // PrivateFolder events use the same observer kind as getFolders, so resolved folders
        // arrive the same way by either route.
        LiveEventBus.get().with<Any>(PrivateFolder::class.java.simpleName).observe(this, PrivateListEventObserver(this, 3))
        // Hide and unhide report their progress here; the list is read again when one ends.
        LiveEventBus.get().with<Any>(IndexedLabel::class.java.name).observe(this) {
            val progress = it as? IndexedLabel
            // Reloads once the reported index reaches the total: index 3 of type 3 reloads, 2 of 3
            // does not. A payload that is not an IndexedLabel reloads at once.
            if (progress == null || progress.index >= progress.type) loadList()
        }
        // A tap (while selecting) or a long-press on a list item: ImageProvider posts the item it picked or let go
        LiveEventBus.get().with<Any>(CommonHelper.decodeString("", "")).observe(this) { if (it is ImageBean) onResult(it) }
    }

    /** Reads the hidden media off the main thread and hands them to [onListChanged]. */
    fun loadList() {
        val path = folderPath
        // An empty or null folderPath lists every hidden, undeleted item; otherwise ViewFinder
        // builds the query for that folder.
        val sql = if (TextUtils.isEmpty(path)) ALL_PRIVATE else ViewFinder.pathSelection(path)
        // Shows the loading bar. The error handler hides it; on success it stays until
        // onListChanged runs.
        onFlagChanged(this, true)
        viewModel!!.compositeDisposable.add(
            Observable.fromCallable {
                // The query and the list building run on an IO thread. With mediaType set, only
                // items whose type prints as that string stay, so "1" keeps type 1, and items with
                // no imageBean are dropped.
                presenter.buildPrivateList(AppDatabase.DatabaseHolder.instance.tagDao().listPrivateByQuery(sql))
                    .filter { mediaType == null || it.imageBean?.type?.toString() == mediaType }
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewModel!!.privateImages.value = it }, { onFlagChanged(this, false) })
        )
    }

    /**
     * Hides the picked media: into this folder when one is open, else into the vault folder the
     * view model finds or creates for them (named after where they come from; see [onFolderChanged]).
     */
    fun hideIntoFolder(paths: List<String>) {
        // With a folder open, the picked paths go straight into it.
        if (folderPath != null) return hidePaths(paths)
        // Only the latest pick waits; an earlier pending list is dropped.
        pendingHide.clear()
        pendingHide.addAll(paths)
        // Each path becomes a minimal bean whose path and originalPath are both the gallery path.
        val beans = paths.map { p -> ImageBean().apply { imageBean = MediumBean().apply { path = p; originalPath = p } } }
        viewModel!!.hideMedia(LinkedHashSet(beans), this)
    }

    /** Hides the gallery media at [paths] into the vault folder [folderName] (default: this one), then reloads. */
    fun hidePaths(paths: List<String>, folderName: String = folderPath?.let { java.io.File(it).name } ?: "") {
        onFlagChanged(this, true)
        viewModel!!.compositeDisposable.add(
            Observable.fromCallable {
                // The lookup, the move and afterMove share one IO callable, so afterMove runs only
                // after moveToPrivate returns.
                val media = ArrayList<Medium>(AppDatabase.DatabaseHolder.instance.tagDao().getMediaByPaths(paths))
                val moved = PrivateMediaMover.moveToPrivate(folderName, media)
                PrivateMediaMover.afterMove()
                moved
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loadList() }, {
                    onFlagChanged(this, false)
                    Toast.makeText(this, R.string.add_to_private_failed, Toast.LENGTH_SHORT).show()
                    loadList()
                })
        )
    }

    /** Puts the selected media back where they came from, then reloads. */
    fun unhideSelected() {
        // With nothing selected there is nothing to unhide.
        if (selected.isEmpty()) return
        // Beans without an imageBean are skipped.
        val paths = selected.mapNotNull { it.imageBean?.path }
        // The media lookup and unlockMedia run on the calling thread.
        privateViewModel.unlockMedia(AppDatabase.DatabaseHolder.instance.tagDao().getMediaByPaths(paths), false, true)
        // The selection is cleared and selection mode is left before the reload.
        selected.clear()
        viewModel!!.selectionState.value = 0
        loadList()
    }

    fun getSelectCount(): Int = selected.size

    /**
     * Counts selected items whose parent folder equals path: two selected in /DCIM and one in
     * /Pictures give 2 for /DCIM. TextUtils.equals lets a null path match beans with a null
     * parentPath.
     */
    fun getPathCount(path: String?): Int = selected.count { TextUtils.equals(it.imageBean?.parentPath, path) }

    /** An item of the list was picked: in selection mode it toggles, else selection mode starts with it. */
    fun onResult(item: Any?) {
        // Anything but an ImageBean is ignored.
        val bean = item as? ImageBean ?: return
        // remove returns false when the bean was absent, so one call toggles it: absent beans are
        // added and present ones removed.
        if (!selected.remove(bean)) selected.add(bean)
        bean.isSelect = selected.contains(bean)
        // Selection mode stays on while anything is selected and ends when the last item is
        // deselected.
        viewModel!!.selectionState.value = if (selected.isEmpty()) 0 else 1
        adapter.notifyDataSetChanged()
    }

    /** Opens the vault folder at [path]. */
    fun locateToPrivateFolder(path: String?) {
        // Empty paths and the folder already shown are ignored, so no duplicate screen is pushed.
        if (TextUtils.isEmpty(path) || TextUtils.equals(path, folderPath)) return
        start(this, path)
    }

    companion object {
        @JvmField
        val EXTRA_FOLDER = CommonHelper.decodeString("", "")

        /**
         * Hidden and not deleted, newest lastModified first.
         */
        private const val ALL_PRIVATE = "select * from media where isPrivate=1 and deleteTS=0 order by lastModified desc"

        @JvmStatic
        fun start(context: Context, folderPath: String?) {
            // A null folderPath still goes into the extra; onInitViews then reads null and lists
            // all hidden media.
            context.startActivity(Intent(context, PrivateListActivity::class.java).putExtra(EXTRA_FOLDER, folderPath))
        }

        /** The re-lock overlay is on while a vault list is open. */
        @JvmStatic
        fun isUnlocked(): Boolean = ActivityStack.activityNames.contains("PrivateListActivity")

        @JvmStatic
        fun handleMediaType(activity: PrivateListActivity, mediaType: String?) {
            // An empty string is stored as null so the filter keeps every type.
            activity.mediaType = if (TextUtils.isEmpty(mediaType)) null else mediaType
            activity.loadList()
        }

        @JvmStatic
        fun onListChanged(activity: PrivateListActivity, list: List<*>?) {
            // Entries that are not ImageBean are dropped, and a null list counts as empty, which
            // shows the empty-state view.
            val items = list?.filterIsInstance<ImageBean>() ?: emptyList()
            activity.adapter.setList(items)
            activity.viewBinding.statusView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            onFlagChanged(activity, false)
        }

        @JvmStatic
        fun onTitleEvent(activity: PrivateListActivity, title: String?) {
            activity.viewBinding.folderName.text = title ?: ""
        }

        /**
         * The bean is not read. This handler and the four below reload the whole list whatever the
         * event.
         */
        @JvmStatic
        fun onImageChanged(activity: PrivateListActivity, bean: ImageBean?) = activity.loadList()

        @JvmStatic
        fun onNoticeEvent(activity: PrivateListActivity, event: String?) = activity.loadList()

        @JvmStatic
        fun onRefreshEvent(activity: PrivateListActivity, event: String?) = activity.loadList()

        @JvmStatic
        fun onUpdateEvent(activity: PrivateListActivity, event: String?) = activity.loadList()

        @JvmStatic
        fun onMediaEvent(activity: PrivateListActivity, event: String?) = activity.loadList()

        /**
         * This handler and onPathEvent both go through locateToPrivateFolder, so empty or current
         * paths are ignored.
         */
        @JvmStatic
        fun onFolderEvent(activity: PrivateListActivity, path: String?) = activity.locateToPrivateFolder(path)

        @JvmStatic
        fun onPathEvent(activity: PrivateListActivity, path: String?) = activity.locateToPrivateFolder(path)

        /** Loading on or off. */
        @JvmStatic
        fun onFlagChanged(activity: PrivateListActivity, loading: Boolean?) {
            // Null counts as false.
            activity.viewBinding.statusLoading.visibility = if (loading == true) View.VISIBLE else View.GONE
        }

        /** The vault folder the picked media go into was resolved: move them there. */
        @JvmStatic
        fun onFolderChanged(activity: PrivateListActivity, folder: PrivateFolder?) {
            // A null folder leaves pendingHide as it is for a later event.
            folder ?: return
            // The list is copied and cleared before moving, so a repeated folder event cannot hide
            // the same paths twice.
            val paths = ArrayList(activity.pendingHide)
            activity.pendingHide.clear()
            // A folder with no name gives an empty folder name.
            if (paths.isNotEmpty()) activity.hidePaths(paths, folder.name ?: "")
        }

        @JvmStatic
        fun onProgressChanged(activity: PrivateListActivity, progress: Int?) {
            // Values 0 through 99 show the loading bar; 100, negative values and null hide it. For
            // example, 42 shows it and 100 hides it.
            onFlagChanged(activity, progress != null && progress in 0..99)
        }

        @JvmStatic
        fun onMessageEvent(activity: PrivateListActivity, message: String?) {
            activity.viewBinding.includeEditMode.descriptionText.text = message ?: ""
        }

        @JvmStatic
        fun onCountEvent(activity: PrivateListActivity, count: Int?) {
            // A null count falls back to the size of the selection.
            activity.viewBinding.includeEditMode.titleText.text = (count ?: activity.selected.size).toString()
        }

        /** Selection mode (1) shows the edit bar and the bottom actions; 0 leaves it. */
        @JvmStatic
        fun onStateChanged(activity: PrivateListActivity, state: Int?) {
            // Any state but 1, null included, means not selecting.
            val selecting = state == 1
            if (!selecting && activity.selected.isNotEmpty()) {
                // The flags are reset before the set is cleared, so no bean stays drawn as
                // checked.
                activity.selected.forEach { it.isSelect = false }
                activity.selected.clear()
            }
            // While selecting, ImageProvider shows the check marks and takes a tap as a pick
            StoryUtils.state = if (selecting) 1 else 0
            activity.adapter.notifyDataSetChanged()
            activity.viewBinding.includeEditMode.root.visibility = if (selecting) View.VISIBLE else View.GONE
            activity.viewBinding.slidingLayout.root.visibility = if (selecting) View.VISIBLE else View.GONE
            activity.viewBinding.openAdd.visibility = if (selecting) View.GONE else View.VISIBLE
            // Resets the count title to the selection size, which is 0 after leaving selection
            // mode.
            onCountEvent(activity, activity.selected.size)
        }

        @JvmStatic
        fun onItemsSelected(activity: PrivateListActivity, items: LinkedHashSet<*>?) {
            // Replaces the selection instead of adding to it. Items that are not ImageBean are
            // dropped, and selection mode follows whether anything remains.
            activity.selected.clear()
            items?.filterIsInstance<ImageBean>()?.let { activity.selected.addAll(it) }
            activity.viewModel!!.selectionState.value = if (activity.selected.isEmpty()) 0 else 1
        }

        @JvmStatic
        fun onSelectionResult(activity: PrivateListActivity, result: EditModeModel.SelectionResult?) {
            result ?: return
            // A null result leaves the selection unchanged; otherwise its items are copied in
            // order.
            onItemsSelected(activity, LinkedHashSet(result.selectedItems))
        }

        /** "Add" picks gallery media to hide; the bottom bar's first action unhides the selection. */
        @JvmStatic
        fun onActionClick(activity: PrivateListActivity, view: View) {
            // Only the add button's id opens the picker; any other view unhides the selection.
            if (view.id == activity.viewBinding.openAdd.id) {
                val intent = Intent(activity, SelectPicActivity::class.java)
                    .putExtra(CommonHelper.decodeString("", ""), MediumListType.FromPrivate.code)
                // The picker's result comes back through pickLauncher, which hides the picked
                // paths.
                activity.pickLauncher.launch(intent)
            } else {
                activity.unhideSelected()
            }
        }

        /** Back leaves selection mode first, then the vault. */
        @JvmStatic
        fun onSecondaryClick(activity: PrivateListActivity, view: View) {
            // Back while selecting only resets selectionState to 0.
            if (activity.viewModel!!.isSelectionActive) activity.viewModel!!.selectionState.value = 0 else activity.finish()
        }

        /**
         * This handler and handlePrivateClick both defer to onActionClick, so the view id alone
         * decides.
         */
        @JvmStatic
        fun onViewClick(activity: PrivateListActivity, view: View) = onActionClick(activity, view)

        @JvmStatic
        fun handlePrivateClick(activity: PrivateListActivity, view: View) = onActionClick(activity, view)
    }
}
