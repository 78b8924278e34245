/*
 * Wraps a bottom-sheet dialog whose content is a ViewBinding inflated from the subclass's first
 * type argument, with back press enabled and SystemUtil window helpers applied around showing.
 * Construction inflates the binding, builds and styles the dialog, then runs setupViews and
 * setupListeners; show and dismiss delegate to the dialog.
 */
package com.ga.editor.basecommon.baseUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.ga.editor.basecommon.bottom.BottomSheetBuilder;
import com.ga.editor.basecommon.bottom.BottomSheetHideNaviMenuDialog;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseBottomHideNavigationPopupWindow<T extends ViewBinding> {
    public T binding;
    public final Context context;
    public final BottomSheetHideNaviMenuDialog dialog;
    public final View anchorView;

    public BaseBottomHideNavigationPopupWindow(View anchorView) {
        this.anchorView = anchorView;
        context = anchorView.getContext();
        try {
            Type type = this.getClass().getGenericSuperclass();
            Class<T> cls = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
            Method method = cls.getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            // Inflated with no parent; any reflection failure aborts construction with an
            // IllegalStateException naming the subclass.
            binding = (T) method.invoke(null, LayoutInflater.from(context), null, false);
        } catch (Exception e) {
            throw new IllegalStateException("Unable to inflate view binding for " + getClass().getName(), e);
        }
        Context sheetContext = binding.getRoot().getContext();
        BottomSheetBuilder sheetBuilder = new BottomSheetBuilder(sheetContext, 2131951906);
        View view = binding.getRoot();
        BottomSheetHideNaviMenuDialog bottomSheetDialog = new BottomSheetHideNaviMenuDialog(sheetContext, 2131951906);
        bottomSheetDialog.backPressEnabled = true;
        SystemUtil.setWindowFlag(bottomSheetDialog.getWindow());
        // The same style ID is used for the builder, the dialog and the three attributes read
        // here.
        sheetBuilder.applyAttributes(sheetContext.obtainStyledAttributes(2131951906, new int[]{2130968713, 2130968714, 2130968715}));
        bottomSheetDialog.setContentView(view);
        dialog = bottomSheetDialog;
        // Called from the superclass constructor, so subclass field initializers have not run yet
        // when these hooks execute; setupViews runs before setupListeners.
        setupViews();
        setupListeners();
    }



    public final void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    public final void show() {
        if (dialog != null) {
            dialog.show();
            // System UI is hidden only after show has displayed the dialog's window, and the flag
            // set at construction is then cleared.
            SystemUtil.hideSystemUi(dialog.getWindow());
            SystemUtil.clearWindowFlag(dialog.getWindow());
        }
    }

    public abstract void setupViews();

    public abstract void setupListeners();
}
