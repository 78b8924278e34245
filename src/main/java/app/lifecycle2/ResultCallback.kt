/*
 * Declares a listener notified when work starts and when it finishes.
 */
package app.lifecycle2

interface ResultCallback {

    fun onStarted()

    fun onFinished()
}
