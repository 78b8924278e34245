/*
 * Base for main-screen activities that use EmptyPresenter. It runs app initialization before the
 * base onCreate, ties the view model to the lifecycle, and routes view setup to the abstract
 * onInitMainViews.
 */
package gallery.photogallery.pictures.vault.album.base;

import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import com.ga.editor.basecommon.mvpvm.BaseViewModel;
import com.ga.editor.basecommon.mvpvm.EmptyPresenter;

import app.init.AppInit;

public abstract class BaseMainActivity<VM extends BaseViewModel<EmptyPresenter>, V extends ViewBinding> extends BaseAppActivity<EmptyPresenter, VM, V> {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so initialization is finished before any of the base class's
        // creation steps.
        AppInit.initialize();
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initModelObserve() {
        // Without a view model, no lifecycle observer is added.
        if (viewModel != null) {
            getLifecycle().addObserver(viewModel);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onInitViews(Bundle savedInstanceState) {
        onInitMainViews(savedInstanceState);
    }

    public abstract void onInitMainViews(Bundle savedInstanceState);
}
