/*
 * Casts a restart action and restarts playback of the story it carries.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.ga.editor.basecommon.mvpvm.MviAction

private suspend inline fun StoryPlayerViewModel.restartPlayback(action: MviAction) {
    val imageStory = (action as ReStartPlayAction).imageStory
    restartPlayAction(imageStory)
}
