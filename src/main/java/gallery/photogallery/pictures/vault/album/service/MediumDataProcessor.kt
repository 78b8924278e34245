/*
 * Builds the media table by scanning folders from FolderScanner. processData guards a run with
 * isProcessing and hands it to processAllData. That first saves the loose "other" file paths
 * directly, then scans the remaining folders in chunks on a thread pool and saves the collected
 * results in one batch. finishProcessing then posts events and enqueues UpdateMediaMetaInfoWorker,
 * and story processing starts last even when the run failed. The field startTime is shared between
 * processAllData and insertScannedPaths for timing, and isProcessing is shared with
 * DataProcessGate.
 */
package gallery.photogallery.pictures.vault.album.service

import app.analytics.AnalyticsLogger
import android.content.Context
import android.os.Environment
import android.text.TextUtils
import app.dispatch.AppUtils
import dispatch.ShowListenerAdapter
import app.base.BaseApplication
import com.applovin.impl.mediation.ads.c_2
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.Medium
import com.selvovan.util.MediaFileUtils
import com.selvovan.util.QueryUtils
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.baseUtil.ThreadUtils
import com.ga.editor.basecommon.liveeventbus.LiveEventPoster
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import region.countryCode
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.base.DisplayTypeStore as AlbumSettings
import app.editor.support.PrivateDataUtil
import app.logging.Logger2
import app.dispatch5.MediaPaths
import app.dispatch5.PathUtil
import prefs.PreferenceStore
import app.editor.support.FolderScanner
import scan.MediumUtils
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Future

object MediumDataProcessor {
    /**
     * Number of folders per concurrent task; for example, 40 folders become chunks of 18, 18 and
     * 4, so three tasks are submitted.
     */
    private const val CHUNK_SIZE = 18

    /**
     * Set at the start of processAllData and read by insertScannedPaths to log elapsed time.
     */
    var startTime: Long = 0
    val TAG = CommonHelper.decodeString("", "")

    @Volatile
    var isProcessing = false

    /**
     * 处理所有媒体数据
     */
    @Synchronized
    fun processData(context: Context) {

        if (isProcessing) {
            Logger2.debugTag(TAG, CommonHelper.decodeString("", ""))
            return
        }
        isProcessing = true
        try {
            // Only the application context goes into processAllData; startStorySync below still
            // receives the caller's context.
            val safeContext = context.applicationContext
            processAllData(safeContext)
        } catch (t: Throwable) {
            Logger2.errorTagWithThrowable(TAG, "process: exception: $t", t)
        } finally {
            isProcessing = false
            // Runs in finally, so story processing starts after every run, including one that
            // threw.
            startStorySync(context)
        }
    }

    private fun startStorySync(context: Context) {
        val dateFetcher = FileSizeReader()
        val locationFetcher = ShowListenerAdapter()
        val countryCode = context.countryCode
        PictureStoryManager.startStoryProcess(
            context,
            dateFetcher,
            locationFetcher,
            countryCode,
            200
        )
    }

    /**
     * 处理所有媒体数据
     */
    fun processAllData(context: Context) {
        // TextUtils.isEmpty treats null and "" alike, so the root path is filled in on first use
        // and kept afterwards.
        if (TextUtils.isEmpty(FileUtil.cachedRootPath)) {
            FileUtil.cachedRootPath = MediaFileUtils.getSdCardPath(BaseApplication.getInstance())
        }
        startTime = System.currentTimeMillis()
        Logger2.debugTag(TAG, "start obtain time :$startTime")
        try {
            val folderPairs = FolderScanner.collectFolders()
            val mediaPaths: List<String> = folderPairs.first
            // Only uniqueMedia drives the scan; when it is empty, the other-folder files are not
            // saved either and the count reported is zero.
            val uniqueMedia = MediumUtils.removeDuplicateIgnoreCase(folderPairs.first)

            val allMediums: List<Medium> = if (uniqueMedia.isEmpty()) {
                Logger2.infoTag(TAG, CommonHelper.decodeString("", ""))
                emptyList()
            } else {
                // 先写入其它目录中的文件
                insertScannedPaths(context, folderPairs.second)

                // 使用流水分块处理
                createCompleteDatabase(uniqueMedia, folderPairs.second)
            }

            // The flag is written even when nothing was found, but an exception thrown earlier
            // skips it, while finishProcessing still runs.
            PreferenceStore.putBoolean(true, CommonHelper.decodeString("", ""))
            Logger2.infoTag(TAG, CommonHelper.decodeString("", ""))
            Logger2.infoTag(TAG,
                "all data finish time :" + System.currentTimeMillis() + ",allMediums size = " + allMediums.size + ", total time :" + (System.currentTimeMillis() - startTime)
            )
            // The count covers only the chunked folder scan, not the mediums saved by
            // insertScannedPaths.
            reportLoadingTime(allMediums.size, System.currentTimeMillis() - startTime)
        } catch (t: Throwable) {
            Logger2.errorTagWithThrowable(TAG, CommonHelper.decodeString("", ""), t)
        } finally {
            finishProcessing(context)
        }
    }

