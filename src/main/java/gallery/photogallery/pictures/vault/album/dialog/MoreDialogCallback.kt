package gallery.photogallery.pictures.vault.album.dialog

/**
 * Ties the go-to-settings dialog to the locker's more dialog that opened it ([hostDialog]), so
 * leaving for the system settings closes both. [kind] says which more-dialog row opened it.
 */
class MoreDialogCallback(@JvmField val hostDialog: Any, @JvmField val kind: Int)
