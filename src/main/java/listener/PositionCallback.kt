package listener

/** Told the position of each item that a pass over a list finds selected. */
fun interface PositionCallback {
    fun onPosition(position: Int)
}
