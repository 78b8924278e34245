package app.editor

import androidx.viewpager.widget.ViewPager
import com.ga.editor.basecommon.R
import com.ga.editor.basecommon.widget.priview.view.GalleryView

/** Page changes of the gallery pager: the page number and the favourite mark follow the page shown. */
class BaseGestureDetector(val gallery: GalleryView) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        gallery.pageIndexText.text = (position + 1).toString()
        gallery.pageCountText.text = "/${gallery.items.size}"
        gallery.favoriteButton.setImageResource(
            if (gallery.items[position].enabled) R.mipmap.imageview_press else R.mipmap.imageview_normal
        )
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
