package sorting

/** Told that a dragged item moved from one position to another. */
interface MoveListener {
    fun onMoved(from: Int, to: Int)
}
