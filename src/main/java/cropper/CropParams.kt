package cropper

/** The crop a replaced added image goes through (ReplaceStickerImage), under the name the crop editor gives it. */
typealias CropParams = crop.BitmapCropper
