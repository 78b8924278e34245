package app.touch2;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.n;

/**
 * Every view holder given to this callback must implement SelectionAwareViewHolder, or the casts
 * throw ClassCastException.
 */
public final class ItemTouchCallback extends n.d_2 {
    public final RecyclerView recyclerView;
    public final DragListener listener;

    public ItemTouchCallback(RecyclerView recyclerView, DragListener dragListener) {
        listener = dragListener;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void a(RecyclerView recyclerView, RecyclerView.D_2 viewHolder) {
        super.a(recyclerView, viewHolder);
        ((SelectionAwareViewHolder) viewHolder).onSelected(recyclerView);
    }

    @Override
    public final int d(RecyclerView recyclerView, RecyclerView.D_2 viewHolder) {
        return 786444;
    }

    @Override
    public final boolean h(RecyclerView recyclerView, RecyclerView.D_2 viewHolder, RecyclerView.D_2 target) {
        // Moves between different view types are refused, and the listener is not told.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // Either position can be NO_POSITION (-1) while the holder is being updated.
        int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
        int bindingAdapterPosition2 = target.getBindingAdapterPosition();
        listener.onItemMoved(bindingAdapterPosition, bindingAdapterPosition2);
        return true;
    }

    @Override
    public final void i(RecyclerView.D_2 viewHolder, int i) {
        // A nonzero i triggers onCleared; an i of 0 does nothing.
        if (i != 0) {
            ((SelectionAwareViewHolder) viewHolder).onCleared(recyclerView);
        }
    }

    @Override
    public final void j(RecyclerView.D_2 viewHolder) {
        DragListener dragListener = listener;
        dragListener.onItemDismissed(viewHolder.getBindingAdapterPosition());
    }
}
