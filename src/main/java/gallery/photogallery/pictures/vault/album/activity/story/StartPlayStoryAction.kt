/*
 * Builds the UI state that moves the story player to the position currently held in the view
 * model's play state.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.ga.editor.basecommon.mvpvm.UiState
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayerContract.PlayerToPosition

internal suspend fun StoryPlayerViewModel.startPlayStoryAction(): UiState {
        return PlayerToPosition(playState.currentPosition)

}
