package editor.listeners

import android.content.DialogInterface
import me.selnotec.imaging.dialog.Gallery1PaletteDialog
import me.selnotec.imaging.dialog.PaletteDialog

/** A palette dialog cancelled by a touch outside: like the back key, it reports -1 with CANCEL. */
class CancelListener(
    private val dialog: Gallery1PaletteDialog,
    private val callback: (Int, PaletteDialog.Status) -> Unit
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialogInterface: DialogInterface?) {
        dialog.active = false
        callback(-1, PaletteDialog.Status.CANCEL)
    }
}
