/*
 * Runnable that resumes the given continuation successfully with a new Any.
 */
package com.lib.magictransition

class ResumeRunnable(private val continuation: kotlinx.coroutines.CancellableContinuation<Any>) : Runnable {
    override fun run() {
        continuation.resumeWith(Result.success(Any()))
    }
}
