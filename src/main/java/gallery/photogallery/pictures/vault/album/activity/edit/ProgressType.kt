package gallery.photogallery.pictures.vault.album.activity.edit

/** How the adjust seek bar is laid out for an option: centred (-100..100), from zero, or the two grain/tone variants. */
enum class ProgressType {
    DEFALUT,
    STARTZERO,
    GRAINTONE,
    GRAINTWO
}
