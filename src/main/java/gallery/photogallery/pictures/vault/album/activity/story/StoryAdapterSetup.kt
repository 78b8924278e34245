/*
 * Configures an ItemAdapter to show ImageStoryBean items with the small story result binding. When
 * called with the adapter, it maps the bean class to a new view id and ties that id to the binding
 * class. It also sizes each created holder with StoryItemSizer and hands binding to an
 * ActionDispatcher on the fragment.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dispatch9.ActionDispatcher
import com.selvovan.room.bean.story.ImageStoryBean
import gallery.photogallery.pictures.vault.album.databinding.StoryResultSmallItemBinding
import java.lang.reflect.Modifier
import adapter.ItemAdapter

class StoryAdapterSetup(
    private val columns: Int,
    private val thumbSize: Int,
    private val fragment: StoryPlayEndFragment
) : Function2<ItemAdapter, RecyclerView, Unit> {

    override fun invoke(adapter: ItemAdapter, recycler: RecyclerView) {
        // Registers the small result item under a freshly generated view id as its item type
        val viewId = View.generateViewId()
        // Interface classes go through addInterfaceType and other classes straight into typePool;
        // both return the same id for every item.
        if (Modifier.isInterface(ImageStoryBean::class.java.modifiers)) {
            adapter.addInterfaceType(ImageStoryBean::class.java) { _, _ -> viewId }
        } else {
            adapter.typePool[ImageStoryBean::class.java] = { _, _ -> viewId }
        }
        adapter.bindingClasses[viewId] = StoryResultSmallItemBinding::class.java
        adapter.apply {
            onCreate = StoryItemSizer(columns, thumbSize)
            onBind = ActionDispatcher(fragment, 18)
        }
    }
}
