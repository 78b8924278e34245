/*
 * Resetter that empties a list before it goes back to its pool.
 */
package app.pool;

import java.util.List;

public final class ListResetter implements FactoryPools.Resetter<List<?>> {
    @Override // app.pool.FactoryPools.Resetter
    public final void reset(List<?> list) {
        list.clear();
    }
}
