/*
 * Applies the undo snapshot of the adjust history. It sets the adjust mode from iconView1's tag
 * before reading the snapshot, then rebuilds optionMaps from the local adjustments and restores or
 * rebuilds temps. It then reapplies the adjustments and refreshes the local shape, the reset state
 * and visibility. Any exception is printed, and the undo stops at that step.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import app.analytics.AnalyticsLogger
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.FixRangeRVHelper.Companion.isSelectedTag
import com.ga.editor.basecommon.baseUtil.ListUtil

internal suspend fun FixRangeRVHelper.undoAction() {
    try {
        // firstUndo is cleared on the first undo, so the analytics event is logged once.
        if (firstUndo){
            firstUndo = false
            AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""))
        }

        editorSession.editor.updateAdjustMode(binding.iconView1.isSelectedTag())
        val editor = editorSession.editor
        val step = editor.getAdjustAction().getUndoSnapshot().clone()
        optionMaps = AdjustStepConverter.toPartMap(step.localAdjustments)

        // Unlike redo, an empty adjustment list rebuilds the items through adjustItems instead of
        // leaving temps as it was.
        if (!ListUtil.isEmpty(step.adjustments)){
            val firstSelectedWidth = step.adjustments.firstOrNull { it.lineWidth }

            // Restore the temp list of the selected adjustment, or rebuild it when none was stored
            firstSelectedWidth?.let { drawSize ->
                if (optionMaps[drawSize.maxScale] == null) {
                    adjustItems()
                } else{
                    temps.clear()
                    temps.addAll(optionMaps[drawSize.maxScale]!!)
                }
            }
        }else{
            adjustItems()
        }

        editorSession.editor.applyAdjustChanges(step.adjustments,false)
        restLocalShape()
        checkReset()

        changeVisibility(null, step.filterProperties)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
