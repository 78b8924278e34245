/*
 * Forwards a video setup action to setupVideoAndCreateTimeLine after casting it to StoryAction.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.ga.editor.basecommon.mvpvm.MviAction

private suspend inline fun StoryPlayerViewModel.setupVideoAction(action: MviAction) {
    setupVideoAndCreateTimeLine(action as StoryAction)
}
