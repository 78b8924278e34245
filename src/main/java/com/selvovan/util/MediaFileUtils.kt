/*
 * Gathers file and media helpers: sizes, names, renames, deletes, durations, media metadata,
 * bitmap saving, readability checks and output streams. Paths that start with the SD card root
 * cached in FileUtil.cachedRootPath go through document APIs (DocumentUtils, DocumentsContract,
 * StorageUtils) on older Android versions, and other paths use java.io.File. isInExternalStorage
 * only compares against that cache, so the cache must be filled first; isExternal and
 * getDisplayName fill it through getSdCardPath. Duration lookups try MediaStore first, then the
 * shared retriever, and getDurationMillis finally falls back to a MediaPlayer. Many methods
 * swallow exceptions and return 0, -1, "" or null instead.
 */
package com.selvovan.util

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Environment
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.base.BaseApplication
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.baseUtil.ScanFileUtil
import com.ga.editor.basecommon.baseUtil.SdStorage
import com.ga.editor.basecommon.baseUtil.VersionUtils
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import app.dispatch10.DispatchAdapter
import app.media.stats.MediaInfo
import app.dispatch5.StorageUtils
import app.editor.support.FileOperations
import app.editor.support.PrivateDataUtil
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Locale
import kotlin.math.log10
import kotlin.math.pow

object MediaFileUtils {
    /**
     * Created on first need and reused by getDurationMillis and getMediaInfo; each use calls
     * setDataSource again, so it always reads the path it was given last.
     */
    @JvmField
    var retriever: MediaMetadataRetriever? = null

    /**
     * Synchronized on the object. It prepares a fresh MediaPlayer for the path, reads its duration
     * in milliseconds and releases the player. Errors from setDataSource or prepare are ignored.
     * getDurationMillis uses this as its last fallback.
     */
    @Synchronized
    fun getPlayerDuration(path: String?): Int {
        val player = MediaPlayer()
        try {
            player.setDataSource(path)
            player.prepare()
        } catch (_: Exception) {
        }
        val duration = player.duration
        player.release()
        return duration
    }

    /**
     * 通过文档 Uri 查询文件大小，失败时返回 -1
     */
    fun getDocumentSize(context: Context?, fromPath: String?): Long {
        // -1 means "size not found". The provider query below can only replace it when a size row
        // is actually returned.
        var fileLength: Long = -1

        if (context != null && !fromPath.isNullOrEmpty()) {
            var documentUri: Uri? = null
            // OTG paths skip the tree lookup. Other paths need a non-empty SD root, a stored tree
            // URI (SdStorage.treeUri) and a path under that root.
            if (!StorageUtils.isOtgPath(context, fromPath)) {
                val sdCardPath = StorageUtils.getSdCardPath(context)
                val treeUriString = SdStorage.treeUri
                if (sdCardPath.isNotEmpty() && treeUriString.isNotEmpty() && fromPath.startsWith(sdCardPath)) {
                    try {
                        val treeUri = Uri.parse(treeUriString)
                        val treeId = DocumentsContract.getTreeDocumentId(treeUri)
                        if (treeId != null) {
                            val volumeId = treeId.substringBefore(':') // e.g., "778E-BEBF"
                            // path portion after the SD root
                            val rel = fromPath.substring(sdCardPath.length).trimStart('/')
                            // An empty relative part means the path is the card root itself. No
                            // child URI is built, and the DocumentFile fallback below handles it.
                            if (rel.isNotEmpty()) {
                                // Child URI (not the tree URI).
                                val docId = "$volumeId:$rel"
                                // For example, card root /storage/X, path /storage/X/DCIM/a.mp4
                                // and volume id V give the document id V:DCIM/a.mp4, resolved
                                // under the granted tree.
                                documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, docId)
                            }
                        }
                    } catch (e: Exception) {
                        GLog.logFatal(e)
                    }
                }
            }

            // Reads only the SIZE column. A null cursor, an empty result, a missing column or any
            // exception leaves fileLength at -1.
            if (documentUri != null) {
                try {
                    var columnIndex = -1
                    context.contentResolver.query(
                        documentUri,
                        arrayOf(OpenableColumns.SIZE),
                        null,
                        null,
                        null
                    )
                        .use { cursor ->
                            if (cursor != null && cursor.moveToFirst() && (cursor.getColumnIndex(
                                    OpenableColumns.SIZE
                                ).also {
                                    columnIndex = it
                                }) >= 0
                            ) {
                                fileLength = cursor.getLong(columnIndex)
                            }
                        }
                } catch (_: Exception) {
                }
            }
        }
        // Any non-negative size, including 0, is returned without trying the DocumentFile route.
        if (fileLength > -1) {
            return fileLength
        }


