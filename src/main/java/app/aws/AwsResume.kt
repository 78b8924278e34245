/*
 * Resumes a coroutine with the given failure, but only while the continuation is still active.
 */
package app.aws

import com.renvalio.beautylib.aws.AwsException
import kotlinx.coroutines.CancellableContinuation

fun <T> CancellableContinuation<T>.resumeWithError(exception: AwsException) {
    val result = Result.failure<T>(exception)
    if (isActive) {
        resumeWith(result)
    }
}
