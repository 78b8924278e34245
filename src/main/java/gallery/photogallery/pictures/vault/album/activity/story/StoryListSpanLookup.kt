/*
 * Gives items whose showType is 1 one span and every other item two, reading the activity's
 * adapter at each lookup.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import androidx.recyclerview.widget.GridLayoutManager

class StoryListSpanLookup(private val activity: StoryListActivity) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (activity.getAdapter().items[position].showType != 1) 2 else 1
    }
}
