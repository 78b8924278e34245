/*
 * Supplies ViewPager2 with one StoryImageFragment per StoryManageBean, using the bean's hashCode
 * as its id. The ids are collected once at construction, so containsItem recognises only beans
 * present then, while getItemId reads the live list. FragmentStateAdapter uses both to decide
 * which fragments to keep.
 */
package app.story

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryImageFragment
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryManagePreviewActivity
import gallery.photogallery.pictures.vault.album.bean.StoryManageBean

class StoryPreviewAdapter(
    val activity: StoryManagePreviewActivity,
    val beans: ArrayList<StoryManageBean>
) : FragmentStateAdapter(activity) {

    val itemIds = ArrayList<Long>()

    init {
        StringLookup.decodeString("", "")
        for (b in beans) {
            itemIds.add(b.hashCode().toLong())
        }
    }

    override fun getItemCount(): Int {
        return beans.size
    }

    /**
     * Ids must be unique, so two beans with equal hashCode share an id and cannot be told apart.
     */
    override fun getItemId(position: Int): Long {
        return beans[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return itemIds.contains(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        val bean = beans[position]
        val fragment = StoryImageFragment()
        val bundle = Bundle()
        bundle.putInt(StringLookup.decodeString("", ""), position)
        // putSerializable needs the bean to be Serializable; the activity is set directly on the
        // instance rather than placed in the arguments.
        bundle.putSerializable(StringLookup.decodeString("", ""), bean)
        fragment.arguments = bundle
        StringLookup.decodeString("", "")
        fragment.previewActivity = activity
        return fragment
    }
}
