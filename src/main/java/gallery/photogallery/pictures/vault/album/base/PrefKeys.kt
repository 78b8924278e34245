package gallery.photogallery.pictures.vault.album.base

/** Preference keys the splash reads. */
object PrefKeys {
    /** The key DisplayTypeStore keeps the display type under. */
    val displayType: String
        get() = DisplayTypeStore.prefKey
}
