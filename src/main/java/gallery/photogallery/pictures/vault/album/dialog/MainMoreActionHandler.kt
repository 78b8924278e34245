/*
 * Maps MainMoreDialog's action codes to clickModel calls: 0 switches the display type, 1 runs
 * onSecondaryAction and any other code refreshes all. The dialog is dismissed every time.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.view.View

class MainMoreActionHandler(
    val dialog: MainMoreDialog,
    val action: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (action) {
            0 -> {
                dialog.clickModel?.switchDisplayType()
                dialog.dismiss()
            }
            1 -> {
                dialog.clickModel?.onSecondaryAction()
                dialog.dismiss()
            }
            else -> {
                dialog.clickModel?.refreshAll()
                dialog.dismiss()
            }
        }
    }
}
