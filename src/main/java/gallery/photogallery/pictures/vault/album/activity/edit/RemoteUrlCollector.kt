/*
 * Reacts to each URL from the remote event flow by finding the first lookup filter whose remote
 * URL matches. It then posts a state change to the recycler view that marks that row ready. An
 * empty URL, a null item list or no match does nothing.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.text.TextUtils
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import kotlinx.coroutines.flow.FlowCollector

internal class RemoteUrlCollector<T>(private val helper: LookupInitHelper) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        val TAG = CommonHelper.decodeString("", "")
        val adapter = helper.adapter
        val data = adapter.items ?: return
        val models = ArrayList<LookupFilterState>()
        // Only LookupFilterState items are kept, so the index found below counts positions among
        // filters alone.
        for (model in data) {
            if (model is LookupFilterState) {
                models.add(model)
            }
        }
        if (!TextUtils.isEmpty(value)) {
            val index = models.indexOfFirst {
                it.filter.remoteUrl == value
            }
            if (index > -1) {
                helper.host.recyclerView.post {
                    adapter.updateState(
                        index,
                        LookupInitHelper.LookupBinderAdapter.STATE_READY
                    )
                }
            }
        }
    }
}
