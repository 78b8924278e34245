package app.editor.support

/**
 * Every field defaults to empty, null or false, so callers set only what applies.
 */
data class RemovePrivateResult(
    @JvmField val folderNames: HashSet<String>? = null,
    val successPaths: List<String> = emptyList(),
    @JvmField val failedItems: ArrayList<String>? = null,
    val failedReasons: ArrayList<String>? = null,
    @JvmField val hasFailure: Boolean = false,
    val renamedFolderName: String? = null
)
