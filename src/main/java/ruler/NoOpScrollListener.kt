package ruler

/** A scroll listener that ignores the scroll, for moves made by code. */
class NoOpScrollListener : (Int, Int, Int, Int) -> Unit {
    override fun invoke(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) = Unit
}
