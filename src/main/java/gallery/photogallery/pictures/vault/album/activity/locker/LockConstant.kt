package gallery.photogallery.pictures.vault.album.activity.locker

object LockConstant {
    /** Digits in an e-mail verification code. */
    const val CODE_LENGTH = 6

    /** Length of the last code the server sent. */
    @JvmField
    var savedLength = 0

    /** What a lock screen is opened for; the ordinal travels in extras and arguments. */
    enum class LockActionType {
        LOCK,
        UNLOCK,
        FORGET_PASSWORD,
        CHANGE_PASSWORD,
        SWITCH_LOCK_STYLE,
        NONE
    }
}
