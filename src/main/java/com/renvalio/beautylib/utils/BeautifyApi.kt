/*
 * Acts on an existing beautify job by its uuid: it cancels the job, polls until a result arrives,
 * and turns a face list into an InfoPackage. Both requests post the form from buildRequestParams
 * through FormPoster.post3 and turn its listener into a suspend function with suspendCoroutine.
 * Callers therefore get a value or a BeautifyException with a numeric code. queryResult paces its
 * polls with uniqueTimeMillis, which keeps MonotonicClock.lastMillis strictly increasing, and
 * hands each response to ResultQueryCallback, which calls parseFaces.
 */
package com.renvalio.beautylib.utils

import android.content.Context
import android.graphics.Rect
import android.util.Log
import face.beauty.BeautifyResult
import face.beauty.Face
import face.beauty.InfoPackage
import clock.MonotonicClock
import com.renvalio.beautylib.BeautyHelper
import com.renvalio.beautylib.exception.BeautifyException
import kotlinx.coroutines.delay
import app.network.FormPoster
import app.network.ResponseListener
import app.util5.AppUtils
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject

internal object BeautifyApi {

    /**
     * Plain pkg, version and modetype fields go alongside data, which holds the JSON {"uuid":
     * uuid} encrypted by AesCryptoUtils, so the uuid appears only inside the encrypted field.
     */
    private fun buildRequestParams(context: Context, uuid: String): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("pkg", BeautyHelper.packageName)
            put("version", AppUtils.getAppVersionName(context))
            put("modetype", BeautyHelper.modeType)

            put("data", JSONObject().apply {
                put("uuid", uuid)
            }.toString().let {
                AesCryptoUtils.encrypt(context, it)
            })
        }
    }

    /**
     * Resolves to true only for response code 200 and never to false: any other code resumes with
     * BeautifyException 223, an unparsable response with 220, and an IOException with 221.
     */
    suspend fun cancelBeautify(context: Context, uuid: String): Boolean {
        return suspendCoroutine {
            try {
                val url = BeautyHelper.baseUrl + "/magic/beautify/cancel"
                FormPoster.post3(
                    context, url, buildRequestParams(context, uuid),
                    object : ResponseListener {
                        override fun onSuccess(response: String) {
                            if (!BeautyHelper.modeType.equals(BeautyHelper.Companion.ModeType.RELEASE.typeStr)) Log.e(
                                "BeautyHelper",
                                "postBeautifyCancelRequest response $response"
                            )
                            try {
                                if (JSONObject(response)
                                        .getInt("code") == 200
                                ) {
                                    it.resume(true)
                                } else {
                                    it.resumeWithException(
                                        BeautifyException(
                                            223,
                                            RuntimeException(response)
                                        )
                                    )
                                }
                            } catch (e: Throwable) {
                                it.resumeWithException(
                                    BeautifyException(
                                        220,
                                        e
                                    )
                                )
                            }
                        }

                        override fun onError(e: IOException) {
                            it.resumeWithException(BeautifyException(221, e))
                        }
                    }
                )
            } catch (e: Throwable) {
                // Catches throws while building the form or calling post3; every path resumes the
                // continuation once, as a second resume would throw.
                it.resumeWithException(BeautifyException(222, e))
            }
        }
    }

    /**
     * Any exception, such as a missing key, a face_box with fewer than four entries or non-JSON
     * input, is printed and yields null, so one malformed face drops every face.
     */
    fun parseFaces(response: String): InfoPackage? {
        try {
            val faces = ArrayList<Face>()
            val jsonObject = JSONObject(response)
            val jsonArr = jsonObject.getJSONArray("faces")
            for (i in 0 until jsonArr.length()) {
                val item = jsonArr.getJSONObject(i)
                val mouth = item.getBoolean("mouth")
                val box = item.getJSONArray("face_box")

                // Box values are taken as left, top, right, bottom, the Rect constructor order;
                // e.g. [10, 20, 110, 140] gives a 100 by 120 rectangle.
                val rect = Rect(box.getInt(0), box.getInt(1), box.getInt(2), box.getInt(3))
                val beautyFace =
                    Face(
                        mouth,
                        4,
                        rect
                    )
                faces.add(beautyFace)
            }
            return InfoPackage(faces)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    // Timestamp strictly greater than the last one handed out
    private fun uniqueTimeMillis(): Long {
        var time = System.currentTimeMillis()
        val last = MonotonicClock.lastMillis
        // If the clock has not passed the stored value, e.g. stored 1000 and now 990, the result
        // is 1001; either way the returned value is stored for the next call.
        if (time > last) {
            MonotonicClock.lastMillis = time
        } else {
            time = last + 1
            MonotonicClock.lastMillis = time
        }
        return time
    }

    /**
     * There is no time limit: the loop ends only with a non-null result, a BeautifyException from
     * a poll, or cancellation of the caller while in delay.
     */
    suspend fun queryResult(context: Context, uuid: String): BeautifyResult? {
        val startTime = uniqueTimeMillis()
        while (true) {
            // Elapsed time is read before waiting, so the first poll comes after 5 s; later waits
            // are 2 s up to 1 min, 3 s up to 3 min, 5 s up to 7 min and 8 s after, e.g. 2 min
            // elapsed waits 3 s.
            val currentTime = uniqueTimeMillis() - startTime
            if (currentTime < 5000) {
                delay(5000)
            } else if (currentTime < 60000) {
                delay(2000)
            } else if (currentTime < 180000) {
                delay(3000)
            } else if (currentTime < 420000) {
                delay(5000)
            } else {
                delay(8000)
            }
            val result = suspendCoroutine<BeautifyResult?> {
                try {
                    val url = BeautyHelper.baseUrl + "/magic/beautify/result"
                    FormPoster.post3(
                        context, url, buildRequestParams(context, uuid), ResultQueryCallback(it)
                    )
                } catch (e: Throwable) {
                    it.resumeWithException(BeautifyException(222, e))
                }
            }
            if (!BeautyHelper.modeType.equals(BeautyHelper.Companion.ModeType.RELEASE.typeStr)) Log.e(
                "BeautyHelper",
                "Time = ${(currentTime / 1000 / 60f)}min"
            )
            // ResultQueryCallback resumes with null only for code -1, which starts another
            // wait-and-poll round.
            if (null != result) return result
        }
    }
}
