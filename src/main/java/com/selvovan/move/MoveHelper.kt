/*
 * Copies or moves one file from src to dst and returns a MoveResult describing what happened.
 * copyFile and moveInternal follow the same path. Each creates the parent directory and measures
 * the source with getVerifiedFileLength. It then writes through writeOutCopy or writeOut and
 * re-measures the destination, counting the operation as successful only when both lengths are
 * positive and equal. moveInternal calls deleteSource only after that check passes, and
 * cleanResidualDst removes a partial destination on failure. reportMoveResult turns a finished
 * result into an analytics event and a crash-report entry keyed by failure stage and storage type.
 */
package com.selvovan.move

import app.analytics.AnalyticsLogger
import android.app.Application
import android.content.ContentUris
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import app.base.BaseApplication
import com.selvovan.util.DocumentUtils
import com.selvovan.util.MediaFileUtils
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.baseUtil.VersionUtils
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil
import app.editor.support.FileOperations
import gallery.photogallery.pictures.vault.album.ga.MoveFailureException
import app.logging.Logger2
import app.dispatch5.PathUtil
import app.dispatch5.StorageUtils
import java.io.File
import java.nio.file.Files

object MoveHelper {

    private const val TAG = "MoveHelper"

    // ── 工具 ─────────────────────────────────────────────────────────────

    /**
     * 确保目标文件所在父目录存在，不存在时创建。
     */
    @JvmStatic
    fun ensureParentDir(dst: File) {
        // Failures here are only logged and the result of mkdirs is ignored, so a directory that
        // could not be created surfaces later as a write failure.
        try {
            // Returns quietly when dst has no parent component, such as a bare relative name.
            val parent = dst.parentFile ?: return
            if (!parent.exists()) {
                parent.mkdirs()
            }
        } catch (e: Exception) {
            Logger2.warnTag(TAG, "ensureParentDir: ignore err=${e.message}")
        }
    }

    // ── 核心逻辑 ──────────────────────────────────────────────────────────

    /**
     * 同步复制：仅写入 + 结果回传，不删除任何源文件。
     */
    @JvmStatic
    fun copyFile(src: File, dst: File): MoveResult {
        val srcPath = src.absolutePath
        val dstPath = dst.absolutePath

        // 确保目标目录存在
        ensureParentDir(dst)

        val context = BaseApplication.getInstance()

        // A source whose verified length is 0 or negative is rejected as SRC_INVALID before
        // anything is written.
        val expectedSize = AnalyticsLogger.getVerifiedFileLength(context, srcPath)
        if (expectedSize <= 0L) {
            Logger2.errorTag(TAG, "copy: src invalid src=$srcPath")
            return MoveResult(false, srcPath, dstPath, expectedSize, 0L, false, MoveResult.FailReason.SRC_INVALID)
        }

        return try {
            val written = writeOutCopy(src, dst)
            // The destination is measured only when the write reported success; otherwise the
            // actual size stays 0.
            val actualSize = if (written) AnalyticsLogger.getVerifiedFileLength(context, dstPath) else 0L

            // Success needs an exact length match: expected 2048 and actual 2040 gives
            // SIZE_MISMATCH, and the destination is deleted.
            if (written && expectedSize > 0 && actualSize == expectedSize) {
                Logger2.infoTag(TAG, "copy ok, src=$srcPath dst=$dstPath size=$actualSize")
                return MoveResult(true, srcPath, dstPath, expectedSize, actualSize, true, null)
            }

            // A copy never moves the source, so the destination can be removed here without
            // checking whether the source still exists.
            cleanResidualDst(dst)
            val reason = if (written) MoveResult.FailReason.SIZE_MISMATCH else MoveResult.FailReason.WRITE_FAIL
            Logger2.errorTag(TAG, "copy: failed reason=$reason expected=$expectedSize actual=$actualSize src=$srcPath dst=$dstPath")
            MoveResult(false, srcPath, dstPath, expectedSize, actualSize, written, reason)
        } catch (e: Exception) {
            cleanResidualDst(dst)
            Logger2.errorTag(TAG, "copy: exception src=$srcPath dst=$dstPath err=${e.message}")
            MoveResult(false, srcPath, dstPath, 0L, 0L, false, MoveResult.FailReason.EXCEPTION)
        } catch (oom: OutOfMemoryError) {
            cleanResidualDst(dst)
            Logger2.errorTag(TAG, "copy: OOM src=$srcPath dst=$dstPath")
            MoveResult(false, srcPath, dstPath, 0L, 0L, false, MoveResult.FailReason.EXCEPTION)
        }
    }

