package app.crop

import android.graphics.Matrix
import android.graphics.Rect

/**
 * One recorded crop: CropFilter.applyCrop replays it on a bitmap of any size. The rects are in
 * the coordinates of the image the crop was made on ([bounds]); the crop fractions are of the
 * rotated image ([outputRect]).
 */
class CropPoint(@JvmField var type: Int = 0) {
    @JvmField var doCrop = false

    /** The rects are in bitmap pixels rather than view pixels. */
    @JvmField var bmSizeBased = false

    /** The image the crop was made on. */
    @JvmField var bounds = Rect()

    /** The image after the perspective tilt. */
    @JvmField var cropBounds = Rect()

    /** The crop in the rotated image. */
    @JvmField var cropRect = Rect()

    /** The rotated image. */
    @JvmField var outputRect = Rect()

    /** Rotation, straightening, flip and mirror. */
    @JvmField var matrix = Matrix()

    @JvmField var cropX = 0f
    @JvmField var cropY = 0f
    @JvmField var cropWidth = 1f
    @JvmField var cropHeight = 1f

    @JvmField var flipMode = 0
    @JvmField var rotateAngle = 0f
    @JvmField var perspectiveHorizontal = 0f
    @JvmField var perspectiveVertical = 0f

    /** Offset of the crop shape from the centre. */
    @JvmField var offsetX = 0f
    @JvmField var offsetY = 0f
}
