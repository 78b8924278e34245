/*
 * Connects ItemTouchHelper gestures to a DragListener and to the view holders, which must all
 * implement SelectionAwareViewHolder or the casts here throw. Moves and swipes are reported as
 * binding adapter positions.
 */
package app.touch2;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

public final class ItemTouchCallback extends ItemTouchHelper.Callback {
    public final RecyclerView recyclerView;
    public final DragListener listener;

    public ItemTouchCallback(RecyclerView recyclerView, DragListener dragListener) {
        listener = dragListener;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        ((SelectionAwareViewHolder) viewHolder).onSelected(recyclerView);
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Returns the same fixed flags for every holder and position.
        return 786444;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Rows of different view types never swap, and returning false keeps the listener from
        // hearing the move.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
        int bindingAdapterPosition2 = target.getBindingAdapterPosition();
        listener.onItemMoved(bindingAdapterPosition, bindingAdapterPosition2);
        return true;
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int i) {
        // State 0 is idle, so onCleared runs only when a drag or swipe starts; the matching
        // onSelected call comes from clearView.
        if (i != 0) {
            ((SelectionAwareViewHolder) viewHolder).onCleared(recyclerView);
        }
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        DragListener dragListener = listener;
        dragListener.onItemDismissed(viewHolder.getBindingAdapterPosition());
    }
}
