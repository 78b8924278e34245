package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.adjust.DepthTypeOptions

suspend fun CurveHelper.syncCurveModel(
    model: DepthTypeOptions,
) {
    highlightDepthOption(model)
    val copiedModel = editor.adjustState().curveModel.copy()
    curveModel.copyFrom(copiedModel)
    curveModel.curveType = curveType
    updateByModel(curveType)
}

/** The adjust state being edited, whose curve the panel takes: the editor's own getDefaultFilter. */
private fun PhotoEditor.adjustState() = editor.getDefaultFilter()
