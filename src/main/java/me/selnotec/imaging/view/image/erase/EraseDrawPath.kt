package me.selnotec.imaging.view.image.erase

/** One erase stroke of an image sticker, under the name the add-image manager gives it. */
typealias EraseDrawPath = drawing.ErasePath
