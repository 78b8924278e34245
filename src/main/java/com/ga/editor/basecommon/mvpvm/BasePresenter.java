/*
 * Presenter base that holds its view weakly, along with a lifecycle owner and a ViewModel, between
 * onAttach and onDetach.
 */
package com.ga.editor.basecommon.mvpvm;

import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;

import recreate.RecreateAware;

public class BasePresenter<T extends RecreateAware> {
    private WeakReference<T> weakReference;
    protected LifecycleOwner lifecycleOwner;
    public BaseViewModel baseViewModel;
    public void onAttach(LifecycleOwner lifecycleOwner , T view){
        this.lifecycleOwner = lifecycleOwner;
        this.weakReference = new WeakReference<>(view);
    }

    /**
     * The view is cast to RecreateAware, so passing any other object throws ClassCastException.
     */
    public void onAttach(LifecycleOwner lifecycleOwner, Object view) {
        onAttach(lifecycleOwner, (T) (RecreateAware) view);
    }

    /**
     * After this, getTypedView returns null and the lifecycle owner is no longer held.
     */
    public void onDetach(){
        this.lifecycleOwner = null;
        if (weakReference != null && weakReference.get() != null){
            weakReference.clear();
            weakReference = null;
        }
    }

    public <M extends BasePresenter> void setViewModel(BaseViewModel<M> viewModel) {
        this.baseViewModel = viewModel;
    }

    public BaseViewModel getViewModel(){
        return baseViewModel;
    }

    /**
     * Returns null before onAttach, after onDetach, or once the view has been garbage-collected.
     */
    public T getTypedView() {
        T view = null;
        if (weakReference != null && weakReference.get() != null){
            view = weakReference.get();
        }
        return view;
    }
    public Object getView(){
        return getTypedView();
    }
}
