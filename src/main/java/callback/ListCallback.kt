package callback

/** Handed the list a load produced. */
fun interface ListCallback {
    fun onListLoaded(list: List<*>?)
}
