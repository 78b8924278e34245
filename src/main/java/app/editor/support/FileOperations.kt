/*
 * Provides the editor's file handling: hex and file-name string helpers, copying, moving,
 * deleting, folder registration and restoring items out of the recycle bin. copyFile is the shared
 * copy step: moveFile falls back on it when a rename or document move leaves no target, and
 * restoreFiles calls it once per item. deleteOldFile removes either a copy that failed its size
 * check or the source of a finished move. Paths on external storage go through DocumentUtils, and
 * all others through java.io.File. restoreFiles also writes the shared FileUtil.cachedRootPath and
 * reads PrivateDataUtil.currentAlbumName, so it depends on state that other code sets.
 */
package app.editor.support

import android.app.Application
import android.os.Environment
import android.text.TextUtils
import app.analytics.AnalyticsLogger
import app.base.BaseApplication
import app.camera.MediaComparator
import app.dispatch.AppUtils
import app.dispatch.DeleteCallback
import app.dispatch10.DispatchAdapter
import app.dispatch5.PathUtil
import app.dispatch5.StorageUtils
import app.logging.Logger2
import app.preference.PreferenceStore
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.CreateDirectory
import com.selvovan.room.bean.Medium
import com.selvovan.util.DocumentUtils
import com.selvovan.util.MediaFileUtils
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.baseUtil.VersionUtils
import gallery.photogallery.pictures.vault.album.viewmodel.MultiCallbackHub
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object FileOperations {
    private const val TAG = "IOUtils"

    @JvmStatic
    fun bytesToHex(bytes: ByteArray): String {
        val sb = StringBuilder()
        for (b in bytes) {
            val hex = Integer.toHexString(b.toInt() and 0xFF)
            if (hex.length == 1) {
                sb.append('0')
            }
            sb.append(hex)
        }
        return sb.toString()
    }

    @JvmStatic
    fun toSafeFileName(input: String?): String {
        if (TextUtils.isEmpty(input)) return ""
        var safe = input!!.replace(":", "_")
        safe = safe.replace("//", "_")
        safe = safe.replace("/", "_")
        safe = safe.replace("=", "_")
        safe = safe.replace(",", "_")
        safe = safe.replace("&", "_")
        safe = safe.replace("?", "_")
        // Keeps only the last 200 characters, so with long inputs the end of the name survives and
        // the start is dropped.
        if (safe.length > 200) {
            safe = safe.substring(safe.length - 200)
        }
        return safe
    }

    /**
     * Returns true only when the bytes at target match the expected source length; on any other
     * outcome it returns false and removes what it wrote.
     */
    fun copyFile(source: File, target: File, sync: Boolean): Boolean {
        // 检查源文件或目标文件是否在外部存储中
        if (MediaFileUtils.isInExternalStorage(source.absolutePath)
            || MediaFileUtils.isInExternalStorage(target.absolutePath)
        ) {
            // The document route is taken only when a persisted SD tree URI exists; external paths
            // without one fall through to the plain channel copy below.
            if (FileUtil.hasPersistedSdTreeUri()) {

                val context = BaseApplication.getInstance()


                val token = 0L
                val len = 0L
                val expectedSize =
                    AnalyticsLogger.getVerifiedFileLength(context, source.absolutePath)
                // With len and token both 0, a positive expected size passes through unchanged, so
                // a 1000-byte source expects 1000; a size of 0 or less stays as it is and cannot
                // pass the check below.
                val safeExpectedSize = if (expectedSize > 0) maxOf(0L, expectedSize - maxOf(
                    len,
                    token
                )) else expectedSize
                val copySuccess = DocumentUtils.copyWithFallback(
                    BaseApplication.getInstance(),
                    source.absolutePath,
                    target.absolutePath,
                    sync,
                    false
                )
                // The target's length is read only if the document copy reported success, so a
                // failed copy compares as 0.
                val resultSize = if (copySuccess) {
                    AnalyticsLogger.getVerifiedFileLength(context, target.absolutePath)
                } else 0L

                // Size match OK -> done
                if (safeExpectedSize > 0 && resultSize == safeExpectedSize) {
                    return true
                }

                Logger2.errorTag(
                    TAG,
                    "copyFile SAF size mismatch, expected=" + safeExpectedSize +
                            " actual=" + resultSize +
                            " path=" + target.getPath()
                )
                // A partial target is deleted only when the copy claimed success; otherwise it is
                // left for the caller.
                if (copySuccess) {
                    deleteOldFile(target.absolutePath)
                }
                return false
            }
        }

        // The source length is read before copying and is the figure the written byte count must
        // match.
        val expectedSize = source.length()
        val segrantSize = kotlin.math.max(0L, expectedSize - Math.max(0, 0))
        // ensure parent dir
        val parent = File(PathUtil.normalizePath(target.toString()))

        if (!parent.exists()) parent.mkdirs()

        // delete old file if exists (prevent appending)
        try {
            // Deleting first makes sure an existing target is replaced rather than added to.
            if (target.exists()) deleteOldFile(target.absolutePath)
        } catch (e: Exception) {
            // ignore
        }

        val startMs = System.currentTimeMillis()
        var totalWritten = 0L
        try {
            FileInputStream(source).use { fis ->
                FileOutputStream(target).use { fos ->
                    val inCh = fis.channel
                    val outCh = fos.channel
                    // Always 0 for a readable channel, so the whole source is transferred: count
                    // equals the channel size.
                    val position = Math.min(0L, inCh.size())
                    val count = inCh.size() - position
                    totalWritten = 0L
                    // transferTo may move fewer bytes than asked, so it loops; a 1000-byte file
                    // might copy 600 and then 400. A return of 0 ends the loop early, and the size
                    // check below then rejects the copy.
                    while (totalWritten < count) {
                        val written = inCh.transferTo(position + totalWritten, count - totalWritten, outCh)
                        if (written > 0) {
                            totalWritten += written
                        } else {
                            break
                        }
                    }
                    // flush / sync if requested
                    fos.flush()
                    if (sync) {
                        // Forces the data to the device before the method reports success.
                        fos.getFD().sync()
                    }

                    // Throwing here lands in the catch below, which deletes the target, so a short
                    // copy never stays on disk.
                    if (totalWritten != segrantSize) {
                        throw IOException(
                            "copyFile size mismatch, expected=" + segrantSize + " written=" + totalWritten + " path=" + target.getPath()
                        )
                    }
                    Logger2.infoTag(
                        TAG,
                        "copyFile: done via=FileChannel.transferTo copied=" + totalWritten + " cost=" + (System.currentTimeMillis() - startMs) + "ms dst=" + target.getPath()
                    )
                    return true
                }
            }
        } catch (e: Exception) {
            Logger2.errorTag(
                TAG,
                "copyFile: exception via=FileChannel.transferTo copied=" + totalWritten +
                        " cost=" + (System.currentTimeMillis() - startMs) + "ms src=" + source.getPath() +
                        " dst=" + target.getPath() +
                        " err=" + e.message
            )
            // cleanup
            try {
                // Cleanup failures are swallowed so the method still returns false instead of
                // throwing.
                if (target.exists()) target.delete()
            } catch (err: Exception) {
            }
            return false
        }
    }


    /**
     * Errors are logged, not thrown, so callers cannot tell whether the delete worked.
     */
    fun deleteOldFile(currentPath: String) {
        try {
            if (MediaFileUtils.isInExternalStorage(currentPath)) {
                DocumentUtils.deleteFileOrDocument(
                    BaseApplication.getInstance(), File(currentPath)
                )
            } else {
                val targetFile = File(
                    currentPath
                )
                if (targetFile.exists()) {
                    targetFile.delete()
                }
            }
        } catch (e: Exception) {
            Logger2.errorTagWithThrowable("IOUtils", "deleteOldFile: ", e)
        } finally {
            // Runs on every call, whether the delete succeeded or threw.
            PrivateDataUtil.isCancelled = true
        }
    }

    /**
     * 插入数据库文件夹
     */
    @JvmStatic
    fun createFolder(folderPath: String?) {
        // Directory creation errors are swallowed; the database row and preference flag below are
        // written even if mkdirs failed.
        try {
            val folderFile = File(folderPath)
            if (!folderFile.exists()) {
                folderFile.mkdirs()
            }
        } catch (e: Exception) {
            e.toString()
        }
        // Registers the folder in the album table, and the preference records that at least one
        // such insert happened.
        AppDatabase.getInstance().albumDao()
            .insert(CreateDirectory(folderPath))
        PreferenceStore.put(
            true,
            "had_insert_folder"
        )
    }


    /**
     * 文件移动
     */
    fun moveFile(src: String, dst: String): Boolean {
        // Returns whether the file ended up at dst, either by a direct move or by copy followed by
        // deleting the source.
        val srcFile = File(src)
        // On Android 10 and below, external files are moved as documents, and only the file name
        // of dst is passed.
        if (VersionUtils.isAtMostAndroid10() && MediaFileUtils.isInExternalStorage(
                src
            )
        ) {
            var isSuccess = DocumentUtils.moveDocument(
                BaseApplication.getInstance(), srcFile, PrivateDataUtil.getFileNameFromPath(dst)
            )

            // If the document move left nothing at dst, a synced copy is tried; the source is
            // removed only after that copy passes its size check.
            val targetExists = DispatchAdapter.fileExists(dst)
            if (!targetExists) {
                isSuccess = copyFile(
                    File(src), File(dst), true
                )
                if (isSuccess) deleteOldFile(src)
            }
            return isSuccess
        }
        // renameTo fails across mount points, so the copy fallback covers that case.
        var success = srcFile.renameTo(File(dst))
        //移动失败可能是文件已经存在了
        if (!success && !DispatchAdapter.fileExists(dst)) {
            // When rename fails but dst already exists, no copy is attempted and false is
            // returned.
            success = copyFile(File(src), File(dst), true)
            if (success) deleteOldFile(src)
        }
        return success
    }

    /**
     * 文件还原
     *
     * @param targetPathList
     * @param callBack
     */
    @Synchronized
    fun restoreFiles(
        targetPathList: ArrayList<String>, callBack: DeleteCallback
    ) {
        // Processes items one by one; an exception in one item marks it failed and moves on to the
        // next.
        val context: Application = BaseApplication.getInstance()
        val recycleBinDirPath = StorageUtils.getRecycleBinPath(context)
        // Sets the shared root path; the default-folder redirect below applies only when this is
        // empty.
        FileUtil.cachedRootPath = MediaFileUtils.getSdCardPath(context)
        var recoverMediaList = ArrayList<Medium>()
        val failedPaths = ArrayList<String>()
        for (i in targetPathList.indices) {
            var currentPath = ""
            var targetPath = ""
            var isAddTarget = false

            try {
                val recycleBinFilePath = targetPathList[i]
                currentPath = recycleBinFilePath
                if (recycleBinFilePath.startsWith(recycleBinDirPath)) {
                    // Strips the bin prefix to recover the original path: with the bin at
                    // "/x/bin", the item "/x/bin/DCIM/a.jpg" maps back to "/DCIM/a.jpg". Items
                    // outside the bin keep an empty target.
                    targetPath = recycleBinFilePath.replace(recycleBinDirPath, "")
                }
                //如果不是原目录，就放到默认的目录下面
                if (!targetPath.startsWith(PrivateDataUtil.currentAlbumName) && TextUtils.isEmpty(
                        FileUtil.cachedRootPath
                    )
                ) {
                    var fileName = PrivateDataUtil.getFileNameFromPath(targetPath)
                    if (TextUtils.isEmpty(fileName)) {
                        fileName = PrivateDataUtil.getFileNameFromPath(targetPath)
                    }
                    // Redirects the file into the album's Default folder and marks it for the
                    // batch media insert at the end.
                    targetPath = "${PrivateDataUtil.currentAlbumName}/Default/$fileName"

                    isAddTarget = true
                }

                val file = File(currentPath)
                val lastModifiedTime = file.lastModified()

                // 目标父目录为外置存储根目录时，改为还原到 RestoreData 目录
                val isRootDirExist =
                    StorageUtils.isRootStoragePath(context, PathUtil.normalizePath(targetPath))
                // A target whose normalized path is the external storage root is redirected to a
                // RestoreData folder, under Pictures on Android R and later.
                if (isRootDirExist
                    && TextUtils.equals(
                        PathUtil.normalizePath(targetPath), Environment.getExternalStorageDirectory().absolutePath
                    )
                ) {
                    targetPath = StringBuilder()
                        .append(
                            if (VersionUtils.isAtLeastR()) Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES
                            ).absolutePath else Environment.getExternalStorageDirectory().absolutePath
                        )
                        .append(File.separator)
                        .append("/RestoreData")
                        .append(File.separator)
                        .append(
                            PathUtil.toRelativePath(
                                targetPath
                            )
                        )
                        .toString()
                }
                // An existing file at the target is never overwritten; a unique name is generated
                // instead.
                if (!TextUtils.isEmpty(targetPath) && File(targetPath).exists()) {
                    val uniqueFile = StorageUtils
                        .generateUniqueFile(File(targetPath))

                    targetPath = uniqueFile.path
                }
                val targetFile = File(targetPath)

                // A target with no "/" makes lastIndexOf return -1, so substring throws and the
                // item is recorded as failed.
                val targetDirPath = targetPath.substring(0, targetPath.lastIndexOf("/"))
                if (!File(targetDirPath).exists()) {
                    File(targetDirPath).mkdirs()
                }

                val dateTaken = System.currentTimeMillis()
                // A copy failure throws, so the bin copy is kept and the item goes to failedPaths.
                if (!targetFile.exists()) {
                    if (!copyFile(
                            file, targetFile, true
                        )
                    ) {
                        throw IOException("restoreFiles copy failed path=" + targetPath)
                    }
                    targetFile.setLastModified(dateTaken)
                }
                // 插入数据库
                try {
                    val dateTime = AppUtils.formatDateEnglish(dateTaken, "MMMM d,yyyy")
                    // If this database call throws, any row named by targetPath is deleted
                    // instead.
                    AppDatabase
                        .getInstance().mediumDao()
                        .countByFields(
                            targetPath, currentPath, dateTime, targetPath, dateTaken
                        )
                } catch (e: Exception) {
                    AppDatabase.getInstance().mediumDao().deleteByName(targetPath)
                }
                // When the preference is on, the file gets back the bin copy's timestamp,
                // replacing the restore time set above.
                if (PreferenceStore.getBoolean("keep_last_modified", false)) {
                    targetFile.setLastModified(lastModifiedTime)
                }
                try {
                    // The bin copy is removed only after the copy and database steps have
                    // finished.
                    file.delete()
                } catch (e: Exception) {
                    // ignore
                }

                // Only redirected items are collected; createMedium returning null skips the item
                // without failing it.
                if (isAddTarget) {
                    val medium = PrivateDataUtil.createMedium(
                        context, File(targetPath), 0L
                    )
                    if (medium != null) {
                        recoverMediaList.add(medium)
                    }
                }
            } catch (e: Exception) {
                Logger2.errorTagWithThrowable(TAG, "restoreFiles: ", e)
                // The original bin path is recorded so the final batch delete leaves this item
                // out.
                failedPaths.add(targetPathList[i])
            } finally {
                // Reports progress for every index, whether the item succeeded or failed.
                callBack.recordProgress(i, targetPathList.size, currentPath, targetPath)
            }
        }
        // The batch insert and the bin delete both run only when at least one redirected item
        // produced a medium; otherwise neither happens.
        if (ListUtil.isNotEmpty(recoverMediaList)) {
            // 新增保险箱中的媒体
            PrivateDataUtil.batchProcessMedium(
                recoverMediaList,
                MediaComparator(6)
            )
            // 批量删除还原的文件
            PrivateDataUtil.batchDeletePaths(
                ArrayList(targetPathList.filter { it !in failedPaths }),
                MultiCallbackHub(29)
            )
        }
    }
}
