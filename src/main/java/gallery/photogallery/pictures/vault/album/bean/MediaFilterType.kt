package gallery.photogallery.pictures.vault.album.bean

/** The home tabs' media filter; [value] is the tab's position (see AppUtils.toMediaFilterType). */
enum class MediaFilterType(val value: Int) {
    ALL(0),
    IMAGE(1),
    VIDEO(2)
}
