/*
 * Shows a cancelable bottom sheet that holds a retry listener and a cancel listener. On creation
 * it wires the icon and both labels to case-numbered click handlers and attaches a dismiss
 * handler. `dismissSuppressed` is cleared each time the sheet is shown, so every display starts
 * with it false.
 */
package gallery.photogallery.pictures.vault.album.dialog

import androidx.activity.ComponentActivity
import app.media.query.SwitchFunction
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog
import gallery.photogallery.pictures.vault.album.activity.edit.video.ClickActionRouter
import gallery.photogallery.pictures.vault.album.activity.enhance.fragment.ClickHandler
import gallery.photogallery.pictures.vault.album.activity.guide.GuideClickListener
import gallery.photogallery.pictures.vault.album.databinding.DialogUnlockFailureRetryBinding
import app.privatefolder.PrivateInvoker

class UnlockFailedRetryDialog(
    activity: ComponentActivity,
    val onRetryListener: PrivateInvoker?,
    @JvmField
    val onCancelListener: SwitchFunction?,
) : BaseBottomSheetHideNavigationDialog<DialogUnlockFailureRetryBinding>(activity) {

    /**
     * Set back to false by show() after every display.
     */
    @JvmField
    var dismissSuppressed = false

    init {
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        binding.imageIcon.setOnClickListener(ClickActionRouter(this, 28))

        binding.label2.setOnClickListener(GuideClickListener(this, 29))

        binding.label1.setOnClickListener(ClickHandler(this, 27))

        setOnDismissListener(MultiCaseDismissListener(this, 5))
    }

    override fun onStart() {
        super.onStart()
        // The window may be null, hence the safe call; a zero dim amount leaves the screen behind
        // the sheet undimmed.
        window?.let {
            it.setDimAmount(0f)
            it.setBackgroundDrawable(CompatUtil.getDrawableRes(2131099973))
        }

    }

    override fun show() {
        super.show()
        // Reset after super.show(), so the flag is false once the sheet is on screen.
        dismissSuppressed = false
    }
}