    /**
     * Moves src to dst, deleting the source only after the destination is verified; isPrivate
     * selects the deletion strategy in deleteSource, and writeCost covers only the writeOut call.
     */
    @JvmStatic
    fun moveInternal(src: File, dst: File, isPrivate: Boolean): MoveResult {
        val srcPath = src.absolutePath
        val dstPath = dst.absolutePath

        // 确保目标目录存在
        ensureParentDir(dst)

        val context = BaseApplication.getInstance()

        // 源文件验证
        val expectedSize = AnalyticsLogger.getVerifiedFileLength(context, srcPath)
        if (expectedSize <= 0L) {
            Logger2.errorTag(TAG, "moveInternal: src invalid src=$srcPath")
            return MoveResult(false, srcPath, dstPath, expectedSize, 0L, false, MoveResult.FailReason.SRC_INVALID)
        }

        val totalStart = System.currentTimeMillis()
        var writeCost = 0L

        return try {
            // When writeOut succeeds through Files.move, the source is already gone at this point,
            // and only the copy fallbacks leave it in place.
            val written = writeOut(src, dst)
            writeCost = System.currentTimeMillis() - totalStart

            val actualSize = if (written) AnalyticsLogger.getVerifiedFileLength(context, dstPath) else 0L

            // 先确认目标文件存在且大小正确，检测成功才能删源
            val verified = written && expectedSize > 0 && actualSize == expectedSize

            // For example, expected 5000 and actual 5000 leads to deletion; after a Files.move the
            // path passed to deleteSource may no longer exist.
            if (verified) {
                deleteSource(context, srcPath, isPrivate)
                val verb = if (isPrivate) "movePrivate" else "move"
                val totalCost = System.currentTimeMillis() - totalStart
                Logger2.infoTag(TAG, "$verb ok, src=$srcPath dst=$dstPath size=$actualSize writeCost=${writeCost}ms totalCost=${totalCost}ms")
                MoveResult(true, srcPath, dstPath, expectedSize, actualSize, true, null)
            } else {
                // 写入失败 → 清理目标残留的残缺文件
                if (src.exists()) cleanResidualDst(dst)
                // A false write is reported as WRITE_FAIL; a completed write with a different or
                // zero length is reported as SIZE_MISMATCH.
                val reason = if (!written) MoveResult.FailReason.WRITE_FAIL else MoveResult.FailReason.SIZE_MISMATCH
                val totalCost = System.currentTimeMillis() - totalStart
                Logger2.errorTag(
                    TAG,
                    "moveInternal: failed reason=$reason expected=$expectedSize actual=$actualSize writeCost=${writeCost}ms totalCost=${totalCost}ms src=$srcPath dst=$dstPath"
                )
                MoveResult(false, srcPath, dstPath, expectedSize, actualSize, written, reason)
            }
        } catch (e: Exception) {
            // Here and in the branch above, the destination is removed only while the source still
            // exists: if Files.move already moved the file, dst holds the only copy and is kept.
            if (src.exists()) cleanResidualDst(dst)
            Logger2.errorTag(TAG, "moveInternal: exception src=$srcPath dst=$dstPath err=${e.message}")
            // Unlike copyFile, the exception result keeps the measured expected size while the
            // actual size is 0 and written is false.
            MoveResult(false, srcPath, dstPath, expectedSize, 0L, false, MoveResult.FailReason.EXCEPTION)
        } catch (oom: OutOfMemoryError) {
            if (src.exists()) cleanResidualDst(dst)
            Logger2.errorTag(TAG, "moveInternal: OOM src=$srcPath dst=$dstPath")
            MoveResult(false, srcPath, dstPath, expectedSize, 0L, false, MoveResult.FailReason.EXCEPTION)
        }
    }

    // ── 失败清理 ──────────────────────────────────────────────────────────

    /**
     * 写入失败时清理目标文件（如残留的残缺文件）。
     * 清理失败时仅记录警告。
     */
    @JvmStatic
    fun cleanResidualDst(dst: File) {
        // Exceptions are logged and swallowed so that cleanup never replaces the failure result
        // the caller is building.
        try {
            if (dst.exists()) {
                FileOperations.deleteOldFile(dst.absolutePath)
            }
        } catch (e: Exception) {
            Logger2.warnTag(TAG, "cleanResidualDst: ignore err=${e.message}")
        }
    }

    // ── 源文件删除 ────────────────────────────────────────────────────────

