package app.dispatch5

import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.webkit.MimeTypeMap
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil
import com.selvovan.util.MediaFileUtils
import com.selvovan.util.PrivateMediaMover
import gallery.photogallery.pictures.vault.album.utils.MediaPathResolver
import java.io.File
import java.util.Locale

/**
 * Path tests and parts: media type by extension, parent and name, vault, SD card and WhatsApp
 * folders. Names and parents come from MediaFileUtils; the extension sets from ModuleProvider(0)
 * (images) and ToolProvider(0) (videos).
 */
object PathUtil {

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    val imageExtensions: Lazy<HashSet<String>> = lazy { ModuleProvider(0).invoke() as HashSet<String> }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    val videoExtensions: Lazy<HashSet<String>> = lazy { ToolProvider(0).invoke() as HashSet<String> }

    /** The path last picked for deletion. */
    @JvmStatic
    var rememberedPath: String? = null

    /** Lower-cased text after the last dot of the file name, or "" when it has none. */
    @JvmStatic
    fun getExtension(path: String?): String {
        if (path.isNullOrEmpty()) return ""
        val name = path.substring(path.lastIndexOf('/') + 1)
        val dot = name.lastIndexOf('.')
        return if (dot < 0) "" else name.substring(dot + 1).lowercase(Locale.ROOT)
    }

    /** The extension of a name or path, or the text itself when it has no dot. */
    @JvmStatic
    fun extensionOf(nameOrExtension: String?): String {
        if (nameOrExtension.isNullOrEmpty()) return ""
        return if (nameOrExtension.contains('.')) getExtension(nameOrExtension)
        else nameOrExtension.lowercase(Locale.ROOT)
    }

    private fun mimeOfExtension(extension: String): String =
        if (extension.isEmpty()) "" else MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: ""

    @JvmStatic
    fun isGif(path: String?): Boolean = getExtension(path) == "gif"

    @JvmStatic
    fun isImage(path: String?): Boolean {
        val ext = getExtension(path)
        if (ext.isEmpty() || ext == "gif") return false
        return imageExtensions.value.contains(ext) || ext == "webp" || mimeOfExtension(ext).startsWith("image/")
    }

    @JvmStatic
    fun isVideo(path: String?): Boolean {
        val ext = getExtension(path)
        if (ext.isEmpty()) return false
        return BaseGlideUtil.videoExtensions.contains(".$ext") || videoExtensions.value.contains(ext) ||
            mimeOfExtension(ext).startsWith("video/")
    }

    @JvmStatic
    fun isVideoFile(path: String?): Boolean = isVideo(path)

    @JvmStatic
    fun isVideoPath(path: String?): Boolean = isVideo(path)

    /** 4 for a GIF, 2 for a video, 1 for an image, -1 for anything else. */
    @JvmStatic
    fun getMediaType(path: String?): Int = when {
        isGif(path) -> 4
        isVideo(path) -> 2
        isImage(path) -> 1
        else -> -1
    }

    /** Index of the extension's dot in [path] for a media file, or -1. */
    @JvmStatic
    fun getExtensionIndex(path: String?): Int =
        if (path == null || getMediaType(path) == -1) -1 else path.lastIndexOf('.')

    /** MIME type from the extension, or "" when it is not known. */
    @JvmStatic
    fun getMimeType(path: String?): String {
        val ext = getExtension(path)
        val mime = mimeOfExtension(ext)
        if (mime.isNotEmpty()) return mime
        return when {
            ext == "gif" -> "image/gif"
            isImage(path) -> "image/$ext"
            isVideo(path) -> "video/$ext"
            else -> ""
        }
    }

    @JvmStatic
    fun getParentPath(path: String?): String = MediaFileUtils.getParentPath(path)

    @JvmStatic
    fun getParent(path: String?): String = MediaFileUtils.getParentPath(path)

    /** The folder that holds [path]. */
    @JvmStatic
    fun normalizePath(path: String?): String = MediaFileUtils.getParentPath(path)

    @JvmStatic
    fun getFileName(path: String?): String = MediaFileUtils.getFileName(path)

    @JvmStatic
    fun getName(path: String?): String = MediaFileUtils.getFileName(path)

    @JvmStatic
    fun isPathReadable(path: String?): Boolean = MediaFileUtils.isPathReadable(path)

