package gallery.photogallery.pictures.vault.album.activity.edit;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import binding.ViewBinding;

import com.selvovan.util.ViewFinder;

import com.google.common.collect.ImmutableMap;

import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import gallery.photogallery.pictures.vault.album.base.SimpleBaseActivity;

import injection.ComponentManagerOwner;

import viewmodel.factory.FactoryBindings;

import viewmodel.factory.MultiViewModelFactory;

import viewmodel.factory.ProviderEntryPoint;

public abstract class Hilt_EditorActivity<B extends ViewBinding> extends SimpleBaseActivity<B> implements ComponentManagerOwner {
    public SavedStateHandleHolder creationExtrasHolder;
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_EditorActivity() {
        addOnContextAvailableListener(new HiltContextListener(this));
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        FactoryBindings bindings = ((ProviderEntryPoint) ViewFinder.getEntryPoint(this, ProviderEntryPoint.class)).getFactoryBindings();
        StoryUtils storyUtils = bindings.storyUtils;
        ImmutableMap keys = bindings.keys;
        return new MultiViewModelFactory(keys, defaultViewModelProviderFactory, storyUtils);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getApplication() instanceof ComponentManagerOwner) {
            SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
            creationExtrasHolder = holder;
            if (holder.a == null) {
                holder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = creationExtrasHolder;
        if (holder != null) {
            holder.a = null;
        }
    }
}
