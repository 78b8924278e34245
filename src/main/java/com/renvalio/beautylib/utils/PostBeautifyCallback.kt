/*
 * Resolves a suspended beautify submission either with the uuid from the response's data object or
 * with a BeautifyException.
 */
package com.renvalio.beautylib.utils

import android.util.Log
import com.renvalio.beautylib.BeautyHelper
import com.renvalio.beautylib.exception.BeautifyException
import app.network.ResponseListener
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import org.json.JSONObject

internal class PostBeautifyCallback(private val continuation: Continuation<String?>) :
    ResponseListener {

    override fun onSuccess(response: String) {
        if (!BeautyHelper.modeType.equals(BeautyHelper.Companion.ModeType.RELEASE.typeStr)) Log.e("BeautyHelper", "postBeautifyRequest response $response")
        try {
            val json = JSONObject(response)
            val code = json.getInt("code")
            // Only code 200 yields a value; other codes fail with 213 and the raw response, bad
            // JSON or a missing data or uuid key with 210, and an IOException with 211.
            if (code == 200) {
                val data = json.getJSONObject("data")
                val uuid = data.getString("uuid")
                // getString does not return null, so a success always resumes with a string
                // despite the nullable type.
                continuation.resume(uuid)
            } else {
                continuation.resumeWithException(
                    BeautifyException(
                        213,
                        RuntimeException(response)
                    )
                )
            }
        } catch (e: Throwable) {
            continuation.resumeWithException(BeautifyException(210, e))
        }
    }

    override fun onError(e: IOException) {
        continuation.resumeWithException(BeautifyException(211, e))
    }
}
