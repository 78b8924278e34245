/*
 * Declares a contract for objects that can be reset and report readiness.
 */
package callback

interface Resettable {
    fun reset()
    fun isReady(): Boolean
}
