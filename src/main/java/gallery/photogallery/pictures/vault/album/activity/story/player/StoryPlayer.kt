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
import androidx.media3.exoplayer.y_2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.common.util.concurrent.ListenableFuture
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.select.ActionInvoker
import gallery.photogallery.pictures.vault.album.helper.PlayerFactory
import java.util.Objects

class StoryPlayer(val context: Context, val onReady: () -> Unit) {

    val videoPlayer: y_2 = PlayerFactory.createPlayer(context, null)
    val audioPlayer: y_2 = PlayerFactory.createPlayer(context, null)
    val mediaItems = mutableListOf<MediaClip>()
    var timeline: PlayTimeline? = null

    // Loads each clip's image as a bitmap sized to the screen.
    val mediaSourceFactory = object : androidx.media3.exoplayer.source.f_2 {
        override fun a(request: androidx.media3.exoplayer.source.f_2.a_2): ListenableFuture<*> {
            val uri = request.a
            Objects.toString(uri)
            val width = context.resources.displayMetrics.widthPixels
            val height = context.resources.displayMetrics.heightPixels

            val requestBuilder =
                Glide.with(context).asBitmap()
                    .load(uri)
                    .override(width, height)

            return com.google.common.util.concurrent.j.x(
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
                },
                Runnable::run
            )
        }
    }

    fun setPlaylist(
        mediaItemList: List<MediaClip>,
        audioPath: String,
        timeLine: PlayTimeline
    ) {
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
            androidx.media3.exoplayer.source.h_2(
                mediaItem, effectiveMediaDurationUs, mediaSourceFactory
            )
        }
        val playlistBuilder = ConcatenatingMediaSource2.Builder().apply {
            map.forEach {
                add(it, 10_000L)
            }
        }
        val audioSource = androidx.media3.exoplayer.source.e_2(DefaultDataSource.Factory(context))
            .a(MediaItem.fromUri(Uri.parse(audioPath)))
        videoPlayer.b(playlistBuilder.build())
        audioPlayer.b(audioSource)
        audioPlayer.P(1)
        val update = ActionInvoker(this, 8)
        audioPlayer.l.a(ReadyListener(this))
        videoPlayer.l.a(PlayerStateListener(this, update))
    }

    fun isReady(): Boolean =
        audioPlayer.L() == Player.STATE_READY && videoPlayer.L() == Player.STATE_READY

    fun seekAudio(l: Long) {
        audioPlayer.g0(5, l)
    }

    fun seekVideo(l: Long) {
        videoPlayer.g0(5, l)
    }

    fun playVideo() {
        videoPlayer.N()
    }

    fun pauseAll() {
        audioPlayer.pause()
        videoPlayer.pause()
    }

    fun prepareAll() {
        videoPlayer.prepare()
        audioPlayer.prepare()
    }
}
