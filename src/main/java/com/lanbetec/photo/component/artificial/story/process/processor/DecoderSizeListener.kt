package com.lanbetec.photo.component.artificial.story.process.processor

import android.graphics.ImageDecoder
import android.util.Size

/**
 * A listener that resizes images during decoding, based on the processor's target size. It scales down
 * large images to reduce memory usage while respecting the image's orientation (rotation).
 *
 * This is an API 28+ feature for `ImageDecoder`.
 */
class DecoderSizeListener(
    val processor: PictureDetectProcessor,
    val rotation: Int,
) : ImageDecoder.OnHeaderDecodedListener {

    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        // --- Image Resizing Logic ---
        val width = info.size.width
        val height = info.size.height

        val targetSize = processor.getTargetSize(rotation)
        // Holds a pixel count, not a width. With the 1228×1228 target it is 1,507,984, and images
        // with at most that many pixels are not downsampled.
        val targetWidth = targetSize.height * targetSize.width

        // Zero or negative header sizes fall back to Size(0, 0) instead of dividing by the target.
        val decodeSize = if (width >= 1 && height >= 1) {
            // If image is smaller than target, no need to downsample.
            if (height * width <= targetWidth) {
                // Odd sides still round up, so a 301×201 image is decoded at 302×202.
                Size(PictureDetectProcessor.roundUpToEven(width), PictureDetectProcessor.roundUpToEven(height))
            } else {
                // Each ratio says how many times a side exceeds its target side. Both sides are
                // divided by the single ratio that fitRatio picks, which keeps the aspect.
                val widthRatio = width.toFloat() / targetSize.width
                val heightRatio = height.toFloat() / targetSize.height
                val targetRatio = maxOf(widthRatio, heightRatio)
                Size(
                    PictureDetectProcessor.roundUpToEven((width / targetRatio).toInt()),
                    PictureDetectProcessor.roundUpToEven((height / targetRatio).toInt()),
                )
            }
        } else {
            // If image is degenerate, use zero size.
            Size(0, 0)
        }
        decoder.setTargetSize(decodeSize.width, decodeSize.height)
        // Software pixels, so the detectors can read and copy them.
        decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
    }
}
