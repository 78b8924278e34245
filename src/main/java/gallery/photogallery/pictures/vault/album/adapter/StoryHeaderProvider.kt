/*
 * The provider binds the header row, view type 10, showing the bean's title. For
 * MEMORY_LAST_TODAY, the icon is hidden and the row takes no clicks. Every other memory type shows
 * the icon and sends clicks to StoryHeaderClickListener with this provider, the bean and the
 * position.
 */
package gallery.photogallery.pictures.vault.album.adapter

import com.selvovan.room.bean.StoryBean
import com.selvovan.room.bean.story.MemoryType
import com.ga.editor.basecommon.adapter.baseHolder.VBBaseItemProviderKt
import gallery.photogallery.pictures.vault.album.databinding.ItemStoryHeadBinding
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setVisible

class StoryHeaderProvider : VBBaseItemProviderKt<ItemStoryHeadBinding, StoryBean>() {

    override fun getItemViewMultiType(): Int {
        return 10
    }

    override fun convertMulti(
        itemDayBinding: ItemStoryHeadBinding,
        storyBean: StoryBean,
        position: Int,
    ) {
        itemDayBinding.textView.text = storyBean.title
        if (storyBean.memoryType == MemoryType.MEMORY_LAST_TODAY) {
            itemDayBinding.imageView.setGone()
            // Clearing the listener matters because a recycled row may still hold one from an
            // earlier clickable header.
            itemDayBinding.root.setOnClickListener(null)
        } else {
            itemDayBinding.imageView.setVisible()
            itemDayBinding.root.setOnClickListener(StoryHeaderClickListener(this, storyBean, position))
        }
    }
}
