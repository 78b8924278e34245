/*
 * Supplies ViewPager pages from pageModels: each page inflates viewpager_item_folder, takes its
 * icon background, title and introduction text from the model at that position, and is added to
 * the pager and returned as its own key. destroyItem removes that same view, and isViewFromObject
 * matches by identity because the view is the key. Both lateinit fields must be assigned before
 * the pager asks for a count or a page.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.retouch

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import gallery.photogallery.pictures.vault.album.R

class FolderPagerAdapter : PagerAdapter() {
    lateinit var pageModels: List<PageModel>
    lateinit var context: Context

    @Override
    override fun getCount(): Int {
        return pageModels.size
    }

    @Override
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    @Override
    override fun instantiateItem(pager: ViewGroup, position: Int): Any {
        val model = pageModels[position]
        // Inflated with attachToRoot false, so the explicit addView below is the only place the
        // page joins the pager.
        val view =LayoutInflater.from(context).inflate(R.layout.viewpager_item_folder, pager, false) as ViewGroup
        val pagerImageView: View = view.findViewById(R.id.pager_icon)
        pagerImageView.setBackgroundResource(model.icon)

        val pagerTitleText: TextView = view.findViewById(R.id.pager_title)
        pagerTitleText.text = model.title

        val pagerIntroductionText: TextView = view.findViewById(R.id.pager_introduction)
        pagerIntroductionText.text = model.subTitle

        pager.addView(view)
        return view
    }

    @Override
    override fun destroyItem(pager: ViewGroup, position: Int, view: Any) {
        pager.removeView(view as View)
    }

    @Override
    override fun getPageTitle(position: Int): CharSequence {
        val model = pageModels[position]
        return model.title
    }
}
