package gallery.photogallery.pictures.vault.album.viewmodel

/** A grid screen's model: it reloads its grid through the screen that hosts it. */
abstract class GridViewModel(@JvmField val host: Host) {
    /** The screen showing the grid. */
    interface Host {
        fun refreshData()
    }
}
