package network.transfer

import okhttp3.Call

/** Cancels the HTTP call when the coroutine waiting for it is cancelled. */
class CallCanceller(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
