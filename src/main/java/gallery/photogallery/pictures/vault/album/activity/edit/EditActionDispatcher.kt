package gallery.photogallery.pictures.vault.album.activity.edit

import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.X_2

/**
 * One function object shared by several editor callbacks; [kind] selects the action and
 * [target] is the object the action works on.
 */
class EditActionDispatcher(
    val target: Any,
    val kind: Int,
) : (Any) -> Unit {

    override fun invoke(arg: Any) {
        when (kind) {
            KIND_ADJUST_REDO -> {
                val adjustHelper = target as AdjustRVHelper
                adjustHelper.runInContinueScope {
                    adjustHelper.redo()
                }
            }
            KIND_CUTOUT_APPLY -> {
                val coordinator = target as EditOperateCoordinator
                val manualCutoutHelper = coordinator.activity.manualCutoutHelperLazy.value
                manualCutoutHelper.apply()
            }
            KIND_EDITOR_BACK -> {
                val editorActivity = target as EditorActivity
                editorActivity.onBackPressed()
            }
            else -> {
                val player = arg as ExoPlayer
                val controller = target as CollageEditorController
                player.s(controller.media)
                player.a(X_2.c)
                player.l(controller.getGuideBinding().videoView)
                player.P(1)
                player.n(true)
            }
        }
    }

    companion object {
        const val KIND_ADJUST_REDO = 0
        const val KIND_CUTOUT_APPLY = 1
        const val KIND_EDITOR_BACK = 2
    }
}
