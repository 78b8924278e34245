package listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import gallery.photogallery.pictures.vault.album.widget.FastStickView

/** Shows the back-to-top button once the list has scrolled past a third of the screen, and hides it above that. */
class StickScrollListener(private val view: FastStickView) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        view.visibility = if (recyclerView.computeVerticalScrollOffset() <= view.oneThirdScreenHeight) View.GONE else View.VISIBLE
    }
}
