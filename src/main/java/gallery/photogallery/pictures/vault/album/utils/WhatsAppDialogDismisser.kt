/*
 * Clears WhatsAppDialogHelper.dialogShown so a later check can queue the dialog again, then posts
 * an event on a LiveEventBus channel.
 */
package gallery.photogallery.pictures.vault.album.utils

import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class WhatsAppDialogDismisser {

    fun onDialogDismissed() {
        WhatsAppDialogHelper.dialogShown = false
        LiveEventBus.get()
            .with(CommonHelper.decodeString("", ""))
            .post(CommonHelper.decodeString("", ""))
    }
}
