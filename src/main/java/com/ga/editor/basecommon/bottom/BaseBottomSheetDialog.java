/*
 * Generic base for full-screen bottom sheet dialogs whose content is a view binding inflated
 * reflectively from the subclass's type argument. The constructor sets that binding's root as
 * content, and onCreate then runs initData followed by initViews, but only when the binding
 * exists. While attached to a window, the dialog observes the host's lifecycle and dismisses
 * itself when the host is destroyed; it unregisters on detach. show() opens the sheet fully
 * expanded, non-draggable, pinned to the top and no wider than the shorter screen side.
 */
package com.ga.editor.basecommon.bottom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import com.ga.editor.basecommon.baseUtil.ReflectUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BaseBottomSheetDialog<VB extends ViewBinding> extends BottomSheetDialog implements DefaultLifecycleObserver {
    public final Context hostContext;

    /**
     * Field initializers run before the constructor body, so the binding already exists when the
     * constructor calls setContentView. A null binding leaves the dialog without content and makes
     * onCreate and show() do nothing.
     */
    public final VB binding = ReflectUtils.inflateBinding(getClass(), getLayoutInflater());

    public void initViews() {
    }

    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a host context that is itself a LifecycleOwner replaces the field; otherwise any
        // owner already assigned to the public field is used.
        Context context = this.hostContext;
        if (context instanceof LifecycleOwner) {
            this.lifecycleOwner = (LifecycleOwner) context;
        }

        LifecycleOwner owner = this.lifecycleOwner;
        if (owner != null) {
            owner.getLifecycle().addObserver((DefaultLifecycleObserver) this);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.binding != null) {
            this.initData(savedInstanceState);
            this.initViews();
        }

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (this.isShowing()) {
            this.dismiss();
        }

    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LifecycleOwner owner = this.lifecycleOwner;
        if (owner != null) {
            owner.getLifecycle().removeObserver((DefaultLifecycleObserver) this);
        }

        // Clearing the field releases the host and lets the next attach pick the owner up again.
        this.lifecycleOwner = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        // -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
        window.setLayout(-1, -1);
    }

    @Override
    public void show() {
        if (this.binding == null) {
            return;
        }
        try {
            Context context = this.hostContext;
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            // The binding root's parent is the sheet container that carries the behavior;
            // measuring it unconstrained gives its full content height, which becomes the peek
            // height so the whole sheet is visible.
            View parent = ((View) this.binding.getRoot().getParent());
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
            int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
            int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
            // The max width is the shorter screen side, e.g. 1080 for both a 1080x2340 portrait
            // screen and a 2340x1080 landscape one.
            int maxPeekHeight = widthPixels > heightPixels ? heightPixels : widthPixels;
            this.getBehavior().setMaxWidth(maxPeekHeight);
            super.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    public BaseBottomSheetDialog(@NonNull Context context, int themeId) {
        super(context, themeId);
        if (this.binding != null) {
            this.setContentView(this.binding.getRoot());
        }

        this.hostContext = context;
    }

    public BaseBottomSheetDialog(@NonNull Context context) {
        // Uses a fixed style resource id as the theme.
        this(context, 2131951904);
    }

    /**
     * Owner observed while attached; set from the host context in onAttachedToWindow and cleared
     * on detach.
     */
    public LifecycleOwner lifecycleOwner;
}
