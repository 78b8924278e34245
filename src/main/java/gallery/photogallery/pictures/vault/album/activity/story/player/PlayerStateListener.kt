/*
 * Listens to the picture player and keeps the looping music and the UI in step with it. Readiness
 * is reported only once both players pass StoryPlayer.isReady. When the pictures end, the music is
 * paused because it repeats on its own. Seeks and play-state changes invoke the update callback.
 */
package gallery.photogallery.pictures.vault.album.activity.story.player

import androidx.media3.common.Player
import gallery.photogallery.pictures.vault.album.activity.select.ActionInvoker

class PlayerStateListener(val owner: StoryPlayer, val updateCallback: ActionInvoker) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                owner.apply {
                    if (isReady()) onReady.invoke()
                }

            }
            Player.STATE_ENDED -> {
                owner.audioPlayer.pause()
                updateCallback.invoke()

            }
        }
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        @Player.DiscontinuityReason reason: Int
    ) {
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            updateCallback.invoke()
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) owner.audioPlayer.play()
        updateCallback.invoke()
    }
}
