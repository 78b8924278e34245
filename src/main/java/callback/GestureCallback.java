package callback;

/** A lock entry view that its GestureViewManager can release. */
public interface GestureCallback {
    boolean DEFAULT_FALSE = false;

    /** Whether key presses and strokes give haptic feedback. */
    default boolean isGestureEnabled() {
        return DEFAULT_FALSE;
    }

    /** Drops pending work and the manager. */
    void onDestroy();
}
