/*
 * Bottom-sheet popup built from a ViewBinding inflated for the subclass's first type argument,
 * created from either an anchor view, whose context is used, or a plain context. initialize
 * inflates the binding, creates the dialog through BottomSheetBuilder and then calls setupViews
 * and setupListeners, all inside the constructor.
 */
package com.ga.editor.basecommon.baseUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.ga.editor.basecommon.bottom.BottomSheetBuilder;
import com.ga.editor.basecommon.bottom.BottomSheetMenuDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseBottomPopupWindow<T extends ViewBinding> {
    public BottomSheetMenuDialog dialog;
    public T binding;
    public Context context;
    public View anchorView;

    public BaseBottomPopupWindow(View anchorView) {
        // A null anchor leaves context null, so inflation in initialize fails with a
        // RuntimeException.
        this.anchorView=anchorView;
        initialize();
    }

    public final void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    /**
     * Calling it again re-inflates and replaces both binding and dialog and reruns both setup
     * hooks.
     */
    public final void initialize() {
        if (anchorView!=null)
            context = anchorView.getContext();
        try {
            Type type = this.getClass().getGenericSuperclass();
            Class<T> cls = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
            Method method = cls.getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            binding = (T) method.invoke(null, LayoutInflater.from(context), null, false);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // Every failure is rethrown unchecked, so no popup exists without a binding.
            throw new RuntimeException(e);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        dialog = new BottomSheetBuilder(binding.getRoot().getContext(), 2131951904).createDialog(binding.getRoot());
        setupViews();
        setupListeners();
    }

    public BaseBottomPopupWindow(Context context) {
        // context must be assigned before initialize, which inflates from it.
        this.context=context;
        initialize();
        dialog.onBackPressed();

    }

    public final void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public abstract void setupViews();

    public abstract void setupListeners();
}
