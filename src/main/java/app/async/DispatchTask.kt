package app.async

import app.dispatch9.ActionInvoker2
import android.opengl.EGL14
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.media3.ui.PlayerControlView
import com.renvalio.beautylib.BeautyHelper
import com.ga.editor.basecommon.liveeventbus.LiveEventHolder
import com.lanbetec.photo.component.retouch.view.ScaleGPURetouchImageView
import com.lanbetec.photo.component.transfer.databinding.DialogQrcodeHelpBinding
import com.lanbetec.photo.component.transfer.ui.dialog.QrCodeHelpDialog
import com.lanbetec.photoeditor.cutout.AutoCutOutView

/** Runnable that performs one of several posted actions on [target], chosen by [kind]. */
class DispatchTask(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    /**
     * Each kind casts target to its own type, so a target of any other type fails with
     * ClassCastException before any action runs.
     */
    override fun run() {
        when (this.kind) {
            // 0, 2, 3, 4, 5, 6, 7, 8, 10, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23: AppLovin and
            // CameraX and Google Play services and InMobi and media3 internals, reached only inside
            // those SDKs.
            0, 2, 3, 4, 5, 6, 7, 8, 10, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23 -> throw UnsupportedOperationException("DispatchTask kind $kind")
            // 1 (a stateful task's completion), 9 (a scheduled action) and 26 (a page transition's
            // callback removal): no caller of this program builds these kinds.
            1, 9, 26 -> throw UnsupportedOperationException("DispatchTask kind $kind")
            // 11 (Firebase Messaging service binding), 12 (media3 PlayerControlView) and 13
            // (androidx.activity's executor): library internals, reached only inside those
            // libraries.
            11, 12, 13 -> throw UnsupportedOperationException("DispatchTask kind $kind")
            24 -> {
                // Whether a GL context is current on this thread decides whether the rebuild runs
                // now or is queued.
                val isNoContext = EGL14.eglGetCurrentContext() == EGL14.EGL_NO_CONTEXT
                val message = "rebuildRenderPipeline, isNoContext=" + isNoContext
                // Only RELEASE mode suppresses this log.
                if (BeautyHelper.modeType != BeautyHelper.Companion.ModeType.RELEASE.typeStr) {
                    Log.e("BeautyHelper", message)
                }

                val helper = this.target as BeautyHelper
                val rebuild = ActionInvoker2(helper, 12)
                if (!isNoContext) {
                    rebuild.invoke()
                } else {
                    // Without a current GL context the rebuild is queued on the renderer
                    val glHolder = helper.glHolder
                    // If glHolder, pixelView or renderer is null, the rebuild is dropped without
                    // any log.
                    if (glHolder != null) {
                        val pixelView = glHolder.pixelView
                        if (pixelView != null) {
                            val renderer = pixelView.renderer
                            if (renderer != null) {
                                renderer.pendingTasks.add { rebuild.invoke() }
                            }
                        }
                    }
                }
            }
            25 -> {
                // Setting the value off the main thread throws before anything changes.
                (this.target as LiveEventHolder).liveData.value = false
            }
            27 -> {
                val retouchView = this.target as ScaleGPURetouchImageView
                val bitmap = retouchView.realBitmap
                if (bitmap != null) {
                    val imageView = retouchView.scaleImageView
                    if (imageView != null) {
                        imageView.setImage(bitmap)
                    }
                }
            }
            28 -> {
                val dialog = this.target as QrCodeHelpDialog
                val displayMetrics = dialog.getContext().resources.displayMetrics
                val screenHeight = displayMetrics.heightPixels
                // The cap is 85% of screen height, truncated. For example, a 2000 px screen gives
                // 1700 and a 1999 px screen gives 1699.
                val dialogMaxHeight = (screenHeight * 0.85f).toInt()

                (dialog.binding as DialogQrcodeHelpBinding).contentLayout.measure(
                    View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )

                // The card was measured at the full screen width with no height bound, so
                // measuredHeight is its natural content height.
                val contentHeight = (dialog.binding as DialogQrcodeHelpBinding).contentLayout.measuredHeight
                val cardParams = (dialog.binding as DialogQrcodeHelpBinding).contentLayout.layoutParams
                val scrollParams = (dialog.binding as DialogQrcodeHelpBinding).scrollView.layoutParams as LinearLayout.LayoutParams
                val footerParams = (dialog.binding as DialogQrcodeHelpBinding).dividerView.layoutParams

                // When content is too tall, the card is pinned to the cap and scrollContent takes
                // the leftover space through weight 1 at zero height. The footer gets zero height.
                if (contentHeight > dialogMaxHeight) {
                    // Giới hạn chiều cao tối đa
                    cardParams.height = dialogMaxHeight
                    scrollParams.height = 0
                    scrollParams.weight = 1f

                    footerParams.height = 0

                } else {
                    // Để card wrap content
                    cardParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    scrollParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    scrollParams.weight = 0f
                    footerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }

                (dialog.binding as DialogQrcodeHelpBinding).contentLayout.layoutParams = cardParams
                (dialog.binding as DialogQrcodeHelpBinding).scrollView.layoutParams = scrollParams
                (dialog.binding as DialogQrcodeHelpBinding).dividerView.layoutParams = footerParams
                (dialog.binding as DialogQrcodeHelpBinding).contentLayout.requestLayout()
            }

            else -> AutoCutOutView.refreshPreview(this.target as AutoCutOutView)
        }
    }
}
