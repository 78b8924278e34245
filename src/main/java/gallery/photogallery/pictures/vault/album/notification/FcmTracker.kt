package gallery.photogallery.pictures.vault.album.notification

/** Names of the story-notification flags (FcmCheck.getFcmFlag) for the analytics events. */
object FcmTracker {
    @JvmStatic
    fun flagName(flag: Int): String = when (flag) {
        1 -> "first"
        2 -> "second"
        else -> "none"
    }
}
