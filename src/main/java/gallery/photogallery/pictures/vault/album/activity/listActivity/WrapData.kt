package gallery.photogallery.pictures.vault.album.activity.listActivity

/** A row of a media grid as the span animation sees it. */
interface WrapData {
    /** A medium or a date header, with the id it keeps across span changes. */
    interface IMedium : WrapData {
        val isHeader: Boolean
        val stableId: Long
    }
}
