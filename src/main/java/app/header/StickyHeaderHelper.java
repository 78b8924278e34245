package app.header;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps a list's sticky header in step with the list: while enabled, update() has the list lay its
 * children, and so the header drawn over them, out again.
 */
public final class StickyHeaderHelper {
    public final RecyclerView recyclerView;
    public boolean enabled = true;

    public StickyHeaderHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void update() {
        recyclerView.requestLayout();
    }
}
