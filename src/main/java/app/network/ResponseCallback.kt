/*
 * Turns an OkHttp call outcome into ResponseListener calls. Transport failures go straight to
 * onError, while a received body is read as text, decrypted with AesCryptoUtils and passed to
 * onSuccess. Outside release mode each step is logged.
 */
package app.network

import android.content.Context
import android.util.Log

import com.renvalio.beautylib.BeautyHelper
import com.renvalio.beautylib.utils.AesCryptoUtils

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ResponseCallback (val context: Context, val listener: ResponseListener
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        if (!BeautyHelper.mode.equals(
                BeautyHelper.Companion.ModeType.RELEASE.typeStr)) {
            Log.e("BeautyHelper", "onFailure " + e)
        }
        listener.onError(e)
    }


    override  fun onResponse(call: Call, response: Response) {

        val body = response.body
        // A missing body becomes the empty string, which is still sent to decrypt; the HTTP status
        // code is not checked, so error responses are decrypted too.
        val data = body?.string() ?: ""

        // A failure in decrypt or in onSuccess is logged and passed to the listener as an error.
        try {
            if (!BeautyHelper.mode.equals(
                    BeautyHelper.Companion.ModeType.RELEASE.typeStr)) {
                Log.e("BeautyHelper", "onResponse data = " + data)
            }
            val dataNew = AesCryptoUtils.decrypt(context, data)
            listener.onSuccess(dataNew)
        } catch (e: Throwable) {
            if (!BeautyHelper.mode.equals(
                    BeautyHelper.Companion.ModeType.RELEASE.typeStr)) {
                Log.e("BeautyHelper", "onResponse data = " + data + ", error = " + e)
            }
            // Any Throwable is wrapped, so the listener only ever receives an IOException.
            listener.onError(IOException(e))
        }



    }
}
