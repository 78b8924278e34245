/*
 * Runs one of several end-of-animation or grid-change steps, picked by kind when invoked, and
 * returns either Unit or the Runnable it has just posted. The three untyped fields are cast
 * differently in each branch, so each kind needs its own set of argument types, and a mismatch
 * fails with ClassCastException. Kinds 2 to 4 restore editor views after an overlay animation.
 * Kind 5 records a new grid column count and schedules a list refresh. Any other kind finishes the
 * medium preview animation.
 */
package app.dispatch9

import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics.AnalyticsLogger
import app.anim.RecyclerRunnable
import app.preferences.PreferenceStore
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.lanbetec.photoeditor.install.InstallListener
import com.lib.subscaleview.SubsamplingScaleImageView
import com.ga.editor.basecommon.widget.fastRecycleview.views.MyRecyclerView
import com.lanbetec.photo.component.edit.composite.view.CompositeEditView
import com.lanbetec.photoeditor.retouch.BaseRetouchImageView
import com.lanbetec.photoeditor.view.PhotoEditorAnimationView
import com.lanbetec.photoeditor.view.PhotoEditorView
import kotlin.Function0 as NullaryFunction
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.listActivity.ObjectFactory
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewAnimationHelper
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewAnimationHelper.ShowViewRunnable
import kotlin.jvm.internal.Ref

internal class AnimationTask(private val target: Any, private val kind: Int, private val storage: Any?, private val shareClient: Any?) :
    NullaryFunction<Any> {
    override fun invoke(): Any {
        return when (kind) {
            // 0, 1: InMobi internals, reached only inside that SDK.
            0, 1 -> throw UnsupportedOperationException("AnimationTask kind $kind")
            2 -> {
                val compositeEditView = target as CompositeEditView
                // Kind 2 first makes the edited image visible and fully opaque. It then removes
                // the animation overlay held in storage, redraws only when stickers exist, resets
                // the layout, and finally notifies the optional listener.
                compositeEditView.imgView.visibility = View.VISIBLE
                compositeEditView.imageView.alpha = 1f
                compositeEditView.removeView(storage as PhotoEditorAnimationView?)
                if (compositeEditView.imageGroup.stickerGroup.hasStickers()) {
                    compositeEditView.imgView.invalidate()
                }
                compositeEditView.resetGroupLayout()
                (shareClient as InstallListener?)?.onInstallStart()
                Unit
            }
            3 -> {
                (target as PhotoEditorView).removeView(storage as PhotoEditorAnimationView?)
                (shareClient as SubsamplingScaleImageView).alpha = 1f
                Unit
            }
            4 -> {
                (target as PhotoEditorView).removeView(storage as PhotoEditorAnimationView?)
                (shareClient as BaseRetouchImageView).alpha = 1f
                Unit
            }
            5 -> {
                val recyclerView = target as MyRecyclerView
                // Kind 5 compares the grid's current spanCount with the count held in the Ref. A
                // null held value or a different count, for example 3 held and 4 now, logs one
                // analytics event, while 4 held and 4 now logs nothing. The Ref itself is not
                // updated here.
                val column = (recyclerView.layoutManager as GridLayoutManager).spanCount
                val executeNeedRefreshInFirstTime =
                    (storage as Ref.ObjectRef<Int?>).element == null || column != (storage).element
                if (executeNeedRefreshInFirstTime) {
                    AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""))
                }

                // 更新列数
                val columnKey = CommonHelper.decodeString("", "")
                val eventName = CommonHelper.decodeString("", "")
                // The new column count is stored under a preference key and also posted as a
                // string on the event bus, so listeners get the same value that was saved.
                PreferenceStore.put(column, columnKey)
                LiveEventBus.get()
                    .with(eventName)
                    .post(column.toString())
                val recyclerRunnable = RecyclerRunnable(recyclerView, shareClient as ObjectFactory)
                // The refresh runs 100 ms later on the view's message queue, and the same Runnable
                // instance that was queued is returned to the caller.
                recyclerView.postDelayed(recyclerRunnable, 100L)
                recyclerRunnable
            }
            else -> {
                val mediumPreviewAnimationHelper = target as MediumPreviewAnimationHelper
                // Clearing animationRunning and then restoring full alpha on the bars, pager and
                // overlay ends the preview transition.
                mediumPreviewAnimationHelper.animationRunning = false
                val binding = mediumPreviewAnimationHelper.binding
                binding.topBar.rootView.alpha = 1f
                binding.bottomBar.rootView.alpha = 1f
                binding.viewPager.alpha = 1f
                binding.topOverlay.alpha = 1f
                val mediumPreviewActivity = mediumPreviewAnimationHelper.activity
                // The adapter is refreshed before skipUpdateAdapterInFirstTime is cleared. The
                // optional callback then receives the Bitmap passed as shareClient, which must be
                // non-null whenever a callback is given.
                mediumPreviewActivity.updateAdapter()
                mediumPreviewActivity.skipUpdateAdapterInFirstTime = false
                val animationTask = storage as MediumPreviewAnimationHelper.BitmapCallback?
                animationTask?.onBitmapReady(shareClient as Bitmap)
                CommonHelper.decodeString("", "")
                val saveAnimator: View = binding.saveAnimator
                val showViewRunnable = ShowViewRunnable(mediumPreviewAnimationHelper)
                // ShowViewRunnable is posted on saveAnimator with a 1000 ms delay, and that
                // instance is returned.
                saveAnimator.postDelayed(showViewRunnable, 1000L)
                showViewRunnable
            }
        }
    }
}
