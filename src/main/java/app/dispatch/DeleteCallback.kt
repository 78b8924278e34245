package app.dispatch

/** Told of each file that FileOperations.restoreFiles has handled, whether or not it succeeded. */
interface DeleteCallback {
    fun recordProgress(index: Int, total: Int, fromPath: String, toPath: String)
}
