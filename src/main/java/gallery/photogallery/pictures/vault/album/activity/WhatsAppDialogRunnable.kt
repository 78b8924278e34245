/*
 * Runs on the main activity either to forward a GDPR display call (mode 0) or to build and show
 * the WhatsApp dialog. In the dialog case it fills the text, wires the two buttons and stores a
 * preference flag before calling show.
 */
package gallery.photogallery.pictures.vault.album.activity

import com.applovin.impl.FormatCallbacks
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.applovin.impl.mediation.ads.c_2
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.DialogShowWhatsappBinding
import gallery.photogallery.pictures.vault.album.dialog.ShowWhatsAppDialog
import gallery.photogallery.pictures.vault.album.utils.WhatsAppDialogDismisser
import gallery.photogallery.pictures.vault.album.utils.WhatsAppDialogHelper
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener
import app.dispatch9.ActionDispatcher
import app.dispatch9.ActionDispatcher2
import prefs.PreferenceStore

class WhatsAppDialogRunnable(
    val activity: MainActivity,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> MainActivity.forwardShowGDPR(activity)
            else -> {
                // The shared flag is set before the dialog is created or shown, so it is already
                // true even if construction below throws.
                WhatsAppDialogHelper.dialogShown = true
                val dialog = ShowWhatsAppDialog(activity)
                val binding = dialog.binding as DialogShowWhatsappBinding
                val formatArgs = arrayOfNulls<Any>(1)
                val text = CompatUtil.getString2(2131887304)
                formatArgs[0] = c_2.j(2131886185, "", "", text)
                // The message is a resource string formatted with one argument, which itself is
                // built from another resource and the same text.
                binding.textView4.text = FormatCallbacks.format(formatArgs, 1, text, "", "")
                // Each button gets a debounced listener built from the dialog and a distinct
                // dispatcher code (23 and 26), so rapid repeated taps do not fire twice.
                setDebouncedClickListener(
                    ActionDispatcher(dialog, 23), binding.textView77
                )
                setDebouncedClickListener(
                    ActionDispatcher2(dialog, 26), binding.textView75
                )
                // Writes true under a preference key produced by CommonHelper.decodeString before
                // the dialog appears.
                PreferenceStore.put(
                    true, CommonHelper.decodeString(
                        "", ""
                    )
                )
                // The dismiss listener is attached before show, so it is in place for any way the
                // dialog closes.
                dialog.dismissListener = WhatsAppDialogDismisser()
                dialog.show()
            }
        }
    }
}
