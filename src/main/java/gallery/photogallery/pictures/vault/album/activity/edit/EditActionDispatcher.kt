/*
 * Acts as one (Any) -> Unit callback whose kind picks the action to run on target. Kinds 0 to 2
 * launch an adjust redo, apply the manual cutout, or trigger the editor's back press. Any other
 * kind treats arg as an ExoPlayer and sets it to loop the controller's media on the guide surface.
 * Only that last branch reads arg. Each branch casts target, so a target of the wrong type throws
 * ClassCastException.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.common.Player
import androidx.media3.exoplayer.SeekParameters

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
                // The redo is launched in the helper's continue scope, so invoke returns before it
                // finishes.
                adjustHelper.runInContinueScope {
                    adjustHelper.redoLast()
                }
            }
            KIND_CUTOUT_APPLY -> {
                val coordinator = target as EditOperateCoordinator
                val manualCutoutHelper = coordinator.activity.manualCutoutHelper
                manualCutoutHelper.apply()
            }
            KIND_EDITOR_BACK -> {
                val editorActivity = target as EditorActivity
                editorActivity.onBackPressed()
            }
            else -> {
                // Reached for any kind other than 0, 1 or 2, for example 3.
                val player = arg as ExoPlayer
                val controller = target as CollageEditorController
                player.setMediaItem(controller.media)
                // CLOSEST_SYNC lets seeks land on the nearest sync frame instead of the exact
                // position.
                player.setSeekParameters(SeekParameters.CLOSEST_SYNC)
                player.setVideoSurfaceView(controller.guideBinding.surfaceView)
                // REPEAT_MODE_ONE loops the single media item, and playWhenReady starts playback
                // as soon as the player is ready.
                player.repeatMode = Player.REPEAT_MODE_ONE
                player.playWhenReady = true
            }
        }
    }

    companion object {
        const val KIND_ADJUST_REDO = 0
        const val KIND_CUTOUT_APPLY = 1
        const val KIND_EDITOR_BACK = 2
    }
}
