/*
 * Handles a tap on a row in the lookup filter list by moving the helper's selection. If the filter
 * is not yet available, it starts a download. Otherwise it logs analytics and asks the adapter to
 * apply the filter. The download runs in the lifecycle scope found by StorageUtils on the main
 * dispatcher, and isDownloading on the item state stops repeat starts.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import android.view.View
import adapter.ItemAdapter as BindingAdapter
import com.lanbetec.photoeditor.step.EditType
import gallery.photogallery.pictures.vault.album.activity.edit.LookupInitHelper.LookupBinderAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.dispatch5.StorageUtils

class LookupItemClickListener(
    private val adapter: LookupBinderAdapter,
    private val holder: BindingAdapter.BindingHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        val position = holder.bindingAdapterPosition
        val helper = adapter.helper
        val oldSelected = helper.selectedPosition
        // A tap on the row that is already selected does nothing.
        if (position != oldSelected) {
            // Selection moves before the download checks, so it changes even when the click then
            // returns early because a download is running.
            helper.selectedPosition = position

            val filterState = holder.getItem() as LookupFilterState
            // A download for this filter is already running
            if (filterState.isDownloading) return
            if (!filterState.isDownloaded()) {
                // Set before the coroutine starts, so a second tap on this row reaches the early
                // return above.
                filterState.isDownloading = true
                adapter.updateSelection(position, 0)

                val lifecycleScope = StorageUtils.getLifecycleScope(adapter.context)
                if (lifecycleScope != null) {
                    // oldSelected is passed on to runLookupClick; when no lifecycle scope is
                    // found, nothing is launched.
                    lifecycleScope.launch(Dispatchers.Main) { runLookupClick(adapter, position, helper, filterState, oldSelected) }
                }
                // Rebinds the row straight away so it shows the new isDownloading state, without
                // waiting for the coroutine.
                adapter.notifyItemChanged(position)
            } else {
                val editType = helper.editType
                val autoMode = helper.isCollageSelect
                val filter = filterState.filter

                // Only collage selection in plain LOOKUP mode logs this event, always with false
                // as the second buildSuffix argument; an empty suffix means no event is sent.
                if (autoMode && editType == EditType.LOOKUP) {
                    val suffix = AnalyticsLogger.buildSuffix(filter.name, false)
                    if (suffix.length > 0) {
                        AnalyticsLogger.logEditCollage("clgselect_filter_click" + suffix)
                    }
                }

                // Compose mode logs a separate event whose suffix takes the filter's vip flag into
                // account.
                if (editType == EditType.COMPOSE_LOOKUP) {
                    val suffix = AnalyticsLogger.buildSuffix(filter.name, filterState.vip)
                    if (suffix.length > 0) {
                        AnalyticsLogger.logEditAdd("add_filter_click" + suffix)
                    }
                }
                // Hands the new and previous positions to the adapter so it can apply the filter
                // and update both rows.
                adapter.selectItem(filterState, position, oldSelected)
            }
        }
    }
}
