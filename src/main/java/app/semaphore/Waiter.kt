/*
 * Contract for a coroutine that suspends on the semaphore and resumes later.
 */
package app.semaphore

internal interface Waiter {
    /** 挂起协程等待 */
    suspend fun await()

    /** 唤醒协程继续处理 */
    fun resume(value: Any)
}
