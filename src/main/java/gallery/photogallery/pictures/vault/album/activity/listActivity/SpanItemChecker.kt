package gallery.photogallery.pictures.vault.album.activity.listActivity

/** True for the view types whose layout depends on the span count (all but viewType, the headers' type). */
class SpanItemChecker(private val viewType: Int) : (Int) -> Boolean {
    override fun invoke(type: Int): Boolean = type != viewType
}
