/*
 * Contract for a source that exposes its items, an enabled flag and a refresh action.
 */
package app.listener

interface Listable {
    fun getItems(): List<Any?>
    fun isEnabled(): Boolean

    fun refresh()
}
