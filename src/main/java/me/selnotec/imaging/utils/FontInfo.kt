/*
 * Describes one font from the catalog and finds its file: a local font uses fontPath as stored,
 * any other uses the cached download found by downloadUrl, and an empty fontPath or a missing
 * cache entry gives "". The flags and downloader are declared in the class body, so equals,
 * hashCode and copy ignore them, and the toString below leaves them out.
 */
package me.selnotec.imaging.utils

import android.content.Context
import com.ga.editor.basecommon.remote.HttpManager
import app.download.ResourceCache

data class FontInfo(
    val name: String,
    val iconName: String,
    val fontPath: String,
    val local: Boolean,
    val md5: String,
    val size: String,
    val index: Int = 0,
    val groupIndex: Int = 0,
    val isVip: Boolean = false,
    var fontCategory: String = ""
) {
    var isPreloaded: Boolean = false
    var isBuiltIn: Boolean = false
    var isDownloading: Boolean = false
    var isDownloaded: Boolean = false
    var downloader: HttpManager? = null

        fun getFilePath(context: Context): String {
            if (fontPath.isEmpty()) return ""
            return if (local) {
                fontPath
            } else {
                ResourceCache.getCachedFile(this.downloadUrl)?.absolutePath ?: ""
            }
        }


        val downloadUrl: String
            get() = "https://resource.example/appself/gallery.photogallery.pictures.vault.album/fonts/$fontPath"

    override fun toString(): String =
        "Font(name=$name, iconName=$iconName, fontPath=$fontPath, local=$local, md5=$md5, size=$size" +
            ", index=$index, groupIndex=$groupIndex, isVip=$isVip, fontCategory=$fontCategory)"

}
