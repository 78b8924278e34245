/*
 * Handles ForcePlayAction by passing its play flag and play-icon flag unchanged to applyPlayState.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.ga.editor.basecommon.mvpvm.MviAction

private suspend fun StoryPlayerViewModel.applyForcePlay(action: MviAction) {
    val forceAction = action as ForcePlayAction
    applyPlayState(forceAction.isPlaying, forceAction.isChangePlayIcon)
}
