package app.ui2

/** Told by a colour picker as its colour changes, when one is confirmed and when it is cancelled. */
interface ColorChangeListener {
    fun onColorChanged(color: Int)
    fun onColorConfirmed(color: Int)
    fun onCancel()
}
