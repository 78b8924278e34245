package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps in a grid: [horizontal] between columns, [vertical] between rows, [top] above the first
 * row and [bottom] below the last one. A full-width item (a header) gets no side gaps. A linear
 * list counts as one column.
 */
class SpacingItemDecoration(
    val horizontal: Int,
    val vertical: Int,
    val top: Int,
    val bottom: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val itemCount = state.itemCount
        val layoutManager = parent.layoutManager
        var spanCount = 1
        var spanIndex = 0
        var spanSize = 1
        var row = position
        var lastRow = itemCount - 1
        if (layoutManager is GridLayoutManager) {
            val lookup = layoutManager.spanSizeLookup
            spanCount = layoutManager.spanCount
            spanIndex = lookup.getSpanIndex(position, spanCount)
            spanSize = lookup.getSpanSize(position)
            row = lookup.getSpanGroupIndex(position, spanCount)
            lastRow = lookup.getSpanGroupIndex(itemCount - 1, spanCount)
        }
        if (spanSize < spanCount) {
            // Each column gives up the same width, so all cells stay equal.
            outRect.left = spanIndex * horizontal / spanCount
            outRect.right = horizontal - (spanIndex + spanSize) * horizontal / spanCount
        }
        outRect.top = if (row == 0) top else vertical
        outRect.bottom = if (row == lastRow) bottom else 0
    }
}
