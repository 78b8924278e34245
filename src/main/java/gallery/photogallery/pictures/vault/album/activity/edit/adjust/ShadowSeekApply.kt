/*
 * Writes a shadow seek change into fix range 0, adding one at the preview maximum size if none is
 * found. It then refreshes the adjust editor and records history only when forceApply is set.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType

internal suspend fun FixRangeRVHelper.applyShadow(progress: Int, forceApply: Boolean) {
    val editor = editorSession.getPhotoEditor()
    val value = seekValue
    val adjust = editor.getAdjustHelper()

    // Fall back to a new fix range when none exists yet
    val entity = adjust.findFixRange(0) ?: adjust.addFixRange(adjust.getPreviewMaxSize(),0)

    entity?.let {
        adjust.setAdjustValue(progress, AdjustOptionType.SHADOW)
        it.setShadow(value)
        it.setShadowProgress(progress)
        // Stamped with the current wall-clock time on every applied change, including drags that
        // are not forced.
        it.updateTime = System.currentTimeMillis()
        adjust.adjustEditor?.refresh()
    }

    if (forceApply) recordHistory()
}
