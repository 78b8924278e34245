package gallery.photogallery.pictures.vault.album.activity.locker

/** Process-state flags the re-lock overlay reads when the app comes back to the foreground. */
enum class PSFlag(@JvmField var enabledPs: Boolean) {
    EnableFullCheck(false)
}
