/*
 * Writes edited bitmaps to files under the app cache directory in the background. It returns each
 * file's path, relative to {cacheDir}/edit, at once, before the write finishes. saveToSnapshot
 * picks the file format from the bitmap config and reserves a unique timestamped name under a
 * lock. It then launches a coroutine on the given scope, which does the file work on the IO
 * dispatcher. clear empties the in-memory map and deletes the whole directory for this store key.
 */
package com.lanbetec.photoeditor.cache

import android.content.Context
import android.graphics.Bitmap
import com.ga.editor.basecommon.baseUtil.GLog
import com.lanbetec.photoeditor.util.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 编辑快照存储器，负责将编辑中的 Bitmap 异步保存到磁盘。
 *
 * 磁盘路径格式：
 * ```
 * {cacheDir}/edit/{mStoreKey}/adjust/adjust_{timestamp}[.png]
 * ```
 *
 * ALPHA_8 位图以原始数据（宽、高、像素）保存，其他位图保存为 PNG。
 */
class EditSnapshotStore(
    private val context: Context,
    private val scope: CoroutineScope,
    /** 存储标识，当前仅做存储目录标识，不参与比对逻辑 */
    private val mStoreKey: String,
) : SnapshotSaver {

    /**
     * Keyed by the relative store path that saveToSnapshot returns.
     */
    private val bitmaps = HashMap<String, Bitmap>()

    /**
     * Last timestamp handed out. It is read and written only inside synchronized(this).
     */
    private var lastStamp = 0L

    override fun saveToSnapshot(bitmap: Bitmap): String {
        val cachePath = context.cacheDir.absolutePath + File.separator + "edit"
        val isAlpha = bitmap.config == Bitmap.Config.ALPHA_8
        val suffix = if (isAlpha) "" else ".png"
        val prefix = "adjust"
        val dir = "${mStoreKey}${File.separator}${prefix}${File.separator}"

        // Each save gets a strictly increasing timestamp, so two saves never share a path.
        val stamp = synchronized(this) {
            // Two saves in the same millisecond 1000 get 1000, then max(1000, 1001) = 1001. A
            // clock that steps backwards still yields lastStamp + 1.
            maxOf(System.currentTimeMillis(), lastStamp + 1).also { lastStamp = it }
        }
        val fileName = "${prefix}_${stamp}$suffix"
        val storePath = "$dir$fileName"
        val all = cachePath + File.separator + storePath
        GLog.logMessage("SnapshotStore", "saveToSnapshot: $all, storePath: $storePath")
        val value = bitmap
        val keepBitmap = false
        // 在主线程启动，文件写入切换到 IO 线程
        scope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                if (isAlpha) {
                    if (value.config == Bitmap.Config.ALPHA_8) {
                        runCatching {
                            val f = File(all)
                            f.parentFile?.mkdirs()
                            val w = value.width
                            val h = value.height
                            // ALPHA_8 uses one byte per pixel, so a 100x50 mask needs 5000 bytes
                            // after the 8-byte header.
                            val len = w * h
                            FileOutputStream(f).use {
                                it.channel.use {
                                    // File layout is width and height as little-endian 32-bit
                                    // ints, then the w*h pixel bytes copied from the bitmap. Each
                                    // flip switches a buffer from filling to reading before its
                                    // bytes are passed on.
                                    val b = ByteBuffer.allocateDirect(8 + len)
                                    b.order(ByteOrder.LITTLE_ENDIAN)
                                    b.putInt(w)
                                    b.putInt(h)
                                    val bb = ByteBuffer.allocateDirect(len)
                                    value.copyPixelsToBuffer(bb)
                                    bb.flip()
                                    b.put(bb)
                                    b.flip()
                                    it.write(b)
                                }
                            }
                        }.onFailure {
                            GLog.logFatal(it)
                        }
                    }

                } else {
                    // Every config other than ALPHA_8 is handed to Utils.saveBitmap with quality
                    // 95 and the absolute path.
                    Utils.saveBitmap(
                        95,
                        value, all, true
                    )
                }
            }
            
            if (keepBitmap) {
                // 已保存到磁盘，移除内存中的快照
                bitmaps.remove(storePath)
            }
            GLog.logMessage("SnapshotStore", "save to file, clear snapshot: $all, left count = ${bitmaps.size}")
        }
        // Returned while the write may still be running, so readers cannot assume the file exists
        // yet.
        return storePath
    }

    /**
     * 清除所有缓存和快照文件。
     * @param scope 协程 scope，用于在 IO 线程删除文件
     */
    fun clear(scope: CoroutineScope) {
        // The map is cleared on the calling thread. Deleting {cacheDir}/edit/{mStoreKey} runs
        // later on the IO dispatcher of the scope passed in, not the constructor's scope.
        bitmaps.clear()
        scope.launch(Dispatchers.IO) {
            runCatching {
                val cachePath = context.cacheDir.absolutePath + File.separator + "edit"
                val dir = cachePath + File.separator + mStoreKey
                GLog.logMessage("SnapshotStore", "clear cache file: $dir")
                File(dir).deleteRecursively()
            }.onFailure {
                GLog.logMessage("SnapshotStore", "clear cache file failed by: ${it.message}")
            }
        }
    }
}
