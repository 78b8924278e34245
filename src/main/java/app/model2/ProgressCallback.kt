/*
 * Receives integer progress updates and reports whether the work is done.
 */
package app.model2

interface ProgressCallback {
    fun setProgress(i: Int)
    val isDone: Boolean
}
