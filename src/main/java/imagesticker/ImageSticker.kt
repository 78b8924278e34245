package imagesticker

/** A new added image on the photo (erasable), under the name the add-image manager gives it. */
typealias ImageSticker = me.selnotec.imaging.view.image.erase.StickEraseView
