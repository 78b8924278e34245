/*
 * Relays a gradient slider's events to the adjust helper: drag start and progress updates go
 * through its seek-bar handler, and drag end calls onAdjustEnd on the photo editor.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import lib.editor.widget.CustomGradientKt

class AdjustGradientListener(private val helper: AdjustRVHelper) : CustomGradientKt.OnProgressChangedListener {
    override fun onDragStart(p: Int) {
        helper.handleSeekBarProgressChanged(p, true, true)
    }

    override fun onDragEnd(p: Int) {
        helper.photoEditor.onAdjustEnd()
    }

    override fun onProgressChanged(p: Int) {
        // The selected item takes the new value before the handler runs, so the handler sees the
        // updated progress.
        helper.selectedItem?.progress = p
        helper.handleSeekBarProgressChanged(p, false, false)
    }
}
