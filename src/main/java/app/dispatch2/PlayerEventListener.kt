package app.dispatch2

import androidx.media3.common.A_2
import androidx.media3.common.I_2
import androidx.media3.common.L_2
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
) : A_2.c_2 {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            controller.progressHandler.sendEmptyMessage(1)
        } else {
            controller.progressHandler.removeMessages(1)
        }
    }

    override fun onTracksChanged(tracks: I_2) {
        tracks.a.forEach { group ->
            for (i in 0 until group.a) {
                val format = group.b.d[i]
                val mimeType = format.m
                if (androidx.media3.common.y_2.k(mimeType)) {
                    CommonHelper.decode("", "")
                }
                if (androidx.media3.common.y_2.h(mimeType)) {
                    CommonHelper.decode("", "")
                }
            }
        }
    }

    override fun onVideoSizeChanged(videoSize: L_2) {
        controller.updateVideoSize(false, videoSize.a, videoSize.b, false, 0f)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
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
            4 -> {
                if (!controller.playNext(force = false)) {
                    player.release()
                    controller.callback?.onVideoEnded()
                } else {
                    player.N()
                }
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        controller.callback?.onSeekProcessed()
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
                    val position = p.currentPosition.coerceAtLeast(0L)
                    val playWhenReady = p.A()
                    val restarted = try {
                        p.prepare()
                        if (position > 0) {
                            p.g0(5, position)
                        }
                        p.n(playWhenReady)
                        true
                    } catch (e: Throwable) {
                        GLog.logErrorWithMessage(VideoPlaybackController.TAG, e)
                        false
                    }
                    if (restarted) {
                        controller.retryCount--
                        return
                    }
                }
            }
            controller.activity.window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            controller.callback?.onPlayerError(error)
        }
    }

    override fun onPositionDiscontinuity(
        oldPosition: A_2.d_2,
        newPosition: A_2.d_2,
        reason: Int
    ) {
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")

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
