/*
 * The only UI state of the video screen: one snapshot of playback flags, orientation and play
 * mode, brightness, volume, progress, speed and position.
 */
package gallery.photogallery.pictures.vault.album.activity.video.videoPlay

import com.ga.editor.basecommon.mvpvm.MvpMarker

sealed class VideoPlayUiState : MvpMarker {
    /**
     * All fields are var, so a snapshot can change in place; it starts at speed 1.0f,
     * orientationMode -1 and playMode 3.
     */
    data class VideoPlayStateSnapshot(
        var isStop: Boolean = false,
        var isPlaying: Boolean = false,
        var isFullScreen: Boolean = false,
        var isMute: Boolean = false,
        var isScreenLocked: Boolean = false,
        var orientationMode: Int = -1,
        var playMode: Int = 3,
        var light: Int = 0,
        var volume: Int = 0,
        var progress: Long = 0L,
        var playbackSpeed: Float = 1.0f,
        var currentPosition: Int = 0
    ) : VideoPlayUiState()
}
