/*
 * Base for full-screen bottom sheet dialogs that hide the system bars while they show. The
 * constructor inflates a view binding reflectively and marks the window FLAG_NOT_FOCUSABLE; show()
 * expands the sheet, hides the bars and only then clears that flag. On attach the dialog observes
 * the host lifecycle and, through its helper, hides the bars on the dialog window and starts at
 * most one coroutine job in the activity's lifecycle scope, which dismiss() cancels. When a
 * binding exists, onCreate runs initData and then initViews.
 */
package com.ga.editor.basecommon.bottom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.SoftwareKeyboardControllerCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBinding;

import app.disposable.CompositeDisposable;

import com.applovin.impl.sdk.MainThreadTask;
import com.ga.editor.basecommon.baseUtil.ActivityUtil;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.DimensionUtil;
import com.ga.editor.basecommon.baseUtil.ReflectUtils;
import com.ga.editor.basecommon.baseUtil.SystemUIKt;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.ref.WeakReference;

import kotlinx.coroutines.Job;

public class BaseBottomSheetHideNavigationDialog<VB extends ViewBinding> extends BottomSheetDialog implements DefaultLifecycleObserver {
    /**
     * Shares the coroutine job between onAttachedToWindow, which starts it, and dismiss, which
     * cancels it.
     */
    public final HideNavigationDialogHelper navigationHelper;
    /**
     * When true, onStart turns off the window dim and paints a translucent black background
     * instead; it is set by the Activity constructor.
     */
    public boolean dimmed;
    /**
     * True when reflective inflation produced no binding; such a dialog sets no content and its
     * show() returns at once.
     */
    public boolean bindingMissing;
    /**
     * Cleared on detach unless it is already disposed.
     */
    public CompositeDisposable pendingTask = null;
    /**
     * When true, onKeyDown consumes the first back key event, so the dialog stays open.
     */
    public boolean backBlocked;
    /**
     * When true, dismiss posts a task to the host activity's decor view after the dialog closes.
     */
    public boolean restoreFlagsOnDismiss = false;
    /**
     * Kept so that a repeated show() removes the previous listener before adding a new one to the
     * same sheet.
     */
    private View.OnLayoutChangeListener layoutListener;
    /** Set by dialogs that open fully expanded; show() expands every sheet already. */
    public boolean needExpand;

    public final VB binding;

    @Override
    public void dismiss() {
        if (navigationHelper != null) {
            // The job is cancelled and cleared before closing, because onAttachedToWindow only
            // launches a new one when the job is null.
            try {
                Job job = navigationHelper.job;
                if (job != null) {
                    job.cancel(null);
                }
                navigationHelper.job = null;
            } catch (Exception ignored) {
            }
        }
        super.dismiss();
        if (restoreFlagsOnDismiss) {
            Context context = this.hostContext;
            if (context instanceof Activity) {
                Window window = ((Activity) context).getWindow();
                if (window != null) {
                    // Queued on the activity's decor view, so the task runs later on its UI thread
                    // rather than inside dismiss.
                    window.getDecorView().post(new MainThreadTask(window, 2));
                }
            }
        }
    }

    public final Context hostContext;

    public void initViews() {
    }

    public void initData(@Nullable Bundle savedInstanceState) {
    }

    public LifecycleOwner lifecycleOwner;

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = this.hostContext;
        if (context instanceof LifecycleOwner) {
            this.lifecycleOwner = (LifecycleOwner) context;
        }
        LifecycleOwner owner = this.lifecycleOwner;
        if (owner != null) {
            owner.getLifecycle().addObserver((DefaultLifecycleObserver) this);
        }
        HideNavigationDialogHelper navigationHelper = this.navigationHelper;
        if (navigationHelper != null) {
            try {
                // The lifecycle scope comes from the activity behind the helper's context; if that
                // activity is not a LifecycleOwner, no job is launched.
                Activity activity = ActivityUtil.getActivity(navigationHelper.context);
                LifecycleOwner activityOwner = activity instanceof LifecycleOwner ? (LifecycleOwner) activity : null;
                LifecycleCoroutineScope lifecycleScope = activityOwner != null
                        ? LifecycleOwnerKt.getLifecycleScope(activityOwner) : null;
                Dialog dialog = navigationHelper.dialog;
                // The coroutine receives only a weak reference to the dialog.
                WeakReference<BottomSheetDialog> reference = new WeakReference<>(navigationHelper.dialog);
                Window window = dialog.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    WindowInsetsControllerCompat insetsCompat = new WindowInsetsControllerCompat(window, decorView);
                    // Hides the status and navigation bars on the dialog window, and a swipe shows
                    // them only transiently.
                    insetsCompat.hide(WindowInsetsCompat.Type.systemBars());
                    insetsCompat.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                }
                // Start the coroutine that keeps the navigation bar hidden only once
                if (navigationHelper.job == null) {
                    navigationHelper.job = lifecycleScope != null
                            ? navigationHelper.launchHide(lifecycleScope, reference)
                            : null;
                }
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * Public constant that BottomSheetLayoutListener reads.
     */
    public static final int DEFAULT_FLAGS = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        if (this.binding != null) {
            this.initData(savedInstanceState);
            this.initViews();
        }

    }

