package dialog.base;

/** Marks the listener whose host activity a ControllerDialogFragment resizes to on a configuration change. */
public interface OnConfigurationListener {
}
