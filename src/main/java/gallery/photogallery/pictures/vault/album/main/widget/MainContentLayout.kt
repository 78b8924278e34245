/*
 * Measures this FrameLayout taller than the height its parent offers, by the nav_height dimension,
 * while needExtraHeight is true, and keeps the parent's measure mode. Otherwise it measures at
 * exactly the offered height. For example, an offered 2000 with a nav_height of 150 measures the
 * children against 2150.
 */
package gallery.photogallery.pictures.vault.album.main.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import gallery.photogallery.pictures.vault.album.R

class MainContentLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val extraHeight = context.resources.getDimensionPixelSize(R.dimen.nav_height)

    var needExtraHeight = true;
    private var adjustedHeight = 0
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parentHeight = MeasureSpec.getSize(heightMeasureSpec)
        if (needExtraHeight) {
            if (adjustedHeight == 0 || adjustedHeight != parentHeight) {
                adjustedHeight = parentHeight + extraHeight
            }
        } else {
            adjustedHeight = parentHeight
        }

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(adjustedHeight, MeasureSpec.getMode(heightMeasureSpec)))
    }
}