    /**
     * 把扫描到的文件路径转为媒体并写入数据库
     */
    fun insertScannedPaths(context: Context, otherFoldPaths: List<String>) {
        // An empty list returns before the event post at the end, so that event fires only when
        // paths were given, even if none became a Medium.
        if (otherFoldPaths.isEmpty()) {
            return
        }

        val mediums = ArrayList<Medium>()
        for (path in otherFoldPaths) {
            var medium: Medium? = null
            try {
                // A file that fails conversion is logged and left out; the rest are still saved
                // together in one saveAll.
                medium = MediumUtils.createMediumForFile(context, File(path), 0L)
            } catch (e: Exception) {
                GLog.e(e)
            }

            if (medium != null) {
                mediums.add(medium)
            }
        }
        if (!mediums.isEmpty()) {
            AppDatabase.Holder.instance.tagDao().saveAll(mediums)
        }
        val currentTime = System.currentTimeMillis()
        // Elapsed time is measured from the field startTime set in processAllData, not from the
        // start of this method.
        val totalTime = System.currentTimeMillis() - startTime
        StringBuilder("some data finish time:").append(currentTime).append("\nsome data finish, total time :").append(totalTime).toString()
            .let { Logger2.debugTag(TAG, it) }
        LiveEventPoster.postToKey(CommonHelper.decodeString("", ""), String::class.java, CommonHelper.decodeString("", ""))
    }

    /**
     * 创建完整的数据库 - 分块并发扫描目录
     */
    fun createCompleteDatabase(allMediaPaths: ArrayList<String>, otherFoldPaths: List<String>): List<Medium> {
        val pathChunks = allMediaPaths.chunked(CHUNK_SIZE)
        if (pathChunks.isEmpty()) {
            Logger2.infoTag(TAG, CommonHelper.decodeString("", ""))
            return emptyList()
        }
        // This local startTime shadows the field and times only this method.
        val startTime = System.currentTimeMillis()
        Logger2.debugTag(TAG, "createCompleteDatabase: processing ${pathChunks.size} chunks")


        val futures = ArrayList<Future<List<Medium>>>(pathChunks.size)

        // Every chunk is scanned on the executor in parallel; the same otherFoldPaths list is read
        // by all tasks and never modified.
        for (chunk in pathChunks) {
            futures.add(ThreadUtils.getExecutor(-4).submit(
                Callable<List<Medium>> {
                    getMediumsFromFolders(
                        chunk,
                        otherFoldPaths
                    )
                }
            )
            )
        }

        val allMediums = ArrayList<Medium>()
        // Results are joined in submission order, and get blocks until each task ends. A failed
        // chunk is logged and only its mediums are lost.
        for (index in futures.indices) {
            try {
                val handledPaths = futures[index].get()
                allMediums.addAll(handledPaths)
                Logger2.debugTag(TAG, "Chunk $index completed, got ${handledPaths.size} mediums")
            } catch (e: Exception) {
                Logger2.errorTagWithThrowable(TAG, "Error getting result from chunk $index: ${e.message}", e)
            }
        }

        val timeCost = System.currentTimeMillis() - startTime
        Logger2.debugTag(TAG, "createCompleteDatabase completed: ${timeCost}ms, total mediums: ${allMediums.size}")
        if (!allMediums.isEmpty()) {
            val tagDao = AppDatabase.Holder.instance.tagDao()
            tagDao.saveAll(allMediums)
            // The count query runs only for logging; a failure there is logged and does not undo
            // the saveAll above.
            try {
                Logger2.infoTag(TAG, "after database first create,delete duplicate count=" + tagDao.countByKeywordQuery(QueryUtils.searchKeyword()))
            } catch (e: Throwable) {
                Logger2.errorTag(TAG, e.toString())
            }
        }

        return allMediums
    }

