package app.editor.support

/**
 * Every field defaults to empty, null or false, so callers set only what applies.
 */
data class RemovePrivateResult(
    val folderNames: HashSet<String>? = null,
    val successPaths: List<String> = emptyList(),
    val failedItems: ArrayList<String>? = null,
    val failedReasons: ArrayList<String>? = null,
    val hasFailure: Boolean = false,
    val renamedFolderName: String? = null
)
