/*
 * Handles confirming a range adjustment and switching the selected shape. Selecting a shape swaps
 * helper.adjustOptions for that shape's list in savedOptionMap, creating it on first use. It then
 * enables only the parts matching the shape's type, refreshes the adapter, selects the enabled
 * part and scrolls to it.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import app.analytics.AnalyticsLogger
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanbetec.photoeditor.adjust.AdjustConfirmListener
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import com.lanbetec.photoeditor.adjust.localAdjust.ShapeSelection
import com.muzi.easyrv.layoutmanager.HoverLinearLayoutManager
import gallery.photogallery.pictures.vault.album.activity.edit.AdjustListUtils
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class FixRangeOptionListener(val helper: FixRangeRVHelper) : AdjustConfirmListener {
    override fun onConfirm() {
        AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""))
        FixRangeRVHelper.recordHistory(helper)
        // Zero ranges left after confirm sends the options and reset icon back to their starting
        // state.
        if (helper.editorSession.editor.getRangeCount() == 0) {
            FixRangeRVHelper.resetAdjustOptions(helper)
            helper.updateResetIcon()
        }
    }

    fun onOptionSelected(option: ShapeSelection) {
        CommonHelper.decodeString("", "")
        if (option.type != AdjustOptionType.NONE) {
            val adjustOptionMap = helper.savedOptionMap
            // The first shape selected inherits a copy of the options already shown.
            if (adjustOptionMap.isEmpty()) {
                adjustOptionMap[option.id] = AdjustListUtils.copyAdjustList(helper.adjustOptions, true)
            }
            var adjustOptions = adjustOptionMap[option.id]
            if (adjustOptions == null) {
                // One part per option index, with the scope option starting at 50
                adjustOptions = (0 until AdjustOptionPart.optionTypes.size).mapTo(ArrayList()) { AdjustOptionPart(it) }
                adjustOptions.find { it.type == AdjustOptionType.SCOPE }?.let { it.value = 50 }
                adjustOptionMap[option.id] = adjustOptions
            } else {
                // Copies the list but not its parts, so value edits still reach the stored list.
                adjustOptions = ArrayList(adjustOptions)
            }
            helper.adjustOptions = adjustOptions
            for (adjustOption in adjustOptions) {
                adjustOption.enabled = adjustOption.type == option.type
            }
        }

        helper.adapter.setItems(helper.adjustOptions)
        helper.adapter.notifyDataSetChanged()

        // Starts at -1 and counts before the check, so it ends as the first enabled index, or the
        // last index if none is enabled.
        var adjustType = -1
        for (adjustOption in helper.adjustOptions) {
            adjustType++
            if (adjustOption.enabled) {
                helper.selectOption(adjustOption, false)
                break
            }
        }
        // Index 8 scrolls to position 9; any other index scrolls to itself.
        val position = if (adjustType == 8) adjustType + 1 else adjustType
        with(helper.fixRangePanelBinding) {
            (recyclerView.layoutManager as HoverLinearLayoutManager).i(false)
            (recyclerView.layoutManager as LinearLayoutManager).smoothScrollToPosition(
                recyclerView, RecyclerView.State(), position
            )
        }
    }
}
