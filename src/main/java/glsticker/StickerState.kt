package glsticker

/** The filter session of one added image (by view id), under the name the add-image manager gives it. */
typealias StickerState = app.filter.session.FilterSession
