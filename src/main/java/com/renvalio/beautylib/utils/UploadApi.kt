/*
 * Runs two requests: requestUploadSign fetches an AwsUploadSign from the uploadsign endpoint, and
 * dealBeautify posts a file key to the deal endpoint and resolves to the uuid that
 * PostBeautifyCallback extracts. Each builds its own encrypted data field beside the plain pkg,
 * version and modetype fields that BeautifyApi also sends. Each turns a listener-based poster into
 * a suspend function with suspendCoroutine. Both report failure with BeautifyException codes 210
 * to 213, which they share, so the code alone does not tell which request failed.
 */
package com.renvalio.beautylib.utils

import android.content.Context
import face.beauty.AwsUploadSign
import com.renvalio.beautylib.BeautyHelper
import com.renvalio.beautylib.exception.BeautifyException
import app.network.CachedFormPoster
import app.network.FormPoster
import app.network.ResponseListener
import app.util5.AppUtils
import java.io.IOException
import java.util.HashMap
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject

internal object UploadApi {

    /**
     * The data JSON holds start_with "public" and timesalt, the current time in whole seconds cut
     * to an Int (e.g. 12345678 ms gives 12345), and it is encrypted before it goes into the form.
     */
    private fun buildUploadSignParams(context: Context): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("pkg", BeautyHelper.packageName)
            put("version", AppUtils.getAppVersionName(context))
            put("modetype", BeautyHelper.modeType)

            put("data", JSONObject().apply {
                put("start_with", "public")
                put("timesalt", (System.currentTimeMillis() / 1000).toInt())
            }.toString().let {
                AesCryptoUtils.encrypt(context, it)
            })
        }
    }

    /**
     * Next to the file key, process_type is sent inside the encrypted data as the string "0"
     * rather than a number.
     */
    private fun buildFileParams(context: Context, awsKey: String): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("pkg", BeautyHelper.packageName)
            put("version", AppUtils.getAppVersionName(context))
            put("modetype", BeautyHelper.modeType)

            put("data", JSONObject().apply {
                put("file", awsKey)
                put("process_type", (0).toString())
            }.toString().let {
                AesCryptoUtils.encrypt(context, it)
            })
        }
    }


    @JvmStatic
    suspend fun requestUploadSign(context: Context): AwsUploadSign {
        return suspendCoroutine {
            try {
                val url = BeautyHelper.baseUrl + "/magic/file/uploadsign"
                CachedFormPoster.post2(
                    context, url, buildUploadSignParams(context),
                    object : ResponseListener {
                        override fun onSuccess(response: String) {
                            try {
                                val json = JSONObject(response)
                                val code = json.getInt("code")
                                if (code == 200) {
                                    val data = json.getJSONObject("data")
                                    // Every field is required, since getString throws on a missing
                                    // key and that ends as error 210; values are passed in the
                                    // constructor's order.
                                    val sign = AwsUploadSign(
                                        data.getString("action"),
                                        data.getString("method"),
                                        data.getString("enctype"),
                                        data.getString("acl"),
                                        data.getString("key"),
                                        data.getString("X-Amz-Credential"),
                                        data.getString("X-Amz-Algorithm"),
                                        data.getString("X-Amz-Date"),
                                        data.getString("Policy"),
                                        data.getString("X-Amz-Signature")
                                    )
                                    it.resume(sign)
                                } else {
                                    // Any code other than 200 fails with 213, keeping the raw
                                    // response as the cause's message.
                                    it.resumeWithException(
                                        BeautifyException(
                                            213,
                                            RuntimeException(response)
                                        )
                                    )
                                }
                            } catch (e: Throwable) {
                                it.resumeWithException(
                                    BeautifyException(
                                        210,
                                        e
                                    )
                                )
                            }
                        }

                        override fun onError(e: IOException) {
                            it.resumeWithException(BeautifyException(211, e))
                        }
                    })
            } catch (e: Throwable) {
                // 212 is used for throws while building the form or calling post2.
                it.resumeWithException(BeautifyException(212, e))
            }
        }
    }

    @JvmStatic
    suspend fun dealBeautify(context: Context, awsKey: String): String? {
        return suspendCoroutine {
            try {
                val url = BeautyHelper.baseUrl + "/magic/beautify/deal"
                FormPoster.post3(
                    context, url, buildFileParams(context, awsKey),
                    PostBeautifyCallback(it)
                )
            } catch (e: Throwable) {
                it.resumeWithException(BeautifyException(212, e))
            }
        }
    }
}