    /**
     * 删除源文件。
     *
     * @param isPrivate
     *   true  → 先直接删除，仍存在时依次尝试 SAF 删除、MediaStore 删除、DocumentUtils 删除
     *   false → 直接走 FileOperations.deleteOldFile
     */
    @JvmStatic
    fun deleteSource(context: Application, srcPath: String, isPrivate: Boolean) {
        // The non-private path makes a single deleteOldFile call with no fallbacks, and any
        // exception it throws is not caught here.
        if (!isPrivate) {
            FileOperations.deleteOldFile(srcPath)
            return
        }

        try {
            val srcFile = File(srcPath)
            // The return value of delete is ignored; the existence check that follows decides
            // whether the fallbacks run.
            srcFile.delete()
            if (srcFile.exists()) {

                // 1. 直接删除失败时，尝试通过 SAF 删除
                var docUri: Uri? = StorageUtils.getDocumentUri(context, srcFile, false)
                // A second lookup by path is tried when the file-based lookup finds no document
                // URI, and any exception from it counts as no URI.
                if (docUri == null) {
                    val app = BaseApplication.getInstance()
                    docUri = try {
                        StorageUtils.getDocumentUriByPath(app, srcPath, "")
                    } catch (e: Exception) {
                        null
                    }
                }
                if (docUri != null) {
                    val deleted = try {
                        DocumentsContract.deleteDocument(context.contentResolver, docUri)
                    } catch (e: Exception) {
                        false
                    }
                    // Returns only when the provider reports the deletion and the file is really
                    // gone; otherwise it falls through to MediaStore.
                    if (deleted && !srcFile.exists()) return
                }

                // 2. 通过 MediaStore 查找对应记录并删除
                val contentResolver = context.contentResolver
                try {
                    val absolutePath = srcFile.absolutePath
                    // The collection is chosen by PathUtil.isVideo: videos use the video table and
                    // every other file is looked up in the images table.
                    var collectionUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    if (PathUtil.isVideo(absolutePath)) {
                        collectionUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    }
                    // Looks for rows whose _data column equals the absolute path, sorted newest
                    // first.
                    val cursor = context.contentResolver.query(
                        collectionUri,
                        arrayOf("_id"),
                        "_data = ?",
                        arrayOf(absolutePath),
                        "date_added desc"
                    )
                    var mediaUri: Uri? = null
                    if (cursor != null) {
                        // Each row overwrites mediaUri, so with the descending date order the URI
                        // kept is that of the oldest matching row.
                        while (cursor.moveToNext()) {
                            mediaUri = ContentUris.withAppendedId(
                                collectionUri,
                                cursor.getLong(cursor.getColumnIndex("_id"))
                            )
                        }
                        cursor.close()
                    }
                    if (mediaUri != null) {
                        contentResolver.delete(mediaUri, null, null)
                    }

                    // 3. 仍存在时交给 DocumentUtils 删除
                    if (srcFile.exists()) {
                        // Last fallback, reached only when the file still exists after the
                        // MediaStore delete.
                        DocumentUtils.deleteFileOrDocument(BaseApplication.getInstance(), srcFile)
                    }
                } catch (e: Exception) {
                    // 忽略 MediaStore 删除失败
                }
            }
        } catch (e: Throwable) {
            // 删除失败不影响主流程
        }
    }

