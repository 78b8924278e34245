/*
 * Adds a Player.Listener to an ExoPlayer that passes playback events to a
 * VideoProcessPlayerHelper. It writes numeric codes into helper.playerState, starts and stops
 * helper.frameCallback as playing changes, and forwards events to helper.listener. One error code
 * is retried while helper.retryCount allows. Each invoke call adds another listener, so calling it
 * twice handles every event twice.
 */
package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import android.view.Choreographer
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import base.CollectionUtils
import locator.ServiceLocator

class ExoPlayerListenerSetup(private val helper: VideoProcessPlayerHelper) : (ExoPlayer) -> Unit {
    override fun invoke(player: ExoPlayer) {
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                ServiceLocator.decode("","")
                when (state) {
                    // Playback is stopped before state 4 is published, so observers see 4 only
                    // after stopPlayback has run.
                    Player.STATE_ENDED -> {
                        helper.stopPlayback()
                        helper.playerState.value = 4
                    }
                    Player.STATE_READY -> {
                        // The duration is read from currentItem.S() only when readyCount equals
                        // zero after this increment, and startTime is seeded from it only while it
                        // is still 0.
                        helper.readyCount++
                        if (helper.readyCount == 0) {
                            helper.duration = helper.currentItem.S()
                            if (helper.startTime == 0L) {
                                helper.startTime = helper.duration
                            }
                        }
                        helper.playerState.value = 1
                    }
                }
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                helper.listener?.onVideoSizeChanged(videoSize)
            }
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    // The frame callback is posted only while playing and removed when playing
                    // stops. State 2 is posted rather than set.
                    Choreographer.getInstance().postFrameCallback(helper.frameCallback)
                    helper.playerState.postValue(2)
                } else {
                    Choreographer.getInstance().removeFrameCallback(helper.frameCallback)
                }
                helper.listener?.onIsPlayingChanged(isPlaying)
            }
            override fun onPositionDiscontinuity(
                oldPosition: Player.PositionInfo,
                newPosition: Player.PositionInfo,
                reason: Int
            ) {

                if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                    helper.listener?.onAutoTransition()
                }
            }

            override fun onPlayerError(error: PlaybackException) {

                val state = error.errorCode

                // Error code 4006 is retried while retries remain
                if (state == 4006 && helper.retryCount > 0) {
                    // Each retry uses one unit of retryCount. With a count of 2, two 4006 errors
                    // are retried and a third reaches the listener. An exception from
                    // retryPlayback is reported and not forwarded, and the frame callback stays
                    // registered on this path.
                    helper.retryCount -= 1
                    try {
                        helper.retryPlayback()
                    } catch (e: Exception) {
                        CollectionUtils.reportException(e)
                    }
                } else {
                    // Other errors, and 4006 once no retries remain, reach the listener and stop
                    // the frame callback.
                    helper.listener?.onPlayerError(error)
                    Choreographer.getInstance().removeFrameCallback(helper.frameCallback)
                }
            }
        })
    }
}
