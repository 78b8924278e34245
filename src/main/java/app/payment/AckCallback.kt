package app.payment

/** Told the answer of the payment server's acknowledgement of a purchase (AckThread): its code and data or error text. */
fun interface AckCallback {
    fun onResult(code: Int, message: String?)
}
