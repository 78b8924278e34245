/*
 * Feeds a ViewPager2 hosted by EditorImportPictureActivity with one ImportImageListFragment per
 * entry in items. Each fragment is built from its entry's album path, showType and position, plus
 * the shared ImageClickHandler.
 */
package gallery.photogallery.pictures.vault.album.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selvovan.room.bean.ImageBean
import gallery.photogallery.pictures.vault.album.activity.importPic.EditorImportPictureActivity
import gallery.photogallery.pictures.vault.album.activity.importPic.ImageClickHandler
import gallery.photogallery.pictures.vault.album.fragment.ImportImageListFragment

class ImportPicturePagerAdapter(
    activity: EditorImportPictureActivity,
    val listener: ImageClickHandler
) : FragmentStateAdapter(activity) {

    /**
     * Assigning this list does not notify the pager by itself.
     */
    var items: List<ImageBean> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment {
        // Out-of-range positions still get a list fragment, built from a blank path and show type
        // 0.
        if (position !in items.indices) {

            return ImportImageListFragment.Factory.newInstance(
                "",
                0,
                position,
                listener
            )
        }
        val item = items[position]
        val parentPath = item.directoryBean.parentPath
        val showType = item.showType
        // Throws if the entry's album has no parent path.
        val fragment = ImportImageListFragment.Factory.newInstance(
            parentPath!!,
            showType,
            position,
            listener
        )
        return fragment
    }
}
