/*
 * Factory whose kind chooses what it builds: kind 0 resolves FilterModel and returns a new
 * MlKitRuntime, and any other kind resolves ModelStore and returns a new ModelHandle. Each branch
 * discards the resolved instance.
 */
package app.mlkit.component;

import app.di.Container;
import app.di.Factory;
import app.mlkit.model.FilterModel;
import app.mlkit.model.ModelHandle;
import app.mlkit.model.ModelStore;
import app.mlkit.runtime.MlKitRuntime;

public final class DetectorRegistrar implements Factory {
    public static final DetectorRegistrar FIRST = new DetectorRegistrar(0);
    public static final DetectorRegistrar SECOND = new DetectorRegistrar(1);

    public final int kind;

    public DetectorRegistrar(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create(Container container) {
        switch (kind) {
            case 0 -> {
                // Resolved so the dependency gets created; the instance itself is not used.
                container.get(FilterModel.class);
                return new MlKitRuntime();
            }
            default -> {
                // As with kind 0, the result is discarded; only its creation matters.
                container.get(ModelStore.class);
                return new ModelHandle();
            }
        }
    }
}
