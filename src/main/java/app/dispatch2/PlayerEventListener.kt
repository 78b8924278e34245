/*
 * Turns ExoPlayer callbacks into actions on the owning VideoPlaybackController: it starts and
 * stops the progress ticks, resizes the view, records the duration, advances the playlist at the
 * end and retries after errors. retryCount is the state shared between readiness and error
 * handling: reaching the ready state refills it to 3, and each successful in-place restart after
 * an error uses one up.
 */
package app.dispatch2

import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlayer
import app.ui.callbacks.MultiCallback
import com.ga.editor.basecommon.baseUtil.GLog
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import prefs.PreferenceStore

/**
 * Player 事件监听器
 */
class PlayerEventListener(
    private val controller: VideoPlaybackController,
    private val player: ExoPlayer
) : Player.Listener {
    /**
     * Message 1 is the tick that ProgressHandler reposts itself, so sending one starts the loop
     * and removing the pending ones stops it.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            controller.progressHandler.sendEmptyMessage(1)
        } else {
            controller.progressHandler.removeMessages(1)
        }
    }

    override fun onTracksChanged(tracks: Tracks) {
        tracks.groups.forEach { group ->
            for (i in 0 until group.length) {
                val format = group.getTrackFormat(i)
                val mimeType = format.sampleMimeType
                if (MimeTypes.isVideo(mimeType)) {
                    CommonHelper.decode("", "")
                }
                if (MimeTypes.isAudio(mimeType)) {
                    CommonHelper.decode("", "")
                }
            }
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        controller.updateVideoSize(false, videoSize.width, videoSize.height, false, 0f)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            // State 3 is Player.STATE_READY: a decoded preference flag is set, the duration is
            // written into the current bean as an Int, and the callback is told the video is
            // ready.
            3 -> {
                controller.retryCount = 3

                CommonHelper.decode("", "").let { key ->
                    PreferenceStore.setBoolean(key, true)
                }

                val bean=controller.getCurrentBean()
                if (controller.player!=null){
                    bean?.imageBean?.videoDuration=player.getDuration().toInt()
                }
                bean?.let { controller.callback?.onVideoReady(it) }
            }
            // State 4 is Player.STATE_ENDED. playNext(force = false) returns false in mode 4 or
            // after the last item in mode 0, so the player is released; otherwise the next item is
            // already prepared and playback resumes.
            4 -> {
                if (!controller.playNext(force = false)) {
                    player.release()
                    controller.callback?.onVideoEnded()
                } else {
                    player.play()
                }
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        controller.callback?.onSeekProcessed()
        // While the flag read here is false (its default), an error sets a decoded preference and
        // reloads through prepareCurrent instead of restarting in place.
        if (!MultiCallback.getBooleanFlag(
                "",
                "", false
            )) {
            CommonHelper.decode("", "").let { key ->
                PreferenceStore.putValue(true, key)
            }
            controller.prepareCurrent()
        } else {
            if (controller.retryCount > 0) {
                val p = controller.player
                if (p != null) {
                    // Position and playWhenReady are captured before prepare() so the restart
                    // resumes where it failed; a position of 0 skips the seek.
                    val position = p.currentPosition.coerceAtLeast(0L)
                    val playWhenReady = p.playWhenReady
                    val restarted = try {
                        p.prepare()
                        if (position > 0) {
                            p.seekTo(position)
                        }
                        p.playWhenReady = playWhenReady
                        true
                    } catch (e: Throwable) {
                        GLog.logErrorWithMessage(VideoPlaybackController.TAG, e)
                        false
                    }
                    // A restart that throws falls through to the failure path below without using
                    // up a retry.
                    if (restarted) {
                        controller.retryCount--
                        return
                    }
                }
            }
            // Reached when no retries are left, there is no player or the restart failed: the
            // screen may sleep again and the error is passed on.
            controller.activity.window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            controller.callback?.onPlayerError(error)
        }
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")

        // Reason 0 is an automatic transition to the next item; 1 and 2 are a seek and a seek
        // adjustment, both reported as a processed seek.
        when (reason) {
            0 -> {
                controller.callback?.onAutoTransition()
            }
            1,
            2 -> {
                controller.callback?.onSeekProcessed()
            }
        }
    }
}
