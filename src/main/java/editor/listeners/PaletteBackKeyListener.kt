/*
 * Handles the back key for a palette dialog by reporting a cancel and closing the dialog.
 */
package editor.listeners

import android.content.DialogInterface
import android.view.KeyEvent
import app.imaging.provider.ToastProvider
import me.selnotec.imaging.dialog.Gallery2PaletteDialog
import me.selnotec.imaging.dialog.PaletteDialog

class PaletteBackKeyListener(val paletteDialog: Gallery2PaletteDialog) : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On back, the callback gets -1000000 with CANCEL before the dismiss. The key is
            // consumed only when the toast host is not available for the dialog's context, and any
            // other key returns false.
            paletteDialog.callback(-1000000, PaletteDialog.Status.CANCEL)
            paletteDialog.dismiss()
            return !ToastProvider.toastHostLazy.value.isAvailable(paletteDialog.context)
        } else {
            return false
        }
    }
}
