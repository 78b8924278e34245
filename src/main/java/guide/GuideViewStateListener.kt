package guide

/** Told when a guide overlay is shown and when it is dismissed. */
interface GuideViewStateListener {
    fun onDismiss()
    fun show()
}
