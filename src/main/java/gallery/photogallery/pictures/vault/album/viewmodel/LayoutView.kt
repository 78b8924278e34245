package gallery.photogallery.pictures.vault.album.viewmodel

import android.view.View

/** Lays the view out from (left, top) to [right], and from [heightTop] down by its measured height. */
fun View.layoutView(top: Int, left: Int, heightTop: Int, right: Int) {
    layout(left, top, right, heightTop + measuredHeight)
}
