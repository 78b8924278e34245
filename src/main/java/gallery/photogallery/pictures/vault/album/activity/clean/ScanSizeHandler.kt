/*
 * Serves two callbacks chosen by kind: kind 0 stores the selected size as a Long and refreshes the
 * clean button, and any other kind copies an Int into both progress bars.
 */
package gallery.photogallery.pictures.vault.album.activity.clean

import base.UnitValue

class ScanSizeHandler(
    private val kind:     Int,
    private val activity: JunkScanActivity,
) : Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any = when (kind) {

        0 -> { activity.run {
            selectedSize = p1 as Long
            // The button is refreshed only while the adapter is collapsed.
            if (adapter.isCollapsed)
                refreshCleanButton()
            UnitValue
        } }

        else -> { activity.run {
            val prog = p1 as Int
            binding.scanProgress.progress      = prog
            binding.junkProgressBar.progress = prog
            UnitValue
        } }
    }

}
