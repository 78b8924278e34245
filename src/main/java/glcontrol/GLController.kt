package glcontrol

/** The filter presenter over the added images' view, under the name the add-image manager gives it. */
typealias GLController = app.imaging.adapter.PageAdapter
