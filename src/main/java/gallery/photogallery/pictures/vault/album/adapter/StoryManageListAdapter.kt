package gallery.photogallery.pictures.vault.album.adapter

import app.adapter.ProviderUtils

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import gallery.photogallery.pictures.vault.album.bean.StoryManageBean

class StoryManageListAdapter() : BaseProviderMultiAdapter<StoryManageBean>() {

    val addProvider: StoryManageAddProvider

    /** Whether the items can be ticked (cover and share pages). */
    var enableSelect = false

    /** An adapter whose add-photo item tells [listener] when it is clicked. */
    constructor(listener: ProviderUtils.ItemClickListener<StoryManageBean>) : this() {
        addProvider.onItemListener = listener
    }

    init {
        addItemProvider(StoryManageItemProvider())
        addProvider = StoryManageAddProvider()
        addItemProvider(addProvider)
    }

    override fun getItemType(data: List<StoryManageBean>, position: Int): Int {
        return try {
            data[position].itemType
        } catch (e: Exception) {
            0
        }
    }

    override fun getItemId(position: Int): Long {
        return data[position].hashCode().toLong()
    }
}
