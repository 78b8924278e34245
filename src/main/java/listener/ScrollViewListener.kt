package listener

/** Told when the scroll position of a scroll view [T] changes. */
interface ScrollViewListener<T> {
    fun onScrollChanged(scrollView: T, x: Int, y: Int, oldX: Int, oldY: Int)
}
