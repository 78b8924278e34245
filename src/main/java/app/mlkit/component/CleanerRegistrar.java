/*
 * Factory that builds a ModelStore and starts a daemon thread running CleanupRunnable over the
 * store's reference queue and entry set. A CleanupTask for the store is added to that set before
 * the thread starts, and the store is returned as the created object.
 */
package app.mlkit.component;

import app.di.Container;
import app.di.Factory;
import app.mlkit.model.CleanupTask;
import app.mlkit.model.ModelStore;
import app.tasks.CleanupRunnable;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class CleanerRegistrar implements Factory {
    public static final CleanerRegistrar INSTANCE = new CleanerRegistrar();

    @Override
    public final Object create(Container container) {
        ModelStore store = new ModelStore();
        ReferenceQueue referenceQueue = store.referenceQueue;
        Set set = store.entries;

        CleanupTask cleanupTask = new CleanupTask(store, referenceQueue, set);

        set.add(cleanupTask);

        CleanupRunnable runnable = new CleanupRunnable(3, referenceQueue, set);

        // Each call to create starts a separate thread; daemon status keeps it from holding the
        // process open.
        Thread thread = new Thread(runnable, "MlKitCleaner");
        thread.setDaemon(true);
        thread.start();

        return store;
    }
}
