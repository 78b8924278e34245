/*
 * Resets a bottom sheet's peek height to its container's current height on every layout pass, so a
 * sheet whose content grows or shrinks keeps showing in full.
 */
package com.ga.editor.basecommon.bottom;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetLayoutListener implements View.OnLayoutChangeListener {
    public final BottomSheetBehavior behavior;
    public final View anchorView;

    public BottomSheetLayoutListener(BottomSheetBehavior behavior, View anchorView) {
        this.behavior = behavior;
        this.anchorView = anchorView;
    }

    @Override
    public final void onLayoutChange(
            View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom
    ) {
        int paddingTop = BaseBottomSheetHideNavigationDialog.DEFAULT_FLAGS;
        // Keep the peek height in sync with the sheet's current height
        int anchorHeight = anchorView.getHeight();
        behavior.setPeekHeight(anchorHeight);
    }
}
