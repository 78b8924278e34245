package gallery.photogallery.pictures.vault.album.activity.edit.fit.model

/** What a colour page of the fit tool colours. */
enum class PageType {
    BG_COLOR,
    BORDER_COLOR
}
