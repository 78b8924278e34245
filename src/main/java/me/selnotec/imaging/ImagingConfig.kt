package me.selnotec.imaging

/** Limits the sticker views of the image editor share. */
object ImagingConfig {
    /** Largest scale a sticker may take; zero or less means no cap. */
    @JvmField
    var maxScale: Float = 8f

    /** A sticker whose scaled width or height reaches this many pixels may grow no further. */
    @JvmField
    var maxStickerSize: Float = 4096f

    /** Smallest area, in pixels, a scaled sticker may cover. */
    @JvmField
    var minStickerArea: Int = 100
}
