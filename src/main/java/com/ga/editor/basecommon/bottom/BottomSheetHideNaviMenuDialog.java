/*
 * Bottom-sheet menu dialog that hides the navigation bar with immersive-sticky flags on attach and
 * again through SystemUtil after showing. show() opens the sheet expanded, non-draggable, pinned
 * to the top and at its full measured height; it skips a finishing activity and swallows any
 * error. The window fills the screen with a fixed background drawable and a transparent navigation
 * bar. Item clicks do nothing, and back only closes the dialog when backPressEnabled is set.
 */
package com.ga.editor.basecommon.bottom;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.SystemUtil;
import com.ga.editor.basecommon.bottom.adapter.BottomSheetItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BottomSheetHideNaviMenuDialog extends BottomSheetDialog implements BottomSheetItemClickListener {
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = this.getWindow();
        // Sticky immersive mode hides the navigation bar and lets a swipe show it only briefly;
        // layout-fullscreen lets content be laid out under the status bar.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public final void onItemClick(MenuItem item) {
    }

    @Override
    public final BottomSheetBehavior getBehavior() {
        return null;
    }

    @Override
    public final void onBackPressed() {
        // backPressEnabled defaults to false, so back is ignored unless it is enabled.
        if (this.backPressEnabled) {
            super.onBackPressed();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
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
            // The dialog's context is cast to ContextWrapper and its base context is checked for a
            // finishing activity; a failed cast lands in the catch and nothing is shown.
            Context context = ((ContextWrapper) this.getContext()).getBaseContext();
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            // Finds the sheet container by a fixed view id; measuring it unconstrained gives its
            // full content height for the peek height.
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
            // The system UI is hidden and the window flag cleared only after super.show(), once
            // the window is showing.
            SystemUtil.hideSystemUi(getWindow());
            SystemUtil.clearWindowFlag(getWindow());
        } catch (Throwable ignored) {
        }
    }

    public BottomSheetHideNaviMenuDialog(Context context, int themeId) {
        super(context, themeId);
    }

    /**
     * Defaults to false, unlike BottomSheetMenuDialog, where it starts true.
     */
    public boolean backPressEnabled;
}
