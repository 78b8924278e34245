/*
 * Callback receiving an item's adapter position and an integer action code.
 */
package swipe.actions;

public interface ItemActionListener<Bean> {
	void onActionTriggered(int position, int actionType);
}
