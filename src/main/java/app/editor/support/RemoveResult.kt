package app.editor.support

import com.selvovan.room.bean.Medium

/**
 * failedItems is var, so it can be reassigned after construction.
 */
data class RemoveResult(val success: Boolean, var failedItems: List<Medium>?, val errorMessage: String?, val removePrivateResult: RemovePrivateResult?)
