package app.click

import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgPatternFragment

/**
 * Posted to the main thread while a background pattern downloads: redraws the row at [position]
 * with the progress [value] as payload. [mode] 1 is the pattern list, the only one its callers use.
 */
class DimensionPostTask(
    private val position: Int,
    private val value: Int,
    private val mode: Int,
    private val fragment: BgPatternFragment,
) : Runnable {
    override fun run() {
        if (mode == 1) fragment.adapter?.notifyItemChanged(position, value)
    }
}
