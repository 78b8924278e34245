/*
 * Flips story playback. The cached flag is first resynced from the video player so the choice
 * between playing and pausing matches the player's real state.
 */
package gallery.photogallery.pictures.vault.album.activity.story

internal suspend fun StoryPlayerViewModel.togglePlayAction() {
        playState.isPlaying = storyPlayer.videoPlayer.isPlaying()
        if (!playState.isPlaying) {
            storyPlayer.playVideo()
            // The stored mute setting is reapplied every time playback is started here.
            setMuted(playState.isMute)
        } else {
            storyPlayer.pauseAll()
        }
        updatePlayState(playState.copy(isPlaying = !playState.isPlaying))
        wasPlaying = playState.isPlaying
        refreshPlayState(false)

}
