package dispatch

import android.view.View
import gallery.photogallery.pictures.vault.album.dialog.LockMainMoreDialog

/** Clicks routed by [kind]; 24: the vault's "more" menu item that starts picking media in the vault list. */
class ActionRouter(private val target: Any, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            24 -> {
                val dialog = target as LockMainMoreDialog
                dialog.clickModel?.onPrimaryAction()
                dialog.dismiss()
            }
            else -> throw IllegalStateException("no route of kind $kind")
        }
    }
}
