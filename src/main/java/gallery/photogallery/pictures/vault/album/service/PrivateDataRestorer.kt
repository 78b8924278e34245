/*
 * Restores private media records from backup, one run at a time, and posts start (1) and finish
 * (2) events on a LiveEventPoster key so observers can follow progress. restore skips the work
 * when the Room count equals the backup count. Otherwise it restores and then checks the private
 * files. The normal path and the Exception path both end in onRestoreFinished, which clears the
 * busy flag and posts the finish event. On success, it also stores a flag in PreferenceStore,
 * reloads the backup counts and logs a count summary.
 */
package gallery.photogallery.pictures.vault.album.service

import com.selvovan.util.PrivateMediaMover
import com.ga.editor.basecommon.liveeventbus.LiveEventPoster
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper
import logging.logDebugTag
import logging.logErrorTag
import logging.logInfoTag
import logging.logWarn
import preference.PreferenceStore
import app.editor.support.PrivateDataUtil
import java.io.File

object PrivateDataRestorer {

    private val TAG: String = CommonHelper.decode("", "")
    private val liveEventKey: String = CommonHelper.decode("", "")

    fun restore() {
        // A call made while a restore runs returns at once, posting no events.
        if (restoring) {
            TAG.logDebugTag(CommonHelper.decode("", ""))
            return
        }
        TAG.logDebugTag("start restore private data in ${Thread.currentThread().name}")
        restoring = true
        // 1: restore started
        LiveEventPoster.postToKey(
            1,
            Int::class.java,
            liveEventKey
        )

        try {
            val beginTime = System.currentTimeMillis()
            // Equal counts mean Room already matches the backup. For example, 120 and 120 skip the
            // restore, while 118 and 120 run it.
            if (PrivateDataUtil.getPrivateFileCountFromRoom() == PrivateDataUtil.getPrivateFileCountFromBackup()) {
                val cost = System.currentTimeMillis() - beginTime
                TAG.logInfoTag("data already synced, no need to restore，restore cost time:$cost")
                onRestoreFinished(null)
                return
            }
            PrivateDataUtil.restorePrivateData(false)
            // The file check runs only after restorePrivateData returns without throwing.
            PrivateDataUtil.checkPrivateFiles()
            TAG.logDebugTag("restore cost time:${System.currentTimeMillis() - beginTime}")
            onRestoreFinished(null)
        } catch (e: Exception) {
            onRestoreFinished(e)
        }
    }

    @Volatile
    private var restoring = false

    private fun onRestoreFinished(error: Exception?) {
        // The flag is cleared first, so a new restore can start even if a later step here throws.
        restoring = false
        // 2: restore finished
        LiveEventPoster.postToKey(
            2,
            Int::class.java,
            liveEventKey
        )
        // The preference write, count reload and summary log run only on success, which includes
        // the already-synced skip.
        if (error == null) {
            TAG.logInfoTag(CommonHelper.decode("", ""))
            PreferenceStore.put(true, CommonHelper.decode("", ""))
            PrivateDataUtil.loadPrivateBackupCounts()
            logPrivateData()
        } else {
            TAG.logErrorTag("restore failed: ${error.message}")
        }
    }

    private fun logPrivateData() {
        // Without the permission, the directories are not listed and nothing is logged.
        if (!PermissionHelper.isPermissionGranted()) {
            return
        }
        // runCatching drops any error from listing or logging, so this summary cannot turn a
        // finished restore into a thrown error.
        kotlin.runCatching {
            val list = PrivateMediaMover.getPrivateDirs()
            var size = 0
            list.forEach {
                // Null entries and directories whose listFiles returns null add 0. Counting goes
                // only one level deep, so two directories with 3 and 5 entries give 8.
                val files = (it as File?)?.listFiles()
                size += files?.size ?: 0
            }
            logWarn("privateData: privateDBList size:${PrivateDataUtil.getPrivateFileCountFromRoom()}  privateJsonList size:${PrivateDataUtil.privateMediumCount} privateFolder:${PrivateDataUtil.privateFolderCount} privateDiskList size:${size}")
        }
    }
}