    @Override
    public final void onDestroy(@NonNull LifecycleOwner owner) {
        if (this.isShowing()) {
            this.dismiss();
        }

    }

    @Override
    public final void onDetachedFromWindow() {
        // Pending disposables are cleared before the window detaches; a composite that is already
        // disposed is left alone.
        CompositeDisposable pendingTask = this.pendingTask;
        if (pendingTask != null && !pendingTask.disposed) {
            pendingTask.clear();
        }
        super.onDetachedFromWindow();
        LifecycleOwner owner = this.lifecycleOwner;
        if (owner != null) {
            owner.getLifecycle().removeObserver((DefaultLifecycleObserver) this);
        }

        this.lifecycleOwner = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is swallowed; repeats of a held key fall through to
        // the default handling.
        if (backBlocked && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        window.setLayout(-1, -1);
        // A fixed drawable resource is the window background unless dimmed replaces it below.
        window.setBackgroundDrawable(CompatUtil.getDrawableRes(2131100839));
        if (dimmed) {
            window.setDimAmount(0.0f);
            // The alpha byte CC is 204 of 255, so the background is about 80% opaque black.
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CC000000")));
        }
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
            View parent = ((View) this.binding.getRoot().getParent());
            BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
            // Re-showing replaces the earlier listener, so a single listener keeps the peek height
            // in step with the sheet's height.
            if (layoutListener != null) {
                parent.removeOnLayoutChangeListener(layoutListener);
            }
            layoutListener = new BottomSheetLayoutListener(behavior, parent);
            parent.addOnLayoutChangeListener(layoutListener);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // Dragging is off, so the expanded sheet cannot be swiped down.
            behavior.setDraggable(false);
            ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
            if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layoutParams;
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                parent.setLayoutParams(params);
            }
            parent.setBackgroundColor(Color.TRANSPARENT);
            int width = DimensionUtil.getScreenWidth(context);
            int height = DimensionUtil.getScreenHeight(context);
            // The max width is the shorter screen side, e.g. 1080 on a 1080x2400 screen in either
            // orientation.
            int maxPeekHeight = width > height ? height : width;
            this.getBehavior().setMaxWidth(maxPeekHeight);
            super.show();
            Window window = getWindow();
            if (window != null) {
                // Bars are hidden once the window is showing; clearing FLAG_NOT_FOCUSABLE
                // afterwards lets the dialog receive key input such as back presses.
                SystemUIKt.hideSystemBars(window);
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        } catch (Throwable exception) {
            exception.printStackTrace();
        }

    }

    /**
     * themeId is not used; every instance gets the same fixed style resource id.
     */
    public BaseBottomSheetHideNavigationDialog(Context context, int themeId) {
        super(context, 2131951906);
        // The window starts non-focusable; show() clears this flag after hiding the bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        this.binding = ReflectUtils.inflateBinding(this.getClass(), this.getLayoutInflater());
        if (this.binding != null) {
            this.setContentView(this.binding.getRoot());
        } else {
            // A null binding leaves the dialog without content.
            this.bindingMissing = true;
        }
        this.hostContext = context;
        // Created last, after hostContext is set.
        navigationHelper = new HideNavigationDialogHelper(this, context);
    }

    public BaseBottomSheetHideNavigationDialog(@NonNull Activity activity) {
        // Activity hosts get the dimmed look and other contexts do not; the flag is set after
        // this(...) runs.
        this(activity, 0);
        this.dimmed = true;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public BaseBottomSheetHideNavigationDialog(@NonNull Context context) {
        this(context, 0);
        this.dimmed = false;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

}
