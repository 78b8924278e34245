/*
 * Plays a story with two ExoPlayers: one plays the pictures as a concatenated list of image
 * sources loaded through Glide, and the other loops a music track. setPlaylist loads both, and
 * prepareAll must follow before either can become ready. The listeners it attaches report
 * readiness through onReady once isReady holds. Seek, play and pause are applied to both players
 * together so that they keep the same position.
 */
package gallery.photogallery.pictures.vault.album.activity.story.player

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.source.ConcatenatingMediaSource2
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ExternalLoader
import androidx.media3.exoplayer.source.ExternallyLoadedMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.common.util.concurrent.ListenableFuture
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.select.ActionInvoker
import gallery.photogallery.pictures.vault.album.helper.PlayerFactory
import java.util.Objects

class StoryPlayer(val context: Context, val onReady: () -> Any?) {

    val videoPlayer: ExoPlayer = PlayerFactory.createPlayer(context, null)
    val audioPlayer: ExoPlayer = PlayerFactory.createPlayer(context, null)
    /** The music player, as the music change names it. */
    val exoPlayer: ExoPlayer get() = audioPlayer
    /**
     * Copy of the clips last passed to setPlaylist.
     */
    val mediaItems = mutableListOf<MediaClip>()
    var timeline: PlayTimeline? = null

    // Loads each clip's image as a bitmap sized to the screen.
    val mediaSourceFactory = object : ExternalLoader {
        override fun load(request: ExternalLoader.LoadRequest): ListenableFuture<*> {
            val uri = request.uri
            Objects.toString(uri)
            val width = context.resources.displayMetrics.widthPixels
            val height = context.resources.displayMetrics.heightPixels

            val requestBuilder =
                Glide.with(context).asBitmap()
                    .load(uri)
                    .override(width, height)

            // CallbackToFutureAdapter bridges Glide's callback into the ListenableFuture that
            // ExoPlayer waits on. A ready bitmap completes it and a failed load completes it
            // exceptionally; the returned string only labels the future for debugging.
            return (
                CallbackToFutureAdapter.getFuture<Bitmap> { completer ->
                    requestBuilder.into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            completer.set(resource)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            completer.setException(IllegalStateException("Failed to load $uri"))
                        }
                    })
                    "loadBitmap"
                }
            )
        }
    }

    fun setPlaylist(
        mediaItemList: List<MediaClip>,
        audioPath: String,
        timeLine: PlayTimeline
    ) {
        // Both players are paused before their sources and clip list are replaced.
        videoPlayer.pause()
        audioPlayer.pause()
        this.mediaItems.clear()
        this.mediaItems.addAll(mediaItemList)
        timeline = timeLine
        // Each clip is shown as an image for its trimmed duration.
        val map = mediaItemList.map {
            val uri: Uri = Uri.parse(it.uri)
            val mediaItem = MediaItem.Builder()
                .setUri(uri)
                .setMimeType(CommonHelper.decode("", ""))
                .setImageDurationMs(it.endPositionMs - it.startPositionMs)
                .build()
            val effectiveMediaDurationUs = (it.endPositionMs - it.startPositionMs) * 1000
            ExternallyLoadedMediaSource.Factory(effectiveMediaDurationUs, mediaSourceFactory)
                .createMediaSource(mediaItem)
        }
        val playlistBuilder = ConcatenatingMediaSource2.Builder().apply {
            map.forEach {
                // 10,000 ms is the placeholder duration each item reports until its source is
                // prepared.
                add(it, 10_000L)
            }
        }
        val audioSource = ProgressiveMediaSource.Factory(DefaultDataSource.Factory(context))
            .createMediaSource(MediaItem.fromUri(Uri.parse(audioPath)))
        videoPlayer.setMediaSource(playlistBuilder.build())
        audioPlayer.setMediaSource(audioSource)
        // The single music track repeats, so it never ends by itself; PlayerStateListener pauses
        // it when the pictures end.
        audioPlayer.repeatMode = Player.REPEAT_MODE_ONE
        val update = ActionInvoker(this, 8)
        // ReadyListener watches the music and PlayerStateListener watches the pictures, so
        // whichever player lets isReady hold last triggers onReady.
        audioPlayer.addListener(ReadyListener(this))
        videoPlayer.addListener(PlayerStateListener(this, update))
    }

    /** Both players are ready; music that can't be read (no such file) leaves the pictures to play alone. */
    fun isReady(): Boolean =
        (audioPlayer.playbackState == Player.STATE_READY || audioPlayer.playerError != null) && videoPlayer.playbackState == Player.STATE_READY

    fun seekAudio(l: Long) {
        audioPlayer.seekTo(l)
    }

    fun seekVideo(l: Long) {
        videoPlayer.seekTo(l)
    }

    fun playVideo() {
        videoPlayer.play()
    }

    /** Where the story starts when it is played again (ms). */
    var startPosition = 0L

    /**
     * Only records the position; no seek happens here.
     */
    fun setProgress(ms: Long) {
        startPosition = ms
    }

    fun play() {
        videoPlayer.play()
        audioPlayer.play()
    }

    /**
     * Seeks both players to the same millisecond position, keeping pictures and music aligned.
     */
    fun seekTo(positionMs: Long) {
        seekVideo(positionMs)
        seekAudio(positionMs)
    }

    fun pauseAll() {
        audioPlayer.pause()
        videoPlayer.pause()
    }

    /**
     * Needed after setPlaylist: until both players are prepared, neither reaches STATE_READY, so
     * isReady stays false.
     */
    fun prepareAll() {
        videoPlayer.prepare()
        audioPlayer.prepare()
    }
}
