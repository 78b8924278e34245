/*
 * Sends a form-encoded POST through a new, uncached OkHttp client with ten-minute timeouts.
 * ResponseCallback then decrypts the reply and reports it to the ResponseListener on OkHttp's
 * callback thread.
 */
package app.network

import android.content.Context

import java.util.concurrent.TimeUnit

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

object FormPoster {

    @Throws(Exception::class)
    fun post3(context: Context, url: String, map: HashMap<*, *>, listener: ResponseListener) {

        val client  = OkHttpClient.Builder()
            .connectTimeout(600 * 1000L, TimeUnit.MILLISECONDS)
            .readTimeout(600 * 1000L, TimeUnit.MILLISECONDS)
            .writeTimeout(600 * 1000L, TimeUnit.MILLISECONDS)
            .build()

        val formBuilder = FormBody.Builder()
        // Keys and values must be Strings; anything else throws ClassCastException from post3.
        map.entries.forEach { (k, v) ->
            formBuilder.add(k as String, v as String)
        }

        val body = formBuilder.build()
        val request = Request.Builder()
            .url(url)
            .post(body)
            .build()


        client.newCall(request).enqueue(ResponseCallback(context, listener))

    }


}
