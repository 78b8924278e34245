/*
 * Callback contract: an optional per-touch veto, then the selected item's key and index.
 */
package app.ui.gesture;

import android.view.MotionEvent;

/**
* 名称：ItemSelectionListener
* 职能：列表项触摸命中与选中回调
**/
public interface ItemSelectionListener {
    default boolean shouldHandleTouch(MotionEvent e) { return true; }

    void onItemSelected(int itemKey, int itemIndex);
}
