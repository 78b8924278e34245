package app.ui2

import android.util.Log
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity
import gallery.photogallery.pictures.vault.album.helper.HomeDialogHelper
import me.selnotec.imaging.view.colorpicker.ColorPickerView

/** Work posted for a later pass of the main loop; [kind] selects what runs with [value] for [target]. */
class PendingAction(@JvmField val value: Int, @JvmField val kind: Int, @JvmField val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            // Brings the chosen colour into view in the picker's colour row.
            0 -> (target as ColorPickerView).colorList.smoothScrollToPosition(value)
            // Scrolls the media list to the item that was waited for.
            4 -> (target as MediumListActivity).scrollToPendingPosition(value)
            // Shows the upgrade dialog that the home screen queued.
            5 -> {
                val helper = target as HomeDialogHelper
                helper.upgradeDialog = helper.upgradeHelper.showUpgradeDialog(helper.activity)
            }
            // Writes the message to the log at the given priority.
            6 -> Log.println(value, TAG, target as String)
            else -> throw UnsupportedOperationException("PendingAction kind $kind")
        }
    }

    companion object {
        const val TAG = "PendingAction"
    }
}
