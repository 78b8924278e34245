package miverix

import android.graphics.Bitmap
import android.view.View

/** One grid cell as the span animation draws it: its view, a picture of it and its bounds. */
class SpanItem(
    var view: View?,
    var bitmap: Bitmap?,
    var left: Int,
    var top: Int,
    var width: Int,
    var height: Int,
    var flag: Int = 0,
    var visibility: Int = View.VISIBLE
) {
    val right: Int get() = left + width
    val bottom: Int get() = top + height
}
