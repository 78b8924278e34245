/*
 * Feeds ViewPager2 with prebuilt fragments: the page count comes from items and each page returns
 * the fragment at the same index, with every kind giving the same result.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class EditPagerAdapter(
    val items: List<*>,
    val fragments: List<Fragment>,
    fa: FragmentActivity,
    val kind: Int,
) : FragmentStateAdapter(fa) {
    override fun getItemCount(): Int {
        return when (kind) {
            0 -> items.size
            else -> items.size
        }
    }

    /**
     * fragments must hold at least items.size entries, or a position past its end throws
     * IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int): Fragment {
        when (kind) {
            0 -> return fragments[position]
            else -> return fragments[position]
        }
    }
}
