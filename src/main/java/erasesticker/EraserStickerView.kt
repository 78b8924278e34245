package erasesticker

/** The erasable image sticker, under the name the add-image manager checks for. */
typealias EraserStickerView = me.selnotec.imaging.view.image.erase.StickEraseView
