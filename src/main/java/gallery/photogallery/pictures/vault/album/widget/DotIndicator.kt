/*
 * Shows one dot per ViewPager page and highlights the dot of the selected page. setViewPager
 * registers this view as a page-change listener and rebuilds the dots from the adapter's count,
 * with the first dot selected. onPageSelected then resets the drawable of every child.
 */
package gallery.photogallery.pictures.vault.album.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.ga.editor.basecommon.baseUtil.CompatUtil

class DotIndicator(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs),
    ViewPager.OnPageChangeListener {

    /**
     * Both drawables are shared by all dot ImageViews.
     */
    private val selectedDrawable: Drawable? =
        ContextCompat.getDrawable(context, 2131232349)

    private val unselectedDrawable: Drawable? =
        ContextCompat.getDrawable(context, 2131232578)

    private val dotSize = CompatUtil.getDimensionPixelSize(2131165622)
    private val dotMargin = CompatUtil.getDimensionPixelSize(2131165564)

    override fun onPageScrolled(i: Int, f: Float, i2: Int) {}


    override fun onPageSelected(position: Int) {
        // Casts every child to ImageView, which holds while setViewPager is the only code adding
        // children.
        for (i in 0 until childCount) {
            val child = getChildAt(i) as ImageView
            child.setImageDrawable(if (i == position) selectedDrawable else unselectedDrawable)
        }
    }

    override fun onPageScrollStateChanged(i: Int) {}

    fun setViewPager(viewPager: ViewPager) {
        viewPager.addOnPageChangeListener(this)

        val adapter = viewPager.adapter
        // With no adapter the count is 0 and the indicator stays empty.
        val dotCount = adapter?.count ?: 0

        removeAllViews()

        for (idx in 0 until dotCount) {
            val dot = ImageView(context).apply {
                setImageDrawable(if (idx == 0) selectedDrawable else unselectedDrawable)

                // Each dot is dotSize square with dotMargin on both sides, so neighbouring dots
                // sit 2 × dotMargin apart.
                layoutParams = LinearLayout.LayoutParams(dotSize, dotSize).apply {
                    marginStart = dotMargin
                    marginEnd = dotMargin
                }
            }
            addView(dot)
        }
    }
}
