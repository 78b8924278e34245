/*
 * Passes each request on unchanged and, outside release mode, logs whether the response came from
 * the cache, the network or both.
 */
package app.network

import android.util.Log

import com.renvalio.beautylib.BeautyHelper

import okhttp3.Interceptor
import okhttp3.Response

class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        // An absent part prints null; a conditional hit that the server validated shows both.
        val log = "cacheResponse: ${response.cacheResponse}, networkResponse: ${response.networkResponse}"
        if (!BeautyHelper.mode.equals(
                BeautyHelper.Companion.ModeType.RELEASE.typeStr)) {
            Log.e("BeautyHelper", log)
        }

        return response
    }
}
