/*
 * Adapts StoryBean lists through two registered providers, choosing each row's provider by the
 * bean's itemType.
 */
package gallery.photogallery.pictures.vault.album.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.selvovan.room.bean.StoryBean

class StoryMultiListAdapter : BaseProviderMultiAdapter<StoryBean>() {

    val headerProvider = StoryHeaderProvider()

    /**
     * Init blocks run in declaration order, so the header provider is added before the home item
     * provider.
     */
    init {
        addItemProvider(headerProvider)
    }

    val homeItemProvider = StoryHomeItemProvider()

    init {
        addItemProvider(homeItemProvider)
    }

    // View type of the story at the position; 0 when it can't be read.
    override fun getItemType(data: List<StoryBean>, position: Int): Int {
        return try {
            data[position].itemType
        } catch (e: Exception) {
            0
        }
    }

    /**
     * The id is the bean's hashCode, so two beans with equal hashes share an id.
     */
    override fun getItemId(position: Int): Long {
        return data[position].hashCode().toLong()
    }
}