    /**
     * 完成处理
     */
    private fun finishProcessing(context: Context) {
        // The path list is built only when this check passes. Each entry is appended directly to
        // the external storage path with no separator added, so entries must start with one.
        if (c_2.l("", "")) {
            val list: MutableList<String> = ArrayList<String>()
            for (privatePath in MediaPaths.privateMediaPaths) {
                list.add(Environment.getExternalStorageDirectory().getPath() + privatePath)
            }
            PrivateDataUtil.refreshWithPaths(list)
        }
        LiveEventPoster.postToKey(CommonHelper.decodeString("", ""), String::class.java, CommonHelper.decodeString("", ""))
        LiveEventPoster.postToKey(CommonHelper.decodeString("", ""), String::class.java, CommonHelper.decodeString("", ""))
        // The metadata worker is enqueued after every processAllData call, whether or not the scan
        // succeeded.
        UpdateMediaMetaInfoWorker.enqueue(context)
        val currentTimeMillis = System.currentTimeMillis()
        Logger2.debugTag(TAG, "all data finish time:" + currentTimeMillis)
    }

    fun reportLoadingTime(count: Int, timeMs: Long) {
        var s = ""
        // Each branch rounds timeMs up to whole seconds: 2500 gives 2 + 1 = 3, 3000 gives 3, and 0
        // gives 0. The number is appended straight to the event name, as in fileloading_albums3.
        s = if (count > 10000) {
            "" + ((if (timeMs % 1000L != 0L) 1 else 0) + timeMs / 1000L)
        } else if (count > 5000) {
            "" + ((if (timeMs % 1000L != 0L) 1 else 0) + timeMs / 1000L)
        } else if (count > 1000) {
            "" + ((if (timeMs % 1000L != 0L) 1 else 0) + timeMs / 1000L)
        } else {
            "" + ((if (timeMs % 1000L != 0L) 1 else 0) + timeMs / 1000L)
        }
        // The event name depends on whether the album display mode is active when the report is
        // made.
        if (AlbumSettings.isAlbumDisplay()) {
            AnalyticsLogger.logEvent("fileloading", "fileloading_albums" + s)
        } else {
            AnalyticsLogger.logEvent("fileloading", "fileloading_allfiles" + s)
        }
    }

    fun getMediumsFromFolder(
        dirPath: String,
        otherMediaPaths: List<String?>
    ): List<Medium> {
        // listFiles returns null when the path is not a readable directory, so that case and an
        // empty folder both give an empty list; subfolders are not descended into.
        val files = File(dirPath).listFiles() ?: return emptyList<Medium>()
        if (files.isEmpty()) {
            return emptyList<Medium>()
        }

        val media = ArrayList<Medium>()
        for (file in files) {
            val path = file.absolutePath
            val size = file.length()
            // Paths saved earlier by insertScannedPaths are skipped here; they match only if they
            // equal the file's absolute path exactly. A non-empty decoded suffix, directories and
            // zero-length files are skipped as well.
            if (otherMediaPaths.contains(path)
                || CommonHelper.decodeString("", "").let { it.isNotEmpty() && path.endsWith(it, false) }
                || file.isDirectory
                || size <= 0
            ) {
                continue
            }


            val type = PathUtil.getMediaType(path)
            // Files that PathUtil does not classify, returning -1, are not indexed.
            if (type == -1) continue

            var medium: Medium? = null

            try {
                val newMedium = Medium()
                newMedium.path = path
                newMedium.lastModified = file.lastModified()
                newMedium.lastModifiedDay = AppUtils.formatDateEnglish(newMedium.lastModified, "")
                // takenTime starts out equal to the file's modification time.
                newMedium.takenTime = newMedium.lastModified
                newMedium.filename = MediumUtils.getFileNameFromPath(path)
                newMedium.parentPath = dirPath
                newMedium.parentName = MediaFileUtils.getDisplayName(dirPath)
                newMedium.size = size
                newMedium.type = type
                medium = newMedium
            } catch (e: Exception) {
                GLog.e(e)
            }

            if (medium != null) {
                media.add(medium)
            }
        }

        return media
    }

    fun getMediumsFromFolders(
        allMediaPaths: List<String>,
        otherMediaPaths: List<String?>
    ): ArrayList<Medium> {
        val newMediums = ArrayList<Medium>()
        for (folder in allMediaPaths) {
            // A failing folder is logged and skipped, so the other folders in the same chunk still
            // return their mediums.
            try {
                val mediums = getMediumsFromFolder(folder, otherMediaPaths)
                Logger2.debugTag(TAG, "getMediumsFromFold: process from fold: $folder,find elements ${mediums.size}")
                newMediums.addAll(mediums)
            } catch (e: Exception) {
                Logger2.errorTagWithThrowable(TAG, CommonHelper.decodeString("", ""), e)
            }
        }
        return newMediums
    }

    /** 是否已处理数据 */
    @JvmStatic
    fun isDataProcessed(): Boolean = PreferenceStore.getBoolean(CommonHelper.decodeString("", ""), false)
}
