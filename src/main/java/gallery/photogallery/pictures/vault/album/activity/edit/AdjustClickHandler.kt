/*
 * Click handler for the add-image panel that expects a View argument and always returns Unit, with
 * the constructor's type choosing the branch. Kind 0 selects entry 3 of the adjust list, resets
 * the HSL state, refreshes the adjust adapter and brightness, and hides the seek bar. Any other
 * kind runs the helper's apply().
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.view.View
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.HslHelper
import gallery.photogallery.pictures.vault.album.utils.setInvisible

class AdjustClickHandler(
    private val helper: AddImageRVHelper,
    private val type: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        // Throws when invoked with anything other than a View, including null.
        p1 as View
        when (type) {
            0 -> {
                helper.run {
                    AdjustRVHelper.selectFilter(adjustHelper, 3)
                    // The HSL reset comes before notifyAdapterChanged and refreshBrightness below,
                    // so both refreshes run after the state is cleared.
                    HslHelper.resetHslState(hslHelper, 0L, false, 1)
                    adjustHelper.run {
                        notifyAdapterChanged()
                        AdjustRVHelper.refreshBrightness(this)
                        seekBar.setInvisible()
                    }

                    return Unit
                }
            }
            else -> {
                helper.run {
                    apply()
                    return Unit
                }
            }
        }
    }
}
