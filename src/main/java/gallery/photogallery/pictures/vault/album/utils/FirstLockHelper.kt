package gallery.photogallery.pictures.vault.album.utils

/** The first-lock offer: what its owner is told when the user takes it or turns it down. */
object FirstLockHelper {
    interface Callback {
        fun onConfirm()
        fun onCancel()
    }
}
