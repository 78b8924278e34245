package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.GestureDetector
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.gesture.ItemSelectionListener
import app.ui.gesture.RecyclerTouchHandler
import com.muzi.easyrv.annotaion.DividerOrientation

/**
 * Spacing between a list's items: along the list (VERTICAL / HORIZONTAL) or between the cells of a
 * grid (GRID), with the outer edges spaced too when [includeEdge] is set.
 * Given a [headerType], it instead pins the header of the items on top of the list (the next header
 * pushes it up) and reports taps on its [clickIds] views to [listener] with the header's position.
 */
class DividerConfig @JvmOverloads constructor(val context: Context? = null) : RecyclerView.ItemDecoration() {
    var orientation = DividerOrientation.HORIZONTAL

    /** The space in pixels. */
    var size = 1

    var includeEdge = false

    /** The view type of the header items to pin; -1: none, the decoration only spaces. */
    @JvmField
    var headerType = -1

    /** The adapter position of the pinned header; -1 while none is pinned. */
    @JvmField
    var headerPosition = -1

    @JvmField
    var listener: ItemSelectionListener? = null

    /** The ids of the pinned header's views whose taps go to [listener]. */
    @JvmField
    var clickIds: IntArray? = null

    private var headerHolder: RecyclerView.ViewHolder? = null
    private var touchHandler: RecyclerTouchHandler? = null
    private var headerStale = false
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            headerStale = true
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            headerStale = true
        }
    }

    /** Sets the space, in dp when [dp] is true, else in pixels. */
    @JvmOverloads
    fun setDivider(width: Int = 1, dp: Boolean = false) {
        size = if (dp) (width * (context?.resources?.displayMetrics?.density ?: 1f)).toInt() else width
    }

    fun setDividerSize(width: Int) = setDivider(width)

    fun setSpacing(width: Int) = setDivider(width)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (headerType != -1) return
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

    /** Fills the space of a list's dividers, when set. */
    var drawable: Drawable? = null

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val fill = drawable ?: return
        if (headerType != -1 || orientation == DividerOrientation.GRID) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) <= 0 && !includeEdge) continue
            if (orientation == DividerOrientation.HORIZONTAL) {
                fill.setBounds(child.left, child.top - size, child.right, child.top)
            } else {
                fill.setBounds(child.left - size, child.top, child.left, child.bottom)
            }
            fill.draw(c)
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (headerType == -1) return
        val adapter = parent.adapter ?: return
        val handler = touchHandler ?: RecyclerTouchHandler().also {
            it.itemRects = SparseArray()
            it.gestureDetector = GestureDetector(parent.context, it.GestureListener())
            it.listener = listener
            parent.addOnItemTouchListener(it)
            touchHandler = it
        }
        val first = if (parent.childCount > 0) parent.getChildAdapterPosition(parent.getChildAt(0)) else RecyclerView.NO_POSITION
        var position = first
        while (position >= 0 && position < adapter.itemCount && adapter.getItemViewType(position) != headerType) position--
        if (first == RecyclerView.NO_POSITION || position < 0 || position >= adapter.itemCount) {
            headerPosition = -1
            handler.itemRects.clear()
            return
        }
        val holder = headerHolder ?: adapter.createViewHolder(parent, headerType).also {
            headerHolder = it
            adapter.registerAdapterDataObserver(dataObserver)
        }
        val header = holder.itemView
        if (headerStale || headerPosition != position || header.width != parent.width - parent.paddingLeft - parent.paddingRight) {
            headerStale = false
            adapter.bindViewHolder(holder, position)
            headerPosition = position
            val width = parent.width - parent.paddingLeft - parent.paddingRight
            val height = header.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
            header.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                if (height > 0) View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            header.layout(0, 0, header.measuredWidth, header.measuredHeight)
        }
        // The next header pushes the pinned one up as it reaches it.
        var offset = 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val childPosition = parent.getChildAdapterPosition(child)
            if (childPosition > position && adapter.getItemViewType(childPosition) == headerType) {
                if (child.top < header.measuredHeight) offset = child.top - header.measuredHeight
                break
            }
        }
        val left = parent.paddingLeft
        val top = parent.paddingTop + offset
        c.save()
        c.translate(left.toFloat(), top.toFloat())
        header.draw(c)
        c.restore()
        handler.itemIndex = position
        for (id in clickIds ?: IntArray(0)) {
            val view = header.findViewById<View>(id) ?: continue
            // layoutItemRect adds the view's own left and top; its parents' are added here.
            var dx = 0
            var dy = 0
            var p = view.parent
            while (p is View && p !== header) {
                dx += p.left
                dy += p.top
                p = p.parent
            }
            handler.layoutItemRect(view, id, Rect(left + dx, top + dy, 0, 0))
        }
    }

    companion object {
        /** setDivider with its defaults as a Java caller passes them: bit 1 of [defaults] keeps dp false. */
        @JvmStatic
        fun setDivider(config: DividerConfig, width: Int, defaults: Int) = config.setDivider(width, false)
    }
}
