/*
 * Sets up an ItemAdapter so that String items render with the story indicator binding. One
 * generated id serves both as the view type returned for every String and as the key under which
 * the binding class is stored. Bind callbacks go to an ActionDispatcher built around the card
 * gallery view.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import gallery.photogallery.pictures.vault.album.databinding.LayoutStoryIndicatorBinding
import adapter.ItemAdapter
import app.dispatch9.ActionDispatcher
import java.lang.reflect.Modifier

class RecyclerConfigurator(
    private val cardGalleryView: CardGalleryView
) : ((ItemAdapter, RecyclerView) -> Unit) {
    override fun invoke(adapter: ItemAdapter, recyclerView: RecyclerView) {
        adapter.let { item ->
            val t = View.generateViewId()
            // String items are mapped to a freshly generated view type
            if (Modifier.isInterface(String::class.java.modifiers)) {
                item.addInterfaceType(String::class.java) { _, _ -> t }
            } else {
                item.typePool[String::class.java] = { _, _ -> t }
            }
            val aClass = LayoutStoryIndicatorBinding::class.java
            item.bindingPool[t] = aClass
            item.onBind = ActionDispatcher(cardGalleryView, 17)
        }
    }
}
