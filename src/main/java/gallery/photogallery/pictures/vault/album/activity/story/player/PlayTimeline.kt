/*
 * Finds the picture period playing at a position and builds the Matrix for its pan or zoom at that
 * moment. Periods are half-open, so a position equal to one period's end falls in the next one. A
 * gap, or a position past the end, yields no period and an identity matrix.
 */
package gallery.photogallery.pictures.vault.album.activity.story.player

import android.graphics.Matrix

class PlayTimeline {
    /** The transitions between periods (fades and slides), in time order. */
    val transitions: MutableList<TimeRange> = ArrayList<TimeRange>()
    val periods: MutableList<PlayPeriod> = ArrayList<PlayPeriod>()
    var durationMs: Long = 0L
    val pendingAnimations: MutableList<MediaClip> = ArrayList<MediaClip>()
    fun getPeriodAt(l: Long): PlayPeriod? {
        return periods.find {
            l < it.endTimeMs && it.startTimeMs <= l
        }
    }

    fun getTransformMatrix(view_w: Int, view_h: Int, positionMs: Long): Matrix {
        val period = getPeriodAt(positionMs)
        val matrix = Matrix()
        if (period != null) {
            // setScale and setTranslate each reset the matrix, so the last matching animation
            // wins. The range check also rules out zero-length animations, so the divisions below
            // never divide by zero.
            period.animations.forEach { timedAnimation ->
                if ((positionMs) < timedAnimation.endTimeMs && timedAnimation.startTimeMs <= positionMs) {
                    if (timedAnimation is ScaleAnimation) {
                        val endScale = timedAnimation.endScale
                        val startScale = timedAnimation.startScale
                        val startTime = timedAnimation.startTimeMs
                        // Linear interpolation, scaled about the view centre: ScaleAnimation(1.1,
                        // 1, 0, 2000) at 1000 ms gives 1.1 + 1000 * -0.1 / 2000 = 1.05.
                        val v =
                            (positionMs - startTime) * (endScale - startScale) / (timedAnimation.endTimeMs - startTime) + startScale
                        matrix.setScale(v, v, view_w / 2f, view_h / 2f)
                    } else if (timedAnimation is TranslateAnimationSpec) {
                        val centerX = view_w / 2f
                        val fromOfItem = centerX - 50f
                        val startTime = timedAnimation.startTimeMs
                        // Reduces to elapsed * 100 / duration - 50, a pan from -50 to +50 px
                        // whatever the view width; 500 ms into a 2000 ms animation gives -25.
                        val moveValue =
                            (positionMs - startTime) * (50f + centerX - fromOfItem) / (timedAnimation.endTimeMs - startTime) + fromOfItem - centerX
                        matrix.setTranslate(moveValue, 0f)
                    }
                }
            }
        }
        return matrix
    }
}