        // Second route: StorageUtils resolves a DocumentFile for the path and its length is used.
        // A failure keeps -1, so callers can get -1 back.
        try {
            val fromDocument =
                StorageUtils.getDocumentFileForPath(context, fromPath)
            if (fromDocument != null) {
                fileLength = fromDocument.length()
            }
        } catch (_: Exception) {
        }
        return fileLength
    }

    /**
     * Returns File.length when it is positive. Otherwise it tries the document route, but only for
     * SD card paths before Android 11 with a persisted tree URI. Everything else yields 0.
     */
    @JvmStatic
    fun getFileSize(context: Context?, path: String?): Long {
        if (TextUtils.isEmpty(path)) {
            return 0
        }
        try {
            val srcFile = File(path)
            val fileSize = srcFile.length()
            // A null context only matters once the length is 0: the !! below then throws, and the
            // catch returns 0.
            if (fileSize > 0) return fileSize
            // fallbacks for SAF / sd card paths
            if (StorageUtils.isSdCardPath(context!!, path) && !VersionUtils.isAndroid11OrLater() && FileUtil.hasPersistedSdTreeUri()) {
                    // Whatever getDocumentSize returns is passed straight through, including -1.
                    return getDocumentSize(context, path!!)
            }

        } catch (_: Exception) {
        }
        return 0
    }


    /**
     * The unit index is floor(log10(size) / log10(1024)). For example, 1536 gives about 1.06, so
     * index 1, value 1536/1024 = 1.5, and the text "1.5" followed by units[1]. The number keeps at
     * most two decimals and uses the default locale's separators.
     */
    @JvmStatic
    fun formatFileSize(size: Long): String {
        // Zero and negative sizes print as "0" with the first unit string.
        if (size <= 0) return "0 " + CompatUtil.getString2(2131887309)
        val units = arrayOf(CompatUtil.getString2(2131887309),
            CompatUtil.getString2(2131887312), CompatUtil.getString2(2131887310),
            CompatUtil.getString2(2131887311), CompatUtil.getString2(2131886709)
        )
        val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
        return DecimalFormat("#,##0.##", DecimalFormatSymbols(Locale.getDefault())).format(
            size / 1024.0.pow(digitGroups.toDouble())
        ) + " " + units[digitGroups]
    }

    /**
     * Returns the last path segment and ignores one trailing slash: "/a/b/" gives "b" and
     * "/a/b.mp4" gives "b.mp4". Text without '/' comes back unchanged, and null gives "".
     */
    @JvmStatic
    fun getFileName(path: String?): String {
        if (path == null) return ""
        var value = path
        var index: Int = value.lastIndexOf('/')
        if (index == value.length - 1) {
            value = value.substring(0, index)
            index = value.lastIndexOf('/')
        }
        if (index > -1) {
            value = value.substring(index + 1)
        }
        return value
    }

    /**
     * 将文件重命名
     *
     * @param oldName 原始名
     * @param newName 新名
     */
    @JvmStatic
    fun renameFile(oldName: String, newName: String): Boolean {
        // On Android 10 and older, paths under the cached SD root use
        // DocumentUtils.canCreateFileIn with only the last segment of newName, and its result is
        // returned as-is. "show_loading" is posted true before that call and false after it.
        return if (VersionUtils.isAtMostAndroid10() && isInExternalStorage(oldName)) {
            LiveEventBus.get().with("show_loading").post(true)
            val result = DocumentUtils.canCreateFileIn(
                BaseApplication.getInstance(), File(oldName),
                newName.substring(newName.lastIndexOf("/") + 1)
            )
            LiveEventBus.get().with("show_loading").post(false)
            result
        } else {
            val oldFile =
                File(oldName)
            val newFile =
                File(newName)
            try {
                // Other paths try File.renameTo first.
                var renamed = oldFile.renameTo(newFile)
                if (!renamed) {
                    // The document-provider retry only runs when the target is absent, both paths
                    // share a parent and the source is a directory. A non-null URI from
                    // renameDocument counts as success.
                    if (!newFile.exists() && TextUtils.equals(oldFile.parent, newFile.parent)) {
                        if (oldFile.isDirectory) {
                            //说明可能是单纯的文件夹名的大小写修改，直接重命名会失败
                            try {
                                val uri = StorageUtils.getContentUriForFile(
                                    BaseApplication.getInstance(),
                                    oldFile,
                                    false
                                )
                                if (uri != null) {
                                    renamed = DocumentsContract.renameDocument(
                                        BaseApplication.getInstance().contentResolver,
                                        uri,
                                        newFile.name
                                    ) != null
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                renamed
            } catch (e: Exception) {
                // Any exception outside the inner retry reports the rename as failed.
                false
            }
        }
    }

    /**
     * 扫描文件，刷新媒体库信息
     *
     * @param activity Activity
     * @param file     文件路径
     */
    fun scanFile(activity: FragmentActivity, file: String) {
        // Sets the file's modification time to now, then hands the single path to
        // ScanFileUtil.scanFiles.
        val paths = ArrayList<String>()
        paths.add(file)
        val fileObject =
            File(file)
        fileObject.setLastModified(System.currentTimeMillis())
        ScanFileUtil.scanFiles(
            activity, paths
        )
        fileObject.lastModified()
    }

    /**
     * 通过绝对路径删除文件
     *
     * @param path 文件绝对路径
     */
    @JvmStatic
    fun deleteFile(path: String?) {
        // SD card paths (by the cached root) go to DocumentUtils.deleteFileOrDocument. Other paths
        // are deleted with File.delete if they exist. A null path throws at !! and is only
        // printed.
        try {
            if (isInExternalStorage(path)) {
                DocumentUtils.deleteFileOrDocument(
                    BaseApplication.getInstance(),
                    File(path!!)
                )
            } else {
                val file = File(path!!)
                if (file.exists()) {
                    file.delete()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取指定媒体文件的时长
     */
    @JvmStatic
    fun getDurationMillis(path: String?): Int {
        // Can return a positive millisecond count, 0 or -1. An empty path, a blank or throwing
        // metadata read, or an exception in the MediaStore step all give 0. -1 only comes from the
        // MediaPlayer fallback finding nothing.
        try {
            if (TextUtils.isEmpty(path)) return 0
            val duration = PrivateDataUtil.getVideoDurationFromMediaStore(
                path!!
            )
            // The Long from MediaStore is narrowed to Int.
            if (duration > 0) {
                return duration.toInt()
            }

            try {
                if (retriever == null) {
                    retriever = MediaMetadataRetriever()
                }
                (retriever)!!.setDataSource(path)
                // The "0" stays only when extractMetadata throws, so that case also returns 0.
                var str: String? = "0"
                try {
                    str = retriever!!.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                } catch (e: Exception) {
                }
                return if (!TextUtils.isEmpty(str)) {
                    str!!.toInt()
                } else {
                    0
                }
            } catch (e: Throwable) {
                val playerDuration = getPlayerDuration(path)
                return if (playerDuration == 0) -1 else playerDuration
            }
        } catch (e: Exception) {
            return 0
        }
    }

    /** A folder's name as the lists show it (getDisplayName). */
    @JvmStatic
    fun getFolderName(path: String?): String = getDisplayName(path)

    /**
     * 获取路径的显示名称
     */
    @JvmStatic
    fun getDisplayName(path: String?): String {
        // The external storage root and the SD card root each map to their own resource string.
        // Any other path gives the text after its last '/', so "/storage/emulated/0/DCIM" gives
        // "DCIM".
        try {
            if (TextUtils.isEmpty(path)) return ""

            if (TextUtils.equals(path, externalStorageRoot)) {
                return CompatUtil.getString2(2131886756)
            } else if (!path!!.contains(externalStorageRoot)) {
                // The SD root is looked up once and cached. The check only runs for paths that do
                // not contain externalStorageRoot.
                if (TextUtils.isEmpty(FileUtil.cachedRootPath)) {
                    FileUtil.cachedRootPath = getSdCardPath(BaseApplication.getInstance())
                }
                if (TextUtils.equals(path, FileUtil.cachedRootPath)) return CompatUtil.getString2(
                    2131887226
                )
            }
            // A path ending in '/' gives "", and a path with no '/' comes back whole.
            return path.substring(path.lastIndexOf("/") + 1, path.length)
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * 获取媒体文件信息（时长、宽高、名称、大小等）
     */
    fun getMediaInfo(path: String?): MediaInfo? {
        // Duration comes from MediaStore, or from the retriever when MediaStore has none. Width
        // and height come from a second setDataSource. Any exception on this path, such as a null
        // path reaching File or a failed first setDataSource, switches to the reduced info built
        // in the catch.
        try {
            var duration: Long = if (!TextUtils.isEmpty(path)) {
                PrivateDataUtil.getVideoDurationFromMediaStore(path!!)
            } else {
                0L
            }
            if (duration <= 0) {
                if (retriever == null) {
                    retriever = MediaMetadataRetriever()
                }
                retriever!!.setDataSource(path)
                val durationText =
                    retriever!!.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                if (!TextUtils.isEmpty(durationText)) {
                    duration = durationText!!.toLong()
                }
            }
            // setDataSource is called again so width and height are read from this path, even when
            // duration came from MediaStore. Failures here leave width and height unread.
            var sourceSet = false
            try {
                if (retriever == null) {
                    retriever = MediaMetadataRetriever()
                }
                retriever!!.setDataSource(path)
                sourceSet = true
            } catch (_: Throwable) {
            }
            val widthText =
                if (sourceSet) retriever!!.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) else null
            val file = File(path)
            val name = file.name
            val heightText =
                if (sourceSet) retriever!!.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) else null
            // The extension is the text after the last '.' in the whole path. "x.mp4." still gives
            // "mp4", because trailing empty pieces are dropped. "/a.b/c" gives "b/c", and a path
            // with no '.' gives the whole path.
            val parts = path!!.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
            val extension = parts[parts.size - 1]
            val info = MediaInfo()
            info.width = if (!TextUtils.isEmpty(widthText)) widthText!!.toInt() else 0
            info.height = if (!TextUtils.isEmpty(heightText)) heightText!!.toInt() else 0
            // Duration is kept as a decimal string of milliseconds.
            info.duration = "" + duration
            info.extension = extension
            info.parentPath = file.parent
            info.size = file.length()
            info.name = name
            return info
        } catch (e: Exception) {
            e.printStackTrace()
            // The fallback returns null when the path is null or no longer exists. Otherwise it
            // returns name, size and parent with an empty duration and the extension from
            // PrivateDataUtil.
            return synchronized(this) {
                if (path == null || !File(path).exists()) {
                    null
                } else {
                    val info = MediaInfo()
                    try {
                        val file = File(path)
                        info.name = file.name
                        info.size = file.length()
                        info.parentPath = file.parent
                        info.duration = ""
                        info.extension = PrivateDataUtil.getFileExtension(path)
                        info.height = 0
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    } catch (_: Error) {
                    }
                    info
                }
            }
        }
    }

    /**
     * Returns everything before the last '/': "/a/b.mp4" gives "/a" and "/a" gives "". Text
     * without '/' is returned unchanged, and null gives "".
     */
    @JvmStatic
    fun getParentPath(filePath: String?): String {
        if (null == filePath) return ""
        return if (filePath.contains("/")) {
            filePath.substring(0, filePath.lastIndexOf("/"))
        } else filePath
    }

    /**
     * Writes the bitmap into file, then moves that file to dstPath, deleting any existing dstPath
     * first. It returns silently if dstPath or bitmap is null, if file is a directory, or if file
     * cannot be created.
     */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap?, file: String, dstPath: String?) {
        if (dstPath == null || bitmap == null) {
            return
        }
        val f = File(file)
        if (f.isDirectory) {
            return
        }
        if (!f.exists()) {
            try {
                f.createNewFile()
            } catch (e: IOException) {
                return
            }
        }
        var os: OutputStream? = null
        // written is set only after a successful flush. The catch uses it to retry the
        // delete-and-move only when the bytes are complete.
        var written = false
        try {
            os = BufferedOutputStream(FileOutputStream(f))
            // ALPHA_8 bitmaps are drawn onto an ARGB_8888 copy and saved as PNG. Every other
            // config is saved as JPEG. Both use quality 98.
            if (bitmap.config == Bitmap.Config.ALPHA_8) {
                // 支持透明通道
                val bmp =
                    Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
                val c = Canvas(bmp)
                val paint = Paint(Paint.FILTER_BITMAP_FLAG)
                c.drawBitmap(bitmap, 0f, 0f, paint)
                bmp.compress(Bitmap.CompressFormat.PNG, 98, os)
            } else {
                bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    98, os
                )
            }
            os.flush()
            written = true
            if (File(dstPath).exists()) {
                DocumentUtils.deleteFileOrDocument(
                    BaseApplication.getInstance(),
                    File(dstPath)
                )
            }
            FileOperations.moveFile(file, dstPath)
        } catch (e: Exception) {
            // On retry, an existing target is only deleted when it lies under the cached SD root
            // before the move is attempted again.
            if (written && File(dstPath).exists() && isInExternalStorage(dstPath)) {
                DocumentUtils.deleteFileOrDocument(
                    BaseApplication.getInstance(), File(dstPath)
                )
            }
            if (written) FileOperations.moveFile(file, dstPath)
            e.printStackTrace()
        } finally {
            if (os != null) {
                try {
                    os.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 判断该路径是否在外部存储上
     * SD卡是外部存储
     * content://这样的路径会返回false
     *
     * @param path 路径
     * @return true if external
     */
    /** Whether the path is on the SD card; the card's root is looked up when it is not cached yet. */
    @JvmStatic
    fun isExternal(path: String?): Boolean {
        // Unlike isInExternalStorage, this fills the cache first, so calling it before any other
        // lookup still compares against the real root.
        if (TextUtils.isEmpty(FileUtil.cachedRootPath)) FileUtil.cachedRootPath = getSdCardPath(BaseApplication.getInstance())
        return isInExternalStorage(path)
    }

    /** The SD card's root path ("" without a card). */
    @JvmStatic
    fun getExternalRoot(appContext: Application): String = getSdCardPath(appContext)

    /**
     * A plain prefix test against the cached SD root. It is false when the path or the cache is
     * empty, and any path whose text starts with the root matches.
     */
    @JvmStatic
    fun isInExternalStorage(path: String?): Boolean {
        if (TextUtils.isEmpty(path)) return false
        return !TextUtils.isEmpty(FileUtil.cachedRootPath) && path!!.startsWith(
            FileUtil.cachedRootPath
        )
    }

    /**
     * 根据文件头获取图片扩展名（JPG、PNG、GIF、TIF、BMP），无法识别时返回文件头的十六进制串
     *
     * @param filePath 文件路径
     */
    fun getImageExtension(filePath: String?): String {
        // Reads up to four header bytes and writes them as eight uppercase hex characters. It
        // checks them against the listed signatures in order and returns the first matching
        // extension. If nothing matches, it returns the hex text itself. An empty or unreadable
        // file gives "". With fewer than four bytes, the unread positions stay zero.
        try {
            FileInputStream(filePath).use { `is` ->
                val b = ByteArray(4)
                val num = `is`.read(b, 0, b.size)
                if (num < 0) {
                    return ""
                }
                val builder = StringBuilder()
                for (i in 0..3) {
                    val head = Integer.toHexString(b[i].toInt() and 0xFF)
                    // toHexString drops a leading zero, so 0x0A would give "a". The padding makes
                    // it "0a", keeping two characters per byte.
                    if (head.length < 2) {
                        builder.append(0)
                    }
                    builder.append(head)
                }
                val value = builder.toString().uppercase(Locale.getDefault())
                if (value.contains("FFD8FF")) return "jpg"
                if (value.contains("89504E47")) return "png"
                if (value.contains("47494638")) return "gif"
                if (value.contains("49492A00")) return "tif"
                if (value.contains("424D")) return "bmp"
                return value
            }
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * 获取外置sd卡路径
     */
    @JvmStatic
    fun getSdCardPath(appContext: Application): String {
        // Calls StorageManager.getVolumePaths by reflection. With at least two volumes, it returns
        // the second when the public Pictures directory lies under the first, and the first
        // otherwise. For example, volumes "/storage/emulated/0" and "/storage/X", with Pictures
        // under the first, give "/storage/X". Fewer volumes or any failure give "".
        try {
            val mStorageManager = appContext
                .getSystemService(Context.STORAGE_SERVICE) as StorageManager
            val storageVolumeClazz: Class<*> =
                StorageManager::class.java
            val getVolumePaths = storageVolumeClazz.getMethod("getVolumePaths")
            val result = getVolumePaths.invoke(mStorageManager) as Array<String>
            val mediaStorePath =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .toString()
            if (result.size >= 2) {
                if (mediaStorePath?.contains(result[0])!!) {
                    return result[1]
                }
                return result[0]
            }
        } catch (e: Exception) {
        }
        return ""
    }

    /**
     * Read once, when the object is first initialized.
     */
    @JvmField
    val externalStorageRoot: String = Environment.getExternalStorageDirectory().path

    /**
     *
     * @param path content://或/开始的路径
     * @return 路径是否可读
     */
    @JvmStatic
    fun isPathReadable(path: String?): Boolean {
        if (TextUtils.isEmpty(path)) return false


        if (path!!.startsWith("content://")) {
            return try {
                val context = BaseApplication.getInstance().applicationContext
                val uri = Uri.parse(path)
                val descriptor = context.contentResolver.openFileDescriptor(uri, "r")
                descriptor!!.close() // 关闭描述符
                true // 如果成功打开，则可以读取
            } catch (e: Exception) {
                false // 如果发生异常，则不可读
            }
        } else if (path.startsWith("android.resource")) {
            return true
        } else {
            var filePath: String? = path
            if (path.isNotEmpty() && !path.startsWith("content://")) {
                if (path.startsWith("file://")) {
                    if (!TextUtils.isEmpty(filePath)) {
                        val uri = Uri.parse(filePath)
                        if (uri != null) {
                            filePath = if (!(uri.toString()
                                    .startsWith("/") || uri.toString().startsWith("content://"))
                            ) {
                                Uri.decode(uri.getEncodedPath())
                            } else {
                                uri.toString()
                            }
                        }
                    }
                }
            }
            return DispatchAdapter.fileExists(filePath!!)
        }
    }

    /**
     * Returns null for an empty path. SD card paths before Android 11 only open a document that
     * DocumentUtils.findDocumentFile already finds, and a missing one gives null rather than being
     * created. Other paths get their parent directories created and a FileOutputStream that
     * truncates an existing file. Open failures give null.
     */
    fun openOutputStream3(context: Context?, path: String?): FileOutputStream? {
        if (TextUtils.isEmpty(path)) {
            return null
        }
        val parentPath = getParentPath(path)
        val fileName = getDisplayName(path)
        if (StorageUtils.isSdCardPath(context!!, path) && !VersionUtils.isAndroid11OrLater()) {
            val wrapper = DocumentUtils.findDocumentFile(path)
            if (wrapper == null || !wrapper.exists()) {
                return null
            } else {
                val os: OutputStream?
                try {
                    os = BaseApplication.getInstance().contentResolver.openOutputStream(wrapper.getUri())
                    return os as FileOutputStream?
                } catch (_: FileNotFoundException) {
                    return null
                }
            }
        } else {
            val f = File(path!!)
            if (f.parentFile == null || !f.parentFile.exists()) {
                f.parentFile?.mkdirs()
            }
            try {
                return FileOutputStream(f)
            } catch (_: Exception) {
                return null
            }
        }
    }
}
