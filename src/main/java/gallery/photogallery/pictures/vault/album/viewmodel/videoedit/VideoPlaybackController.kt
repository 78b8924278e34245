package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import app.analytics.AnalyticsLogger
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Choreographer
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import com.google.common.collect.ImmutableList
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.video.EditorVideoActivity
import java.io.File

/**
 * Wraps the player of the video editor: reports the playback progress, stops at the end
 * position and seeks back to the start position when playback is resumed from there.
 */
class VideoPlaybackController {
    /**
     * Callback interface for video playback events.
     */
    interface PlaybackListener {
        /** Invoked when the play-pause state changes. */
        fun onIsPlayingChanged(isPlaying: Boolean)

        /** Invoked when the playback progress is updated. */
        fun onProgressChanged(positionMs: Long)

        /** Invoked when the player automatically transitions to another position. */
        fun onAutoTransition()

        /** Invoked when a playback error occurs. */
        fun onPlayerError(error: PlaybackException)

        /** Invoked when the video size changes. */
        fun onVideoSizeChanged(videoSize: VideoSize)
    }

    lateinit var player: ExoPlayer

    // Path of the media file, used to reload it after a playback error
    var filePath = ""

    // Number of retries when player throws an exception
    var retryCount = 10

    // Remaining time in nanoseconds below which the end position counts as reached
    var switchThreshold = 0L

    var listener: EditorVideoActivity? = null

    val frameCallback = ProgressFrameCallback()

    val handler = PlaybackHandler(Looper.myLooper() ?: Looper.getMainLooper())

    // Duration cached once the player has become ready
    var cachedDuration = 0L

    // Number of times the player became ready, -1 before the first time
    var readyCount = -1

    val playbackState = MutableLiveData<Int>()

    // The end point of a single playback interaction
    var endPosition = 0L

    var startPosition = 0L

    val position: Long
        get() = player.currentPosition

    val duration: Long
        get() {
            if (cachedDuration > 0L) return cachedDuration
            if (readyCount > -1) cachedDuration = player.duration
            return cachedDuration
        }

    // Whether the player is currently playing
    val isPlaying: Boolean
        get() = player.isPlaying

    // Pauses playback if it is playing and marks the state as paused.
    fun pausePlayback() {
        if (player.isPlaying) {
            player.pause()
            AnalyticsLogger.logVedit(
                    CommonHelper.decodeString("", "")
            )
        }
        playbackState.setValue(3)
    }

    // Resumes playback, starting over from the start position once the end position is reached.
    fun replay() {
        try {
            if (!player.isPlaying) {
                if (position >= endPosition) {
                    seekTo(startPosition, true)
                } else {
                    player.play()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Seeks to the specified position in the video.
     *
     * @param positionMs The target seek position in milliseconds.
     * @param shouldResume Determines whether playback will automatically continue after the seek.
     */
    fun seekTo(positionMs: Long, shouldResume: Boolean) {
        player.playWhenReady = shouldResume
        player.seekTo(positionMs)
    }

    inner class ProgressFrameCallback : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            val pos = position
            // Callback for progress update
            listener?.onProgressChanged(pos)

            // If we are getting close to the end, avoid going over by switching to a fixed action
            val remain = endPosition - pos
            if (remain * 1000000 < switchThreshold) {
                if (endPosition != duration) {
                    handler.sendEmptyMessage(1)
                }
            } else {
                Choreographer.getInstance().postFrameCallback(this)
            }
        }
    }

    inner class PlaybackHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                2 -> {
                    // Attempt to seek back to the start position
                    val pos = position
                    if (pos != startPosition) {
                        seekTo(startPosition, true)
                    } else {
                        replay()
                    }
                }

                1 -> {
                    // Force pause and seek to endPosition to end playback
                    val pos = position
                    if (pos != endPosition) {
                        seekTo(endPosition, false)
                        player.pause()
                    }
                    playbackState.value = 4
                }
            }
        }
    }

    companion object {
        // Sets the media file again and restores the previous position and play state.
        @JvmStatic
        fun reloadMedia(controller: VideoPlaybackController) {
            val player = controller.player
            val currentPosition = player.currentPosition
            val playWhenReady = player.playWhenReady
            var mediaItem: MediaItem? = null
            try {
                mediaItem = MediaItem.fromUri(Uri.fromFile(File(controller.filePath)))
            } catch (e: Exception) {
            }
            if (mediaItem != null) {
                val list = ImmutableList.of(mediaItem)
                player.clearMediaItems()
                player.setMediaItems(list, true)
            }
            player.prepare()
            if (currentPosition > 0L) {
                player.seekTo(currentPosition)
            }
            player.playWhenReady = playWhenReady
        }
    }
}
