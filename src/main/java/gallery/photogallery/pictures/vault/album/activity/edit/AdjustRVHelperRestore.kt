/*
 * Restores the adjust tool to a given filter property and per-depth property map, then clears the
 * option list so it reflects only that property. The editor's adjust manager always receives both
 * values first. In compose mode a RESTORE progress is applied under the composite view's current
 * step key, and a step is saved. Otherwise the editor's adjust history is emptied and rebased on
 * what the view currently shows. Both paths then reset the HSL helper and every option item before
 * refreshing with the new property and map.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

internal suspend fun AdjustRVHelper.restore(
    newFilterProperty: FilterProperty,
    newProperties: Map<DepthTypeOptions, FilterProperty>
) {
    editorHost.getEditor().adjustManager?.applyFilterProperty(newFilterProperty, newProperties)
    if (isComposeAdjust) {
        // Falls back to key 0 when there is no image manager or composite view.
        val currentStepHashCodeKey = imageManager?.getCompositeEditView()?.getCurrentStepHashCodeKey() ?: 0
        applyProgress(AdjustOptionType.RESTORE, currentStepHashCodeKey, newFilterProperty)
        imageManager?.refreshComposite()
        imageManager?.saveStep()
    } else {
        // Reset the adjust history so it starts again from the property currently shown
        val editor = editorHost.getEditor()
        val editorView = editor.editorView
        // A null base means the history starts from the original image. Otherwise it starts from a
        // clone of the shown property, or a fresh FilterProperty if the view has none.
        val baseProperty = if (editorView.isShowingOriginal()) {
            null
        } else {
            editorView.currentFilterProperty?.clone() ?: FilterProperty()
        }
        val history = editor.adjustHistory
        try {
            history.steps.clear()
            history.setBaseProperty(baseProperty)
            history.currentIndex = 0
            // Steps were just cleared, so the current key gets an empty list and index 0. This
            // keeps the per-key tables matching the emptied history.
            history.stepsByKey[history.currentKey] = ArrayList()
            history.stepsByKey[history.currentKey]?.addAll(history.steps)
            history.indexByKey[history.currentKey] = 0
            history.notifyChanged()
        } catch (e: Exception) {
        }
    }
    hslHelper.reset()
    hslHelper.editorHost.getEditor().setHslEnabled(!hslHelper.isHidden, true)
    hslHelper.updateViews()
    // Every option loses its selection, progress and used flag before refreshWithProperty rebuilds
    // the list from the new property.
    optionItems.forEach {
        it.value.selected = false
        it.value.progress = 0
        it.value.isUsed = false
    }
    refreshWithProperty(newFilterProperty)
    onFilterMapChanged(newProperties)
}
