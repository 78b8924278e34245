package app.video.brightness

import android.content.DialogInterface
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.dialog.NumberPickerDialog
import gallery.photogallery.pictures.vault.album.dialog.ModifyStoryTitleHelper
import prefs.PreferenceStore

/**
 * What happens when a dialog closes; [kind] picks it for [target]. Kind 0: the video brightness
 * dialog keeps the brightness it set, which the player reads at its next start. Kind 2: the story
 * title dialog stops its pending focus. Kind 3: the number picker stops its pending focus and tells
 * its owner whether it was hidden on purpose. Other dialogs have nothing to do on close.
 */
class DialogDismissListener(private val target: Any, private val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        when (kind) {
            0 -> if (target is VideoBrightnessDialog) {
                val brightness = target.activity.window.attributes.screenBrightness
                PreferenceStore.put(brightness, StringLookup.decodeString("", ""))
            }
            2 -> {
                val helper = target as ModifyStoryTitleHelper
                helper.binding.root.removeCallbacks(helper.dispatchRunnable)
                helper.dismissListener?.invoke()
            }
            3 -> {
                val picker = target as NumberPickerDialog
                picker.binding?.root?.removeCallbacks(picker.valueUpdater)
                picker.config.onDismiss?.invoke(picker.hidden)
            }
        }
    }
}
