/*
 * Factory whose kind chooses what it builds: kind 0 returns a ComponentRegistry over the
 * container's set of ComponentRegistry.Component bindings, and any other kind returns a Component
 * wrapping the container's provider for CommonTools. FIRST and SECOND are the shared instances for
 * kinds 0 and 1.
 */
package app.mlkit.component;

import app.di.Container;
import app.di.Dependency;
import app.di.Factory;
import app.mlkit.common.CommonTools;
import mlkit.remote.ComponentRegistry;

public final class InterceptorRegistrar implements Factory {
    public static final InterceptorRegistrar FIRST = new InterceptorRegistrar(0);
    public static final InterceptorRegistrar SECOND = new InterceptorRegistrar(1);

    public final int kind;

    public InterceptorRegistrar(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create(Container container) {
        switch (kind) {
            case 0 -> {
                return new ComponentRegistry(
                        container.setOf(Dependency.of(ComponentRegistry.Component.class)));
            }
            default -> {
                return new ComponentRegistry.Component(
                        container.getProvider(CommonTools.class));
            }
        }
    }
}
