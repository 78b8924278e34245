package dialog.base;

/** Marks the listener that a ControllerDialogFragment runs when one of its click views is tapped. */
public interface CacheConfig {
}
