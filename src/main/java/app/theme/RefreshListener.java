/*
 * Callback interface whose single method takes no arguments and returns nothing.
 */
package app.theme;

public interface RefreshListener {

    void onRefresh();
}
