package storage

/** Stores a list of rows. */
interface KeyEventHandler {
    fun <T> save(list: List<T?>?)
}
