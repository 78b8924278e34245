package gallery.photogallery.pictures.vault.album.base

/** How the home tabs show media: by album, or all files in one list (the codes DisplayTypeStore stores). */
enum class EnumDisplayType(val code: Int) {
    ALBUM(1),
    ALL_FILE(2)
}
