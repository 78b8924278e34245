/*
 * Callback for an on/off change, with an optional reset hook that does nothing by default.
 */
package app.base;

public interface ToggleListener {
  void onToggled(boolean toggled);

  default void reset() {
  }
}
