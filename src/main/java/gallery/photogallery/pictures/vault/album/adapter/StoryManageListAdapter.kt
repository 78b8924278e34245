package gallery.photogallery.pictures.vault.album.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import gallery.photogallery.pictures.vault.album.bean.StoryManageBean

class StoryManageListAdapter : BaseProviderMultiAdapter<StoryManageBean>(0) {

    val addProvider: StoryManageAddProvider

    init {
        E(StoryManageItemProvider())
        addProvider = StoryManageAddProvider()
        E(addProvider)
    }

    override fun G(position: Int, data: List<StoryManageBean>): Int {
        return try {
            data[position].itemType
        } catch (e: Exception) {
            0
        }
    }

    override fun getItemId(position: Int): Long {
        return j[position].hashCode().toLong()
    }
}
