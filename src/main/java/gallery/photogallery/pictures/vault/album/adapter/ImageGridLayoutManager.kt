/*
 * Grid layout manager with vertical scrolling switched off: canScrollVertically returns false
 * whatever the content.
 */
package gallery.photogallery.pictures.vault.album.adapter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class ImageGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun canScrollVertically(): Boolean {
        return false
    }
}
