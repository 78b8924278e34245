/*
 * Handles two MainMoreDialog rows selected by mode. Mode 0 sends R.id.menu_lock_files to the click
 * model's listener and logs analytics only when displayType is 1. Any other mode asks the model to
 * log and then open its column dialog. Both paths dismiss the dialog.
 */
package gallery.photogallery.pictures.vault.album.dialog

import app.analytics.AnalyticsLogger
import android.view.View
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.base.DisplayTypeStore

internal class MainMoreLockListener(
    private val dialog: MainMoreDialog,
    private val mode: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (mode) {
            0 -> {
                dialog.clickModel?.let {
                    // With displayType 1, DisplayTypeStore.isAllFileDisplay chooses logHome2More
                    // over logHome1More; other display types log nothing here.
                    if (it.displayType == 1) {
                        if (DisplayTypeStore.isAllFileDisplay()) {

                            AnalyticsLogger.logHome2More(
                                CommonHelper.decodeString(
                                    "",
                                    ""
                                )
                            )
                        } else {

                            AnalyticsLogger.logHome1More(
                                CommonHelper.decodeString(
                                    "",
                                    ""
                                )
                            )
                        }
                    }

                    // If listener is null the menu action is skipped, but the dialog is still
                    // dismissed below.
                    it.listener?.onMenuAction(R.id.menu_lock_files)
                }

                dialog.dismiss()
            }
            else -> {
                dialog.clickModel?.let {
                    // The model logs before showing the column dialog.
                    it.logAction()
                    it.showColumnDialog()
                }
                dialog.dismiss()
            }
        }
    }
}
