package gallery.photogallery.pictures.vault.album.activity.edit

import android.os.Bundle
import com.lanbetec.addimage.step.ComposeEditType
import com.lanbetec.photoeditor.step.EditType

class EditStartCallback(
    private val activity: EditorActivity,
    private val bundle: Bundle
) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        if (!success) {
            activity.finish()
        } else {
            activity.stopLoading()
            val coordinator = activity.operateCoordinator
            val editorActivity = coordinator.activity
            if (editorActivity.editType !== EditType.NONE ||
                editorActivity.composeEditType !== ComposeEditType.NONE
            ) {
                if (editorActivity.composeEditType !== ComposeEditType.NONE) {
                    when (editorActivity.composeEditType) {
                        ComposeEditType.COMPOSE_CROP -> {
                            val runnable = checkIfNeedStartEdit1(coordinator)
                            coordinator.runEdit(runnable)
                        }
                        ComposeEditType.COMPOSE_CUTOUT -> {
                            val runnable = checkIfNeedStartEdit2(coordinator)
                            coordinator.runEdit(runnable)
                        }
                        else -> Unit
                    }
                } else if (editorActivity.editType !== EditType.FIT) {
                    // Every type except enhance runs the common start step first
                    if (editorActivity.editType !== EditType.ENHANCE) {
                        val runnable = checkIfNeedStartEdit3(coordinator)
                        coordinator.runEdit(runnable)
                    }
                    when (editorActivity.editType) {
                        EditType.CROP -> {
                            val runnable = checkIfNeedStartEdit4(coordinator)
                            coordinator.runEdit(runnable)
                        }
                        EditType.ADJUST -> {
                            val runnable = checkIfNeedStartEdit5(coordinator)
                            coordinator.runEdit(runnable)
                        }
                        EditType.CUTOUT -> {
                            val runnable = checkIfNeedStartEdit7(coordinator)
                            coordinator.runEdit(runnable)
                        }
                        EditType.LOOKUP -> {
                            val runnable = checkIfNeedStartEdit6(coordinator)
                            coordinator.runEdit(runnable)
                        }
                        EditType.TEXT -> {
                            val runnable = checkIfNeedStartEdit8(coordinator)
                            coordinator.runEdit(runnable)
                        }
                        EditType.COMPOSE -> {
                            val runnable = checkIfNeedStartEdit10(coordinator)
                            coordinator.runEdit(runnable)
                        }
                        EditType.ENHANCE -> {
                            val runnable = checkIfNeedStartEdit11(coordinator, bundle)
                            coordinator.runEdit(runnable)
                        }
                        EditType.FIT -> Unit
                        EditType.RETOUCH -> {
                            val runnable = checkIfNeedStartEdit9(coordinator)
                            coordinator.runEdit(runnable)
                        }
                        EditType.GRAFFITI -> {
                            val runnable = checkIfNeedStartEdit12(coordinator)
                            coordinator.runEdit(runnable)
                        }
                        else -> Unit
                    }
                }
            }
        }
    }
}
