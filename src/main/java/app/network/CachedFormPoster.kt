/*
 * Sends a form-encoded POST through a freshly built OkHttp client with a disk cache, and hands the
 * asynchronous outcome to TransferHelper. OkHttp's cache stores only GET responses, so the
 * application interceptor relabels the request as GET while keeping its body. The network
 * interceptor turns it back into a POST with that body just before it goes out. It then marks the
 * returned response's request as GET again. LoggingInterceptor sits between them and reports
 * whether the result came from the cache or the network.
 */
package app.network

import android.content.Context

import app.dispatch.CallbackAdapter
import strings.StringBuilderHelper
import app.transfer.TransferHelper

import com.renvalio.beautylib.utils.UploadListener

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object CachedFormPoster {

    @Throws(Exception::class)
    fun post2(context: Context, url: String, map: HashMap<*, *>, listener: UploadListener) {

        val file = File(StringBuilderHelper.appendTwo(
            StringBuilder().append(context.filesDir.toString() + "/beautify"), File.separator,
            "http_cache"))

        // The cache holds at most 10 * 1024 * 1024 = 10,485,760 bytes; a new Cache and client are
        // built on every call over the same directory.
        val cache = Cache(file, 10 * 1024 * 1024L)
        // Each timeout is 600 * 1000 ms, that is ten minutes.
        val client  = OkHttpClient.Builder()
            .connectTimeout(600 * 1000L, TimeUnit.MILLISECONDS)
            .readTimeout(600 * 1000L, TimeUnit.MILLISECONDS)
            .writeTimeout(600 * 1000L, TimeUnit.MILLISECONDS)
            .cache(cache)
            .addInterceptor(GetMethodInterceptor())
            .addInterceptor(LoggingInterceptor())
            .addNetworkInterceptor(MethodSwapInterceptor())
            .build()

        val formBuilder = FormBody.Builder()
        // Every key and value is cast to String, so any other type throws ClassCastException out
        // of post2 before a request is made; an empty map yields an empty form body.
        map.entries.forEach { (k, v) ->
            formBuilder.add(k as String, v as String)
        }

        val body = formBuilder.build()
        val request = Request.Builder()
            .url(url)
            .post(body)
            .build()


        client.newCall(request).enqueue(TransferHelper(14, listener, context))

    }

    class GetMethodInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val oldRequest = chain.request()
            // change method to GET, but keep body
            val newRequestBuilder = oldRequest.newBuilder().method("GET", null)
            val body = oldRequest.body
            // Request.Builder.method("GET", null) clears the body, so the body is written back
            // through the builder's declared field named body.
            val field = newRequestBuilder.javaClass.getDeclaredField("body")
            field.isAccessible = true
            field.set(newRequestBuilder, body)
            val newRequest = newRequestBuilder.build()
            return chain.proceed(newRequest)
        }
    }

    class MethodSwapInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val oldRequest = chain.request()


            // 获取原始 POST 请求
            val originalRequest = oldRequest.newBuilder()
                .method("POST", oldRequest.body)
                .build()

            // 发起请求
            val response = chain.proceed(originalRequest)

            // 获取并替换 request 中的方法为 GET
            val modifiedRequestBuilder = response.request.newBuilder()
                .method("GET", null)

            val body = originalRequest.body
            val field = modifiedRequestBuilder.javaClass.getDeclaredField("body")
            field.isAccessible = true
            field.set(modifiedRequestBuilder, body)




            // 构造 response，但保留原始 responseBody
            return response.newBuilder()
                .request(modifiedRequestBuilder.build())
                .build()
        }
    }

}
