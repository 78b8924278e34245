/*
 * Starts the requested edit once loading finishes: on failure the activity closes, otherwise
 * loading stops and the coordinator queues start steps chosen by the compose type or the edit
 * type. A compose type other than NONE takes precedence over the edit type, and a FIT edit type
 * queues nothing. Each step is handed to the coordinator's runEdit.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.os.Bundle
import com.lanbetec.addimage.step.ComposeEditType
import com.lanbetec.photoeditor.step.EditType

class EditStartCallback(
    private val activity: EditorActivity,
    private val bundle: Bundle?
) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        // A failed load ends the editor without touching the coordinator.
        if (!success) {
            activity.finish()
        } else {
            activity.stopLoading()
            val coordinator = activity.operateCoordinator
            val editorActivity = coordinator.activity
            // When both types are NONE there is nothing to start, so the editor stays idle after
            // loading.
            if (editorActivity.editType !== EditType.NONE ||
                editorActivity.composeEditType !== ComposeEditType.NONE
            ) {
                // Compose types are checked first; only crop and cutout queue a step, and any
                // other compose type does nothing.
                if (editorActivity.composeEditType !== ComposeEditType.NONE) {
                    when (editorActivity.composeEditType) {
                        ComposeEditType.COMPOSE_CROP -> {
                            coordinator.runEdit { coordinator.checkIfNeedStartEdit1() }
                        }
                        ComposeEditType.COMPOSE_CUTOUT -> {
                            coordinator.runEdit { coordinator.checkIfNeedStartEdit2() }
                        }
                        else -> Unit
                    }
                } else if (editorActivity.editType !== EditType.FIT) {
                    // Every type except enhance runs the common start step first
                    if (editorActivity.editType !== EditType.ENHANCE) {
                        // This is queued before the type-specific step below, so for every type
                        // except enhance the common step is requested first.
                        coordinator.runEdit { coordinator.checkIfNeedStartEdit3() }
                    }
                    when (editorActivity.editType) {
                        EditType.CROP -> {
                            coordinator.runEdit { coordinator.checkIfNeedStartEdit4() }
                        }
                        EditType.ADJUST -> {
                            coordinator.runEdit { coordinator.adjustStartStep() }
                        }
                        EditType.CUTOUT -> {
                            coordinator.runEdit { coordinator.editCheckStartStep() }
                        }
                        EditType.LOOKUP -> {
                            coordinator.runEdit { coordinator.lookupStartStep() }
                        }
                        EditType.TEXT -> {
                            coordinator.runEdit { coordinator.retouchCheckStartStep() }
                        }
                        EditType.COMPOSE -> {
                            coordinator.runEdit { coordinator.checkIfNeedStartEdit10() }
                        }
                        EditType.ENHANCE -> {
                            // Only this step receives the bundle passed at construction, which may
                            // be null.
                            coordinator.runEdit { coordinator.checkIfNeedStartEdit11(bundle) }
                        }
                        EditType.FIT -> Unit
                        EditType.RETOUCH -> {
                            coordinator.runEdit { coordinator.adjustCheckStartStep() }
                        }
                        EditType.GRAFFITI -> {
                            coordinator.runEdit { coordinator.checkIfNeedStartEdit12() }
                        }
                        else -> Unit
                    }
                }
            }
        }
    }
}