    @JvmStatic
    fun isInExternalStorage(path: String?): Boolean = MediaFileUtils.isInExternalStorage(path)

    /** Whether [path] lies in one of the vault's own folders. */
    @JvmStatic
    fun isPrivatePath(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        return PrivateMediaMover.getPrivateDirs().any { dir ->
            path.startsWith((dir as File).absolutePath)
        }
    }

    @JvmStatic
    fun isVaultFile(path: String?): Boolean = isPrivatePath(path)

    /** A vault file is named by its original name, not its stored one. */
    @JvmStatic
    fun usesOriginalName(path: String?): Boolean = isPrivatePath(path)

    /** A path on removable storage: under /storage/ but not the primary external storage. */
    @JvmStatic
    fun isSdCardPath(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val primary = Environment.getExternalStorageDirectory().absolutePath
        return path.startsWith("/storage/") && !path.startsWith(primary) &&
            !path.startsWith("/storage/emulated") && !path.startsWith("/storage/self")
    }

    @JvmStatic
    fun isSdcardPath(path: String?): Boolean = isSdCardPath(path)

    @JvmStatic
    fun isDocumentPath(path: String?): Boolean =
        path != null && path.startsWith("content://") && (path.contains("/document/") || path.contains("/tree/"))

    @JvmStatic
    fun isWhatsAppPath(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        return MediaPaths.allRelativeMediaPaths.any { path.contains(it) }
    }

    @JvmStatic
    fun isWhatsappFolder(path: String?): Boolean = isWhatsAppPath(path)

    @JvmStatic
    fun isValidParent(path: String?): Boolean = isWhatsAppPath(path)

    /** A public WhatsApp media folder, not one of its Private folders. */
    @JvmStatic
    fun isWhatsAppPathEnabled(path: String?): Boolean {
        if (path.isNullOrEmpty() || needsOverlay(path)) return false
        return MediaPaths.publicMediaPaths.any { path.contains(it) }
    }

    /** WhatsApp's Private media folders, shown with an overlay. */
    @JvmStatic
    fun needsOverlay(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        return MediaPaths.privateMediaPaths.any { path.contains(it) }
    }

    private const val ILLEGAL_PATH_CHARS = "\\:*?\"<>|"

    /** Not blank and free of the characters a file path cannot hold. */
    @JvmStatic
    fun isValidPath(path: String?): Boolean =
        !path.isNullOrBlank() && path.none { ILLEGAL_PATH_CHARS.indexOf(it) >= 0 }

    /** A file or folder name: as isValidPath, and without a slash. */
    @JvmStatic
    fun isValidName(name: String?): Boolean = isValidPath(name) && !name!!.contains('/')

    /** Width and height from the image header, 0 x 0 when it cannot be read. */
    @JvmStatic
    fun getImageSize(path: String?): Point {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        try {
            BitmapFactory.decodeFile(path, options)
        } catch (_: Exception) {
        }
        return Point(maxOf(0, options.outWidth), maxOf(0, options.outHeight))
    }

    /** The id of a content uri (its last segment), or the path itself for a file path. */
    @JvmStatic
    fun getContentId(path: String?): String {
        if (path.isNullOrEmpty()) return ""
        if (path.startsWith("content://")) {
            return Uri.parse(path).lastPathSegment ?: path
        }
        return path
    }

    /** A file path for a stored path or content uri. */
    @JvmStatic
    fun resolvePath(path: String?): String {
        if (path.isNullOrEmpty()) return ""
        if (path.startsWith("content://")) {
            val resolved = try {
                MediaPathResolver.resolvePath(Uri.parse(path))
            } catch (_: Exception) {
                null
            }
            if (!TextUtils.isEmpty(resolved)) return resolved!!
        }
        return path
    }

    @JvmStatic
    fun rememberPath(path: String?) {
        rememberedPath = path
    }

    /** [path] relative to the primary external storage, without a leading slash. */
    @JvmStatic
    fun toRelativePath(path: String?): String {
        if (path.isNullOrEmpty()) return ""
        val root = Environment.getExternalStorageDirectory().absolutePath
        val relative = if (path.startsWith(root)) path.substring(root.length) else path
        return relative.trimStart('/')
    }

    @JvmStatic
    fun getRelativePath(path: String?): String = toRelativePath(path)
}
