/*
 * Shows a bottom tip popup built from the collage-success layout with the given message, an
 * optional button and, only when a listener is passed, a tap handler on the whole tip. The
 * constructor inflates the binding and builds the PopupWindow once, routing its touches and
 * dismissal to helper objects that receive this popup. showAtBottom then shows it over the
 * activity's decor view and dismisses it after autoDismissDelayMs. The activity is held weakly, so
 * showAtBottom does nothing once the activity is gone or has no window.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.EditDismissHandler
import gallery.photogallery.pictures.vault.album.activity.edit.video.ClickActionRouter
import gallery.photogallery.pictures.vault.album.activity.locker.LockerTaskRunner
import gallery.photogallery.pictures.vault.album.databinding.CollageSuccessDialogBinding
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class CollageSuccessPopup(
    activity: Activity,
    message: String,
    width: Int,
    val onClickListener: ((View) -> Unit)?,
    showButton: Boolean
) {

    /**
     * Weak so the popup does not keep the activity alive; showAtBottom returns early when get() is
     * null.
     */
    val activityRef = WeakReference(activity)
    @JvmField
    val handler = Handler(Looper.getMainLooper())
    val coroutineScope = MainScope()
    /**
     * The popup closes 2.5 seconds after each showAtBottom call.
     */
    val autoDismissDelayMs = 2500L
    @JvmField
    var locker: LockerTaskRunner? = null

    val popupWindow: PopupWindow

    init {
        val binding = CollageSuccessDialogBinding.inflate(LayoutInflater.from(activity))
        
        binding.titleText.text = message
        
        val rootView = binding.root

        // Without a listener the root gets no click listener at all.
        onClickListener?.let {
            rootView.setOnClickListener(ClickActionRouter(this, 14))
        }

        binding.buttonText.setVisibleOrGone(showButton)
        
        // Width comes from the caller and height wraps the content; focusable false keeps key
        // input with the activity.
        popupWindow = PopupWindow(rootView, width, ViewGroup.LayoutParams.WRAP_CONTENT, false).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            animationStyle = 2131952003
            setTouchInterceptor(PopupOutsideTouchListener(this@CollageSuccessPopup, this))
            setOnDismissListener(EditDismissHandler(this@CollageSuccessPopup, 1))
        }
    }

    fun showAtBottom(yOffset: Int) {
        val activity = activityRef.get() ?: return
        val decorView = activity.window?.decorView as? ViewGroup ?: return
        
        // With BOTTOM gravity, yOffset lifts the popup up from the bottom edge, and x offset 0
        // keeps it centred.
        popupWindow.showAtLocation(decorView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, yOffset)
        
        // 自动关闭
        coroutineScope.launch {
            // Each showAtBottom starts its own timer on MainScope, so dismiss runs on the main
            // thread.
            delay(autoDismissDelayMs)
            popupWindow.dismiss()
        }
    }
}
