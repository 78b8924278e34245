/*
 * Listens to the music player: when it becomes ready or fails, onReady fires if isReady holds. A
 * music error still counts as ready, so the pictures can play alone.
 */
package gallery.photogallery.pictures.vault.album.activity.story.player

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

class ReadyListener(val owner: StoryPlayer) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY) {
            owner.apply {
                if (isReady()) {
                    onReady.invoke()
                }
            }
            owner.audioPlayer.duration
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        if (owner.isReady()) owner.onReady.invoke()
    }
}
