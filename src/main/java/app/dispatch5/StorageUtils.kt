package app.dispatch5

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.base.BaseApplication
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.selvovan.util.DocumentUtils
import com.selvovan.util.MediaFileUtils
import com.selvovan.util.UriPathUtils
import java.io.File
import java.io.OutputStream
import java.util.Locale

/**
 * Storage volumes, the recycle bin folder, SD card and document (SAF) access, and the lifecycle
 * scope of a screen's context. Volume paths come from app.util's getStorageVolumePaths, the SD card
 * from MediaFileUtils, document files from DocumentUtils.
 */
object StorageUtils {

    /** Paths that name the primary storage, never a removable card. */
    @JvmField
    val sdCardPaths: List<String> = listOf(
        "/storage/emulated/0", "/storage/emulated/legacy", "/storage/self/primary",
        "/storage/sdcard0", "/mnt/sdcard", "/sdcard"
    )

    /** The removable card's root, or /storage/sdcard1 when none is mounted. */
    @JvmField
    val SD_CARD_ROOT: String = try {
        val app = BaseApplication.getInstance()
        (if (app != null) MediaFileUtils.getSdCardPath(app) else "").ifEmpty { "/storage/sdcard1" }
    } catch (_: Throwable) {
        "/storage/sdcard1"
    }

    private fun appOf(context: Context?): Application =
        (context?.applicationContext as? Application) ?: BaseApplication.getInstance()

    @JvmStatic
    fun getStorageVolumePaths(context: Context): List<String> = app.util.getStorageVolumePaths(context)

    @JvmStatic
    fun getPrimaryStoragePath(context: Context?): String = Environment.getExternalStorageDirectory().absolutePath

    @JvmStatic
    fun getInternalStoragePath(context: Context?): String = Environment.getExternalStorageDirectory().absolutePath

    @JvmStatic
    fun getSdCardPath(context: Context?): String = MediaFileUtils.getSdCardPath(appOf(context))

    @JvmStatic
    fun isSdCardPath(context: Context, path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val sd = getSdCardPath(context)
        return sd.isNotEmpty() && path.startsWith(sd)
    }

    /** A path on a volume that is neither the primary storage nor the SD card (a USB drive). */
    @JvmStatic
    fun isOtgPath(context: Context, path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val primary = getPrimaryStoragePath(context)
        val sd = getSdCardPath(context)
        return getStorageVolumePaths(context).any { root ->
            root != primary && root != sd && path.startsWith(root)
        }
    }

    @JvmStatic
    fun isRootStoragePath(context: Context, path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val trimmed = path.trimEnd('/')
        return trimmed == getPrimaryStoragePath(context) ||
            getStorageVolumePaths(context).any { it.trimEnd('/') == trimmed }
    }

    /** Access to the SD card through the stored, still granted, document tree. */
    @JvmStatic
    fun hasSdCardAccess(): Boolean = FileUtil.hasTreeUriPermission()

    /** The app's recycle bin folder, made when missing. */
    @JvmStatic
    fun getRecycleBinPath(context: Context?): String {
        val app = appOf(context)
        val base = app.getExternalFilesDir(null) ?: app.filesDir
        val dir = File(base, ".recycle")
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }

    /** [file] itself when free, else the first free "name (n).ext" beside it. */
    @JvmStatic
    fun generateUniqueFile(file: File): File {
        if (!file.exists()) return file
        val name = file.name
        val dot = name.lastIndexOf('.')
        val base = if (dot > 0) name.substring(0, dot) else name
        val ext = if (dot > 0) name.substring(dot) else ""
        var n = 1
        var candidate: File
        do {
            candidate = File(file.parentFile, "$base ($n)$ext")
            n++
        } while (candidate.exists())
        return candidate
    }

    /** The lifecycle scope of the screen behind [context], or null when it has none. */
    @JvmStatic
    fun getLifecycleScope(context: Context?): LifecycleCoroutineScope? {
        var ctx = context
        while (ctx != null) {
            if (ctx is LifecycleOwner) return ctx.lifecycleScope
            ctx = (ctx as? ContextWrapper)?.baseContext
        }
        return null
    }

