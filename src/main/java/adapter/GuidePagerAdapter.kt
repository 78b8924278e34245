package adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * The two pages of a feature guide (the guide's video and titles sit outside the pager).
 * A tap on a page hands over to [onPageClick], which turns to the other page.
 */
class GuidePagerAdapter(
    private val context: Context,
    private val onPageClick: () -> Any?,
) : PagerAdapter() {

    override fun getCount(): Int = 2

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = View(context)
        page.setOnClickListener { onPageClick() }
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
