/*
 * An ImageView that also records each newly set bitmap into the player's timeline. Every period
 * covering the position 200 ms ahead that has no frame yet receives the bitmap, and existing
 * frames are never replaced.
 */
package gallery.photogallery.pictures.vault.album.activity.story.player

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class UpdateBitmapImageView(
    context: Context,
    attrs: AttributeSet,
) : AppCompatImageView(context, attrs) {

    var player: StoryPlayer ?= null

    /**
     * Derived from player on each access, so it is null while no player is set.
     */
    private val playTimeLine get() = player?.timeline

    // Stores a newly set bitmap as the frame of every period without one that
    // covers the player position 200ms ahead.
    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            // Looks 200 ms ahead. With no player the position is 0, so periods covering 200 ms
            // match. Position 4850 checks 5050, which picks a period starting at 5000.
            val currentPosition = player?.videoPlayer?.currentPosition ?: 0L
            playTimeLine?.let { timeline ->
                val frame = bitmap!!
                for (period in timeline.periods) {
                    if (period.startTimeMs <= currentPosition + 200
                        && currentPosition + 200 < period.endTimeMs
                        && period.currentFrame == null
                    ) {
                        period.currentFrame = frame
                    }
                }
            }
        }
    }
}
