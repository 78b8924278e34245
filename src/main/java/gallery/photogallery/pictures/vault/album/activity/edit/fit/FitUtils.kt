/*
 * Locates pattern resources in a pattern folder under ResourceCache's remote directory.
 * hasPatternFiles checks whether the entry with the given name there is a folder with contents.
 * getFileFromDeliveryAssets fills that folder from the bundled asset pattern/<name>.zip, working
 * on the IO dispatcher, when the entry is missing.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit

import android.content.Context
import app.download.ResourceCache
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.selnotec.imaging.utils.DialogUtil

object FitUtils {

    val key: String = CommonHelper.decodeString("", "")

    fun hasPatternFiles(name: String): Boolean {
        val file = File(
            "${ResourceCache.getRemoteDirPath()}${File.separator}pattern",
            name
        )
        return try {
            // A missing entry or a plain file gives false, and an empty folder also gives false
            // through isNotEmpty. If listFiles returns null, the result is true.
            if (file.exists() && file.isDirectory) {
                file.listFiles()?.let {
                    return it.isNotEmpty()
                }
                return true
            }
            false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * If cacheDir/name already exists, it is returned at once. Otherwise the method copies the
     * asset zip, unzips it into cacheDir, deletes the archive and returns that same File object.
     */
    suspend fun getFileFromDeliveryAssets(
        context: Context,
        name: String,
    ) = withContext(Dispatchers.IO) {
        try {
            val cacheDir = "${ResourceCache.getRemoteDirPath()}${File.separator}pattern"
            var localFile = File(cacheDir, name)
            if (localFile.exists()) {
                return@withContext localFile
            }
            val pFile = File(cacheDir)
            val zipFile = File(cacheDir, "${name}.zip")
            // mkdirs must run first, because createNewFile throws when the parent folder is
            // missing.
            if (pFile.exists() == false) {
                pFile.mkdirs()
            }
            zipFile.createNewFile()
            // 记录一下，加载资源文件时从asset中拷贝出来的
            context.assets.open("pattern${File.separator}${name}.zip").use { input ->
                FileOutputStream(zipFile).use { output ->
                    input.copyTo(output)
                }
            }
            DialogUtil.unzip(zipFile, File(cacheDir).path)
            // The archive is removed after unpacking, so only the extracted content stays in the
            // cache folder.
            zipFile.delete()
            localFile
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
