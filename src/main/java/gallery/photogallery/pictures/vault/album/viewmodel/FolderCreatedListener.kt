package gallery.photogallery.pictures.vault.album.viewmodel

import app.analytics.AnalyticsLogger
import app.editor.support.PrivateDataUtil
import gallery.photogallery.pictures.vault.album.dialog.CreateFolderDialog

/** The "create folder" dialog of the more menu: the confirmed name becomes a folder (in the vault when private mode is on). */
class FolderCreatedListener(private val model: MoreClickModel) : CreateFolderDialog.OnNameConfirmedListener {
    override fun onNameConfirmed(name: String) {
        AnalyticsLogger.trackDailyToolUse()
        model.createFolderAt(name, PrivateDataUtil.isInPrivateMode())
    }

    override fun onNameChanged(name: String?) {
    }
}
