package gallery.photogallery.pictures.vault.album.activity.edit.collage;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.mvpvm.BasePresenter;
import com.ga.editor.basecommon.mvpvm.BaseViewModel;

import component.ComponentManagerOwner;
import dagger.hilt.android.internal.managers.a_2;
import dagger.hilt.android.internal.managers.d_2;
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity;
import listener.ContextReadyListener;
import viewmodel.factory.FactoryBindings;
import viewmodel.factory.MultiViewModelFactory;
import viewmodel.factory.ProviderEntryPoint;

public abstract class Hilt_EditorCollageActivity<M extends BasePresenter, VM extends BaseViewModel<M>, T extends v2.a_2> extends BaseAppActivity<M, VM, T> implements ComponentManagerOwner {
    private volatile a_2 componentManager;
    private final Object componentManagerLock;
    private boolean injected;
    private d_2 savedStateHandleHolder;

    public Hilt_EditorCollageActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new ContextReadyListener() {
            @Override
            public final void onContextReady(ComponentActivity activity) {
                Hilt_EditorCollageActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        if (getApplication() instanceof ComponentManagerOwner) {
            this.savedStateHandleHolder = activityComponentManager().b();
            if (this.savedStateHandleHolder.a == null) {
                this.savedStateHandleHolder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    public ComponentManagerOwner componentManager() {
        return activityComponentManager();
    }

    public a_2 createComponentManager() {
        return new a_2(this);
    }

    @Override
    public final Object generatedComponent() {
        return activityComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        FactoryBindings factoryBindings = ((ProviderEntryPoint) ViewFinder.find(this, ProviderEntryPoint.class)).getFactoryBindings();
        defaultViewModelProviderFactory.getClass();
        return new MultiViewModelFactory(factoryBindings.bindings, defaultViewModelProviderFactory, factoryBindings.processor);
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((ActivityInjector) generatedComponent()).inject((EditorCollageActivity) this);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        d_2 holder = this.savedStateHandleHolder;
        if (holder != null) {
            holder.a = null;
        }
    }

    public final a_2 activityComponentManager() {
        if (this.componentManager == null) {
            Object obj = this.componentManagerLock;
            synchronized (obj) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }
}
