/*
 * Supplies a ViewPager2 on SelectVideoActivity with one SelectVideoListFragment per ImageBean. The
 * constructor copies the given list into items, which sets the page count. Each fragment is built
 * with its directory's parent path, a grid span of 3, its position and the shared selection
 * listener.
 */
package gallery.photogallery.pictures.vault.album.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selvovan.room.bean.DirectoryBean
import com.selvovan.room.bean.ImageBean
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.select.SelectVideoActivity
import gallery.photogallery.pictures.vault.album.fragment.SelectVideoListFragment

class VideoPagerAdapter(
    activity: SelectVideoActivity,
    list: List<ImageBean>,
    val selectionListener: (String, Int) -> Unit
) : FragmentStateAdapter(activity) {

    val items: ArrayList<ImageBean> = ArrayList()
    val spanCount = 3

    init {
        CommonHelper.decodeString("", "")
        CommonHelper.decodeString("", "")
        // Copies the caller's list into a new ArrayList, so entries later added to or removed from
        // the caller's list do not change the page count.
        items.addAll(list)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun createFragment(position: Int): Fragment {
        val listener = selectionListener
        // A position outside items gets a fragment with an empty path and a span of 0 instead of
        // throwing.
        if (position in 0 until items.size) {
            val directoryBean: DirectoryBean? = items[position].directoryBean
            // A missing directoryBean or parentPath gives the fragment an empty path.
            val path = directoryBean?.parentPath ?: ""
            return SelectVideoListFragment.newInstance(path, spanCount, position, listener)
        } else {
            return SelectVideoListFragment.newInstance("", 0, position, listener)
        }
    }
}
