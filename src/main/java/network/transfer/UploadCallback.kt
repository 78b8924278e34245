/*
 * Bridges an OkHttp upload into a suspended coroutine: a success status resumes it with the
 * storage key it was built with, and a failed call or any other status resumes it with a
 * RequestException.
 */
package network.transfer

import com.renvalio.beautylib.aws.AwsException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Resumes with the uploaded file's key once the storage answers with success. */
class UploadCallback(
    private val continuation: CancellableContinuation<String>,
    private val key: String
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        if (continuation.isActive) continuation.resumeWithException(AwsException.RequestException(e.message ?: "upload failed"))
    }

    override fun onResponse(call: Call, response: Response) {
        response.use {
            // A cancelled coroutine is left alone; use still closes the response.
            if (!continuation.isActive) return
            if (it.isSuccessful) continuation.resume(key)
            else continuation.resumeWithException(AwsException.RequestException("upload answered ${it.code}"))
        }
    }
}
