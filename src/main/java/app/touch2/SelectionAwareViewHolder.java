/*
 * Gesture hooks ItemTouchCallback calls on each view holder, given its RecyclerView.
 */
package app.touch2;

import androidx.recyclerview.widget.RecyclerView;

public interface SelectionAwareViewHolder {

    void onSelected(RecyclerView recyclerView);

    void onCleared(RecyclerView recyclerView);
}
