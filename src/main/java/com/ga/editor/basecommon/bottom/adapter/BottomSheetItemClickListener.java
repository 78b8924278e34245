/*
 * Callback for taps on sheet items; onCancel defaults to doing nothing.
 */
package com.ga.editor.basecommon.bottom.adapter;

import android.view.MenuItem;

public interface BottomSheetItemClickListener {
    void onItemClick(MenuItem menuItem);

    default void onCancel() {
    }
}
