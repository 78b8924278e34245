/*
 * Applies the redo snapshot of the adjust history. It rebuilds optionMaps from the local
 * adjustments, restores temps for the first adjustment with lineWidth set, and sets the adjust
 * mode. It then reapplies the adjustments and refreshes the local shape, the reset state and
 * visibility. Any exception is printed, and the redo stops at that step.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import app.analytics.AnalyticsLogger
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.FixRangeRVHelper.Companion.isSelectedTag

internal suspend fun FixRangeRVHelper.redoAction() {
    try {
        // The event is logged only while pendingApply is true, then the flag is cleared so it
        // fires once.
        if (pendingApply) {
            pendingApply = false
            AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""))
        }

        val editor = editorSession.editor
        val step = editor.getAdjustAction().getRedoSnapshot().clone()
        optionMaps = AdjustStepConverter.toPartMap(step.localAdjustments)

        // firstOrNull gives null when no adjustment has lineWidth set, including an empty list,
        // and temps is then left unchanged.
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

        editorSession.editor.updateAdjustMode(binding.iconView1.isSelectedTag())
        editorSession.editor.applyAdjustChanges(step.adjustments, false)

        restLocalShape()
        checkReset()
        changeVisibility(null, step.filterProperties)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
