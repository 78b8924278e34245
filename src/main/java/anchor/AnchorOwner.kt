package anchor

/** The filter session that owns one added image (by view id), under the name the add-image manager gives it. */
typealias AnchorOwner = app.filter.session.FilterSession
