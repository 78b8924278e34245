/*
 * Handles a dialog whose confirm button closes the editor. Cancel only dismisses, and back logs an
 * analytics event unless the activity already marked the exit as handled. Confirm may post
 * EditorEventBus events depending on activity.brushSize, logs analytics, then sets backHandled
 * before dismissing the dialog and finishing the activity.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import com.ga.editor.basecommon.liveeventbus.EditorEventBus
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.dialog.DeleteDialog
import launch.LaunchSource

class EditorBackDialogListener(
    private val dialog: DeleteDialog,
    private val activity: EditorActivity,
) : DeleteDialog.ActionCallback {
    override fun onShow() {
    }

    override fun onBack() {
        // onConfirm sets backHandled, so a back press after confirming is not logged again.
        if (activity.backHandled) {
            return
        }
        AnalyticsLogger.logEditEvent(
            CommonHelper.decodeString("", "")
        )
    }

    override fun onCancel() {
        dialog.dismiss()
    }

    override fun onConfirm() {
        val mode = activity.brushSize
        // Only brushSize values 1000 and 1004 post bus events; 1004 also stores a key in keyMap
        // and posts a name before the shared event.
        if (mode == 1000 || mode == 1004) {
            if (mode == 1004) {
                val bus = EditorEventBus.getInstance()
                val eventKey = CommonHelper.decodeString("", "")
                bus.keyMap.put(eventKey, eventKey)
                // An empty customTitle falls back to activity.currentPath, so the posted name is
                // never the empty title.
                val name = activity.customTitle
                EditorEventBus.getInstance()
                    .channel(CommonHelper.decodeString("", ""))
                    .post(if (name.isEmpty()) activity.currentPath else name)
            }
            EditorEventBus.getInstance()
                .channel(CommonHelper.decodeString("", ""))
                .post(CommonHelper.decodeString("", ""))
        }
        AnalyticsLogger.logEditEvent(
            CommonHelper.decodeString("", "")
        )
        if (LaunchSource.fromDeepLink) {
            AnalyticsLogger.logEvent("dlink", "edit_back")
        }
        // Set before finishing so a later onBack skips its log.
        activity.backHandled = true
        dialog.dismiss()
        activity.finish()
    }
}
