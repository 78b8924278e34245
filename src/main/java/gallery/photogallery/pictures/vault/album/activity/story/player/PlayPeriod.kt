/*
 * Holds one picture's slot on the story timeline, from startTimeMs up to but not including
 * endTimeMs, together with the animations applied while it shows and its cached frames. Being a
 * data class, equality and hashing use only index, uri and the two times, not the animations or
 * the bitmaps.
 */
package gallery.photogallery.pictures.vault.album.activity.story.player

import android.graphics.Bitmap
import android.widget.ImageView

data class PlayPeriod(
    val index: Int,
    val uri: String,
    val startTimeMs: Long,
    val endTimeMs: Long
) {

    val animations = mutableListOf<TimedAnimation>()
    var scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
        private set
    var currentFrame: Bitmap? = null
    var fallbackFrame: Bitmap? = null

    /**
     * JvmName keeps this method's JVM name from clashing with scaleType's private setter. With
     * FIT_CENTER, each TranslateAnimationSpec is replaced in place by a 1.1-to-1 zoom over the
     * same times; set keeps the list size, so the forEach keeps iterating.
     */
    @JvmName("applyScaleType")
    fun setScaleType(scaleType: ImageView.ScaleType) {
        this.scaleType = scaleType
        if (scaleType == ImageView.ScaleType.FIT_CENTER) {
            animations.forEach {
                if (it is TranslateAnimationSpec) {
                    val i = animations.indexOf(it)
                    animations[i] = ScaleAnimation(
                        1.1f,
                        1f,
                        it.startTimeMs,
                        it.endTimeMs
                    )
                }
            }
        }
    }
}
