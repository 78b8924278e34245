/*
 * Shows the selectable image list for collage editing and shares an EditCollageSelectViewModel
 * with the parent fragment or activity. Observers react to three sources: a list update opens a
 * pending preview, the shared selected count sets the RecyclerView bottom padding, and a
 * selection-state Triple refreshes one adapter row. Preview launches pass the shared selected
 * images and max count to EditPreviewActivity, and a preview result with selections is forwarded
 * to the parent CollageSelectContainerFragment. mCollageVm is lateinit, so onCreate must assign it
 * before bindEventListener, initAdapter or a launch reads it.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.select

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.selvovan.room.bean.ImageBean
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.lib.magictransition.MagicTransitionHost
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.preview.EditPreviewActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.adapter.MultiAdapter
import gallery.photogallery.pictures.vault.album.adapter.MultiListAdapter
import gallery.photogallery.pictures.vault.album.presenter.SelectPresenter
import gallery.photogallery.pictures.vault.album.viewmodel.SelectViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.select.EditCollageSelectViewModel

@ViewModelBinding(value = SelectViewModel::class)
class CollageSelectFragment : EditSelectFragment() {

    /**
     * These four tracking flags are cleared together, both by the first bus observer in
     * registerLiveEventBus and by onEventReceived.
     */
    private var hasSendCancelClickEvent = false
    private var hasSendCancelShowEvent = false
    private var hasSendDeleteClickEvent = false
    private var hasSendNextShowEvent = false
    /**
     * Holds the pending preview request (keyword, previewImage, selectedIndex), the selected
     * images, per-path counts, folder names and the max selection count.
     */
    private lateinit var mCollageVm: EditCollageSelectViewModel
    private var selectPath = ""
    private var isFirstRevelation = true

    override fun getCacheKey(): String = CommonHelper.decodeString("", "")

    override fun getFromType(): Int = 18

    override fun isCommonViewModel(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 如果有父 Fragment，就从它里拿；否则从 Activity 拿
        val vmOwner: ViewModelStoreOwner = parentFragment ?: requireActivity()
        // Because the view model is scoped to the owner, every fragment under the same parent or
        // activity receives the same instance.
        mCollageVm = ViewModelProvider(vmOwner)[EditCollageSelectViewModel::class.java]
    }

    override fun bindEventListener() {
        super.bindEventListener()
        // 列表更新后，如有待打开的预览则启动预览
        (viewModel as SelectViewModel).allLive.observe(this, LambdaObserver2 { value ->
            if (mCollageVm.keyword.isEmpty()) return@LambdaObserver2
            val anchorView = mCollageVm.previewImage ?: return@LambdaObserver2
            val tapPath = mCollageVm.keyword
            val tapIndex = mCollageVm.selectedIndex
            // The request is cleared before launching so that a later list update does not open
            // the preview a second time.
            mCollageVm.keyword = ""
            mCollageVm.previewImage = null
            mCollageVm.selectedIndex = -1
            val list = value as List<ImageBean>
            // If the tapped path is missing from the new list, position is -1 and is passed on
            // unchanged.
            val position = list.indexOfFirst { it.imageBean?.path == tapPath }
            // The folder name is looked up by the tapped path and is null when pathNames has no
            // entry for it.
            startCollagePreview(anchorView, position, list, mCollageVm.pathNames[tapPath], tapIndex, tapPath)
        })
        mCollageVm.selectedCount.observe(this, LambdaObserver2 { value ->
            val recyclerView = viewBinding.mRecyclerView
            // The observed Int is used directly as the bottom padding in pixels and replaces the
            // padding that initAdapter set.
            recyclerView.setPadding(
                recyclerView.paddingLeft,
                recyclerView.paddingTop,
                recyclerView.paddingRight,
                value as Int
            )
        })
        mCollageVm.selectionState.observe(this, LambdaObserver2 { value -> updateItemSelection(value as Triple<*, *, *>) })
    }

    /** Marks the listed item with the path of [value] as selected [value].third, [value].second times. */
    fun updateItemSelection(value: Triple<*, *, *>) {
        // The cast is unchecked, so a Triple holding other types fails here when its components
        // are bound.
        val (path, count, selected) = value as Triple<String, Int, Boolean>
        val items = mAdapter?.data
        if (items != null) {
            // The scan stops at the first row whose path matches, so only that row is updated and
            // redrawn; null adapter data does nothing.
            for (i in 0 until items.size) {
                if (items[i].imageBean.path == path) {
                    items[i].selectedCount = count
                    items[i].isSelect = selected
                    mAdapter?.notifyItemChanged(i)
                    break
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun registerLiveEventBus() {
        // 重置埋点事件的发送标记
        LiveEventBus.get()
            .with(CommonHelper.decodeString("", ""))
            .observe(this, Observer<String> {
                hasSendCancelClickEvent = false
                hasSendDeleteClickEvent = false
                hasSendCancelShowEvent = false
                hasSendNextShowEvent = false
            })
        // 清空当前的选中状态
        LiveEventBus.get()
            .with(CommonHelper.decodeString("", ""))
            .observe(this, Observer<String> {
                ((viewModel as SelectViewModel).presenter as SelectPresenter).seenDays.clear()
                // Seen days are cleared before the reload, and the selected map is emptied right
                // after the reload is requested.
                mInnerViewModel.loadMediaList(15, false)
                (viewModel as SelectViewModel).selectedMap.values.clear()
            })
    }

    override fun initAdapter(): MultiListAdapter {
        val adapter = super.initAdapter()
        // 给 RecyclerView 底部预留空间
        val recyclerView = viewBinding.mRecyclerView
        val paddingPx = resources.getDimensionPixelSize(R.dimen.max_recyclerview_bottom_padding)
        recyclerView.setPadding(
            recyclerView.paddingLeft,
            recyclerView.paddingTop,
            recyclerView.paddingRight,
            paddingPx
        )
        // Together with the bottom padding, this lets rows scroll through the padded area instead
        // of being clipped above it.
        viewBinding.mRecyclerView.clipToPadding = false
        // The adapter reads counts from the shared view model: the total from selectedImages, and
        // a per-path count that falls back to 0 for paths missing from categoryCounts.
        adapter.selectionListener = object : MultiAdapter.SelectionCallback {
            override fun setNewListType() {
            }

            override fun getSelectCount(): Int {
                return mCollageVm.selectedImages.size
            }

            override fun getPathCount(path: String): Int {
                return mCollageVm.categoryCounts[path] ?: 0
            }
        }

        return adapter
    }

    private fun startCollagePreview(
        anchorView: ImageView,
        position: Int,
        list: List<ImageBean>,
        selectFolder: String?,
        tapIndex: Int = -1,
        tapPath: String = ""
    ) {
        // If the fragment is no longer attached to an activity, nothing is launched.
        val activity = activity ?: return
        val fragment = parentFragment as? CollageSelectContainerFragment
        // Inside a CollageSelectContainerFragment, the container's helper receives the tap index
        // and path; otherwise a plain PreviewImageStarter is used.
        val magicStarter: MagicTransitionHost = if (fragment != null) {
            fragment.PreviewTransitionHelper(anchorView, tapIndex, tapPath)
        } else {
            PreviewImageStarter(anchorView)
        }
        mMagicStarer = magicStarter
        EditPreviewActivity.launchWithSelection(
            activity,
            previewLauncher,
            position,
            magicStarter,
            list,
            mCollageVm.selectedImages,
            selectFolder,
            mCollageVm.maxSelectCount
        )
    }

    /**
     * Launches the same preview as startCollagePreview but passes no folder name.
     */
    override fun startEditPreview(
        activity: Activity,
        resultLauncher: ActivityResultLauncher<Intent>,
        selectedIndex: Int,
        magicStarter: MagicTransitionHost,
        mediaItems: List<ImageBean>
    ) {
        EditPreviewActivity.launchWithSelection(
            activity,
            resultLauncher,
            selectedIndex,
            magicStarter,
            mediaItems,
            mCollageVm.selectedImages,
            null,
            mCollageVm.maxSelectCount
        )
    }

    override fun onPreviewResult(result: ActivityResult) {
        super.onPreviewResult(result)
        val data = result.data
        val selectedImages =
            data?.getIntegerArrayListExtra(CommonHelper.decodeString("", ""))
        val path = data?.getStringExtra(CommonHelper.decodeString("", "")) ?: ""
        // A missing path becomes an empty string and a missing flag becomes false, so only the
        // list decides whether anything is forwarded.
        val selected = data?.getBooleanExtra(CommonHelper.decodeString("", ""), false)?:false
        if (selectedImages != null && selectedImages.size > 0) {
            val parentFragment = parentFragment
            (parentFragment as? CollageSelectContainerFragment).let {
                // The safe call makes this a no-op when the parent is not a
                // CollageSelectContainerFragment.
                it?.onSelectedUpdateAfterPreview(
                    selectedImages,
                    selected,
                    path
                )
            }
        }
    }

    companion object {
        private const val TAG = "CollageSelectFragment"

        /** The reset event of the tracking flags (see registerLiveEventBus). */
        @JvmStatic
        fun onEventReceived(fragment: CollageSelectFragment, key: String) {
            // Clears the same four flags as the first bus observer in registerLiveEventBus.
            fragment.hasSendCancelClickEvent = false
            fragment.hasSendDeleteClickEvent = false
            fragment.hasSendCancelShowEvent = false
            fragment.hasSendNextShowEvent = false
        }

        @JvmStatic
        fun newInstance(): CollageSelectFragment = CollageSelectFragment()
    }

}
