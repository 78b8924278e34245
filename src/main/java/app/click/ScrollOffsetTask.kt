package app.click

import android.app.Activity
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustPartGuideHelper
import gallery.photogallery.pictures.vault.album.useModel.RateModel
import gallery.photogallery.pictures.vault.album.utils.RateUsHelper

// Runnables posted with an int value; kind picks the job.
class ScrollOffsetTask(
    @JvmField val value: Int,
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            // Adjust guide: bring the selected tab into view
            2 -> (target as AdjustPartGuideHelper).binding.tabLayout.setScrollPosition(value, 0f, true)
            // Home dialog queue: show the rate dialog of this type
            3 -> {
                val activity: Activity = (target as RateModel).activityRef?.get() ?: return
                RateUsHelper.showRateDialog(value, activity)
            }
        }
    }
}
