package gallery.photogallery.pictures.vault.album.activity.edit

import app.task.GraffitiPanelAction
import brush.BrushScaler
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.graffiti.GraffitiInstallItem
import com.lanbetec.photoeditor.step.EditType
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.GraffitiEditorHelper
import gallery.photogallery.pictures.vault.album.databinding.EditorGraffitiPanelBinding

/**
 * Opens the graffiti tool: its panel, the brush canvas (handed to the graffiti installer through
 * its install item) and the helper that drives both. The panel's apply saves the drawing, its
 * cancel leaves the tool.
 */
internal suspend fun EditOperateCoordinator.openEditPage() {
    val panel = graffitiPanelBinding
        ?: EditorGraffitiPanelBinding.inflate(activity.layoutInflater).also { graffitiPanelBinding = it }
    val scaler = BrushScaler(activity)
    val helper = GraffitiEditorHelper(panel, activity.binding, activity, scaler)
    graffitiHelper = helper
    graffitiEditorHelper = helper
    setCurrentEditType(EditType.GRAFFITI)
    (activity.photoEditor as RealPhotoEditor).setEditType(EditType.GRAFFITI, GraffitiInstallItem(scaler))
    tabClickWithPanel(panel, { saveGraffitiDrawing(panel) }, { bindGraffitiLayout(panel) })
    helper.initViews()
    GraffitiPanelAction(this, true, panel).invoke()
}
