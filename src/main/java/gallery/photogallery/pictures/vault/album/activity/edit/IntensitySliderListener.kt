/*
 * Maps a gradient slider onto the current lookup filter's intensity. The filter is reapplied
 * through the editor while editing and through applyItem otherwise.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import lib.editor.widget.CustomGradientKt

class IntensitySliderListener(val helper: LookupInitHelper) :
    CustomGradientKt.OnProgressChangedListener {
    /**
     * Drag start reapplies the current filter with true, and progress updates pass false; that
     * flag is the only difference between the two paths.
     */
    override fun onDragStart(progress: Int) {
        helper.apply {
            if (editing) {
                editor.applyLookup(current.filter, true)
            } else {
                applyItem(current, 0, true, isUserInit = false)
            }
        }
    }

    override fun onDragEnd(progress: Int) {
    }

    override fun onProgressChanged(progress: Int) {
        helper.apply {
            current.apply {
                // Progress is divided by 100, so a progress of 75 sets intensity to 0.75.
                filter.intensity = progress / 100f
                if (editing) {
                    editor.applyLookup(filter, false)
                } else {
                    applyItem(this, 0, false, isUserInit = false)
                }
            }
        }
    }
}
