package erase

/** An image sticker that can be erased, under the name the add-image manager gives it. */
typealias EraseStickerItem = me.selnotec.imaging.view.image.erase.StickEraseView
