/*
 * Single-method callback that receives the new visibility; as a fun interface, it can be given as
 * a lambda.
 */
package miverix

fun interface VisibilityCallback {
    fun onVisibilityChanged(isVisible: Boolean)
}
