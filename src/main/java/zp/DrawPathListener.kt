package zp

/** The view that draws an added image's erase strokes, under the name the add-image manager gives it. */
typealias DrawPathListener = me.selnotec.imaging.view.image.erase.ErasableImageView
