package share

/** Told whether a share (the feedback mail) could be handed to an app. */
fun interface ShareCallback {
    fun onResult(success: Boolean)
}
