/*
 * Handles FullAction by refreshing playback with its fast-full-screen flag.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.ga.editor.basecommon.mvpvm.MviAction

private suspend fun StoryPlayerViewModel.applyFullScreen(action: MviAction) {
    val fullAction = action as FullAction
    refreshPlayback(fullAction.isFastFullScreen)
}
