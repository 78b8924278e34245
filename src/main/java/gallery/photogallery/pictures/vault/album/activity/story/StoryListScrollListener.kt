/*
 * Calls trackVisibleThumbnails on the activity each time the list comes to rest, not during drags
 * or flings.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import androidx.recyclerview.widget.RecyclerView

class StoryListScrollListener(private val activity: StoryListActivity) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
        super.onScrollStateChanged(view, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            activity.trackVisibleThumbnails()
        }
    }
}
