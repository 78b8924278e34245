package gallery.photogallery.pictures.vault.album.viewmodel

import app.base.ToggleListener

/**
 * Asks for access to the SD card before a move or copy (prepareAndProcess's [isMove] flag) touches
 * it, and runs that move or copy again once access is given.
 */
class SdcardPermissionRunnable(
    private val model: MoveCopyModel,
    private val isMove: Boolean,
    private val showResult: Boolean
) : Runnable, ToggleListener {
    override fun run() {
        val activity = model.activityRef?.get() ?: return
        model.manager.showSdcardSheet(activity, this)
    }

    override fun onToggled(toggled: Boolean) {
        if (!toggled) return
        if (isMove) model.move(showResult) else model.copy(showResult)
    }
}
