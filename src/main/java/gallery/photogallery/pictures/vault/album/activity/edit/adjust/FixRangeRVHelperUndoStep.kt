package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import android.widget.ImageView
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.adjust.localAdjust.AdjustShape
import com.lanbetec.photoeditor.adjust.localAdjust.PartAdjustManager
import gallery.photogallery.pictures.vault.album.databinding.EditorFixRangePanelBinding
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import jp.co.cyberagent.android.gpuimage.entity.FixRangeProperty
import photoeditor.adjust.state.AdjustSnapshot

/** The fix-range panel's undo step (its undo arrow's coroutine). */
internal fun FixRangeRVHelperUndoStep(helper: FixRangeRVHelper): suspend () -> Unit = { helper.undoAction() }

// The fix-range panel's undo / redo (UndoAction, RedoAction) under the names the helper and the editor give them.
internal val FixRangeRVHelper.binding: EditorFixRangePanelBinding get() = fixRangePanelBinding

/** The first undo is logged once the undo arrow lit up (hasTouched). */
internal var FixRangeRVHelper.firstUndo: Boolean
    get() = hasTouched
    set(value) { hasTouched = value }

/** The options saved per range (keyed by the range's id) and the options of the range being edited. */
internal var FixRangeRVHelper.optionMaps: LinkedHashMap<Long, ArrayList<AdjustOptionPart>>
    get() = savedOptionMap
    set(value) { savedOptionMap = value }

internal val FixRangeRVHelper.temps: ArrayList<AdjustOptionPart> get() = adjustOptions

internal fun FixRangeRVHelper.adjustItems() = buildAdjustOptions()

internal fun FixRangeRVHelper.checkReset() = updateResetIcon()

internal fun FixRangeRVHelper.changeVisibility(property: FilterProperty?, ranges: ArrayList<FixRangeProperty>?) =
    updateIconVisibility(property, ranges)

/** The option list shows the restored range's options (ADD alone once no range is left). */
internal fun FixRangeRVHelper.restLocalShape() {
    FixRangeRVHelper.resetAdjustOptions(this)
    adapter.notifyDataSetChanged()
}

/** The range selected on the preview, and its id (the key of its saved options). */
internal val AdjustShape.lineWidth: Boolean get() = selected
internal val AdjustShape.maxScale: Long get() = id

/** The editor's range history (its local adjust manager) and the ranges it shows. */
internal fun RealPhotoEditor.getAdjustAction(): PartAdjustManager = getLocalAdjustView()
internal suspend fun PartAdjustManager.getUndoSnapshot(): AdjustSnapshot = partUndo()
internal suspend fun PartAdjustManager.getRedoSnapshot(): AdjustSnapshot = partRedo()
internal fun RealPhotoEditor.updateAdjustMode(selected: Boolean) = setAllShapesSelected(selected)
internal fun RealPhotoEditor.applyAdjustChanges(shapes: List<AdjustShape>, suppressInvalidate: Boolean) =
    applyLocalAdjustShape(shapes, suppressInvalidate)

/**
 * The fix-range panel's redo and undo arrows: the views under the ids the curve panel's redo / undo arrows
 * have (its step state lights imageView4 for redo and imageView5 for undo, ids 2131363712 / 2131363713).
 */
internal val EditorFixRangePanelBinding.ivRedo: ImageView get() = imageView2
internal val EditorFixRangePanelBinding.ivUndo: ImageView get() = imageView3

/** The adjust filter being edited, whose ranges decide whether the panel's range mark shows. */
internal fun PhotoEditor.getCurrentSelection(): FilterProperty = getRealEditor().getCurrentFilter()
