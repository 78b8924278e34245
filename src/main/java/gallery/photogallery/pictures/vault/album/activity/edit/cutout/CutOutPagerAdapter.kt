/*
 * Backs the cutout pager with a fixed list of fragments, and the title list sets the page count.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.cutout

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity

internal class CutOutPagerAdapter(
    private val titles: List<String>,
    private val fragments: ArrayList<Fragment>,
    activity: EditorActivity
) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = titles.size

    /**
     * The fragments list must have at least as many entries as titles, or this index throws
     * IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]

}
