/*
 * Polls a remote service until a beautify job's result is ready, asks the service to cancel a job,
 * and turns a face JSON payload into a FaceSet. queryResult and cancelBeautify both post through
 * NetUtils with a parameter map from buildParams. Both wrap the callback-based post in
 * suspendCoroutine, so the caller suspends until the callback resumes it. queryResult also reads
 * and advances AppConfig.lastTimeMillis, which is state shared beyond this object.
 */
package com.renvalio.beautylib.utils

import android.content.Context
import android.graphics.Rect
import android.util.Log
import com.renvalio.beautylib.BeautyHelper
import com.renvalio.beautylib.BeautyHelper.Companion.ModeType
import com.renvalio.beautylib.exception.BeautifyException
import com.selvovan.util.AdUtil
import model.BeautifyFace
import model.BeautifyResult
import model.FaceSet
import net.NetCallback
import net.NetUtils
import kotlinx.coroutines.delay
import org.json.JSONObject
import unnamed.AppConfig
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal object BeautifyResultQueryUtils {

    /**
     * Loops with no time limit and returns only a non-null result, so it never actually returns
     * null. An exception resumed into the coroutine ends the loop by propagating to the caller.
     */
    suspend fun queryResult(context: Context, uuid: String): BeautifyResult? {
        // timestamps are kept strictly increasing across calls
        var startTime: Long = System.currentTimeMillis()
        // If the clock has not moved past the stored value, for example in the same millisecond or
        // after a clock step back, the stored value is bumped by one and used instead.
        if (startTime > AppConfig.lastTimeMillis) {
            AppConfig.lastTimeMillis = startTime
        } else {
            AppConfig.lastTimeMillis += 1
            startTime = AppConfig.lastTimeMillis
        }
        while (true) {
            var currentTime: Long = System.currentTimeMillis()
            if (currentTime > AppConfig.lastTimeMillis) {
                AppConfig.lastTimeMillis = currentTime
            } else {
                AppConfig.lastTimeMillis += 1
                currentTime = AppConfig.lastTimeMillis
            }
            // Elapsed time picks the wait before each poll. At about 0 s the first poll waits 5 s.
            // At 30 s it waits 2 s, at 100 s it waits 3 s, at 300 s it waits 5 s, and from 420 s
            // onward it waits 8 s.
            val durationTime = currentTime - startTime
            val delayTime: Long
            if (durationTime < 5 * 1_000L) {//5s
                delayTime = 5 * 1_000L
            } else if (durationTime < 60 * 1_000L) {//60s
                delayTime = 2 * 1_000L
            } else if (durationTime < 3 * 60 * 1_000L) {//180s
                delayTime = 3 * 1_000L
            } else if (durationTime < 7 * 60 * 1_000L) {//420s
                delayTime = 5 * 1_000L
            } else {
                delayTime = 8 * 1_000L
            }
            delay(delayTime)
            // A null resumed here means no result yet, and the loop polls again. A failure while
            // building or posting the request resumes with code 222.
            val beautifyResult = suspendCoroutine<BeautifyResult?> { callback ->
                try {
                    val queryUrl = BeautyHelper.serviceUrl + "/magic/beautify/result"
                    val queryParams: HashMap<String, Any?> = buildParams(context, uuid)
                    NetUtils.post(context, queryUrl, queryParams, QueryResultCallback(callback))
                } catch (e: Throwable) {
                    callback.resumeWithException(
                        BeautifyException(222, e)
                    )
                }
            }
            // The elapsed milliseconds are integer-divided by 1000 before the float division. For
            // example, 90500 ms becomes 90, then 1.5 min.
            val timeStr = "Time = ${(currentTime - startTime) / 1000 / 60.0f}min"
            // Logs only when the mode type is not the release one.
            if (BeautyHelper.modeType != ModeType.RELEASE.typeStr) {
                Log.e("BeautyHelper", timeStr)
            }
            if (beautifyResult != null) {
                return beautifyResult
            }
        }
    }

    /**
     * Returns true only for a response code of 200 and never returns false. Any other outcome
     * throws a BeautifyException: 223 carries the raw body for other codes, 220 for unparseable
     * JSON or a missing code, 221 for a network failure, and 222 for a failure while posting.
     */
    suspend fun cancelBeautify(context: Context, uuid: String): Boolean {
        return suspendCoroutine { callback ->
            try {
                val cancelUrl = BeautyHelper.serviceUrl + "/magic/beautify/cancel"
                val cancelParams = buildParams(context, uuid)
                NetUtils.post(context, cancelUrl, cancelParams, object : NetCallback {
                    override fun onSuccess(result: String) {
                        val responseMsg = "postBeautifyCancelRequest response $result"
                        if (BeautyHelper.modeType != ModeType.RELEASE.typeStr) {
                            Log.e("BeautyHelper", responseMsg)
                        }
                        try {
                            val json = JSONObject(result)
                            // getInt throws when "code" is absent or not numeric, and the catch
                            // below turns that into 220.
                            if (json.getInt("code") == 200) {
                                callback.resume(true)
                            } else {
                                callback.resumeWithException(
                                    BeautifyException(
                                        223,
                                        RuntimeException(result)
                                    )
                                )
                            }
                        } catch (e: Throwable) {
                            callback.resumeWithException(
                                BeautifyException(
                                    220,
                                    e
                                )
                            )
                        }
                    }

                    override fun onFailure(e: Exception) {
                        callback.resumeWithException(
                            BeautifyException(
                                221,
                                e
                            )
                        )
                    }
                })
            } catch (e: Throwable) {
                callback.resumeWithException(
                    BeautifyException(222, e)
                )
            }
        }
    }

    /**
     * 人脸数据
     * [
     *        {
     *            "mouth": true,
     *            "face_box": [
     *                324,
     *                425,
     *                608,
     *                308
     *            ]
     *        }
     *    ]
     */
    fun parseFaces(json: String): FaceSet? = try {
        // Reads the array under the "faces" key of a JSON object. Any missing key or a box with
        // fewer than four numbers throws. The whole call then yields null rather than a partial
        // FaceSet, and an empty array yields an empty FaceSet.
        val faces: MutableList<BeautifyFace> = mutableListOf()
        val jsonObject = JSONObject(json)
        val faceJsonArray = jsonObject.getJSONArray("faces")
        for (index in 0 until faceJsonArray.length()) {
            val faceJsonObject = faceJsonArray.getJSONObject(index)
            val mouth = faceJsonObject.getBoolean("mouth")
            val faceBoxJsonArray = faceJsonObject.getJSONArray("face_box")
            // The four box numbers go in order as left, top, right, bottom, without reordering or
            // range checks.
            val faceRect = Rect(
                faceBoxJsonArray.getInt(0),
                faceBoxJsonArray.getInt(1),
                faceBoxJsonArray.getInt(2),
                faceBoxJsonArray.getInt(3)
            )
            faces.add(BeautifyFace(faceRect, mouth))
        }
        FaceSet(faces)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * Builds a new map on each call. Only the uuid is wrapped in JSON and passed through
     * DataEncoder; package, version name and mode type are sent as they are.
     */
    private fun buildParams(context: Context, uuid: String): HashMap<String, Any?> {
        val params: HashMap<String, Any?> = hashMapOf()
        params["pkg"] = BeautyHelper.pkg
        params["version"] = AdUtil.getVersionName(context)
        params["modetype"] = BeautyHelper.modeType
        val jsonObj = JSONObject()
        jsonObj.put("uuid", uuid)
        val encryptBuf = DataEncoder.encode(context, jsonObj.toString())
        params["data"] = encryptBuf
        return params
    }

}
