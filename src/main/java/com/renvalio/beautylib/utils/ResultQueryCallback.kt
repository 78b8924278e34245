/*
 * Decodes one poll of the beautify result endpoint for BeautifyApi.queryResult: code -1 resumes
 * with null so that loop polls again, code 200 with a BeautifyResult, and anything else with a
 * BeautifyException.
 */
package com.renvalio.beautylib.utils

import android.util.Log
import face.beauty.BeautifyResult
import face.beauty.InfoPackage
import com.renvalio.beautylib.BeautyHelper
import com.renvalio.beautylib.exception.BeautifyException
import app.network.ResponseListener
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import org.json.JSONObject

internal class ResultQueryCallback(private val continuation: Continuation<BeautifyResult?>) :
    ResponseListener {
    override fun onSuccess(response: String) {
        if (!BeautyHelper.modeType.equals(BeautyHelper.Companion.ModeType.RELEASE.typeStr)) Log.e("BeautyHelper", "response $response")
        try {
            val json = JSONObject(response)
            val code = json.getInt("code")
            when (code) {
                -1 -> {
                    continuation.resume(null)
                }

                200 -> {
                    val data = json.getJSONObject("data")
                    val imageSign = data.getJSONObject("images_sign")
                    val originSignUrl = imageSign.getString("url")
                    val resultSignUrl = imageSign.getString("wrink_url")
                    val maskSignUrl = imageSign.getString("face_url")
                    val resultImages = data.getJSONObject("images")
                    val originUrl = resultImages.getString("url")
                    val resultUrl = resultImages.getString("wrink_url")
                    val maskUrl = resultImages.getString("face_url")
                    // parseFaces returns null instead of throwing on a bad or absent package, so
                    // info may be null while the result still succeeds.
                    val infoPackage = data.optString("info_package", "")
                    val info: InfoPackage? = BeautifyApi.parseFaces(infoPackage)
                    // The signed URLs come first, then the plain ones, each ordered url,
                    // wrink_url, face_url, and the face info comes last.
                    val beautifyResult = BeautifyResult(
                        originSignUrl, resultSignUrl, maskSignUrl,
                        originUrl, resultUrl, maskUrl, info
                    )
                    continuation.resume(beautifyResult)
                }

                else -> {
                    // The server's own code becomes the exception code, unlike the fixed codes
                    // elsewhere; e.g. a reply with code 500 raises BeautifyException(500, ...).
                    continuation.resumeWithException(BeautifyException(code, RuntimeException(response)))
                }
            }
        } catch (e: Throwable) {
            // A missing key under a 200 reply, or a non-JSON body, ends here as 220.
            continuation.resumeWithException(BeautifyException(220, e))
        }
    }

    override fun onError(e: IOException) {
        continuation.resumeWithException(BeautifyException(221, e))
    }
}
