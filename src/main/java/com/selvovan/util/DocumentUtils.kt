/*
 * Copies, deletes, renames and looks up files on shared storage, reaching for DocumentFile (the
 * Storage Access Framework) when plain java.io.File access is not enough. findDocumentFile turns
 * an absolute path into a DocumentFile by matching a granted tree URI and walking its child names.
 * copyWithFallback picks an output stream for the destination, then copies through a FileChannel
 * when it can and a 1 MB buffered loop when it can't. On Android versions before 11 it first
 * records the parent folder's DocumentFile in documentCache, a small shared map.
 */
package com.selvovan.util

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import androidx.documentfile.provider.DocumentFile
import app.base.BaseApplication
import app.dispatch5.PathUtil
import app.dispatch5.StorageUtils
import app.editor.support.FileOperations
import app.editor.support.PrivateDataUtil
import logging.Logger
import com.ga.editor.basecommon.baseUtil.PermissionUtils
import com.ga.editor.basecommon.baseUtil.SdStorage
import com.ga.editor.basecommon.baseUtil.VersionUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Collections
import java.util.LinkedHashMap

/**
 * The only state kept here is documentCache, which every copy to a non-private destination on
 * Android versions before 11 reads and fills.
 */
object DocumentUtils {
    /**
     * FileChannel + DocumentFile 辅助函数
     */

    /**
     * 使用 FileChannel 进行零拷贝复制
     * @param fis 输入流
     * @param dos 输出流
     * @param destination 目标路径（用于日志）
     * @return 复制的字节数，如果失败返回null
     */
    private fun transferFileChannel(fis: java.io.FileInputStream, dos: java.io.OutputStream, destination: String?): Long? {
        // A null return means "use the buffered loop instead". Only a FileOutputStream destination
        // can take this path; any other OutputStream type always falls back.
        val srcChannel = fis.channel ?: return null
        if (dos !is java.io.FileOutputStream) {
            return null
        }
        val dstChannel = dos.channel ?: return null

        return try {
            val size = srcChannel.size()
            var copied = 0L

            // transferTo may move fewer bytes than asked, so each pass resumes at copied. For a 10
            // MB source returning 4 MB and then 0, the loop stops with copied = 4 MB.
            while (copied < size) {
                val transferred = srcChannel.transferTo(copied, size - copied, dstChannel)
                if (transferred <= 0L) {
                    break
                }
                copied += transferred
            }

            if (copied < size) {
                Logger.warnTag(
                    "DocumentUtils",
                    "streamCopy: transferTo incomplete copied=$copied size=$size, fallback destination=$destination"
                )
                // The partial output is emptied and rewound so the fallback loop writes from
                // offset 0. Source bytes are still there to read, because transferTo with an
                // explicit position does not move the source channel's position.
                dstChannel.truncate(0L)
                dstChannel.position(0L)
                return null
            }

            copied
        } catch (e: Exception) {
            Logger.warnTag(
                "DocumentUtils",
                "streamCopy: transferTo failed, fallback destination=$destination err=${e.message}"
            )
            // The same cleanup runs after an exception, and errors from the cleanup itself are
            // ignored.
            try {
                dstChannel.truncate(0L)
                dstChannel.position(0L)
            } catch (_: Exception) {
            }
            null
        }
    }

    // ========== 删除操作：原生File失败时通过DocumentFile兜底 ==========


    @JvmStatic
    fun deleteFileOrDocument(context: Application, file: File): Boolean {
        // A file that does not exist reports false without any attempt.
        if (!file.exists()) return false
        // 优先原生File删除
        var deleted = file.delete()
        // The DocumentFile route is tried only after a plain delete fails. A SecurityException
        // from it leaves the result false.
        if (!deleted) {
            // 原生删除失败，尝试DocumentFile
            val application = BaseApplication.getAppContext()
            val documentFile = StorageUtils.getDocumentFileForPath(application, file.absolutePath)
            if (documentFile != null) {
                try {
                    deleted = documentFile.delete()
                } catch (_: SecurityException) { }
            }
        }
        return deleted
    }

    /** Renames [file] in its folder to [newName] through its document (SD card); false when it can't. */
    fun moveDocument(context: Application, file: File, newName: String): Boolean =
        findDocumentFile(file.absolutePath)?.renameTo(newName) ?: false

