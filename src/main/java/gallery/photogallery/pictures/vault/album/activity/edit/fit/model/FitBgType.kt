package gallery.photogallery.pictures.vault.album.activity.edit.fit.model

/** The fit tool's background kinds, in the order of its background tabs. */
enum class FitBgType {
    BLUR,
    COLOR,
    GRADIENT,
    PATTERN
}
