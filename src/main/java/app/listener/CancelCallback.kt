package app.listener

/** Told when a dialog is cancelled (RetouchFailDialog calls it on cancel and on its cancel button). */
fun interface CancelCallback {
    fun onCancel()
}