    /**
     * Returns null when the path is null, when no tree URI is known, when any path segment is
     * missing, or when any step throws.
     */
    fun findDocumentFile(rawFile: String?): DocumentFile? {
        if (rawFile == null) return null
        val application = BaseApplication.getAppContext()
        val externalRoot = MediaFileUtils.externalStorageRoot
        val internalRoot = StorageUtils.getInternalStoragePath(application)
        var parent = File(rawFile)
        // The loop climbs to the ancestor whose parent is one of the storage roots. If "/storage"
        // were a root, then "/storage/X/DCIM/a.jpg" stops at "/storage/X", and that folder is
        // taken as the volume path.
        while (parent.parent != null && parent.parent != externalRoot && parent.parent != internalRoot) {
            parent = parent.parentFile
        }
        val volumePath: String = parent.path.orEmpty()
        val context = BaseApplication.getAppContext()
        // On Android 11 and later the volume path's length is cut off the front. Before Android 11
        // the SD card path's length is cut off instead, so in the example above subPath becomes
        // "DCIM/a.jpg".
        val startIndexEnd = if (com.ga.editor.basecommon.baseUtil.VersionUtils.isAndroid11OrLater()) volumePath.length else StorageUtils.getSdCardPath(context).length
        var subPath = rawFile.substring(startIndexEnd)
        if (subPath.startsWith(File.separator)) {
            subPath = subPath.substring(1)
        }
        var documentFile: DocumentFile? = null
        try {
            var treeUri: Uri? = null
            // On Android 11 and later the tree URI must match this volume's root. Before Android
            // 11 a single stored tree URI is used, and only if it is non-empty.
            if (com.ga.editor.basecommon.baseUtil.VersionUtils.isAndroid11OrLater()) {
                val application = BaseApplication.getAppContext()
                treeUri = findPermissionUri(application, File(volumePath))
            } else {
                val treeUriString = com.ga.editor.basecommon.baseUtil.SdStorage.treeUri
                if (treeUriString.isNotEmpty()) {
                    treeUri = Uri.parse(treeUriString)
                }
            }
            if (treeUri != null) {
                val appContext = BaseApplication.getAppContext()
                var tmpFile: DocumentFile? = DocumentFile.fromTreeUri(appContext, treeUri)
                // Empty segments are dropped, so doubled or trailing separators do not become
                // lookups. Each remaining name is resolved one level down, and a null at any level
                // stays null.
                val paths = StringBuilder().append(subPath).split(File.separator).filter { it.isNotEmpty() }
                for (path in paths) {
                    tmpFile = tmpFile?.findFile(path)
                }
                documentFile = tmpFile
            }
        } catch (e: Exception) {
            documentFile = null
        }
        return documentFile
    }

    @JvmStatic
    fun findPermissionUri(app: Application, file: File): Uri? {
        var uri: Uri? = null
        try {
            // The canonical path, which resolves symlinks, "." and "..", is compared with each
            // granted URI's volume root. There is no break, so the last matching URI in the list
            // is returned.
            val filePath = file.canonicalPath
            val list: List<String?> = com.ga.editor.basecommon.baseUtil.PermissionUtils.permissionList
            val it = list.listIterator()
            while (it.hasNext()) {
                val key = it.next()
                val curUri = Uri.parse(key)
                val volumeRoot: String? = StorageUtils.getVolumeRootFromUri(app, curUri)
                if (volumeRoot != null && filePath == volumeRoot) {
                    uri = curUri
                }
            }
        } catch (exception: IOException) {
            // An IOException from canonicalPath leaves the result null.
            exception.printStackTrace()
        }
        return uri
    }

    @JvmStatic
    fun canCreateFileIn(context: Application, file: File, fileName: String): Boolean {
        // Returns true only when the file exists, its document is found, and renaming that
        // document to fileName succeeds.
        if (!file.exists()) return false
        val documentFile = findDocumentFile(file.absolutePath)
        var canCreate = false
        if (documentFile != null) {
            try {
                canCreate = documentFile.renameTo(fileName)
            } catch (_: SecurityException) { }
        }
        return canCreate
    }

