/*
 * Returns the given story play state unchanged, typed as an MvpMarker.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.ga.editor.basecommon.mvpvm.MvpMarker

private suspend fun StoryPlayerViewModel.emitStoryPlayData(
    storyPlayData: PlayerState.StoryPlayState,
): MvpMarker = storyPlayData
