package event

/** Posted after a move that only partly succeeded: the source paths that moved and those that failed. */
class MediaSelectionEvent(succeeded: List<*>?, failed: List<*>?) {
    val succeededSrcPaths: List<String>? = succeeded?.filterIsInstance<String>()
    val failedSrcPaths: List<String>? = failed?.filterIsInstance<String>()
}
