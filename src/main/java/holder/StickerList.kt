package holder

/** The filter sessions of the added images by view id, under the name the add-image manager gives it. */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias StickerList<T> = app.imaging.adapter.PageAdapter
