/*
 * Tracks in-use resources by key through weak references, and passes a resource on to the listener
 * once its wrapper has been garbage collected. activate records a wrapper under its key. A
 * background thread blocks on the reference queue and gives each enqueued reference to
 * cleanupActiveReference, which drops the map entry and, for cacheable references, rebuilds a
 * wrapper around the kept resource. The map is guarded by this object's monitor.
 */
package app.resource;

import util.Checks;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ActiveResources {
    /**
     * Raw map from key to ResourceWeakReference, read and written only under this object's
     * monitor.
     */
    public final HashMap activeEngineResources;
    public final ReferenceQueue<AppLogger<?>> resourceReferenceQueue;
    public final ExecutorService monitorExecutor;
    public com.bumptech.glide.load.engine.c_2 listener;

    public final static class ResourceWeakReference extends WeakReference<AppLogger<?>> {
        public final FilterGroup key;
        public CaptureSessionHolder<?> resource;
        public final boolean cacheable;

        public ResourceWeakReference(
                FilterGroup key,
                AppLogger<?> referent,
                ReferenceQueue<? super AppLogger<?>> queue) {
            super(referent, queue);
            Checks.checkNotNull(key, "Argument must not be null");
            this.key = key;
            this.cacheable = referent.cacheable;
            // The inner resource is held strongly only when cacheable, so it outlives the
            // collected wrapper and can be handed on.
            this.resource = referent.cacheable ? referent.resource : null;
        }
    }

    public ActiveResources() {
        ExecutorService monitorExecutor = Executors.newSingleThreadExecutor(new ActiveThreadFactory());
        this.activeEngineResources = new HashMap();
        this.resourceReferenceQueue = new ReferenceQueue<>();
        this.monitorExecutor = monitorExecutor;
        // Started last, after the queue field is set, because the loop reads that queue as soon as
        // it runs.
        this.monitorExecutor.execute(new DispatchRunnable(this, 0));
    }

    public final synchronized void activate(FilterGroup key, AppLogger<?> resource) {
        ResourceWeakReference put = (ResourceWeakReference) this.activeEngineResources.put(key, new ResourceWeakReference(key, resource, this.resourceReferenceQueue));
        // A replaced reference loses its resource and referent, so no resource reaches the
        // listener through it.
        if (put != null) {
            put.resource = null;
            put.clear();
        }
    }

    /**
     * Called from the monitor loop for each collected reference.
     */
    public final void cleanupActiveReference(ResourceWeakReference ref) {
        CaptureSessionHolder<?> saturationFilter;
        synchronized (this) {
            this.activeEngineResources.remove(ref.key);
            // Non-cacheable references, and ones whose resource activate dropped, end here with
            // only the entry removed.
            if (!ref.cacheable || ref.resource == null) {
                return;
            }
            saturationFilter = ref.resource;
        }
        // The wrapper is built and delivered after the lock is released, so the listener's d runs
        // without holding this monitor.
        AppLogger<?> saturationFilter2 = new AppLogger<>(saturationFilter, true, false, ref.key, this.listener);
        this.listener.d(ref.key, saturationFilter2);
    }
}
