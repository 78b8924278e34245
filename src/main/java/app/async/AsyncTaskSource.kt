/*
 * Declares two asynchronous loads, each returning a Guava future that completes without a value.
 */
package app.async

interface AsyncTaskSource {
    fun loadPrimary() : com.google.common.util.concurrent.ListenableFuture<Void?>
    fun loadSecondary() : com.google.common.util.concurrent.ListenableFuture<Void?>
}
