/*
 * Shows one page of a three-column image grid for picking a picture to edit, and opens a preview
 * screen with a shared-element transition when an image is tapped. onCreate reads the page
 * position and parent path from the arguments and creates a fragment-scoped SelectViewModel.
 * onInitViews builds the adapter, seeds it from a cache and asks that view model to load this
 * page's source, whose live list then feeds updateData. The base viewModel's countLive value picks
 * which page hands its RecyclerView to the parent container's fast-scroll view, and the preview
 * result can scroll the grid back to an index.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.select

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.MyGridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvovan.room.bean.ImageBean
import com.ga.editor.basecommon.baseUtil.DataCacheHolder
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.BaseFragment
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.lib.magictransition.MagicTransitionHost
import decoration.SpacingItemDecoration
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.preview.EditPreviewActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.adapter.MultiListAdapter
import gallery.photogallery.pictures.vault.album.databinding.FragmentCollageSelectFileBinding
import gallery.photogallery.pictures.vault.album.presenter.SelectPresenter
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import gallery.photogallery.pictures.vault.album.utils.setVisible
import gallery.photogallery.pictures.vault.album.viewmodel.SelectViewModel

@ViewModelBinding(SelectViewModel::class)
open class EditSelectFragment :
    BaseFragment<SelectPresenter, SelectViewModel, FragmentCollageSelectFileBinding>() {
    /**
     * Stays null until initAdapter finishes; PreviewImageStarter reads it to map paths to indices.
     */
    var mAdapter: MultiListAdapter? = null
    /**
     * Index into viewModel.pendingList, also compared with countLive; defaults to 0 when the
     * argument is absent.
     */
    private var mPosition: Int = 0
    private var mTabIndex: Int = 0
    private var mParentPath: String = ""
    /**
     * Holds the transition host from the most recent preview launch.
     */
    var mMagicStarer: MagicTransitionHost? = null
    /**
     * Created in onCreate, so initView and bindEventListener must run after it.
     */
    lateinit var mInnerViewModel: SelectViewModel
    /**
     * The adapter must exist before showData starts loading, because updateData drops the list
     * when mAdapter is null.
     */
    private fun initView() {
        initAdapter()
        showData()
    }

    public fun getAdapter(): MultiListAdapter? {
        return mAdapter
    }

    public fun getPosition(): Int {
        return mPosition
    }

    /**
     * The adapter list is replaced only when the cached value is a non-empty list, and that value
     * must be a List<ImageBean> for the unchecked cast to hold.
     */
    private fun setDataByCacheKey(multiAdapter: MultiListAdapter, cacheKey: String) {
        if (ListUtil.isNotEmpty(DataCacheHolder.getInstance().get(cacheKey))) {
            val mMediumLists: List<ImageBean> =
                DataCacheHolder.getInstance().get(cacheKey) as List<ImageBean>
            multiAdapter.setList(mMediumLists)
        }
    }

    /**
     * Takes the pendingList entry at mPosition (an empty list when the value is null) and loads
     * its showType under mParentPath. albumType is set first to 15, the same value getFromType
     * returns. The result arrives through the getAllLive observer.
     */
    private fun showData() {
        val levelLists = viewModel.pendingList.value ?: listOf()
        val item = levelLists[mPosition]
        mInnerViewModel.albumType = 15
        mInnerViewModel.setSource(item.showType, mParentPath, false)
    }

    /**
     * Registered in a property initializer because AndroidX requires result launchers to be
     * registered before the fragment is created.
     */
    val previewLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { res: ActivityResult ->
            onPreviewResult(res)
        }

    /**
     * Scrolls only on RESULT_OK with a non-negative int extra. For example, an extra of 7 scrolls
     * to 7, while missing data or a missing extra gives -1 and does nothing.
     */
    open fun onPreviewResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            val latestPosition = intent?.getIntExtra(StringLookup.decode("", ""), -1)
                ?: -1
            if (latestPosition > -1) {
                viewBinding.mRecyclerView.scrollToPosition(latestPosition)
            }
        }
    }

    /**
     * The scroll to the top is posted so it runs after the new list is laid out. In both branches
     * the layoutContainer shown in onInitViews is hidden again.
     */
    private fun updateData(data: List<ImageBean>) {
        if (ListUtil.isNotEmpty(data)) {
            showEmpty(false)
            mAdapter?.setList(data)
            viewBinding.mRecyclerView.post {
                viewBinding.mRecyclerView.scrollToPosition(0)
            }
        } else {
            showEmpty(true)
        }
        viewBinding.layoutContainer.setInvisible()
    }

    /**
     * Builds a three-column grid with 2dp spacing (4dp for the last decoration argument), seeds it
     * from getCacheKey, and opens a preview on child clicks.
     */
    open fun initAdapter(): MultiListAdapter {
        val fromType = getFromType()
        val listAdapter = MultiListAdapter(fromType, 0).apply {
            fromThirdPick = false
            imageProvider?.setFromThirdPick(false)
            setSpanCount(3)
            headerAdapter?.dateMode = false
        }
        val layoutManager = MyGridLayoutManager(context, 3)

        viewBinding.mRecyclerView.setLayoutManager(layoutManager)
        viewBinding.mRecyclerView.setAdapter(listAdapter)
        viewBinding.mRecyclerView.setHasFixedSize(true)
        viewBinding.mRecyclerView.addItemDecoration(
            SpacingItemDecoration(
                DimensionUtil.dp2px(2f), DimensionUtil.dp2px(2f),
                DimensionUtil.dp2px(2f), DimensionUtil.dp2px(4f)
            )
        )

        setDataByCacheKey(listAdapter, getCacheKey())
        listAdapter.setOnItemChildClickListener { baseAdapter, view, position ->
            val clickedAdapter = baseAdapter as? MultiListAdapter
                ?: return@setOnItemChildClickListener
            val datas = clickedAdapter.data
            // Only a child view with this id opens a preview. If the row has no view holder, for
            // example because it is not laid out, the click is ignored.
            if (view.id == 2131362711) {
                val holder = viewBinding.mRecyclerView.findViewHolderForAdapterPosition(position)
                    ?: return@setOnItemChildClickListener
                val previewImage = holder.itemView.findViewById<ImageView>(2131363186)
                // the header row shifts adapter positions by one
                val dataIndex = position - (if (baseAdapter.hasHeaderLayout()) 1 else 0)
                // With a header, adapter position 5 becomes data index 4. The header itself would
                // give -1, which startEditPreview rejects.
                startEditPreview(datas, dataIndex, previewImage)
            }
        }
        mAdapter = listAdapter
        return listAdapter
    }

    override fun isCommonViewModel(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPosition = arguments?.getInt(StringLookup.decode("", "")) ?: 0
        mTabIndex = arguments?.getInt(StringLookup.decode("", "")) ?: 0
        mParentPath = arguments?.getString(StringLookup.decode("", "")) ?: ""
        // ViewModelProvider(this) scopes this instance to the fragment, separate from the base
        // class's viewModel.
        mInnerViewModel = ViewModelProvider(this)[SelectViewModel::class.java]
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        initView()
        viewBinding.layoutContainer.setVisible()

        // If this page is already current when its views are built, it registers its grid with the
        // parent now; otherwise the countLive observer does it later.
        if (viewModel.countLive.value == mPosition) {
            val parentFragment = parentFragment
            if (parentFragment is EditSelectContainerFragment) parentFragment.updateFastScrollView(viewBinding.mRecyclerView)

        }
    }

    override fun bindEventListener() {
        mInnerViewModel.getAllLive().observe(this) { imageBeans ->
            updateData(imageBeans)
        }
        // Each time countLive changes to this page's position, the parent container's fast-scroll
        // view is pointed at this grid.
        viewModel.countLive.observe(this) { round ->
            if (round == mPosition) {
                val parentFragment = parentFragment
                if (parentFragment is EditSelectContainerFragment) parentFragment.updateFastScrollView(viewBinding.mRecyclerView)
            }
        }

    }

    override fun onResume() {
        super.onResume()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both bus events reload the page through showData. They are observed on the view
        // lifecycle, so they stop when the view is destroyed.
        LiveEventBus.get().with(StringLookup.decode("", ""))
            .observe(viewLifecycleOwner) {
                showData()
            }
        LiveEventBus.get().with(StringLookup.decode("", ""))
            .observe(viewLifecycleOwner) {
                showData()
            }
    }

    /**
     * Subclasses override this to seed the grid from a different cache entry.
     */
    open fun getCacheKey(): String {
        return StringLookup.decode("", "")
    }

    /**
     * Passed to the MultiListAdapter constructor; subclasses can override it.
     */
    open fun getFromType(): Int {
        return 15
    }

    /**
     * Switches between the empty view and the grid, and resets the empty icon and message on every
     * call.
     */
    fun showEmpty(show: Boolean) {
        viewBinding.emptyHome.rootView.visibility = if (show) View.VISIBLE else View.GONE
        viewBinding.mRecyclerView.setVisibility(if (show) View.GONE else View.VISIBLE)
        viewBinding.emptyHome.iconView.setImageResource(R.drawable.ic_cm_empty)
        viewBinding.emptyHome.messageText.setText(R.string.No_images)

    }

    /**
     * Wraps the tapped ImageView as the transition host. Returns silently when the fragment is
     * detached from its activity or the index is outside dataList.
     */
    fun startEditPreview(dataList: List<ImageBean>, position: Int, previewImg: ImageView) {
        val activity = activity
        if (activity == null) {
            return
        }
        if (position < 0 || position >= dataList.size) {
            return
        }
        val starter = PreviewImageStarter(previewImg)
        mMagicStarer = starter
        startEditPreview(activity, previewLauncher, position, starter, dataList)
    }

    /**
     * Same checks as the other overload, but the caller supplies the transition host.
     */
    fun startEditPreview(dataList: List<ImageBean>, position: Int, starter: MagicTransitionHost) {
        val activity = activity
        if (activity == null) {
            return
        }
        if (position < 0 || position >= dataList.size) {
            return
        }
        mMagicStarer = starter
        startEditPreview(activity, previewLauncher, position, starter, dataList)
    }

    /**
     * Passes zeros and null for the remaining launch parameters; subclasses can override it to
     * start a different screen.
     */
    open fun startEditPreview(
        activity: Activity, resultLauncher: ActivityResultLauncher<Intent>, selectedIndex: Int,
        magicStarter: MagicTransitionHost, mediaItems: List<ImageBean> = emptyList()
    ) {
        EditPreviewActivity.launch(activity, resultLauncher, selectedIndex, 0, 0, magicStarter, mediaItems, null)
    }


    /**
     * Gives the preview transition the tapped image and this grid. getViewIdByName returns the
     * index of the first adapter item whose imageBean path equals the given path, for example 2
     * for a match on the third item. It returns -1 when nothing matches or the adapter is null.
     */
    inner class PreviewImageStarter(val previewImage: ImageView) :
        MagicTransitionHost {
        override fun getViewIdByName(path: String): Int? {

            val datas = mAdapter?.data
            var index = -1
            datas?.let {
                for (i in it.indices) {
                    val itemPath = it[i]?.imageBean?.path
                    if (itemPath == path) {
                        index = i
                        break
                    }
                }
            }
            return index

        }

        override val imageView: ImageView
            get() = previewImage

        override val recyclerView: RecyclerView
            get() = viewBinding.mRecyclerView
    }

    companion object {
        private const val TAG = "EditSelectFragment"

        /** A cache-key event reloads the page. */
        @JvmStatic
        fun onCacheKeyEvent(fragment: EditSelectFragment?, key: String) {
            fragment?.showData()
        }

        @JvmStatic
        fun newInstance(): EditSelectFragment {
            return EditSelectFragment()
        }
    }
}
