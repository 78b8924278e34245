/*
 * Contract for any object whose held permit or lock can be given back.
 */
package app.semaphore

interface Releasable {
    fun release()
}
