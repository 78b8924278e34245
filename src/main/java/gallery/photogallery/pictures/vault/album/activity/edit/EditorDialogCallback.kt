/*
 * Reacts to a prompt: dismissing it clears activity.adDisabled and logs an event. The positive
 * action logs, opens an UnlockResultFolderDialog2 wired to an EditorCallbackHandler built with 3,
 * and stores that dialog in activity.dialog. It then logs again.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.dialog.UnlockResultFolderDialog2

class EditorDialogCallback(private val activity: EditorActivity) : prompt.DataSource2 {


    override fun onDismissed() {
        activity.adDisabled = false
        AnalyticsLogger.logPromptEvent(
            CommonHelper.decodeString("", "")
        )
    }

    override fun onPositive() {
        AnalyticsLogger.logPromptEvent(
            CommonHelper.decodeString("", "")
        )
        val unlockDialog = UnlockResultFolderDialog2(
            1,
            EditorCallbackHandler(activity, 3), null, null
        )
        // Stored before show so the activity holds the dialog it is displaying.
        activity.dialog = unlockDialog
        unlockDialog.show(
            activity.getSupportFragmentManager(),
            CommonHelper.decodeString("", "")
        )
        AnalyticsLogger.logPromptEvent(
            CommonHelper.decodeString("", "")
        )
    }
}
