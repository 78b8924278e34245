package detach

/** Hands a span change on to its handler. */
class DetachedFactory(private val handler: (Int) -> Unit, private val id: Int) : (Int) -> Unit {
    override fun invoke(spanCount: Int) = handler(spanCount)
}
