package gallery.photogallery.pictures.vault.album.activity.story

/** The player's "more" menu listener: when the menu closes, the player's full-screen timer starts again. */
class MoreMenuCallback(private val activity: StoryPlayerActivity) : Runnable {
    override fun run() {
        activity.scheduleUserDelay()
        activity.scheduleNextPlay()
    }
}
