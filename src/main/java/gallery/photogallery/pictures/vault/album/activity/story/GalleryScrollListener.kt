/*
 * While the card gallery's scroll is locked, each scroll step finds the card the mediator's snap
 * helper would settle on. It stores that card as the mediator's snap position and passes it to
 * updateCurrentItem, so the player follows the gallery.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GalleryScrollListener(private val mediator: PlayerViewAndGalleryMediator) : RecyclerView.OnScrollListener() {
    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(view, dx, dy)
        if (this.mediator.galleryView.scrollLocked) {
            this.mediator.snapPosition = findSnapPosition()
            PlayerViewAndGalleryMediator.updateCurrentItem(this.mediator, findSnapPosition())
        }
    }

    fun findSnapPosition(): Int {
        val layoutManager = this.mediator.galleryView.layoutManager
        // This returns 0 when the layout manager is not a LinearLayoutManager or when no snapped
        // view exists, and a negative position is clamped to 0.
        val linearLayoutManager = layoutManager as? LinearLayoutManager ?: return 0
        val findSnapView = this.mediator.snapHelper.findSnapView(
            linearLayoutManager
        ) ?: return 0
        return linearLayoutManager.getPosition(findSnapView).coerceAtLeast(0)
    }
}
