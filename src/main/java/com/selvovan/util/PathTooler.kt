package com.selvovan.util

import android.database.DatabaseUtils
import android.os.Build
import android.os.Environment
import java.io.File

/** Folder paths as the media table keeps them, and whether the folder scan may see the shared storage at all. */
object PathTooler {
    /** True while the app may not read all files (Android 11+ without all-files access): the folder scan then finds nothing. */
    val restrictedMode: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()

    val storageRoot: String
        get() = Environment.getExternalStorageDirectory().absolutePath

    /**
     * The query for (path, lastModified) of the visible media in [folders], each absolute or relative to
     * [root]. The media DAO takes the query as text, so each path is quoted with sqlEscapeString.
     */
    fun getRealPath(root: String, folders: List<String>): String {
        val paths = folders.map { if (it.startsWith(root)) it else File(root, it).path }
        return "SELECT path,lastModified FROM media where isPrivate=0 and deleteTS=0 and parentPath in (" +
            paths.joinToString(",") { DatabaseUtils.sqlEscapeString(it) } + ")"
    }
}
