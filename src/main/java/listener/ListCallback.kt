package listener

/** Handed the list an operation produced; null when it produced none. */
interface ListCallback {
    fun onList(list: List<*>?)
}