    @JvmStatic
    fun saveBitmap(context: Context, bitmap: Bitmap, filePath: String, transparent: Boolean): File? {
        var inputStream: OutputStream? = null
        var tempFile: File? = null
        return try {
            // The bitmap is first written to a hidden ".tmp_" file in the recycle bin path, named
            // after the target's display name.
            val tempFileName = String.format("%s/.tmp_%s", StorageUtils.getRecycleBinPath(context), MediaFileUtils.getDisplayName(filePath))
            tempFile = File(tempFileName)
            inputStream = MediaFileUtils.openOutputStream3(context, tempFileName)
            // Transparent images are saved as PNG to keep alpha. All others are saved as JPEG at
            // quality 100.
            if (transparent) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, inputStream)
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, inputStream)
            }
            inputStream?.flush()
            inputStream?.close()
            // The stream is closed and cleared before the copy, so the finally block does not
            // close it a second time.
            inputStream = null
            // Any exception from the copy returns null instead of the File.
            StorageUtils.copyFile(context, tempFileName, filePath)
            File(filePath)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            try {
                inputStream?.close()
            } catch (_: Exception) { }
            try {
                // The temp file is deleted whether the save succeeded or not.
                tempFile?.delete()
            } catch (_: Exception) { }
        }
    }

    /**
     * Returns true only if an output stream was opened and all bytes were written and closed. With
     * verification on, it also needs a byte count above zero. Every exception turns into false.
     */
    fun copyWithFallback(ctx: Application, sourcePath: String, destination: String, forceSync: Boolean, verifyCopySizeEnabled: Boolean): Boolean {
        var fis: java.io.FileInputStream? = null
        var dos: java.io.OutputStream? = null
        try {
            var parentName = File(destination).parent
            fis = FileInputStream(File(sourcePath))
            var success = true

            try {
                // Destinations ending in ".private" get a plain FileOutputStream, so they can use
                // the channel path.
                if (destination.endsWith(".private")) {
                    dos = FileOutputStream(destination)
                } else {
                    // An empty keyword is filled with the recycle bin path on first use, and it
                    // stays set for later calls.
                    if (TextUtils.isEmpty(PrivateDataUtil.currentKeyword)) {
                        val application = BaseApplication.getAppContext()
                        PrivateDataUtil.currentKeyword = StorageUtils.getRecycleBinPath(application)
                    }
                    // The prefix check is case-sensitive.
                    if (!destination.startsWith(PrivateDataUtil.currentKeyword, false)) {
                        if (!com.ga.editor.basecommon.baseUtil.VersionUtils.isAndroid11OrLater()) {
                            // 缓存中没有或已失效时重新查找父目录的DocumentFile
                            synchronized(documentCache) {
                                // A parent folder is looked up again when it is absent from the
                                // cache or its cached DocumentFile no longer exists. A null result
                                // is cached too, so that folder is not searched again until it is
                                // evicted.
                                val file = if (documentCache.containsKey(parentName)) documentCache.get(parentName) else null
                                var del = false
                                if (file != null && !file.exists()) {
                                    del = true
                                }
                                if (!documentCache.containsKey(parentName) || del) {
                                    var documentFile: DocumentFile? = null
                                    try {
                                        documentFile = findDocumentFile(parentName)
                                    } catch (e: Exception) {
                                        documentFile = null
                                    }
                                    documentCache.put(parentName, documentFile)
                                }
                            }
                        }
                        dos = StorageUtils.openOutputStream(ctx, destination, PathUtil.getRelativePath(sourcePath))
                    } else {
                        val sourceTmp = File(sourcePath)
                        val destTmp = File(destination)
                        // Copies into the keyword folder use java.io.File directly and return
                        // here, without the stream path.
                        success = try {
                            if (sourceTmp.isDirectory) {
                                sourceTmp.copyRecursively(destTmp, overwrite = false)
                            } else {
                                // copyTo without overwrite throws when the destination already
                                // exists, and that is reported as false.
                                sourceTmp.copyTo(destTmp, bufferSize = 1024 * 1024)
                                destTmp.exists()
                            }
                        } catch (e: Exception) {
                            Logger.errorTag(
                                "DocumentUtils",
                                "streamCopy: recycle copy failed source=$sourcePath destination=$destination err=${e.message}"
                            )
                            false
                        }
                        // Directories skip size verification because length() is not their content
                        // size.
                        if (success && !sourceTmp.isDirectory && verifyCopySizeEnabled) {
                            success = verifyCopySize(destTmp.length(), destination)
                        }
                        return success
                    }
                }
            } catch (e: Exception) {
                Logger.errorTag("DocumentUtils", "streamCopy: 获取输出流失败 destination=$destination err=${e.message}")
                dos = null
            }

            if (dos == null) {
                Logger.errorTag("DocumentUtils", "streamCopy: 流为null，无法复制 source=$sourcePath destination=$destination")
                return false
            }

            var copySize = 0L
            val copyStartTime = System.currentTimeMillis()
            // copySize comes from the channel transfer when it succeeded. Otherwise it is counted
            // by the loop below.
            val transferred = transferFileChannel(fis, dos, destination)
            val useChannel = transferred != null
            if (transferred != null) {
                copySize = transferred
            }

            if (!useChannel) {
                val buffer = ByteArray(1024 * 1024)
                var bytesRead = fis.read(buffer)
                // read returns -1 at end of stream. Reads of 0 bytes are written as no-ops.
                while (bytesRead >= 0) {
                    dos.write(buffer, 0, bytesRead)
                    copySize += bytesRead
                    bytesRead = fis.read(buffer)
                }
            }

            dos.flush()

            // forceSync costs a device flush, and copyFile leaves it off.
            if (forceSync) {
                syncOutputStream(dos, destination)
            }

            // A failed close is reported as a failed copy.
            try {
                dos.close()
            } catch (e: Exception) {
                Logger.errorTag("DocumentUtils", "streamCopy: close failed destination=$destination err=${e.message}")
                dos = null
                return false
            }
            // Cleared after a good close so the finally block does not close it again.
            dos = null

            val copyDuration = System.currentTimeMillis() - copyStartTime
            Logger.infoTag(
                "DocumentUtils",
                "streamCopy: copy done copied=$copySize channel=$useChannel verify=$verifyCopySizeEnabled cost=${copyDuration}ms destination=$destination"
            )

            if (verifyCopySizeEnabled) {
                // With verification on, a 0-byte copy counts as a failure even when the source was
                // empty.
                success = verifyCopySize(copySize, destination)
            }

            return success
        } catch (e: Exception) {
            Logger.errorTag("DocumentUtils", "streamCopy: 复制异常 source=$sourcePath destination=$destination err=${e.message}")
            return false
        } finally {
            // Runs after every early return and after exceptions.
            fis?.close()
            dos?.close()
        }
    }

    // 通用文件复制方法
    @JvmStatic
    fun copyFile(sourcePath: String, destination: String): Boolean {
        val application = BaseApplication.getAppContext()
        // Uses no forced sync and checks that more than 0 bytes were copied.
        return copyWithFallback(application, sourcePath, destination, false, true)
    }

    /**
     * 强制同步输出流到存储设备
     * 只针对FileOutputStream调用sync，其他流只记录日志
     * @param dos 输出流
     * @param destination 目标路径（用于日志）
     */
    private fun syncOutputStream(dos: java.io.OutputStream, destination: String?) {
        try {
            // 只有FileOutputStream才能强制同步，SAF流此前已flush
            if (dos is java.io.FileOutputStream) {
                // FileDescriptor.sync blocks until the data has reached the device.
                dos.fd.sync()
                Logger.debugTag("DocumentUtils", "streamCopy: 文件已同步到存储 - $destination")
            } else {
                Logger.debugTag("DocumentUtils", "streamCopy: SAF输出流已flush - $destination")
            }
        } catch (e: Exception) {
            // 同步失败不影响后续操作，只记录日志
            Logger.errorTag("DocumentUtils", "streamCopy: 同步失败但继续 - ${e.message}")
        }
    }

    private fun verifyCopySize(copiedBytes: Long, destination: String?): Boolean {
        // Any positive count passes. The written size is not compared with the source size.
        if (copiedBytes > 0L) {
            return true
        }

        Logger.errorTag(
            "DocumentUtils",
            "streamCopy: empty copy (0 byte), treat as fail destination=$destination"
        )
        try {
            val destinationFile = File(destination)
            if (destinationFile.exists()) {
                // A leftover empty destination is removed so it does not look like a good copy.
                FileOperations.deleteOldFile(destination!!)
            }
        } catch (e: Exception) {
            Logger.warnTag(
                "DocumentUtils",
                "streamCopy: clean residual failed destination=$destination err=${e.message}"
            )
        }
        return false
    }

    // 父目录路径到DocumentFile的缓存，最多保留32项
    val documentCache = Collections.synchronizedMap(object : LinkedHashMap<String, DocumentFile?>(16, 0.75f, false) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, DocumentFile?>): Boolean {
            return size > 32
        }
    })
}
