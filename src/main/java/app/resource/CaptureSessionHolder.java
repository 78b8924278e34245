package app.resource;

/** A loaded resource, such as a decoded bitmap or drawable, that get() hands out. */
public interface CaptureSessionHolder<Z> {
    Z get();
}
