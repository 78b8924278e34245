/*
 * ItemTouchHelper callback for ItemAdapter lists, where items opt into dragging through
 * SortableItem.dragFlags and into swiping through PinnableItem.swipeFlags. A drag onto a sortable
 * target notifies the adapter and swaps the two entries in adapter.items, offset by the header
 * count, and records the holders. A swipe notifies the removal and deletes the item the same way.
 * While swiping, a child tagged "swipe" is slid instead of the default row drawing when present.
 */
package app.swipe

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import adapter.ItemAdapter
import app.listener.PinnableItem
import app.listener.SortableItem
import java.util.Collections
import draleza.getBindingAdapter

class SwipeDragCallback : ItemTouchHelper.Callback() {

    /**
     * Last non-idle action state seen by onSelectedChanged; it is not reset when the action ends.
     */
    var swipeState = ItemTouchHelper.ACTION_STATE_IDLE
    /**
     * Holders of the latest swap in onMove; nothing here clears them.
     */
    var pendingSource: ItemAdapter.BindingHolder? = null
    var pendingTarget: ItemAdapter.BindingHolder? = null

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {

        var dragFlags = 0
        var swipeFlags = 0

        // Other holder types, or items implementing neither interface, get 0 flags and can be
        // neither dragged nor swiped.
        if (viewHolder is ItemAdapter.BindingHolder) {
            val item = viewHolder.item

            dragFlags = if (item is SortableItem) item.dragFlags else 0
            swipeFlags = if (item is PinnableItem) item.swipeFlags else 0
        }

        // Packs flags as ItemTouchHelper.makeMovementFlags does: both sets in the idle byte, swipe
        // shifted by 8, drag by 16. E.g. swipe LEFT (4) with drag UP|DOWN (3) gives 0x30407.
        return (swipeFlags shl 8) or (swipeFlags or dragFlags) or (dragFlags shl 16)
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        // A threshold of 1 means the row must be moved by its full width before the swipe counts.
        return 1f
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView ,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // When the tagged child exists, only it follows the finger, and the row itself is not
            // translated by the default drawing.
            val deleteButton = viewHolder.itemView.findViewWithTag<View>("swipe")
            if (deleteButton != null) {
                deleteButton.translationX = dX
            } else {
                super.onChildDraw(
                    canvas,
                    recyclerView,
                    viewHolder,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive
                )
            }
        } else {
            // Drag and idle states always use the default drawing.
            super.onChildDraw(
                canvas,
                recyclerView,
                viewHolder,
                dX,
                dY,
                actionState,
                isCurrentlyActive
            )

        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {

        val adapter = recyclerView.getBindingAdapter()

        // Layout positions include header rows, so both indices are shifted by headers.size before
        // touching items.
        val fromIndex = recyclerView.getChildLayoutPosition(source.itemView)

        val toIndex = recyclerView.getChildLayoutPosition(target.itemView)

        if (source is ItemAdapter.BindingHolder) {
            if (target is ItemAdapter.BindingHolder) {
                val targetItem = target.item
                // Only the target's flags are checked; the source just has to be a BindingHolder.
                if (targetItem is SortableItem) {
                    if(targetItem.dragFlags != 0) {
                        adapter.notifyItemMoved(fromIndex, toIndex)
                        // Update the underlying dataset
                        val list = adapter.items
                        // Swap exchanges only the two entries, which equals the notified move when
                        // the positions are adjacent.
                        Collections.swap(list,
                            fromIndex - adapter.headers.size,
                            toIndex - adapter.headers.size
                        )
                        pendingSource = source
                        pendingTarget = target
                    }
                }
            }
        }
        // Returning false tells ItemTouchHelper the move was not applied, so onMoved is not
        // called, although the adapter and list were already updated here.
        return false
    }

    // called when user swipes the item
    override fun onSwiped(
       viewHolder: RecyclerView.ViewHolder,
       direction: Int
    ) {
        // remove data from data set and notify the adapter about item removal
       val adapter = viewHolder.getBindingAdapter() as? ItemAdapter
        // With 2 headers, layout row 5 removes items[3]; the removal is notified before the list
        // is changed.
        val position = viewHolder.layoutPosition
        adapter?.notifyItemRemoved(position)
        adapter!!.items.removeAt(position - adapter.headers.size)
    }

    // called when a drag or swipe starts or ends
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // Only starting actions are stored; on idle nothing is updated or cleared, so the pending
        // holders stay set.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            // Drag or swipe is finished
            if (swipeState == ItemTouchHelper.ACTION_STATE_DRAG && pendingSource != null) {
                // nothing is updated when a drag ends
            }
        } else {
            // A drag or swipe has started
            swipeState = actionState
        }

    }
}
