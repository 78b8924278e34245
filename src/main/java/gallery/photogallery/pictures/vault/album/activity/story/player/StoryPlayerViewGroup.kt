/*
 * Measures and places only its first child: full width, with height equal to width divided by the
 * screen aspect ratio, centered vertically. The group itself always takes the full sizes from its
 * measure specs.
 */
package gallery.photogallery.pictures.vault.album.activity.story.player

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

class StoryPlayerViewGroup(
    context: Context,
    attrs: AttributeSet,
) : ViewGroup(context, attrs) {

    /**
     * Read from display metrics on each access, so it follows rotation. A 1080x2400 screen gives
     * 0.45.
     */
    private val aspectRatio: Float
        get() {
            val metrics = resources.displayMetrics
            return metrics.widthPixels.toFloat() / metrics.heightPixels.toFloat()
        }

    // Measure the child at full width with the screen's aspect ratio
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // At width 1080 on that screen the child is 2400 tall. This can exceed the group's height,
        // which makes childTop negative so the child overhangs equally.
        val childHeight = (widthSize / aspectRatio).toInt()
        val childWidthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY)
        val childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)

        if (childCount > 0) {
            val child = getChildAt(0)
            child.measure(childWidthSpec, childHeightSpec)
        }

        setMeasuredDimension(widthSize, heightSize)
    }

    // Center the child view vertically
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount > 0) {
            val child = getChildAt(0)
            // For a 2000-tall group and an 1800-tall child, top is 100.
            val childTop = (measuredHeight - child.measuredHeight) / 2
            val childWidth = child.measuredWidth
            val childLeft = 0
            child.layout(
                childLeft,
                childTop,
                childLeft + childWidth,
                childTop + child.measuredHeight
            )
        }
    }
}
