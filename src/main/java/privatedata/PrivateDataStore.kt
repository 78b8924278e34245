package privatedata

import app.editor.support.PrivateDataUtil

/** The vault's backup counts as the start-up log reads them (kept by PrivateDataUtil). */
object PrivateDataStore {
    @JvmStatic
    fun load() = PrivateDataUtil.loadPrivateBackupCounts()

    @JvmStatic
    fun getDbCount() = PrivateDataUtil.getPrivateFileCountFromRoom()

    @JvmStatic
    val jsonCount get() = PrivateDataUtil.privateMediumCount

    @JvmStatic
    val folder get() = PrivateDataUtil.privateFolderCount
}
