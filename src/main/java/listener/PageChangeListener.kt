package listener

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/** Lays the swipeable grid out again when another page is selected (its pages differ in rows). */
class PageChangeListener(private val view: View) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        view.requestLayout()
    }
}
