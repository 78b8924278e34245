package callback

import app.base.ToggleListener
import gallery.photogallery.pictures.vault.album.utils.SdcardPermissionHelper

/**
 * 10: what a screen runs when the system's SD-card folder picker, opened from [helper]'s sheet,
 * returns: the caller's [listener] hears whether access was given.
 */
class PermissionCallbackAction(
    private val kind: Int,
    private val helper: SdcardPermissionHelper,
    private val listener: ToggleListener
) : ToggleListener {
    override fun onToggled(toggled: Boolean) = listener.onToggled(toggled)

    override fun reset() = listener.reset()
}
