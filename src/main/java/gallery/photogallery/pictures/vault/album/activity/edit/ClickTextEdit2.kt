/*
 * Switches the composite photo editor into text editing. It marks the coordinator busy, prepares
 * the editor, logs an edit_text event, then sets the TEXT edit type.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import com.lanbetec.photo.component.edit.composite.CompositePhotoEditor
import com.lanbetec.photoeditor.step.EditType
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import me.selnotec.imaging.TextInstallOptions

internal suspend fun EditOperateCoordinator.clickTextEdit(needAddText: Boolean) {
    runSuspend {
        setBusy(true)
        prepareEditor()
        // needAddText picks the analytics branch and is also passed into TextInstallOptions.
        if (needAddText) {
            AnalyticsLogger.logEvent(
                "edit_text",
                CommonHelper.decodeString("", "")
            )
        } else {
            AnalyticsLogger.logEvent(
                "edit_text",
                CommonHelper.decodeString("", "")
            )
        }
        (host.photoEditor as CompositePhotoEditor).setEditType(
            EditType.TEXT,
            TextInstallOptions(needAddText)
        )
    }
}
