/*
 * Hit-tests touches on a RecyclerView against rectangles registered through layoutItemRect and
 * kept in itemRects under integer keys, then reports taps and double taps on them to an
 * ItemSelectionListener. onInterceptTouchEvent refreshes the cached RecyclerView and adapter,
 * re-enables long-press and feeds the event to gestureDetector. The GestureListener callbacks run
 * updateHitState to choose the innermost rectangle under the point and set handled, itemKey and
 * childView. Because intercept returns handled, a touch on a registered rectangle claims the
 * gesture and later events reach onTouchEvent. gestureDetector and itemRects are dereferenced
 * without checks, so both must be assigned before touches arrive.
 */
package app.ui.gesture;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import bounds.ItemRect;

public final class RecyclerTouchHandler implements RecyclerView.OnItemTouchListener {
    public RecyclerView.Adapter adapter;
    public View childView;
    public GestureDetector gestureDetector;
    public int itemIndex;
    public int itemKey;
    /**
     * Hit areas keyed by caller-chosen ints; layoutItemRect writes them and updateHitState reads
     * them.
     */
    public SparseArray<ItemRect> itemRects;
    /**
     * Scratch slot for the best match during updateHitState, reset to null at its start and
     * cleared again once a handled hit is recorded.
     */
    public ItemRect hitItem;
    /**
     * Result of the latest hit test, and the value that onInterceptTouchEvent and the tap
     * callbacks return.
     */
    public boolean handled;
    public ItemSelectionListener listener;
    public RecyclerView recyclerView;

