/*
 * Brings the app's Room media table in line with what is on storage, through Activity extension
 * functions that run in the activity's lifecycle scope. compareWithFileDataAndRoomData works on
 * the IO dispatcher in up to three stages: a quick insert of recent camera files, an optional scan
 * of up to 500 recent paths for rows the table lacks, and a MediaStore snapshot diff against the
 * state cached in MediaFileScanner (mPaths, mPrePathCount, mLatestMediaId). Database changes are
 * followed by LiveEventBus posts, and every normal exit invokes the TaskRunner2 callback with
 * true. getRecentlyModifiedPaths feeds the camera stage, and initData starts
 * FolderUtils.initMsData once the lifecycle reaches created.
 */
package gallery.photogallery.pictures.vault.album.dataUtil

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.Medium
import com.selvovan.util.MediaFileUtils
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.dispatch.AppUtils
import gallery.photogallery.pictures.vault.album.activity.arrange.MediaListFiller
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.splash.SplashActivity
import gallery.photogallery.pictures.vault.album.dialog.DialogActionHandler
import gallery.photogallery.pictures.vault.album.service.CompareDataRepository
import log.log_exception
import log.log_failure
import log.log_message
import log.log_notice
import log.log_step
import log.loge
import log.loge_format
import log.loge_normal
import app.editor.support.PrivateDataUtil
import app.dispatch7.TaskRunner2
import app.dispatch5.MediaPaths
import app.dispatch5.PathUtil
import app.dispatch5.StorageUtils
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@SuppressLint("LongLogTag")
fun Activity.compareWithFileDataAndRoomData(isNeedClean: Boolean, isInAppUseCamera: Boolean, dialogActionHandler: DialogActionHandler?) {
    val lifecycleScope = StorageUtils.getLifecycleScope(this)
    // Without a lifecycle scope no comparison runs. When a handler is given, its target is cast to
    // SplashActivity and preloadMediaFilters is called with false instead.
    if (lifecycleScope == null) {
        loge_normal(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
        if (dialogActionHandler != null) {
            SplashActivity.preloadMediaFilters(dialogActionHandler.target as SplashActivity, false)
        }
        return
    }
    // The same safeCallback goes to the exception handler installed on the coroutine below, so
    // abnormal and normal exits share one callback object.
    val atomicBoolean = AtomicBoolean(false)
    val safeCallback = TaskRunner2(
        11, atomicBoolean,
        dialogActionHandler
    )
    val mHandler = CompareExceptionHandler(safeCallback)
    // Adding mHandler to the IO dispatcher makes the body run off the main thread and sends
    // uncaught exceptions from this top-level launch to CompareExceptionHandler.
    lifecycleScope.launch(mHandler + Dispatchers.IO) {
        log_step(CommonHelper.decode("", ""), "compare disk and room start,isInAppUseCamera=$isInAppUseCamera,isNeedClean=$isNeedClean")
        if (isInAppUseCamera) {
            val context: Context = this@compareWithFileDataAndRoomData
            try {
                // Camera stage: at most 10 recent readable paths are checked, and only those the
                // DAO does not return are inserted. Any failure is logged and reported without
                // stopping the later stages.
                val paths = context.getRecentlyModifiedPaths(context)
                if (paths.isNotEmpty()) {
                    val existingPaths: List<String> = AppDatabase.Holder.instance.tagDao().findPaths(paths)
                    // The match here is case-sensitive, unlike the clean stage. Example: paths [a,
                    // b] and existing [a] give differentList [b].
                    val differentList = paths.filter { it !in existingPaths.toSet() }
                    if (differentList.isNotEmpty()) {
                        PrivateDataUtil.insertMediaFromPaths(differentList)
                        log_step(CommonHelper.decode("", ""), "camera need add data size: ${differentList.size}")
                        LiveEventBus.get().with(CommonHelper.decode("", "")).post(CommonHelper.decode("", ""))
                    }
                }

            } catch (e: Throwable) {
                log_failure(CommonHelper.decode("", ""), "camera quick add failed: $e")
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        if (isNeedClean) {
            val context: Context = this@compareWithFileDataAndRoomData
            val recentlyModifiedPaths = MediaFileScanner.queryRecentPaths(500, context)

            val queryValues : List<String?> = AppDatabase.Holder.instance.tagDao().listMediaPaths()
            // If either list is empty, including an empty table, this stage only logs and inserts
            // nothing.
            if (recentlyModifiedPaths.isNotEmpty() && queryValues.isNotEmpty()) {
                // Lowercasing makes /DCIM/A.jpg match /dcim/a.jpg. Null rows are skipped.
                val existSet = HashSet<String>(queryValues.size)
                for (path in queryValues) {
                    if (path != null) {
                        existSet.add(path.lowercase())
                    }
                }

                // Drop paths the database already knows about (case-insensitive)
                val iterator = recentlyModifiedPaths.iterator()
                while (iterator.hasNext()) {
                    val path = iterator.next()
                    val lowerPath = path.lowercase()
                    if (existSet.contains(lowerPath)) {
                        // Removing through the iterator changes recentlyModifiedPaths in place, so
                        // queryRecentPaths must return a mutable list.
                        iterator.remove()
                    }
                }

                val newentities = ArrayList<Medium>()
                for (path in recentlyModifiedPaths) {
                    // A path is skipped if its type is -1, if any component starts with a dot, if
                    // its length is zero or throws, or if its parent folder is in
                    // MediaPaths.sentPaths.
                    val type = PathUtil.getMediaType(path)
                    if (type == -1) continue
                    if (path.contains("/.")) continue
                    val newFile = File(path)
                    var fileSize: Long  = 0
                    try {
                        fileSize = newFile.length()
                    } catch (e: RuntimeException) {
                        continue
                    }
                    if (fileSize == 0L) continue
                    val parentPath = newFile.parent
                    if (parentPath in MediaPaths.sentPaths) continue
                    try{
                        // takenTime copies lastModified and originalPath copies path. New rows
                        // start with deleteTS 0 and not private.
                        val newMedium = Medium().apply {
                            this.path = path
                            this.size = fileSize
                            this.lastModified = newFile.lastModified()
                            this.takenTime = this.lastModified
                            this.parentPath = parentPath
                            this.lastModifiedDay = AppUtils.formatDateEnglish(this.lastModified, "")
                            this.originalPath = this.path
                            this.parentName = MediaFileUtils.getDisplayName(parentPath)
                            this.filename = newFile.name
                            this.deleteTS = 0L
                            this.isPrivate = false
                            this.type = type
                        }
                        newentities.add(newMedium)
                    }catch (e: Exception){
                        continue
                    }
                }
                // Everything is saved in one saveAll call, followed by a single post.
                if(newentities.isNotEmpty()){
                    AppDatabase.Holder.instance.tagDao().saveAll(newentities)
                    LiveEventBus.get().with(CommonHelper.decode("", "")).post(CommonHelper.decode("", ""))
                }
            }else{
                log_notice(CommonHelper.decode("", ""))
            }
        }

        // Query file list using MediaStore index with lightweight deduplication
        var rTwo: Pair<MutableList<String>, MutableList<String>>
        // Snapshot stage: nothing is compared unless needUpdate is set and either the path count
        // or the latest media id differs from the cached values. Any throwable leaves both lists
        // empty, which counts as uniform.
        try {
            val msData = MediaFileScanner.getFileList(this@compareWithFileDataAndRoomData)
            if (!msData.needUpdate) {
                rTwo = Pair(mutableListOf(), mutableListOf())
            }else{
                if(MediaFileScanner.mPrePathCount != msData.pathCount || MediaFileScanner.mLatestMediaId != msData.latestMediaId)
                {
                    val realExistSet = ArrayList<String>()
                    val realNotExistSet = ArrayList<String>()
                    // A differing path that was in the old mPaths becomes a removal candidate
                    // (first); otherwise it becomes an add candidate (second). Example: if old {a,
                    // b} and new {b, c} give diff [a, c], then first=[a] and second=[c].
                    val differentList = PrivateDataUtil.diffLists(MediaFileScanner.mPaths.toList(),msData.images.toList())
                    for (path in differentList){
                        if (path == null) continue
                        if(MediaFileScanner.mPaths.contains(path)) {
                            realExistSet.add(path)
                        }else{
                            realNotExistSet.add(path)
                        }
                    }
                    // The cache is replaced before the database changes below. A later call with
                    // the same count and id therefore finds no difference.
                    MediaFileScanner.mPrePathCount = msData.pathCount
                    MediaFileScanner.mLatestMediaId = msData.latestMediaId
                    MediaFileScanner.mPaths = msData.images
                    rTwo = Pair(realExistSet, realNotExistSet)
                    log_message("getFileList,differentList=${differentList.size}")
                }else {
                    rTwo = Pair(mutableListOf(), mutableListOf())
                }
            }


        } catch (e: Throwable) {
            rTwo = Pair(mutableListOf(), mutableListOf())
        }


        val nothingToRemove = rTwo.first.isEmpty()
        val nothingToAdd = rTwo.second.isEmpty()
        var isUniform = false
        if (nothingToRemove && nothingToAdd) isUniform = true
        loge_normal(CommonHelper.decode("", ""), "refreshByMediaStore end,isUniform=$isUniform，nothingToRemove=$nothingToRemove,nothingToAdd=$nothingToAdd")
        // When uniform, the callback fires and CompareDataRepository is refreshed with an empty
        // list.
        if (isUniform) {
            safeCallback.invoke(true)
            CompareDataRepository.refresh(emptyList())
            return@launch
        }
        // 先删除再添加
        loge(CommonHelper.decode("", ""), "perform deleting data,size=${rTwo.first.size}")

        if (ListUtil.isNotEmpty(rTwo.first)) {
            // The loop walks backwards so removeAt does not shift entries not yet visited. Files
            // still on disk are dropped, so only vanished paths reach batchProcessPaths.
            for (i in rTwo.first.size - 1 downTo 0) {
                val file = File(rTwo.first.get(i))
                if (file.exists()) {
                    rTwo.first.removeAt(i)
                }
            }
            PrivateDataUtil.batchProcessPaths(rTwo.first, { loge_format("$it") })
        }

        val deletePaths = ArrayList<String>()
        // batchDeletePaths fills deletePaths through MediaListFiller, and the cast fits the
        // filler's parameter type. addPaths is then what diffLists yields for second against those
        // collected paths.
        @Suppress("UNCHECKED_CAST")
        PrivateDataUtil.batchDeletePaths(rTwo.second, MediaListFiller(deletePaths as ArrayList<Any>, 1))
        val addPaths = PrivateDataUtil.diffLists(rTwo.second,deletePaths).filterNotNull()

        loge(CommonHelper.decode("", ""), "perform adding data,size=${addPaths.size},nothingToRemove=$nothingToRemove")
        // nothingToRemove was taken before the existence filter, so it reflects the diff rather
        // than what was actually processed.
        if (addPaths.isEmpty() && nothingToRemove) {
            safeCallback.invoke(true)
            return@launch
        }
        if(addPaths.isNotEmpty()){
            PrivateDataUtil.insertMediaFromPaths(addPaths)
            LiveEventBus.get().with(CommonHelper.decode("", "")).post(CommonHelper.decode("", ""))
        }


        // This post is sent even when nothing was added, because removals may have happened.
        LiveEventBus.get().with(CommonHelper.decode("", "")).post(CommonHelper.decode("", ""))
        safeCallback.invoke(true)
        // Logging runs in GlobalScope, so it is not tied to the activity lifecycle and happens
        // after the callback. By now rTwo.first holds only paths whose files were gone.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                loge(CommonHelper.decode("", ""), "start logging compare data to file.needRemoveDataSize:${rTwo.first.size},needAddDataSize:${rTwo.second.size}")
                if (rTwo.first.isNotEmpty()) {
                    val removeLog = java.lang.StringBuilder()
                    removeLog.append(CommonHelper.decode("", ""))
                    for (needRemove in rTwo.first) {
                        removeLog.append(needRemove).append("")
                    }
                    removeLog.append(" needRemoveDataSize:").append(rTwo.first.size)
                    log_message(removeLog.toString())
                }
                if (rTwo.second.isNotEmpty()) {
                    val addLog = java.lang.StringBuilder()
                    addLog.append(CommonHelper.decode("", ""))
                    for (needAdd in rTwo.second) {
                        addLog.append(needAdd).append("")
                    }
                    addLog.append(" needAddDataSize:").append(rTwo.second.size)
                    log_message(addLog.toString())
                }
            } catch (e: java.lang.Exception) {
                log_exception(e.toString())
            }
        }

    }
}

/**
 * launchWhenCreated waits until the lifecycle reaches at least CREATED. Errors from initMsData are
 * logged and recorded, and scheduling errors are swallowed.
 */
fun Activity.initData()  {
    try{
        val lifecycleScope = StorageUtils.getLifecycleScope(this)
        lifecycleScope?.launchWhenCreated {
            try {
                FolderUtils.initMsData()
            } catch (e: java.lang.Exception) {
                log_exception(e.toString())
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }catch (e: Throwable){
        // Scheduling failures are ignored
    }

}

/**
 * Recent media paths that can be accessed, skipping files inside hidden folders.
 */
fun Context.getRecentlyModifiedPaths(context: Context): List<String> {
    // Only the immediate parent folder is checked for a leading dot. The HashSet removes
    // duplicates but loses query order, and any throwable yields an empty list.
    return try {
        val cachedPaths =  MediaFileScanner.queryRecentPaths(10, context)
        val resultSet = HashSet<String>()
        for (origin in cachedPaths) {
            val parentDir = File(origin).parentFile
            if (parentDir != null && parentDir.name!!.startsWith(".")) {
                continue
            }
            if(PathUtil.isPathReadable(origin)){
                resultSet.add(origin)
            }
        }
        resultSet.toList()
    } catch (e: Throwable) {
        emptyList()
    }
}
