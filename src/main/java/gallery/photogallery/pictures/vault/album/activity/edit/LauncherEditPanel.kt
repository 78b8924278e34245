/*
 * Opens the panel that matches the RealPhotoEditor's editType. TEXT and FIT simulate a click on
 * the fifth or first operate button. LOOKUP and COMPOSE hand their panel binding to
 * operateCoordinator.applyEdit, and GRAFFITI clicks the left button of the graffiti bottom panel.
 * Other types do nothing.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.widget.ImageView
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.step.EditType
import com.google.android.tools.e_2
import gallery.photogallery.pictures.vault.album.R

suspend fun EditorActivity.launchEditorPanel() {
    when ((photoEditor as RealPhotoEditor).editType) {
        EditType.TEXT -> this.binding
            .rootLayout.findViewById<ImageView>(R.id.fifth_operate)
            .performClick()

        // Passes the type, e_2.A of filterPanelBinding, 0 and false; COMPOSE below differs only in
        // using addImagePanelBinding.
        EditType.LOOKUP -> operateCoordinator.applyEdit(
            (photoEditor as RealPhotoEditor).editType,
            e_2.A(filterPanelBinding),
            0,
            false
        )

        EditType.COMPOSE -> operateCoordinator.applyEdit(
            (photoEditor as RealPhotoEditor).editType,
            e_2.A(addImagePanelBinding),
            0,
            false
        )

        EditType.FIT -> this.binding
            .rootLayout.findViewById<ImageView>(R.id.first_operate)
            .performClick()

        EditType.GRAFFITI -> {
            val brushBinding = operateCoordinator.graffitiPanelBinding
            // With no graffiti panel there is nothing to click, so the function returns; a missing
            // bottomPanel is skipped the same way.
            if (brushBinding == null) {
                return
            }
            val binding = brushBinding.bottomPanel
            if (binding != null) {
                binding.leftButton.performClick()
            }
        }

        else -> {}
    }
}
