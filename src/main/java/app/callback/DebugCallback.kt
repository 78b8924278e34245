package app.callback

/** Told when the adjust-part guide is dismissed. */
interface DebugCallback {
    fun onDismiss()
}
