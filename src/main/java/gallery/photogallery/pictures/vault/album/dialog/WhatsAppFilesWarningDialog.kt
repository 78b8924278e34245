/*
 * A bottom sheet that the user can cancel. Its title is built by formatting string resources,
 * rewriting the result through CommonHelper.decodeString, and rendering it as HTML. The icon, the
 * message and the button each get a click handler built with this dialog and an action number. The
 * dismiss listener is built the same way. onStart clears the window dim and sets a drawable
 * background each time the sheet starts.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.text.Html
import androidx.activity.ComponentActivity
import com.applovin.impl.FormatCallbacks
import com.applovin.impl.mediation.ads.c_2
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog
import com.lanbetec.photo.component.transfer.ui.dialog.TransferDialogDismissListener
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.enhance.fragment.ClickHandler
import gallery.photogallery.pictures.vault.album.activity.listActivity.DispatchingClickListener
import gallery.photogallery.pictures.vault.album.databinding.DialogWhatsappFilesWarningBinding
import app.media.query.MultiQueryLambda

class WhatsAppFilesWarningDialog(
    activity: ComponentActivity,
    @JvmField val callback: MultiQueryLambda?
) : BaseBottomSheetHideNavigationDialog<DialogWhatsappFilesWarningBinding>(activity) {

    /**
     * Cleared once super.show() returns.
     */
    var isShowPending = false

    /** True when closed by the go-on button; handed to [callback] on dismiss. */
    @JvmField
    var result = false

    init {
        // The sheet closes on a touch outside it as well as on back.
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        
        val settingsHappy = CompatUtil.getString2(2131886748)
        val formatArgs = arrayOfNulls<Any>(1)
        // The formatted inner text is placed in a single-slot argument array for
        // FormatCallbacks.format.
        formatArgs[0] = c_2.j(2131886663, "", "", settingsHappy)
        val string = FormatCallbacks.format(formatArgs, 1, settingsHappy, "", "")
        
        val replace = string
            .replace(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
            .replace(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
        // Raw newlines are replaced before parsing, because Html.fromHtml treats them as ordinary
        // whitespace.
        val decodeContent = replace.replace("\n", CommonHelper.decodeString("", ""))
        binding.titleText.text = Html.fromHtml(decodeContent)

        // This DispatchingClickListener is the one in this package, written out in full. The
        // button below uses the imported listActivity class of the same name.
        binding.iconImage.setOnClickListener(gallery.photogallery.pictures.vault.album.dialog.DispatchingClickListener(this, 2))
        binding.messageText.setOnClickListener(ClickHandler(this, 29))

        binding.buttonText.setOnClickListener(DispatchingClickListener(this, 26))

        // The listener is built with this dialog and action number 3.
        setOnDismissListener(TransferDialogDismissListener(this, 3))
    }

    override fun show() {
        super.show()
        isShowPending = false
    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            // Removes the dim behind the sheet. This runs after super.onStart, so these settings
            // are applied last.
            setDimAmount(0.0f)
            setBackgroundDrawable(CompatUtil.getDrawableRes(2131099973))
        }
    }
}
