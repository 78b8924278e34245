/*
 * Handles system back presses for either a play list or an adjust-part guide, chosen by which
 * constructor built it. Back on a play list runs its hide animation, and back on a guide dismisses
 * it.
 */
package app.click

import androidx.activity.OnBackPressedCallback
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustPartGuideHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.video.playlist.PlayListView

class PlayListBackCallback : OnBackPressedCallback {
    private val delegate: Any

    // mode 0: play list, mode 1: adjust part guide
    private val mode: Int

    constructor(view: PlayListView) : super(true) {
        delegate = view
        mode = 0
    }

    /**
     * The guide callback starts disabled and intercepts nothing until it is enabled, while the
     * play-list one is active as soon as it is made.
     */
    constructor(guide: AdjustPartGuideHelper) : super(false) {
        delegate = guide
        mode = 1
    }

    override fun handleOnBackPressed() {
        when (mode) {
            0 -> {
                CommonHelper.decode("", "")
                PlayListView.animateHide(
                    delegate as PlayListView,
                    3
                )
            }

            else -> (delegate as AdjustPartGuideHelper).dismiss()
        }
    }
}
