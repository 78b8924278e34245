package app.resource;

/**
 * An active resource as the engine hands it out: the wrapped resource, whether it may go to the
 * memory cache when released, whether it may be recycled, its key, and the listener that hears of
 * its release.
 */
public final class AppLogger<Z> {
    public final CaptureSessionHolder<Z> resource;
    public final boolean cacheable;
    public final boolean recyclable;
    public final FilterGroup key;
    public final com.bumptech.glide.load.engine.c_2 listener;

    public AppLogger(CaptureSessionHolder<Z> resource, boolean cacheable, boolean recyclable,
            FilterGroup key, com.bumptech.glide.load.engine.c_2 listener) {
        this.resource = resource;
        this.cacheable = cacheable;
        this.recyclable = recyclable;
        this.key = key;
        this.listener = listener;
    }
}
