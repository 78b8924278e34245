package dbtask

/** A database step run over one list of rows (or paths). */
interface ListTask {
    fun run(list: MutableList<*>?)
}
