/*
 * Copies nothing: old font files are renamed in place into the manager's current cache path.
 */
package com.ga.editor.basecommon.remote

import com.selvovan.util.LogUtil
import java.io.File

// Moves fonts found in the old cache directory to their current cache location.
fun migrateOldFontFiles(remoteUrls: List<String>) = remoteUrls.forEach { url ->
    with(RemoteS3ResourceManager) {
        // Any exception is swallowed so one bad URL does not stop the remaining ones.
        try {
            val suffixFileName = url.substring(url.indexOf("/", 6) + 1)
            val oldFontFile = File(oldFontCacheDir, suffixFileName)
            if (oldFontFile.exists()) {
                val newFontFile = cacheFileFor(url)
                LogUtil.d("${oldFontFile.absolutePath} rename to ${newFontFile.absolutePath}")
                oldFontFile.renameTo(newFontFile)
            }
        } catch (e: Exception) {
        }
    }
}
