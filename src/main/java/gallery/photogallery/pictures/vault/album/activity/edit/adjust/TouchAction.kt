package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import android.view.MotionEvent

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.EditorHslPanelBinding

/**
 * 处理按钮的按下与抬起事件。
 *
 * @param event 当前事件。
 * @param binding HSL面板绑定。
 */
internal suspend fun HslHelper.touchAction(
    event: MotionEvent,
    binding: EditorHslPanelBinding
) {
    // Only down and up are handled; move, cancel and other actions do nothing.
    when (event.action) {
        // While the compare button is held it is dimmed and editor.loadImage runs; on release,
        // showCurrentAdjust runs and full opacity returns.
        MotionEvent.ACTION_DOWN -> {
            binding.ivCompare.alpha = 0.5f
            editor.loadImage()
            // isLocked is set when undo first becomes available, so its event is logged on the
            // first press after that.
            if (isLocked) {
                logEvent(CommonHelper.decodeString("", ""))
                isLocked = false
            }
        }

        MotionEvent.ACTION_UP -> {
            editor.showCurrentAdjust()
            binding.ivCompare.alpha = 1f
        }
    }
}
