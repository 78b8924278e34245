/*
 * Forwards ExoPlayer events to a VideoPlaybackController and its listener, keeping the
 * controller's playbackState and per-frame progress reporting in step with the player. Playing
 * starts the frame callback, and pausing or an unrecovered error removes it. The first ready event
 * caches the duration. End of playback pauses through the controller. Error code 4006 reloads the
 * media while retries remain.
 */
package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import android.view.Choreographer
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

/**
 * Passes the player's events on to a [VideoPlaybackController] and its listener.
 */
class PlayerEventListener(
    val owner: VideoPlaybackController
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val hub = owner
        // The frame callback reposts itself every frame until the end position is near, so it has
        // to be removed here when playback stops.
        if (isPlaying) {
            Choreographer.getInstance().postFrameCallback(hub.frameCallback)
            hub.playbackState.postValue(2)
        } else {
            Choreographer.getInstance().removeFrameCallback(hub.frameCallback)
        }
        hub.listener?.onIsPlayingChanged(isPlaying)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        CommonHelper.decodeString("", "")
        when (playbackState) {
            Player.STATE_READY -> {
                val hub = owner
                // readyCount starts at -1, so only the first ready event reaches 0 and reads the
                // duration. An endPosition of 0 counts as unset and becomes the full length.
                if (++hub.readyCount == 0) {
                    hub.cachedDuration = hub.player.duration
                    if (hub.endPosition == 0L) {
                        hub.endPosition = hub.cachedDuration
                    }
                }
                hub.playbackState.setValue(1)
            }

            Player.STATE_ENDED -> {
                val hub = owner
                hub.pausePlayback()
                hub.playbackState.setValue(4)
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        val target = owner
        when (error.errorCode) {
            4006 -> {
                // retryCount starts at 10, so this allows at most 10 reloads. A failed reload is
                // ignored, and the error is not forwarded while retries remain.
                if (target.retryCount > 0) {
                    target.retryCount--
                    try {
                        VideoPlaybackController.reloadMedia(target)
                    } catch (e: Exception) {

                    }
                    return
                }
            }
        }

        target.listener?.onPlayerError(error)
        Choreographer.getInstance().removeFrameCallback(target.frameCallback)
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        CommonHelper.decodeString("", "")
        CommonHelper.decodeString("", "")
        if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) owner.listener?.onAutoTransition()
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        owner.listener?.onVideoSizeChanged(videoSize)
    }
}
