package bounds;

import android.view.View;

/**
 * Where a clickable view of a pinned header lies in its RecyclerView, and where it lay before the
 * next header pushed the pinned one up (initialTop, initialBottom).
 */
public final class ItemRect {
    public View view;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int initialTop;
    public int initialBottom;
}
