package zp

/** An erase stroke added to an image sticker, under the name the add-image manager gives it. */
typealias DrawPath = drawing.ErasePath
