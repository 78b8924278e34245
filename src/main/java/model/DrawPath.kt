package model

/** A stroke drawn on the manual cutout view, under the name the cutout manager gives it. */
typealias DrawPath = app.imageedit.PaintStroke
