/*
 * Bridges an OkHttp download into a suspended coroutine: a failed call or a non-success answer
 * resumes it with a RequestException, a failed write with an OtherException, and a body copied
 * whole into the file resumes it with that file.
 */
package network.transfer

import com.renvalio.beautylib.aws.AwsException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.File
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Writes the answer's body into [file] and resumes with it. */
class DownloadCallback(
    private val continuation: CancellableContinuation<File>,
    private val file: File
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        if (continuation.isActive) continuation.resumeWithException(AwsException.RequestException(e.message ?: "download failed"))
    }

    override fun onResponse(call: Call, response: Response) {
        response.use {
            // A cancelled coroutine is not resumed; the surrounding use still closes the response.
            if (!continuation.isActive) return
            val body = it.body
            if (!it.isSuccessful || body == null) {
                continuation.resumeWithException(AwsException.RequestException("download answered ${it.code}"))
                return
            }
            try {
                // The output stream closes before resuming, so the file is complete when the
                // caller reads it.
                file.outputStream().use { out -> body.byteStream().copyTo(out) }
                continuation.resume(file)
            } catch (e: IOException) {
                continuation.resumeWithException(AwsException.OtherException(e.message ?: "write failed"))
            }
        }
    }
}
