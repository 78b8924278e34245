package imagesticker

/** An image sticker with its image data, under the name the add-image manager looks up. */
typealias IMGDataView = me.selnotec.imaging.view.image.IStickImageView
