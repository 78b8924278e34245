/*
 * Outcome of removing items from private storage: affected folders, succeeded paths, failed items
 * with reasons, failure flag and renamed folder.
 */
package app.editor.support

import com.selvovan.room.bean.Medium

data class RemovePrivateResult(
    @JvmField val folderNames: HashSet<String>? = null,
    val successPaths: List<String> = emptyList(),
    @JvmField val failedItems: ArrayList<Medium>? = null,
    val failedReasons: ArrayList<String>? = null,
    @JvmField val hasFailure: Boolean = false,
    val renamedFolderName: String? = null
)