    /**
     * Each callback re-runs the hit test on its own event before acting, so the key passed on
     * belongs to that event's position.
     */
    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
        public final boolean onDoubleTap(MotionEvent e) {
            RecyclerTouchHandler recyclerTouchHandler = RecyclerTouchHandler.this;
            RecyclerTouchHandler.updateHitState(recyclerTouchHandler, e);
            if (recyclerTouchHandler.handled && recyclerTouchHandler.listener != null && recyclerTouchHandler.adapter != null) {
                int index = recyclerTouchHandler.itemIndex;
                // Skips the callback when itemIndex is past the adapter's last position, for
                // example after items were removed; an IndexOutOfBoundsException from the listener
                // is printed and swallowed.
                if (index <= recyclerTouchHandler.adapter.getItemCount() - 1) {
                    try {
                        recyclerTouchHandler.listener.onItemSelected(recyclerTouchHandler.itemKey, recyclerTouchHandler.itemIndex);
                    } catch (IndexOutOfBoundsException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // Long-press is turned off after a double tap; the next onInterceptTouchEvent call
            // turns it back on.
            recyclerTouchHandler.gestureDetector.setIsLongpressEnabled(false);
            return recyclerTouchHandler.handled;
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
        public final boolean onDown(MotionEvent e) {
            // Running the hit test on the down event is what gives onInterceptTouchEvent an
            // up-to-date handled value for the first event of a gesture.
            RecyclerTouchHandler.updateHitState(RecyclerTouchHandler.this, e);
            return super.onDown(e);
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
        public final void onLongPress(MotionEvent e) {
            RecyclerTouchHandler recyclerTouchHandler = RecyclerTouchHandler.this;
            RecyclerTouchHandler.updateHitState(recyclerTouchHandler, e);
            if (recyclerTouchHandler.handled && recyclerTouchHandler.listener != null && recyclerTouchHandler.adapter != null) {
                int index = recyclerTouchHandler.itemIndex;
                if (index <= recyclerTouchHandler.adapter.getItemCount() - 1) {
                    try {
                        ItemSelectionListener itemSelectionListener = recyclerTouchHandler.listener;
                        itemSelectionListener.getClass();
                    } catch (IndexOutOfBoundsException ex) {
                        ex.printStackTrace();
                        ex.toString();
                    }
                }
            }
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
        public final boolean onSingleTapUp(MotionEvent e) {
            RecyclerTouchHandler recyclerTouchHandler = RecyclerTouchHandler.this;
            RecyclerTouchHandler.updateHitState(recyclerTouchHandler, e);
            // Same guard and callback as onDoubleTap, without changing long-press.
            if (recyclerTouchHandler.handled && recyclerTouchHandler.listener != null && recyclerTouchHandler.adapter != null) {
                int index = recyclerTouchHandler.itemIndex;
                if (index <= recyclerTouchHandler.adapter.getItemCount() - 1) {
                    try {
                        recyclerTouchHandler.listener.onItemSelected(recyclerTouchHandler.itemKey, recyclerTouchHandler.itemIndex);
                    } catch (IndexOutOfBoundsException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            return recyclerTouchHandler.handled;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        motionEvent.toString();
        // Receives the rest of a gesture once interception has returned true, so tap and
        // double-tap detection can finish.
        this.gestureDetector.onTouchEvent(motionEvent);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // Both are cached on every call, since the tap callbacks check itemIndex against this
        // adapter's item count.
        if (this.recyclerView != recyclerView) {
            this.recyclerView = recyclerView;
        }
        if (this.adapter != recyclerView.getAdapter()) {
            this.adapter = recyclerView.getAdapter();
        }
        this.gestureDetector.setIsLongpressEnabled(true);
        this.gestureDetector.onTouchEvent(motionEvent);
        // True only when the most recent hit test, run by the detector on this event or an earlier
        // one, found a handled rectangle.
        return this.handled;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    // Finds the innermost registered item under the touch point and records its key and view.
    public static void updateHitState(RecyclerTouchHandler recyclerTouchHandler, MotionEvent motionEvent) {
        // Rectangle edges are inclusive: a touch exactly on right or bottom counts as inside.
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        recyclerTouchHandler.hitItem = null;
        for (int i = 0; i < recyclerTouchHandler.itemRects.size(); i++) {
            ItemRect candidate = recyclerTouchHandler.itemRects.valueAt(i);
            int left = candidate.left;
            int right = candidate.right;
            int top = candidate.top;
            int bottom = candidate.bottom;
            if (x < left || x > right || y < top || y > bottom) {
                if (recyclerTouchHandler.hitItem == null) {
                    // A miss clears handled only while nothing has matched yet, so later misses in
                    // the loop do not undo an earlier hit.
                    recyclerTouchHandler.handled = false;
                }
            } else {
                if (recyclerTouchHandler.listener != null) {
                    // The listener may veto the touch; with no listener, every hit is handled.
                    recyclerTouchHandler.handled = recyclerTouchHandler.listener.shouldHandleTouch(motionEvent);
                } else {
                    recyclerTouchHandler.handled = true;
                }
                if (recyclerTouchHandler.hitItem == null) {
                    recyclerTouchHandler.hitItem = candidate;
                } else {
                    ItemRect itemRect = recyclerTouchHandler.hitItem;
                    int hitLeft = itemRect.left;
                    int hitRight = itemRect.right;
                    int hitTop = itemRect.top;
                    int hitBottom = itemRect.bottom;
                    // A new match replaces the current one only if it lies fully inside it, so
                    // nested rectangles resolve to the innermost. For example, outer (0,0,100,100)
                    // and inner (10,10,50,50) touched at (20,20) give inner in either order.
                    if (left >= hitLeft && right <= hitRight && top >= hitTop && bottom <= hitBottom) {
                        recyclerTouchHandler.hitItem = candidate;
                    }
                }
            }
        }
        if (recyclerTouchHandler.handled) {
            ItemRect hit = recyclerTouchHandler.hitItem;
            SparseArray<ItemRect> rects = recyclerTouchHandler.itemRects;
            // SparseArray.indexOfValue compares by reference, so the key found is the one the
            // matched ItemRect object is stored under.
            recyclerTouchHandler.itemKey = rects.keyAt(rects.indexOfValue(hit));
            recyclerTouchHandler.childView = recyclerTouchHandler.hitItem.view;
            recyclerTouchHandler.hitItem = null;
        }
    }

    /**
     * Stores the view's bounds shifted by rect's left and top, using the measured size. A view at
     * left 20 and top 100, measuring 200 by 50, with rect offset (8,16) gives 28, 116, 228, 166;
     * rect's right and bottom are not used.
     */
    public final void layoutItemRect(View view, int key, Rect rect) {
        if (this.itemRects.get(key) == null) {
            ItemRect itemRect = new ItemRect();
            itemRect.view = view;
            int left = view.getLeft();
            int rectLeft = rect.left;
            itemRect.left = rectLeft + left;
            itemRect.top = rect.top + view.getTop();
            itemRect.right = view.getLeft() + rectLeft + view.getMeasuredWidth();
            itemRect.bottom = view.getTop() + rect.top + view.getMeasuredHeight();
            // initialTop and initialBottom snapshot the computed vertical bounds.
            itemRect.initialTop = itemRect.top;
            itemRect.initialBottom = itemRect.bottom;
            this.itemRects.put(key, itemRect);
            return;
        }
        // An existing entry is updated in place, keeping the same ItemRect object under the key.
        ItemRect itemRect2 = this.itemRects.get(key);
        itemRect2.left = view.getLeft() + rect.left;
        itemRect2.top = rect.top + view.getTop();
        itemRect2.right = view.getLeft() + rect.left + view.getMeasuredWidth();
        itemRect2.bottom = view.getTop() + rect.top + view.getMeasuredHeight();
        itemRect2.initialTop = itemRect2.top;
        itemRect2.initialBottom = itemRect2.bottom;
    }
}
