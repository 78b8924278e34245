package gallery.photogallery.pictures.vault.album.activity.edit.fit.model

/** The fit tool's tabs. */
enum class FitType {
    RATIO,
    BACKGROUND,
    BORDER,
    SIZE
}
