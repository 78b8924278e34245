package gallery.photogallery.pictures.vault.album.activity.story

/**
 * Which story notification opened the player: [getFcmFlag] is the flag of the last opened one
 * (0: none), [hasClickedCurrent] tells whether that same notification was opened before.
 */
class FcmCheck private constructor() {
    private var fcmFlag = 0
    private val openedKeys = HashSet<String>()
    private var openedBefore = false

    /** Records the opening of the notification [key] with its [flag]. */
    fun onNotificationClicked(key: String, flag: Int) {
        fcmFlag = flag
        openedBefore = !openedKeys.add(key)
    }

    fun hasClickedCurrent(): Boolean = openedBefore

    fun getFcmFlag(): Int = fcmFlag

    companion object {
        @JvmStatic
        val instance: FcmCheck by lazy { FcmCheck() }
    }
}
