/*
 * Collects the providers of a set of Component wrappers into a HashMap.
 */
package mlkit.remote;

import com.google.android.gms.common.annotation.KeepForSdk;

import component.Provider;

import java.util.HashMap;
import java.util.Set;

public final class ComponentRegistry {
    public final HashMap components = new HashMap();

    @KeepForSdk
    public ComponentRegistry(Set<Component> components) {
        for (Component component : components) {
            // Every provider goes under the same key, RegisteredModel.class, so the map ends up
            // holding the last one the set's iterator yields.
            this.components.put(RegisteredModel.class, component.provider);
        }
    }

    @KeepForSdk
    public static final class Component {

        public final Provider provider;

        @KeepForSdk
        public Component(Provider provider) {
            this.provider = provider;
        }
    }
}
