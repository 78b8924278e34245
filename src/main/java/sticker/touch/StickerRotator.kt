/*
 * Snaps a text sticker's rotation to multiples of 90 degrees when a drag angle comes near them,
 * with a short vibration on each snap. snapRotation is the entry point: from the angle and the
 * direction it picks a snap target and calls rotateSnapped, or else falls through to
 * rotateUnsnapped. The snappedUp and snappedDown flags are shared state between these methods.
 * They block a second snap in the same direction until rotateUnsnapped sees the angle leave the
 * snap band and clears both flags.
 */
package sticker.touch

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import me.selnotec.imaging.view.IMGTextSticker

open class StickerRotator(context: Context, vibrator: Vibrator? = null) {

    /**
     * Falls back to the system vibrator service when none is passed in; when this is null every
     * snap is silent.
     */
    val vibrator: Vibrator? = vibrator ?: context.getSystemService("vibrator") as Vibrator?

    var snappedUp: Boolean = false
    /**
     * rotateSnapped sets exactly one of the two flags, for the direction it was given, and
     * rotateUnsnapped clears both together.
     */
    var snappedDown: Boolean = false

    /**
     * Half-width in degrees of the band around each multiple of 90 where snapping happens and free
     * rotation is held back.
     */
    val snapThreshold = 3f

    fun rotateSnapped(
        rotateTextSticker: IMGTextSticker,
        snapTargetDegrees: Float,
        isUpDirection: Boolean
    ) {
        // Vibrates only if the device has a vibrator and t() on the sticker returns true.
        vibrator?.takeIf { it.hasVibrator() && rotateTextSticker.t() }?.let {
            it.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
        }

        rotateTextSticker.rotation = snapTargetDegrees

        // snapRotation passes its clockwise flag here, so a clockwise snap leaves snappedUp set
        // and a counter-clockwise snap leaves snappedDown set.
        if (isUpDirection) {
            snappedUp = true
            snappedDown = false
            return
        }

        snappedDown = true
        snappedUp = false
    }

    fun rotateUnsnapped(rotateTextSticker: IMGTextSticker, degrees: Float) {
        // Maps any angle into [0, 360): -30 gives (-30 + 360) % 360 = 330. The raw degrees, not
        // this value, are what gets applied below.
        val normalizedDegrees = (degrees % 360f + 360f) % 360f

        // The rotation only follows the finger while it is away from the snap angles
        val isInNormalRange = normalizedDegrees in snapThreshold..(90f - snapThreshold)
        val isIn90Range = normalizedDegrees in (90f + snapThreshold)..(180f - snapThreshold)
        val isIn180Range = normalizedDegrees in (180f + snapThreshold)..(270f - snapThreshold)
        val isIn270Range = normalizedDegrees in (270f + snapThreshold)..(360f - snapThreshold)

        // Inside a band, for example at 88.5 or at 1, nothing happens: the rotation stays at the
        // last snapped value and the flags stay set. The ranges are closed, so 87 and 93 still
        // rotate freely.
        if (isInNormalRange || isIn90Range || isIn180Range || isIn270Range) {
            snappedDown = false
            snappedUp = false
            rotateTextSticker.setRotation(degrees)
        }
    }

    fun snapRotation(
        rotateTextSticker: IMGTextSticker,
        degrees: Float,
        isClockwise: Boolean
    ) {
        val normalizedDegrees = (degrees % 360f + 360f) % 360f

        if (isClockwise) {
            // True when degrees is less than snapThreshold below a multiple of 180: 358 gives 180
            // - 178 = 2 < 3. An exact multiple gives 180 - 0 = 180 and is false.
            val isRotatingTowards0Or90 = (180f - (degrees % 180f + 180f) % 180f) < snapThreshold
            // Same test against multiples of 90: 88 gives 90 - 88 = 2.
            val isRotatingTowards90Or180 = (90f - (degrees % 90f + 90f) % 90f) < snapThreshold
            // Each branch pairs a quadrant with the multiple just ahead of it, so 358 snaps to 0,
            // 178 to 180, 268 to 270 and 88 to 90. A clockwise snap that is still held blocks all
            // four branches.
            when {
                normalizedDegrees >= 270f && normalizedDegrees < 360f && isRotatingTowards0Or90 && !snappedUp -> {
                    rotateSnapped(rotateTextSticker, 0f, isClockwise)
                }
                normalizedDegrees >= 90f && normalizedDegrees < 180f && isRotatingTowards0Or90 && !snappedUp -> {
                    rotateSnapped(rotateTextSticker, 180f, isClockwise)
                }
                normalizedDegrees >= 180f && normalizedDegrees < 270f && isRotatingTowards90Or180 && !snappedUp -> {
                    rotateSnapped(rotateTextSticker, 270f, isClockwise)
                }
                normalizedDegrees >= 0f && normalizedDegrees < 90f && isRotatingTowards90Or180 && !snappedUp -> {
                    rotateSnapped(rotateTextSticker, 90f, isClockwise)
                }
                else -> {
                    rotateUnsnapped(rotateTextSticker, degrees)
                }
            }
            return
        }

        // Counter-clockwise
        val isPastMultipleOf180 = (degrees % 180f + 180f) % 180f < snapThreshold
        val isPastMultipleOf90 = (degrees % 90f + 90f) % 90f < snapThreshold
        // Here the tests look just past a multiple: 182 % 180 = 2 < 3, which lies in [180, 270)
        // and snaps back to 180. Likewise 1 snaps to 0, 271 to 270 and 91 to 90, unless a
        // counter-clockwise snap is still held.
        when {
            normalizedDegrees >= 180f && normalizedDegrees < 270f && isPastMultipleOf180 && !snappedDown -> {
                rotateSnapped(rotateTextSticker, 180f, isClockwise)
            }
            normalizedDegrees >= 0f && normalizedDegrees < 90f && isPastMultipleOf180 && !snappedDown -> {
                rotateSnapped(rotateTextSticker, 0f, isClockwise)
            }
            normalizedDegrees >= 270f && normalizedDegrees < 360f && isPastMultipleOf90 && !snappedDown -> {
                rotateSnapped(rotateTextSticker, 270f, isClockwise)
            }
            normalizedDegrees >= 90f && normalizedDegrees < 180f && isPastMultipleOf90 && !snappedDown -> {
                rotateSnapped(rotateTextSticker, 90f, isClockwise)
            }
            else -> {
                rotateUnsnapped(rotateTextSticker, degrees)
            }
        }
    }

}
