/*
 * Runs a drag-to-select gesture on a RecyclerView as a small state machine. onDragSelect must be
 * called first, at the long-pressed position. It arms the listener and sets the anchor (start) and
 * the finger position (end). While armed, the listener intercepts the list's touches. Moves update
 * end, and notifyRange compares the sorted range with the last one it reported (lastStart,
 * lastEnd). An up, cancel or pointer-up calls reset, which reports the finish and clears all four
 * positions.
 */
package gallery.photogallery.pictures.vault.album.widget.dragrecycleview

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Selects a range of grid items by dragging: [onDragSelect] starts it on the long-pressed item,
 * then every item the finger moves over, and the ones between, join the range, until the finger
 * is lifted. The range changes go to [selectListener].
 */
class DragSelectTouchListener : RecyclerView.OnItemTouchListener {

    interface OnDragSelectListener {
        fun onSelectionStarted(start: Int)

        fun onSelectChange(start: Int, end: Int, isSelected: Boolean)

        fun onSelectionFinished(end: Int)
    }

    var selectListener: OnDragSelectListener? = null

    var isDragging = false

    private var start = RecyclerView.NO_POSITION
    private var end = RecyclerView.NO_POSITION
    private var lastStart = RecyclerView.NO_POSITION
    private var lastEnd = RecyclerView.NO_POSITION

    fun onDragSelect(position: Int) {
        isDragging = true
        start = position
        end = position
        lastStart = position
        lastEnd = position
        selectListener?.onSelectionStarted(position)
    }

    fun reset() {
        if (isDragging) {
            selectListener?.onSelectionFinished(end)
        }
        isDragging = false
        start = RecyclerView.NO_POSITION
        end = RecyclerView.NO_POSITION
        lastStart = RecyclerView.NO_POSITION
        lastEnd = RecyclerView.NO_POSITION
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Not armed, or no items: returns false, so the list keeps its own touch handling and
        // scrolling.
        if (!isDragging || rv.adapter == null || rv.adapter!!.itemCount == 0) {
            return false
        }
        // A new ACTION_DOWN while still armed means the earlier gesture never ended here. reset
        // reports that gesture as finished and disarms, so this call returns false.
        if (e.actionMasked == MotionEvent.ACTION_DOWN) {
            reset()
        }
        return isDragging
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        if (!isDragging) {
            return
        }
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // A finger over a gap between children changes nothing, and end keeps its old
                // value.
                val child = rv.findChildViewUnder(e.x, e.y) ?: return
                val position = rv.getChildAdapterPosition(child)
                // Moves within the same cell are skipped, so the listener gets one callback per
                // cell crossed rather than one per move event.
                if (position != RecyclerView.NO_POSITION && position != end) {
                    end = position
                    notifyRange()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_UP -> reset()
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    /** Tells the listener which items entered the range and which left it since the last move. */
    private fun notifyRange() {
        val listener = selectListener ?: return
        // Example: anchor 5, finger at 8 gives range 5..8. Moving back to 6 gives newEnd 6, below
        // lastEnd 8, so 7..8 is reported unselected and then 5..6 selected. Crossing to 3 gives
        // 3..5, and 6..6 is reported unselected.
        val newStart = minOf(start, end)
        val newEnd = maxOf(start, end)
        if (lastStart != RecyclerView.NO_POSITION) {
            if (newStart > lastStart) listener.onSelectChange(lastStart, newStart - 1, false)
            if (newEnd < lastEnd) listener.onSelectChange(newEnd + 1, lastEnd, false)
        }
        // The whole current range is reported selected each time, including items that were
        // already in it.
        listener.onSelectChange(newStart, newEnd, true)
        lastStart = newStart
        lastEnd = newEnd
    }
}
