package yp

/** An image sticker of the add-image tool, under the name the manager gives it. */
typealias Sticker = me.selnotec.imaging.view.image.IStickImageView
