/*
 * Forwards the end of RecyclerView scrolling to the story home activity.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import androidx.recyclerview.widget.RecyclerView

class StoryHomeScrollListener(private val activity: StoryHomeActivity) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Only SCROLL_STATE_IDLE is handled; dragging and settling are ignored, so onScrollIdle
        // runs whenever motion stops.
        when (newState) {
            // Scrolling has stopped
            RecyclerView.SCROLL_STATE_IDLE -> {
                activity.onScrollIdle()
            }
        }
    }


}
