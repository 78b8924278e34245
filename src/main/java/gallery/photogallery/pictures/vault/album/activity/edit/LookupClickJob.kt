/*
 * Handles a tap on a lookup filter row by selecting it, then downloading its file on the IO
 * dispatcher. If the row is still selected afterwards, it is marked loaded and checked, and the
 * old and new rows are refreshed on Main. Any failure clears the selection and shows an error
 * toast. The finally block always clears loaded and refreshes the row.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.base.ToastHelper
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.MemoryUtils
import com.ga.editor.basecommon.baseUtil.NetworkUtils
import gallery.photogallery.pictures.vault.album.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun runLookupClick(
    adapter: LookupInitHelper.LookupBinderAdapter,
    modelPosition: Int,
    helper: LookupInitHelper,
    model: LookupFilterState,
    lastSelectedPosition: Int
) {
    try {
        adapter.updateSelection(modelPosition, 0)
        withContext(Dispatchers.IO) {
            val file = adapter.lookupDownloadTask(model, modelPosition)
            // A null file throws IllegalStateException, which sends control to the catch block
            // below.
            checkNotNull(file)
        }
        // Another row may have been tapped during the download, so only a row that is still
        // selected is marked.
        if (modelPosition == helper.selectedPosition) {
            withContext(Dispatchers.Main) {
                model.loaded = true
                model.isChecked = true
                adapter.notifyItemChanged(lastSelectedPosition)
                adapter.notifyItemChanged(modelPosition)
            }
        }
    } catch (e: Exception) {
        helper.selectedPosition = -1
        val message = try {
            if (NetworkUtils.isConnected(helper.binding.root.context) &&
                MemoryUtils.getAvailableStorage() < 100L * 1024 * 1024
            ) R.string.no_network_connection
            else R.string.error_occurred
        } catch (ex: Exception) {
            // A failure while checking network or storage falls back to the generic error message.
            R.string.error_occurred
        }
        ToastHelper.showWithDefaults(com.ump.tlx.R.drawable.color_1, com.ump.tlx.R.drawable.lxg_cam_ad, CompatUtil.getString2(message))
    } finally {
        model.loaded = false
        adapter.notifyItemChanged(modelPosition)
    }
}
