package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.muzi.easyrv.annotaion.DividerOrientation

/**
 * Spacing between a list's items: along the list (VERTICAL / HORIZONTAL) or between the cells of a
 * grid (GRID), with the outer edges spaced too when [includeEdge] is set.
 */
class DividerConfig @JvmOverloads constructor(val context: Context? = null) : RecyclerView.ItemDecoration() {
    var orientation = DividerOrientation.HORIZONTAL

    /** The space in pixels. */
    var size = 1

    var includeEdge = false

    /** Sets the space, in dp when [dp] is true, else in pixels. */
    @JvmOverloads
    fun setDivider(width: Int = 1, dp: Boolean = false) {
        size = if (dp) (width * (context?.resources?.displayMetrics?.density ?: 1f)).toInt() else width
    }

    fun setDividerSize(width: Int) = setDivider(width)

    fun setSpacing(width: Int) = setDivider(width)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        when (orientation) {
            DividerOrientation.HORIZONTAL -> if (position > 0 || includeEdge) outRect.top = size
            DividerOrientation.VERTICAL -> if (position > 0 || includeEdge) outRect.left = size
            DividerOrientation.GRID -> {
                val spanCount = when (val manager = parent.layoutManager) {
                    is GridLayoutManager -> manager.spanCount
                    is StaggeredGridLayoutManager -> manager.spanCount
                    else -> 1
                }
                val column = position % spanCount
                if (includeEdge) {
                    outRect.left = size - column * size / spanCount
                    outRect.right = (column + 1) * size / spanCount
                    if (position < spanCount) outRect.top = size
                    outRect.bottom = size
                } else {
                    outRect.left = column * size / spanCount
                    outRect.right = size - (column + 1) * size / spanCount
                    if (position >= spanCount) outRect.top = size
                }
            }
        }
    }

    companion object {
        /** setDivider with its defaults as a Java caller passes them: bit 1 of [defaults] keeps dp false. */
        @JvmStatic
        fun setDivider(config: DividerConfig, width: Int, defaults: Int) = config.setDivider(width, false)
    }
}
