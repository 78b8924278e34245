/*
 * Rescales gallery items on every scroll step. Once the gallery has actually moved and comes to
 * rest, it rescales again and resets the gallery's active state.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import androidx.recyclerview.widget.RecyclerView

class ScrollTrackingListener(private val galleryView: CardGalleryView) : RecyclerView.OnScrollListener() {
    var hasScrolled: Boolean = false

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(view, dx, dy)
        // Zero-delta callbacks, such as layout passes, do not count as movement. Because
        // hasScrolled is never cleared here, every later idle state also resets the active state.
        if (dx != 0 || dy != 0) {
            this.hasScrolled = true
        }
        this.galleryView.updateItemScale()
    }

    override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
        super.onScrollStateChanged(view, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE && this.hasScrolled) {
            this.galleryView.updateItemScale()
            this.galleryView.resetActive()
        }
    }
}
