/*
 * Bottom-sheet menu dialog that forwards item clicks to an optional listener and closes after each
 * forwarded click. show() opens the sheet fully expanded at its measured content height,
 * non-draggable and pinned to the top, unless the host activity is finishing, and swallows any
 * error. The window fills the screen with a fixed background drawable.
 */
package com.ga.editor.basecommon.bottom;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.bottom.adapter.BottomSheetItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BottomSheetMenuDialog extends BottomSheetDialog implements BottomSheetItemClickListener {
    @Override
    public final void onItemClick(MenuItem item) {
        try {
            // With no listener set, a click is not forwarded and the dialog stays open; an
            // exception from the listener skips the dismiss.
            BottomSheetItemClickListener clickListener = this.itemClickListener;
            if (clickListener != null) {
                clickListener.onItemClick(item);
                this.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final BottomSheetBehavior getBehavior() {
        return null;
    }

    @Override
    public final void onBackPressed() {
        if (this.backPressEnabled) {
            super.onBackPressed();
        }
        // onCancel runs on every back press, even when backPressEnabled is false and the dialog
        // stays open.
        BottomSheetItemClickListener clickListener = this.itemClickListener;
        if (clickListener != null) {
            clickListener.onCancel();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        window.setLayout(-1, -1);
        window.setBackgroundDrawable(CompatUtil.getDrawableRes(2131100839));
    }

    @Override
    public final void show() {
        try {
            // The base context of the dialog's wrapped context is checked for a finishing
            // activity; a context that is not a ContextWrapper fails the cast and nothing is
            // shown.
            Context context = ((ContextWrapper) this.getContext()).getBaseContext();
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            // Measuring the container unconstrained gives its full content height, which becomes
            // the peek height so the whole sheet shows.
            View parent = (FrameLayout) findViewById(2131362304);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
            parent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            behavior.setPeekHeight(parent.getMeasuredHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setDraggable(false);
            ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
            if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layoutParams;
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                parent.setLayoutParams(params);
            }
            super.show();
        } catch (Throwable ignored) {
        }
    }

    public BottomSheetMenuDialog(Context context, int themeId) {
        super(context, themeId);
    }

    /**
     * Starts true, so back closes the dialog unless a caller turns it off.
     */
    public boolean backPressEnabled = true;
    public BottomSheetItemClickListener itemClickListener;
}