    @JvmStatic
    fun getFileHelper(context: Context?): Context = appOf(context)

    @JvmStatic
    fun checkMainThread(activity: Activity?): Boolean = Looper.myLooper() == Looper.getMainLooper()

    /** A boolean from the shared preferences file [name]. */
    @JvmStatic
    fun getBoolean(name: String, key: String, defaultValue: Boolean): Boolean =
        appOf(null).getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, defaultValue)

    @JvmStatic
    fun getUriForFile(context: Context, file: File, authority: String): Uri =
        FileProvider.getUriForFile(context, authority, file)

    /** The MediaStore uri of the file at [path], or its file uri when MediaStore has none. */
    @JvmStatic
    fun getContentUri(context: Context, path: String, volume: String?): Uri {
        val files = MediaStore.Files.getContentUri("external")
        try {
            context.contentResolver.query(
                files, arrayOf(MediaStore.MediaColumns._ID), MediaStore.MediaColumns.DATA + "=?", arrayOf(path), null
            )?.use { cursor ->
                if (cursor.moveToFirst()) return Uri.withAppendedPath(files, cursor.getLong(0).toString())
            }
        } catch (_: Exception) {
        }
        return Uri.fromFile(File(path))
    }

    /** The highest media id under [contentUri], or 0 when there is none. */
    @JvmStatic
    fun getMediaId(context: Context, contentUri: Uri): Long {
        try {
            context.contentResolver.query(
                contentUri, arrayOf(MediaStore.MediaColumns._ID), null, null, MediaStore.MediaColumns._ID + " DESC"
            )?.use { cursor ->
                if (cursor.moveToFirst()) return cursor.getLong(0)
            }
        } catch (_: Exception) {
        }
        return 0L
    }

    @JvmStatic
    fun getRealPathFromUri(context: Context?, uri: Uri?): String? = UriPathUtils.getPathFromUri(appOf(context), uri)

    /**
     * The file path an external-storage document uri points at: "primary:DCIM" gives the primary
     * storage's DCIM, "1A2B-3C4D:x" gives /storage/1A2B-3C4D/x.
     */
    @JvmStatic
    fun getVolumeRootFromUri(context: Context?, uri: Uri): String? {
        val docId = try {
            if (DocumentsContract.isTreeUri(uri)) DocumentsContract.getTreeDocumentId(uri)
            else DocumentsContract.getDocumentId(uri)
        } catch (_: Exception) {
            return null
        }
        val colon = docId.indexOf(':')
        val volume = if (colon < 0) docId else docId.substring(0, colon)
        val rest = if (colon < 0) "" else docId.substring(colon + 1)
        val root = if (volume.lowercase(Locale.ROOT) == "primary") getPrimaryStoragePath(context)
        else "/storage/$volume"
        return if (rest.isEmpty()) root else "$root/$rest"
    }

    @JvmStatic
    fun getDocumentFileForPath(context: Context?, path: String?): DocumentFile? = DocumentUtils.findDocumentFile(path)

    @JvmStatic
    fun getDocumentUri(context: Context?, file: File, isDirectory: Boolean): Uri? =
        DocumentUtils.findDocumentFile(file.absolutePath)?.uri

    @JvmStatic
    fun getDocumentUriByPath(context: Context?, path: String?, mimeType: String?): Uri? =
        DocumentUtils.findDocumentFile(path)?.uri

    @JvmStatic
    fun getContentUriForFile(context: Context?, file: File, isDirectory: Boolean): Uri? =
        DocumentUtils.findDocumentFile(file.absolutePath)?.uri

    @JvmStatic
    fun openOutputStream(context: Context?, destination: String?, relativePath: String?): OutputStream? =
        MediaFileUtils.openOutputStream3(context, destination)

    @JvmStatic
    fun copyFile(context: Context?, sourcePath: String, destination: String): Boolean =
        DocumentUtils.copyFile(sourcePath, destination)
}
