/*
 * ViewModel factory that sends classes listed as keys of viewModelCreators to an
 * InjectedViewModelFactory built from StoryUtils, and all other classes to the fallback factory.
 * Both create overloads follow the same rule, so the map's keys must be the Class objects that
 * callers request.
 */
package viewmodel.factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils;
import com.google.common.collect.ImmutableMap;

import kotlin.jvm.functions.Function1;

public final class MultiViewModelFactory implements ViewModelProvider.Factory {
    public final ImmutableMap viewModelCreators;
    public final ViewModelProvider.Factory fallbackFactory;
    public final InjectedViewModelFactory delegatingFactory;

    public static final class ViewModelKey implements CreationExtras.Key<Function1<Object, ViewModel>> {
    }

    /**
     * One shared key instance for looking up a Function1 creator in CreationExtras.
     */
    public static final ViewModelKey viewModelKey = new ViewModelKey();

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        // The map's values are not read here; only whether the key is present picks the factory.
        return viewModelCreators.containsKey(modelClass)
                ? delegatingFactory.create(modelClass, extras)
                : fallbackFactory.create(modelClass, extras);
    }

    public MultiViewModelFactory(
            ImmutableMap immutableMap,
            ViewModelProvider.Factory fallbackFactory,
            StoryUtils storyUtils) {
        viewModelCreators = immutableMap;
        this.fallbackFactory = fallbackFactory;
        delegatingFactory = new InjectedViewModelFactory(storyUtils);
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        return viewModelCreators.containsKey(modelClass)
                ? delegatingFactory.create(modelClass)
                : fallbackFactory.create(modelClass);
    }

    /**
     * Exposes the creator map and a binding map, both as ImmutableMap.
     */
    public interface FactoryComponent {
        ImmutableMap getViewModelCreators();

        ImmutableMap getViewModelBindings();
    }
}
