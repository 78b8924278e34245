/*
 * Wraps callback-based OkHttp calls in suspend functions, one to upload a file through a presigned
 * multipart POST form and one to download a URL into a file that already exists. Each function
 * builds a request, enqueues it on one shared client with a callback object that holds the
 * continuation, and registers the call with a cancellation handler. Each returns whatever value
 * the continuation resumes with.
 */
package com.renvalio.beautylib.aws

import android.util.Log
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import face.beauty.AwsUploadSign
import network.transfer.CallCanceller
import network.transfer.DownloadCallback
import network.transfer.HttpClientHolder
import network.transfer.UploadCallback
import app.util.CancelAction
import java.io.File

object AwsUploadUseCase {
    /**
     * One client serves both functions, so uploads and downloads share its connection pool and
     * settings.
     */
    private val httpClient = HttpClientHolder(OkHttpClient())

    suspend fun putFile(key: String, file: File, sign: AwsUploadSign): String {
        // The key gets a "public/" prefix, so "a.jpg" becomes "public/a.jpg". The file part is
        // added last, since S3 POST uploads ignore form fields placed after the file.
        val result = suspendCancellableCoroutine<String> { continuation ->
            val formData = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("key", "public/$key")
                .addFormDataPart("acl", sign.acl)
                .addFormDataPart("X-Amz-Credential", sign.xAmzCredential)
                .addFormDataPart("X-Amz-Algorithm", sign.xAmzAlgorithm)
                .addFormDataPart("X-Amz-Date", sign.xAmzDate)
                .addFormDataPart("Policy", sign.policy)
                .addFormDataPart("X-Amz-Signature", sign.xAmzSignature)
                .addFormDataPart("file", file.name, file.asRequestBody("multipart/form-data".toMediaTypeOrNull()))
                .build()
            
            // The URL and the HTTP method both come from the sign object, not from this code.
            val request = Request.Builder()
                .url(sign.action)
                .method(sign.method, formData)
                .build()
            
            val call = httpClient.client.newCall(request)
            call.enqueue(UploadCallback(continuation, key))
            // kotlinx runs this handler at once if the coroutine was already cancelled by the time
            // it is registered.
            continuation.invokeOnCancellation(CallCanceller(call))
        }
        // Reached only after the continuation resumes with a value.
        Log.e("upload_file", "upload success: $result")
        return result
    }

    @Throws(AwsException.OtherException::class)
    suspend fun getFile(url: String, file: File): File {
        // The destination file must already exist, or this throws before any network request is
        // made.
        if (!file.exists()) {
            throw AwsException.OtherException("saveFile not exists")
        }
        val resultFile = suspendCancellableCoroutine<File> { continuation ->
            val request = Request.Builder()
                .url(url)
                .build()
            val call = httpClient.client.newCall(request)
            call.enqueue(DownloadCallback(continuation, file))
            continuation.invokeOnCancellation(CancelAction(call, 1))
        }
        Log.e("upload_file", "download success: $resultFile")
        return resultFile
    }
}
