/*
 * Serves a ViewPager2 with one fragment per album in items, picking the fragment class from
 * fragmentType and giving each one its type, source, album path and position as arguments. Page
 * ids combine position and path. Through getItemId and containsItem, FragmentStateAdapter can tell
 * which saved fragments still match the list. updateItems swaps the whole list and reports the
 * change as ranges.
 */
package gallery.photogallery.pictures.vault.album.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selvovan.room.bean.ImageBean
import app.dispatch9.MultiInvokeFunction2
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.select.CollageSelectFragment
import gallery.photogallery.pictures.vault.album.activity.edit.select.EditSelectContainerFragment
import gallery.photogallery.pictures.vault.album.activity.edit.select.EditSelectFragment
import gallery.photogallery.pictures.vault.album.activity.edit.select.EnhanceSelectFragment

class EditSelectPagerAdapter(
    fragment: EditSelectContainerFragment,
    initialItems: List<ImageBean>,
    val fragmentType: Int,
    val sourceType: Int,
    callback: (String, Int) -> Unit
) : FragmentStateAdapter(fragment) {

    /**
     * Albums shown as pages, copied from initialItems so later edits to the caller's list don't
     * reach the pager; replaced only through updateItems.
     */
    val items = mutableListOf<ImageBean>()

    init {
        items.addAll(initialItems)
    }

    override fun getItemCount(): Int = items.size

    // A page's fragment keeps its position and its album's path, so its id holds both
    override fun getItemId(position: Int): Long =
        (position.toLong() shl 32) or (items.getOrNull(position)?.directoryBean?.parentPath.hashCode().toLong() and 0xFFFFFFFFL)

    /**
     * Recomputes the id of every position to answer, so each lookup is one pass over items; a null
     * path hashes to 0, so position 1 with no path has id 4294967296.
     */
    override fun containsItem(itemId: Long): Boolean = items.indices.any { getItemId(it) == itemId }

    override fun createFragment(position: Int): Fragment {
        // Positions outside items get a bare EditSelectFragment with no arguments.
        if (position !in items.indices) {
            return EditSelectFragment()
        }

        val item = items[position]
        val parentPath = item.directoryBean?.parentPath ?: ""

        // fragmentType 0, 1 and 2 pick the edit, collage and enhance fragments, and any other
        // value falls back to the edit fragment.
        val fragment: Fragment = when (fragmentType) {
            0 -> EditSelectFragment()
            1 -> CollageSelectFragment()
            2 -> EnhanceSelectFragment()
            else -> EditSelectFragment()
        }

        // The four values are stored under keys from CommonHelper.decodeString, which the created
        // fragment reads back.
        val args = Bundle().apply {
            putInt(CommonHelper.decodeString("", ""), fragmentType)
            putInt(CommonHelper.decodeString("", ""), sourceType)
            putString(CommonHelper.decodeString("", ""), parentPath)
            putInt(CommonHelper.decodeString("", ""), position)
        }
        fragment.arguments = args
        return fragment
    }

    /**
     * Replaces all pages, then reports the overlap as changed and the surplus as inserted or
     * removed. For example, going from 5 to 3 items changes 0–2 and removes 2 items starting at 3.
     * Because ids carry the path, a page whose album changed gets a new fragment.
     */
    fun updateItems(newItems: List<ImageBean>) {
        val oldSize = items.size
        val newSize = newItems.size

        items.clear()
        items.addAll(newItems)

        val updateCount = minOf(oldSize, newSize)
        if (updateCount > 0) {
            notifyItemRangeChanged(0, updateCount)
        }
        if (newSize > oldSize) {
            notifyItemRangeInserted(oldSize, newSize - oldSize)
        } else if (newSize < oldSize) {
            notifyItemRangeRemoved(newSize, oldSize - newSize)
        }
    }
}
