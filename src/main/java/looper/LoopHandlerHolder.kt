package looper

/** Keeps the one countdown handler that the e-mail code's resend timer shares across re-created screens. */
class LoopHandlerHolder {
    var handler: Any? = null

    companion object {
        private val instance = LoopHandlerHolder()

        @JvmStatic
        fun getInstance(): LoopHandlerHolder = instance
    }
}
