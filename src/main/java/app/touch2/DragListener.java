/*
 * Receives item moves and swipe dismissals from ItemTouchCallback as adapter positions.
 */
package app.touch2;

public interface DragListener {

    void onItemMoved(int fromIndex, int toIndex);

    void onItemDismissed(int index);
}
