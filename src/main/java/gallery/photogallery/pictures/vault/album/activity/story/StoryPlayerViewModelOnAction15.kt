/*
 * Turns a story-change action into a refresh-player state that carries the new story.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.ga.editor.basecommon.mvpvm.MviAction

private suspend fun StoryPlayerViewModel.applyStoryChange(action: MviAction) {
    val storyChangeAction = action as StoryChangeAction
    // Only the sizes are compared, so replacing 5 items with 5 others gives false.
    val isIndexChange =
        storyChangeAction.imageStoryOld.playList.size != storyChangeAction.imageStoryNew.playList.size
    setState(
        PlayerState.RefreshStoryPlayer(
            storyChangeAction.imageStoryNew,
            false,
            isIndexChange
        )
    )
}
