/*
 * Factory for FactoryPools that creates a new, empty ArrayList on each call.
 */
package app.pool;

import java.util.ArrayList;

public final class ArrayListFactory implements FactoryPools.Factory<ArrayList<Object>> {
    @Override // app.pool.FactoryPools.Factory
    public final ArrayList<Object> create() {
        return new ArrayList<>();
    }
}