    /**
     * 写入目标文件（纯写入，不删源）：
     * - 跨分区 + 可直接写 SD 卡        → streamCopy
     * - 其他                          → Files.move 优先，失败 fallback 到 FileOperations.copyFile
     */
    @JvmStatic
    fun writeOut(src: File, dst: File): Boolean {
        // Performs the write step for a move; the caller checks the destination length afterwards
        // whichever branch runs.
        val srcPath = src.absolutePath
        val dstPath = dst.absolutePath
        val srcOnSd = MediaFileUtils.isInExternalStorage(srcPath)
        val dstOnSd = MediaFileUtils.isInExternalStorage(dstPath)
        // True when exactly one side is on external storage, for example a source on the card and
        // a destination in internal storage.
        val crossPartition = srcOnSd != dstOnSd
        val canWriteSdDirectly =
            VersionUtils.isAndroid11OrLater || FileUtil.hasTreeUriPermission()
        Logger2.infoTag(
            TAG,
            "writeOut: needSync=false, crossFs=$crossPartition, src=$srcPath isCardSrc=$srcOnSd, dst=$dstPath isCardDst=$dstOnSd canWriteSdDirectly=$canWriteSdDirectly"
        )

        // The cross-partition branch copies and leaves the source in place for deleteSource; the
        // other branch moves it.
        return if (crossPartition && canWriteSdDirectly) {
            // 跨分区：从源读出，再写到目标
            Logger2.infoTag(
                TAG,
                "writeOut: via streamCopy(cross-fs), needSync=false"
            )
            DocumentUtils.copyWithFallback(
                BaseApplication.getInstance(), srcPath, dstPath, false, false
            )
        } else {
            try {
                // Without copy options Files.move throws when dst already exists, and that case
                // falls into the copyFile fallback.
                Files.move(src.toPath(), dst.toPath())
                Logger2.infoTag(TAG, "writeOut: Files.move ok src=$srcPath dst=$dstPath")
                true
            } catch (e: Exception) {
                Logger2.warnTag(
                    TAG,
                    "writeOut: Files.move failed, fallback to copyFile, src=$srcPath dst=$dstPath err=${e.message}"
                )
                // The fallback copy leaves the source where it is, so the source is removed later
                // only if verification passes.
                FileOperations.copyFile(src, dst, false)
            } catch (oom: OutOfMemoryError) {
                Logger2.errorTag(TAG, "writeOut: OOM src=$srcPath dst=$dstPath")
                false
            }
        }
    }

    /**
     * 仅写入（复制，不删源）：类似 writeOut，但不使用 Rename/Move 操作。
     */
    @JvmStatic
    fun writeOutCopy(src: File, dst: File): Boolean {
        val srcPath = src.absolutePath
        val dstPath = dst.absolutePath
        val srcOnSd = MediaFileUtils.isInExternalStorage(srcPath)

        // Copies through DocumentUtils when either side is on external storage and tree-URI
        // permission is held; unlike writeOut, the Android version is not considered.
        return if ((srcOnSd || MediaFileUtils.isInExternalStorage(dstPath)) && FileUtil.hasTreeUriPermission()) {
            DocumentUtils.copyWithFallback(BaseApplication.getInstance(), srcPath, dstPath, false, false)
        } else {
            try {
                // Exceptions from copyFile are not caught here; copyFile turns them into an
                // EXCEPTION result.
                FileOperations.copyFile(src, dst, false)
            } catch (oom: OutOfMemoryError) {
                Logger2.errorTag(TAG, "writeOutCopy: OOM src=$srcPath dst=$dstPath")
                false
            }
        }
    }

    /**
     * 将 [MoveResult] 的核心信息上报为自定义事件，便于线上复盘。
     * - 成功时仅记录 1 次 `_success`。
     * - 失败时按 (失败点 + 存储类型) 分桶记录，并打印带 src/dst/size 的完整信息到 logcat。
     */
    @JvmStatic
    fun MoveResult.reportMoveResult(entry: String) {
        // A success produces one event and skips all the failure details.
        if (success) {
            AnalyticsLogger.logEvent("move_result", "${entry}_success")
            return
        }
        // An error while classifying a path counts as internal storage.
        val srcOnSd = try {
            MediaFileUtils.isInExternalStorage(src)
        } catch (e: Exception) {
            false
        }
        // The destination is checked only when the source is not on external storage.
        val anyOnSd = srcOnSd || try {
            MediaFileUtils.isInExternalStorage(dst)
        } catch (e: Exception) {
            false
        }
        // The stage comes from written and actual alone, so EXCEPTION and SRC_INVALID results,
        // which have written false, both land in copy_fail; written true with actual 0 gives
        // zero_byte.
        val stage = when {
            !written -> "copy_fail"
            actual <= 0L -> "zero_byte"
            else -> "size_mismatch"
        }
        val storage = if (anyOnSd) "sd" else "internal"
        // 完全忽略 reason 字段，仅按失败点 + 存储类型分桶
        val bucket = "${entry}_${stage}_${storage}"
        val log = buildString {
            append("move fail: entry=").append(entry)
            append(" reason=").append(stage)
            append(" storage=").append(storage)
            append(" src=").append(src)
            append(" dst=").append(dst)
            append(" expected=").append(expected)
            append(" actual=").append(actual)
        }
        // The same text goes to logcat, to the crash-report log and, through the bucket name, to a
        // recorded MoveFailureException.
        Logger2.errorTag("MoveTracking", log)
        AnalyticsLogger.logEvent("move_result", bucket)
        FirebaseUtil.logMessage(log)
        FirebaseUtil.recordException3(MoveFailureException(bucket))
    }
}
