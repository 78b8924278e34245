/*
 * Resumes playback from the saved wasPlaying state, with force set, only when the continue action
 * asks to continue.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.ga.editor.basecommon.mvpvm.MviAction

private suspend inline fun StoryPlayerViewModel.applyContinueAction(action: MviAction) {
    val continueAction = action as ContinueAction
    if (continueAction.isContinue) applyPlayState(wasPlaying, force = true)
}
