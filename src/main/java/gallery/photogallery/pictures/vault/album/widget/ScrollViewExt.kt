/*
 * Scroll view subclass whose scroll callback only delegates to the base class and whose listener
 * setter stores nothing.
 */
package gallery.photogallery.pictures.vault.album.widget

import android.widget.ScrollView
import listener.ScrollViewListener

class ScrollViewExt protected constructor() : ScrollView(null) {

    fun setScrollViewListener(scrollViewListener: ScrollViewListener<ScrollView>?) {
        // The listener is ignored.
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
    }
}
