/*
 * Handles two MainMoreDialog rows: mode 0 clears the model's selection, and any other mode toggles
 * the day and month switch.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.view.View
import prefs.PreferenceStore

internal class MainMoreTagListener(
    private val dialog: MainMoreDialog,
    private val mode: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (mode) {
            0 -> {
                dialog.clickModel?.clearSelection()
                dialog.dismiss()
            }
            else -> {
                // The new-tag preference is set to false even when clickModel is null, so the tag
                // stops showing after one tap.
                dialog.clickModel?.toggleDayMonthSwitch()
                PreferenceStore.putValue(
                    false,
                    "day_month_switch_new_tag_need_show"
                )

                dialog.dismiss()
            }
        }
    }
}
