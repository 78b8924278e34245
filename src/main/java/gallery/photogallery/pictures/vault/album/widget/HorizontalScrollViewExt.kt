/*
 * A HorizontalScrollView that catches exceptions thrown while handling a size change and prints
 * their stack trace instead of propagating them.
 */
package gallery.photogallery.pictures.vault.album.widget

import android.widget.HorizontalScrollView
import listener.ScrollViewListener

class HorizontalScrollViewExt : HorizontalScrollView {

    override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
        super.onScrollChanged(x, y, oldX, oldY)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        try {
            super.onSizeChanged(w, h, oldw, oldh)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun setScrollViewListener(scrollViewListener: ScrollViewListener<HorizontalScrollView>) {
    }

    protected constructor() : super(null)

}
