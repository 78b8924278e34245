/*
 * Applies one-off MVI events to the video player activity: it shows a warning toast, or it hides
 * the bottom progress tip, or it hides the brightness and volume gesture overlays; any other event
 * is ignored.
 */
package gallery.photogallery.pictures.vault.album.activity.video.videoPlay

import android.view.View
import app.base.ToastHelper
import com.ga.editor.basecommon.mvpvm.MviEvent

fun handleVideoPlayEvent(activity: VideoPlayActivity, event: MviEvent) {
    when (event) {
        is VideoPlayEvent.ShowWarningToast -> {
            // The toast is placed at the activity's own toast Y offset, with fixed drawable
            // resource ids passed as its two icons.
            ToastHelper.showInternal(
                event.message,
                2131231926,
                2131232474,
                activity.getToastY(),
                true
            )
        }

        is VideoPlayEvent.HideLastProgressTip -> {
            activity.viewBinding.bottomLayout.visibility = View.GONE
        }

        is VideoPlayEvent.HideBrightnessSound -> {
            // Both overlays are hidden together, whichever gesture displayed them.
            activity.viewBinding.touchGestures.brightnessLayout.visibility = View.GONE
            activity.viewBinding.touchGestures.volumeLayout.visibility = View.GONE
        }
    }
}
