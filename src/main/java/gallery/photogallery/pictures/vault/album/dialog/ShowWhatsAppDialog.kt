/*
 * Shows a bottom-sheet dialog with no view setup of its own. It logs an analytics event in the
 * whatsapp category each time it is shown, and notifies an optional listener after it is
 * dismissed.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.content.Context
import com.ga.editor.basecommon.bottom.BaseBottomSheetDialog
import app.analytics.AnalyticsLogger
import gallery.photogallery.pictures.vault.album.databinding.DialogShowWhatsappBinding
import gallery.photogallery.pictures.vault.album.utils.WhatsAppDialogDismisser
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringDecoder

class ShowWhatsAppDialog(context: Context) : BaseBottomSheetDialog<DialogShowWhatsappBinding>(context) {
    override fun initViews() = Unit
    override fun show() {
        super.show()
        AnalyticsLogger.logEvent("whatsapp", StringDecoder.decodeString("", ""))
    }

    var dismissListener: WhatsAppDialogDismisser? = null


    /**
     * The listener is notified only after the base dismissal has run; if no listener is set,
     * nothing more happens.
     */
    override fun dismiss() {
        super.dismiss()
        val dismisser = dismissListener
        dismisser?.onDialogDismissed()
    }
}
