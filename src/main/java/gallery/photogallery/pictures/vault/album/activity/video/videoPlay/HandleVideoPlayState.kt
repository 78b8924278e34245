/*
 * Renders a video play state snapshot onto the activity by diffing it against the activity's
 * previously stored snapshot. Full-screen, mute and orientation changes are applied only when they
 * differ from that stored snapshot. Play state and the play and lock button visibility are
 * reapplied on every call. The snapshot is saved at the end, so each call compares against the one
 * before it. The first call has no stored snapshot, so every section runs then.
 */
package gallery.photogallery.pictures.vault.album.activity.video.videoPlay

import android.content.pm.ActivityInfo
import android.view.View
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsLogger
import com.selvovan.util.isVisible
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.setLightSystemBars
import com.ga.editor.basecommon.baseUtil.setNavigationBarsVisible
import com.ga.editor.basecommon.baseUtil.setSystemBarStyle
import com.ga.editor.basecommon.mvpvm.MvpMarker
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.video.view.TopOperateView
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone

fun handleVideoPlayState(
    activity: VideoPlayActivity,
    state: MvpMarker,
) {
    state.toString()
    when (state) {
        is VideoPlayUiState.VideoPlayStateSnapshot -> {
            val binding = activity.viewBinding
            val isFullScreen = state.isFullScreen

            // The stored snapshot is null on the first call, and a Boolean never equals null, so
            // the first snapshot always enters this block.
            if (isFullScreen != activity.oldVideoPlayState?.isFullScreen) {
                // The non-null assertion throws if the activity has no view model when a
                // full-screen change arrives.
                if (activity.viewModel!!.playData.isScreenLocked) {
                    binding.lockButton.setImageResource(R.drawable.locked)
                    // While the screen is locked, the lock button shows only outside full screen,
                    // and the play button shows only outside full screen in portrait.
                    binding.lockButton.visibility = if (isFullScreen) View.GONE else View.VISIBLE
                    binding.playButton.visibility =
                        if (!isFullScreen && !activity.isLandScape()) View.VISIBLE else View.GONE
                    if (binding.playButton.isVisible()) {
                        // Logs an analytics event only when the previous line actually left the
                        // play button visible.
                        AnalyticsLogger.logVplay(CommonHelper.decode("", ""))
                    }
                } else {
                    binding.lockButton.setImageResource(R.drawable.unlock)
                    // Once back has been pressed, the control fragment is no longer told to show
                    // or hide its controls.
                    if (!activity.isBackPressed) {
                        activity.videoControlFragment?.showControl(!isFullScreen, activity.playVideoWhenResume)
                    }
                    // Full screen hides the top bar, top operation view and content, while leaving
                    // it shows all three again.
                    if (isFullScreen) {
                        binding.topBar.rootView.visibility = View.GONE
                        binding.topOperateView.visibility = View.GONE
                        binding.contentLayout.visibility = View.GONE
                    } else {
                        binding.topBar.rootView.visibility = View.VISIBLE
                        binding.topOperateView.visibility = View.VISIBLE
                        binding.contentLayout.visibility = View.VISIBLE
                        if (!activity.viewModel!!.playData.isScreenLocked) {
                            if (!activity.isLandScape()) {
                                binding.playButton.visibility = View.GONE
                                binding.topBar.titleLayout.visibility = View.VISIBLE
                            }
                        }
                        // In landscape this overrides the portrait settings above: the title and
                        // play button are hidden and the lock button is shown.
                        if (activity.isLandScape()) {
                            binding.playButton.visibility = View.GONE
                            binding.topBar.titleLayout.visibility = View.GONE
                            binding.lockButton.visibility = View.VISIBLE
                        }
                    }
                    val color = ContextCompat.getColor(activity, R.color.c_F7F7FA)
                    // The system bar style value differs between full screen and normal mode, and
                    // both bars use the same color.
                    val style = if (isFullScreen) 0 else 2
                    activity.setSystemBarStyle(color, color, style)
                    val active = activity.isSpecialDevice()
                    activity.window.setLightSystemBars(active)
                    // Navigation bars are hidden in full screen and shown otherwise.
                    activity.window.setNavigationBarsVisible(!isFullScreen)
                }
            }

            // Runs on every snapshot, so the player and the screen-on flag always follow the
            // current playing state even when nothing else changed.
            val isPlaying = state.isPlaying
            if (isPlaying) {
                activity.mPlayerHelper.keepScreenOn()
            } else {
                val playerHelper = activity.mPlayerHelper
                // Pausing goes through the helper's player, which may be null, and the screen-on
                // flag is then cleared on the window's decor view.
                playerHelper.player?.pause()
                playerHelper.activity.window?.decorView?.keepScreenOn = false
            }
            if (!activity.isBackPressed) {
                activity.videoControlFragment?.setPlayState(
                    isPlaying = isPlaying,
                    playVideoWhenResume = activity.playVideoWhenResume
                )
            }

            val isMute = state.isMute
            // The icon and the player volume change only when mute differs from the stored
            // snapshot.
            if (state.isMute != activity.oldVideoPlayState?.isMute) {
                if (isMute) {
                    binding.topOperateView.setMuteBackResource(R.drawable.v_mute_selector)
                } else {
                    binding.topOperateView.setMuteBackResource(R.drawable.v_sound_selector)
                }
                val playerHelper = activity.mPlayerHelper
                // The helper's own flag guards the volume write, so the volume is set to 0 when
                // muted and 1 otherwise only if the helper does not already match.
                if (playerHelper.isMute != isMute) {
                    playerHelper.isMute = isMute
                    playerHelper.player?.volume = if (isMute) 0f else 1f
                }
            }

            val orientationMode = state.orientationMode
            val isLandscape = activity.isLandScape()
            // These two visibilities are recomputed on every call after the full-screen block, so
            // they win over what it set; for example, portrait, not full screen and locked gives a
            // visible play button and a hidden lock button.
            binding.playButton.setVisibleOrGone(!isFullScreen && !isLandscape && activity.viewModel!!.playData.isScreenLocked)
            binding.lockButton.setVisibleOrGone(!isFullScreen && activity.isLandScape())

            // Mode 0 requests sensor landscape, mode 1 requests portrait, and any other value
            // requests the full sensor orientation; each mode also sets its own rotate icon.
            if (orientationMode != activity.oldVideoPlayState?.orientationMode) {
                when (orientationMode) {
                    0 -> {
                        binding.topOperateView.setRotateResource(2131231472)
                        // The toast and analytics event are skipped on the first snapshot, so
                        // opening the player does not announce the initial orientation.
                        if (activity.oldVideoPlayState != null) {
                            AnalyticsLogger.logVplay(CommonHelper.decode("", ""))
                            TopOperateView.showToast(
                                CompatUtil.getString(R.string.band_rotate),
                                activity.getToastY(),
                                true,
                                false,
                            )
                        }
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    }

                    1 -> {
                        binding.topOperateView.setRotateResource(R.drawable.v_full_screen_landscape_bg)
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        if (activity.oldVideoPlayState != null) {
                            AnalyticsLogger.logVplay(CommonHelper.decode("", ""))
                            // After a 100 ms delay, a runnable is posted with the activity and the
                            // portrait constant.
                            binding.topOperateView.postDelayed(
                                VideoPlayTopViewRunnable(
                                    activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                ), 100
                            )
                        }
                    }

                    else -> {
                        if (activity.oldVideoPlayState != null) {
                            AnalyticsLogger.logVplay(CommonHelper.decode("", ""))
                            TopOperateView.showToast(
                                CompatUtil.getString(R.string.rotated_screen_video_player_button),
                                activity.getToastY(),
                                true,
                                false,
                            )
                        }
                        binding.topOperateView.setRotateResource(R.drawable.v_full_screen_portrait_bg)
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                    }
                }
            }
            // This must stay last, because every comparison above reads the previous snapshot.
            activity.oldVideoPlayState = state
        }
    }
}
