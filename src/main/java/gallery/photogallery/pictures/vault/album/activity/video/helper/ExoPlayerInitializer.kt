/*
 * Connects an ExoPlayer to an ExoPlayerHelper when invoked with the player. It passes the helper's
 * repeat setting, media source and playback speed to the player, sets the volume from the muted
 * flag, and then registers one listener object. That listener turns player callbacks into calls on
 * the helper and its optional listener. Readiness stores the duration and reports the current
 * bean. The end of playback releases the player unless the helper is looping. Errors go through a
 * one-time fallback before they are reported. Play-state changes start or stop the helper's
 * handler messages.
 */
package gallery.photogallery.pictures.vault.album.activity.video.helper

import android.view.WindowManager
import androidx.media3.common.a0_2
import androidx.media3.common.c0_2
import androidx.media3.common.d0_2
import androidx.media3.common.h0_2
import androidx.media3.common.k0_2
import androidx.media3.common.k_2
import androidx.media3.common.l0_2
import androidx.media3.common.o0_2
import androidx.media3.common.w_2
import androidx.media3.common.y_2
import androidx.media3.common.z_2
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import core.ServiceLocator
import p1.b_2
import prefs.PrefsManager

internal class ExoPlayerInitializer(private val helper: ExoPlayerHelper) : (ExoPlayer) -> Unit {
    override fun invoke(exoPlayer: ExoPlayer) {
        // A helper repeatMode of 1 becomes the player value 2; any other value, such as 0 or 2,
        // becomes 0.
        exoPlayer.f0(if (helper.repeatMode == 1) 2 else 0)
        exoPlayer.O(helper.mediaSource)
        exoPlayer.setVolume(if (helper.muted) 0f else 1f)
        exoPlayer.Z(helper.playbackSpeed)

        // Events reach the app only through helper.listener, which may be null, in which case the
        // safe calls drop them.
        exoPlayer.I(object : d0_2.c_2 {
            override fun E(playbackState: Int) {
                when (playbackState) {
                    // ready
                    3 -> {
                        PrefsManager.getBoolean(ServiceLocator.resolve("", ""), true)
                        val imageBean = helper.currentImageBean()
                        // The duration is written back only when the helper has a mediumBean, and
                        // only onto the current bean if one exists.
                        if (helper.mediumBean != null) {
                            // The player's duration is a millisecond Long, and toInt narrows it to
                            // fit the bean's field.
                            imageBean?.imageBean?.videoDuration =
                                exoPlayer.duration.toInt()
                        }
                        imageBean?.let { helper.listener?.onVideoReady(it) }
                    }

                    // ended
                    4 -> {
                        // When not looping, the player is released before the end is reported, so
                        // it must not be used again afterwards.
                        if (!helper.isLooping()) {
                            exoPlayer.release()
                            helper.listener?.onVideoEnded()
                        } else {
                            exoPlayer.s()
                        }
                    }
                }
            }

            override fun onVideoSizeChanged(videoSize: o0_2) {
                // Only the two size values are forwarded; the remaining arguments are fixed at
                // false, false and 0.
                helper.applyVideoSize(false, videoSize.a, videoSize.b, false, 0.0f)
            }

            override fun g0(error: ExoPlaybackException) {
                // While the preference reads false, the first error stores true and hands control
                // to helper.handleFallback. Once it reads true, errors clear keep-screen-on and
                // are reported to the listener.
                if (!PrefsManager.getBoolean(ServiceLocator.resolve("", ""), false)) {
                    PrefsManager.put(true, ServiceLocator.resolve("", ""))
                    helper.handleFallback()
                } else {
                    // Clearing FLAG_KEEP_SCREEN_ON lets the screen time out again after a reported
                    // error.
                    helper.activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    helper.listener?.onPlayerError(error)
                }
            }


            override fun V(
                reason: Int,
                oldPosition: d0_2.d_2,
                newPosition: d0_2.d_2
            ) {
                // automatic transition to the next item
                if (reason == 0) {
                    helper.listener?.onAutoTransition()

                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    // Messages with messageWhat are queued only while playback is running.
                    helper.handler.sendEmptyMessage(helper.messageWhat)
                } else {
                    // removeMessages also drops any copies still pending, so none fire after
                    // playback stops.
                    helper.handler.removeMessages(helper.messageWhat)
                }
            }

            override fun i0(tracks: l0_2) {

                // Each format is visited by index, up to the count that the group reports.
                for (group in tracks.a) {
                    for (i in 0 until group.a) {
                        val format = group.b.d[i]

                        val mimeType = format.n

                        if (a0_2.l(mimeType)) {
                            ServiceLocator.resolve("", "")
                        }
                        if (a0_2.i(mimeType)) {
                            ServiceLocator.resolve("", "")
                        }
                    }
                }
            }

            // The remaining callbacks have empty bodies, so those player events are ignored.
            override fun O(mediaItem: w_2, reason: Int) {}
            override fun W(error: d0_2.b_2) {}
            override fun X(isLoading: Boolean) {}
            override fun Z(reason: Int, enabled: Boolean) {}
            override fun a0(playbackParameters: Float) {}

            override fun f0(timeline: h0_2, reason: Int) {}

            override fun R(fromIndex: Int, toIndex: Int) {}

            override fun h0(reason: Int) {}
            override fun j0(cryptoInfo: k_2) {}
            override fun k0(reason: Int, enabled: Boolean) {}

            override fun x() {}

            override fun S(error: d0_2.a_2) {}
            override fun C(reason: Int) {}

            override fun D(error: ExoPlaybackException) {}
            override fun H(isPlaying: Boolean) {}
            override fun I(playbackOptions: c0_2) {}
            override fun J(metadata: y_2) {}
            override fun k() {}

            override fun l() {}
            override fun m(isLoading: Boolean) {}
            override fun B(cueGroup: b_2) {}

            override fun N(p0: MutableList<*>) {

            }

            override fun M(p0: k0_2) {
            }

            override fun v(p0: z_2) {
            }
        })
    }
}
