/*
 * Moves font files already present in fontDir into ResourceCache's remote folder under each URL's
 * cache key, so they are found there as downloaded. The task has no real URL or md5, and isCached
 * always reports false.
 */
package app.download

import java.io.File

internal class FontRenameTask(
    private val fontFiles: List<String>,
    private val fontDir: String,
) : DownloadTask2("font_compat_task", "", "") {

    override fun isCached(url: String, md5: String): Boolean {
        return false
    }

    override fun process(): Boolean {
        fontFiles.forEach { url ->
            runCatching {
                // 取 URL 最后一段作为本地文件名
                val substring = url.substring(url.lastIndexOf("/") + 1)

                val localFile = File(fontDir, substring)
                if (localFile.exists()) {
                    val remoteFile = ResourceCache.cacheFileFor(
                        url
                    )
                    ResourceCache.log("${localFile.absolutePath} rename to ${remoteFile.absolutePath}")
                    // Errors are caught per file so the other fonts still move, and true is
                    // returned regardless.
                    localFile.renameTo(remoteFile)
                }
            }
        }
        return true
    }

}
