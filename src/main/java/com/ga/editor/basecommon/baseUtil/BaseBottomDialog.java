/*
 * AlertDialog base that inflates the ViewBinding named by a subclass's first type argument as its
 * content. Each time it starts, it shows untitled at the bottom of the screen over a transparent
 * window background.
 */
package com.ga.editor.basecommon.baseUtil;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BaseBottomDialog<T extends ViewBinding> extends androidx.appcompat.app.AlertDialog {

    public Context context;
    public T mBinding;

    public BaseBottomDialog(Context context, int i) {
        super(context, i);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Window features must be requested before content is set, so this precedes super.onCreate
        // and setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        Type type = getClass().getGenericSuperclass();
        // Uses the one-argument inflate overload; on failure mBinding stays null and no content is
        // set.
        Class<T> cls = (Class<T>)((ParameterizedType) type).getActualTypeArguments()[0];
        try {
            Method declaredMethod = cls.getDeclaredMethod("inflate", LayoutInflater.class);
            mBinding = (T) declaredMethod.invoke(null, getLayoutInflater());
            setContentView(mBinding.getRoot());
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }

    }


    @Override
    public final void onStart() {
        super.onStart();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setGravity(Gravity.BOTTOM);
        // Taps outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);

    }

}
