package listeners

import adapter.ItemAdapter
import android.view.View
import com.selvovan.room.bean.story.ImageStoryBean
import gallery.photogallery.pictures.vault.album.activity.story.CardGalleryView
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayEndFragment
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayerActivity

/**
 * Clicks in the story lists that ActionDispatcher binds. Kind 1: an indicator of the card gallery
 * ([payload] its holder) turns the gallery to that card. Kind 2: a story on the play-end page
 * ([payload] the story) starts playing it.
 */
class ClickDispatcher(val kind: Int, val target: Any, val payload: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> (target as CardGalleryView).handleItemClick(payload as ItemAdapter.BindingHolder)
            else -> {
                val fragment = target as StoryPlayEndFragment
                val storyBean = fragment.storyBean ?: return
                StoryPlayerActivity.start(v.context, storyBean, payload as ImageStoryBean, fragment.comeFrom)
            }
        }
    }
}
