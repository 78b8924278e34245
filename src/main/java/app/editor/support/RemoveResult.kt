/*
 * Outcome of a remove: success flag, failed items, error message and nested private-removal
 * result.
 */
package app.editor.support

import com.selvovan.room.bean.Medium

data class RemoveResult(@JvmField val success: Boolean, @JvmField var failedItems: List<Medium>?, @JvmField val errorMessage: String?, @JvmField val removePrivateResult: RemovePrivateResult?)
