package me.selnotec.imaging.core.sticker

/** A sticker placed on the image, under the short name the add-image callbacks use. */
typealias c_2 = sticker.touch.ImageItem
