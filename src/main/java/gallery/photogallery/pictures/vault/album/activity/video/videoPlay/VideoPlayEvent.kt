/*
 * One-off events the video screen emits: two hide requests with an optional message, and a warning
 * toast carrying its text.
 */
package gallery.photogallery.pictures.vault.album.activity.video.videoPlay

import com.ga.editor.basecommon.mvpvm.MviEvent

sealed class VideoPlayEvent : MviEvent {
    data class HideLastProgressTip(
        val message: String = ""
    ) : VideoPlayEvent()

    data class HideBrightnessSound(
        val message: String = ""
    ) : VideoPlayEvent()

    data class ShowWarningToast(val message: String) : VideoPlayEvent()
}
