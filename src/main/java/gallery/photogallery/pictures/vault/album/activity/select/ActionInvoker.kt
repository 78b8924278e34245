/*
 * Builds or fetches one value per integer kind, for screens across the story, editor, locker and
 * cleaner features, so a single Function0 type can stand in for many lazy initializers and
 * callbacks. Each branch casts target to the one type that kind expects and works only on that
 * object. Some branches return a new adapter, layout manager, dialog, view model or list; others
 * run a side effect and return Unit or true.
 */
package gallery.photogallery.pictures.vault.album.activity.select

import android.os.Build
import androidx.lifecycle.ViewModelProvider
import kotlin.Function0 as NullaryFunction
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.story.StoryHomeActivity
import gallery.photogallery.pictures.vault.album.activity.story.StoryListActivity
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayEndFragment
import gallery.photogallery.pictures.vault.album.activity.story.cover.StoryCoverSetAndSharePathActivity
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryManageContentActivity
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryManagePreviewActivity
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryImageFragment
import gallery.photogallery.pictures.vault.album.activity.story.player.StoryPlayer
import gallery.photogallery.pictures.vault.album.activity.locker.viewmodel.MultiCallback
import gallery.photogallery.pictures.vault.album.adapter.ImageGridPageAdapter
import gallery.photogallery.pictures.vault.album.adapter.StoryManageListAdapter
import gallery.photogallery.pictures.vault.album.adapter.StoryMultiListAdapter
import gallery.photogallery.pictures.vault.album.bean.StoryManageBean
import gallery.photogallery.pictures.vault.album.dialog.DeleteStoryManageDialog
import gallery.photogallery.pictures.vault.album.dialog.RecoverPasswordHintDialog
import gallery.photogallery.pictures.vault.album.transfer.StoragePermissionHandlerImpl
import me.selnotec.imaging.fragment.ColorFragment
import me.selnotec.imaging.viewmodel.IMGViewModel
import phone.cleaner.cache.junk.clean.JunkScanModel

// Produces the value selected by kind for the given target.
class ActionInvoker(
    val target: Any?,
    val kind: Int,
) : NullaryFunction<Any?> {
    /**
     * A target whose type does not match its kind makes the cast throw a ClassCastException. Any
     * kind other than 0 to 13, including negative values, falls to the final branch and is treated
     * as a JunkScanModel.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val activity = target as FunctionSelectionActivity
                FunctionSelectionActivity.provideLazyValue(activity)
            }
            1 -> {
                val adapter = StoryMultiListAdapter()
                val activity = target as StoryHomeActivity
                // One listener object is shared by the header and home item providers, so clicks
                // from both reach the same activity.
                val listener = activity.ItemListener()
                adapter.headerProvider.onItemListener = listener
                adapter.homeItemProvider.onItemListener = listener
                adapter
            }
            2 -> {
                val activity = target as StoryListActivity
                StoryListActivity.createGridLayoutManager(activity)
            }
            3 -> {
                val fragment = target as StoryPlayEndFragment
                StoryPlayEndFragment.setupRecyclerView(fragment)
            }
            4 -> {
                val adapter = StoryManageListAdapter()
                // Clicks on these child views reach the listener set on the next lines; clicks
                // elsewhere in a row do not.
                adapter.addChildClickViewIds(2131362711, 2131362720, 2131363722)
                val activity = target as StoryCoverSetAndSharePathActivity
                // Child clicks are routed through MultiCallback with the activity and code 6.
                adapter.setOnItemChildClickListener(MultiCallback(activity, 6))
                adapter
            }
            5 -> {
                val fragment = target as StoryImageFragment
                // A missing arguments bundle or missing value makes the cast to the non-null
                // StoryManageBean throw.
                fragment.arguments?.getSerializable(CommonHelper.decode("", "")) as StoryManageBean
            }
            6 -> {
                val activity = target as StoryManageContentActivity
                // Returns null when the intent has no extra under that key.
                activity.intent.getStringExtra(StoryManageContentActivity.sourceExtra)
            }
            7 -> {
                val activity = target as StoryManagePreviewActivity
                DeleteStoryManageDialog(activity)
            }
            // Kinds 8 to 11 return Unit, so callers get no value from them.
            8 -> {
                val player = target as StoryPlayer
                player.videoPlayer.getCurrentPosition()
                Unit
            }
            9 -> {
                val adapter = target as ImageGridPageAdapter
                adapter.onPageChanged?.invoke()
                Unit
            }
            10 -> {
                val dialog = target as RecoverPasswordHintDialog
                dialog.showConfirmDialog()
                Unit
            }
            11 -> {
                val manager = target as StoragePermissionHandlerImpl
                // The grantHandled flag is set before the callback runs, so repeated calls fire
                // the callback at most once per handler.
                if (!manager.grantHandled) {
                    manager.grantHandled = true
                    manager.grantCallback?.invoke()
                }
                Unit
            }
            12 -> {
                // requireActivity throws if the fragment is not attached. The view model is scoped
                // to the activity, so fragments of the same activity get one shared IMGViewModel.
                val activity = (target as androidx.fragment.app.Fragment).requireActivity()
                val factory = ViewModelProvider.NewInstanceFactory()
                ViewModelProvider(activity, factory).get(IMGViewModel::class.java)
            }
            13 -> {
                val fragment = target as ColorFragment
                // The palette is marked as showing on every call, whatever the flags below hold.
                fragment.viewModel.paletteShowing.setValue(true)
                // The refresh and the tracking event run only when the menu is visible and a click
                // is pending. Clearing clickDirty first means a second call without a new click
                // does only the palette step.
                if (fragment.menuVisible && fragment.clickDirty) {
                    fragment.clickDirty = false
                    fragment.refreshType()
                    me.selnotec.imaging.ImageEditorConfig.ImageEventTracker.track(
                        "edit_text__color_click",
                        listOf(fragment.getTypeName())
                    )
                }
                // Always returns true.
                true
            }
            else -> {
                // The returned list holds the model's six items in this fixed order: app cache,
                // residual, apk, cache, obb, ad.
                val model = target as JunkScanModel
                val list = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    arrayListOf(
                        model.appCacheItem,
                        model.residualItem,
                        model.apkItem,
                        model.cacheItem,
                        model.obbItem,
                        model.adItem
                    )
                } else {
                    arrayListOf(
                        model.appCacheItem,
                        model.residualItem,
                        model.apkItem,
                        model.cacheItem,
                        model.obbItem,
                        model.adItem
                    )
                }
                list
            }
        }
    }
}
