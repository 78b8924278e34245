/*
 * AndroidViewModel base that creates its presenter reflectively from its first type argument and
 * owns a CompositeDisposable that is disposed in onDestroy. Most lifecycle callbacks are final
 * no-ops; only onResume and onDestroy can be overridden.
 */
package com.ga.editor.basecommon.mvpvm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.ParameterizedType;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseViewModel<M extends BasePresenter> extends AndroidViewModel implements DefaultLifecycleObserver {

    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    public String key ="";

    public BaseViewModel(@NonNull Application application) {
        super(application);
        initPresenter();
    }

    public final Application getApp() {
        return super.getApplication();
    }

    @Deprecated(since = "new activity should not use this because it is not a good architecture")
    public M presenter;

    /**
     * Reads the first type argument of the direct generic superclass and calls its no-arg
     * constructor. This runs from the base constructor, so subclass fields are not yet
     * initialized. Any failure, such as a subclass that does not parameterize BaseViewModel
     * directly, silently leaves presenter null.
     */
    public void initPresenter() {
        try {
            final ParameterizedType concreteClass = (ParameterizedType) getClass().getGenericSuperclass();
            presenter = (M) ((Class<?>) concreteClass.getActualTypeArguments()[0]).newInstance();
        } catch (Exception ignored) {
        }
    }

    public final CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    @Override
    public final void onCreate(@NonNull LifecycleOwner owner) {
        // nothing to do
    }

    @Override
    public final void onStart(@NonNull LifecycleOwner owner) {
        // nothing to do
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
    }

    @Override
    public final void onPause(@NonNull LifecycleOwner owner) {
        // nothing to do
    }


    @Override
    public final void onStop(@NonNull LifecycleOwner owner) {
        // nothing to do
    }

    /**
     * After dispose, RxJava disposes anything later added to the same container at once, so work
     * started after this is cancelled immediately.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // release the disposables when the owner is destroyed
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            toString();
            compositeDisposable.dispose();
        }

    }


}
