/*
 * Receives a call's decrypted reply text, or an IOException on failure.
 */
package app.network

import java.io.IOException

interface ResponseListener {

    fun onSuccess(data: String)
    fun onError(error: IOException)

}
