/*
 * Callback contract that reports either completion or an error message.
 */
package process

interface ProcessListener {
    fun onFinish()
    fun onError(error: String)
}
