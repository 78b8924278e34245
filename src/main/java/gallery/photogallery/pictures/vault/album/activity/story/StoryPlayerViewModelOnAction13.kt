/*
 * Leaves full-screen mode, records the player as playing in wasPlaying, and then calls
 * refreshPlayback with true.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

private suspend fun StoryPlayerViewModel.refreshStoryPlayback() {
    CommonHelper.decodeString("", "")
    playState.apply {
        val playEnd = isPlayEnd
        isFullScreen = false
    }
    wasPlaying = true
    refreshPlayback(true)
}
