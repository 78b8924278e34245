/*
 * Extends ProcessListener with an onCompleted signal, which ExportListenerAdapter calls instead of
 * onFinish when a callback implements it.
 */
package videoexport

import process.ProcessListener

interface CompletionListener : ProcessListener {

    fun onCompleted()

}
