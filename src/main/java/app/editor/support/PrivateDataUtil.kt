/*
 * Holds the gallery's shared mutable state and the helpers around its private vault. Media rows
 * are built from files, and the private rows are backed up to an encrypted dm file (media) and df
 * file (folders). Room is rebuilt from those backups and from the vault directories.
 * savePrivateData writes both backups after a change. restorePrivateData compares the Room count
 * with the disk count and, when they differ, calls restoreFromJson or a comparePrivateData type,
 * which end in comparePrivateFiles and buildPrivateMedium. Deletes run deleteFilesWithProgress,
 * pass path lists in chunks cut by splitListIntoChunks, post refresh events and then fix stories.
 * The @JvmField fields are plain static state with no locking; only isDeleting is volatile.
 */
package app.editor.support

import android.annotation.SuppressLint
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.BackgroundColorSpan

import me.ActionRunnable
import app.base.BaseApplication
import callback.ArrangeListCallback
import callback.MediumBatchCallback
import com.ga.editor.basecommon.baseUtil.TimeUtils
import common.FolderFilesCollector
import gallery.frame.CoverFolder
import crypto.SignatureCipher
import event.MediaSelectionEvent
import app.dispatch10.DispatchAdapter
import lifecycle.ActivityStack
import app.logging.Logger2
import app.dispatch5.MediaPaths
import app.dispatch5.PathUtil
import app.dispatch5.StorageUtils
import prefs.PreferenceStore
import state.AppState

import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.DirectoryBean
import com.selvovan.room.bean.ImageBean
import com.selvovan.room.bean.Medium
import com.selvovan.room.bean.MediumBean
import com.selvovan.room.bean.PrivateFolder
import com.selvovan.room.bean.story.ImageStory
import com.selvovan.util.JsonUtil
import com.selvovan.util.MediaFileUtils
import com.selvovan.util.PrivateMediaMover
import com.selvovan.util.UriPathUtils
import com.selvovan.util.ViewFinder

import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DataCacheHolder
import com.ga.editor.basecommon.baseUtil.parseExifTimestamp
import android.media.ExifInterface
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.baseUtil.ThreadUtils
import com.ga.editor.basecommon.liveeventbus.LiveEventPoster

import com.lanbetec.photo.component.artificial.story.process.processor.ApiProvider

import gallery.photogallery.pictures.vault.album.activity.arrange.MediaListFiller
import gallery.photogallery.pictures.vault.album.activity.story.DateFormatHelper
import gallery.photogallery.pictures.vault.album.viewmodel.MediaLoaderTask
import gallery.photogallery.pictures.vault.album.viewmodel.MultiCallbackHub
import gallery.photogallery.pictures.vault.album.viewmodel.PrivateMediaCleaner
import gallery.photogallery.pictures.vault.album.viewmodel.SwitchableCallback

import phone.cleaner.cache.junk.app.JunkFileFilter2

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.io.InputStreamReader
import java.io.Writer
import java.util.Collections
import java.util.Locale
import java.util.Objects

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object PrivateDataUtil {
    @JvmField
    var currentPosition: Int = 0

    @JvmField
    var itemCount: Int = 0

    /** How often the album lists were seen; the lists count it up and save it. */
    @JvmField
    var lockedItemCount: Int = 0

    @JvmField
    var isFirstLoad: Boolean = false

    @JvmField
    var isLoading: Boolean = false

    /**
     * keyMap, further down, is this same map object, so a write through either name is seen
     * through both.
     */
    @JvmField
    val pathCache = HashMap<String, String>()

    @JvmField
    val nameCache = HashMap<String, String>()

    @JvmField
    var isScanning: Boolean = false

    @JvmField
    var isScanFinished: Boolean = false

    @JvmField
    var scanStartTime: Long = 0L

    @JvmField
    var scanEndTime: Long = 0L

    @JvmField
    var lastRefreshTime: Long = 0L

    @JvmField
    var needRefresh: Boolean = false

    /**
     * A LinkedHashSet, so beans stay in the order they were added and a bean equal to one already
     * held is not added a second time.
     */
    @JvmField
    val selectedImageBeans = LinkedHashSet<ImageBean>()

    @JvmField
    var isEditing: Boolean = false

    @JvmField
    var lastClickTime: Long = 0L

    @JvmField
    var isSelectMode: Boolean = false

    @JvmField
    var isMoving: Boolean = false

    /** Set once a preview page has been shown; later pages count toward the rate prompt. */
    @JvmField
    var isUpdating: Boolean = false

    // Set while media are being deleted; the rate prompt waits for it
    @Volatile
    @JvmField
    var isDeleting: Boolean = false

    @JvmField
    var currentPath: String = ""

    @JvmField
    var currentFolder: String = ""

    @JvmField
    var currentName: String = ""

    @JvmField
    var isPrivateMode: Boolean = false

    // 相册路径
    @JvmField
    val galleryDirPath: String = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        .toString() + "/Galleryit"

    /**
     * getRecentDataList returns this very list and not a copy, so anything a caller adds or
     * removes through it changes this field.
     */
    @JvmField
    val recentDataList = ArrayList<Any?>()

    @JvmField
    var searchKeyword: String = ""

    @JvmField
    var targetPath: String = ""

    @JvmField
    var targetName: String = ""

    /**
     * A val with no initializer here; the init block below gives it its only value, true.
     */
    @JvmField
    val isEnabled: Boolean

    /**
     * Starts at 0 and is then set to 60 by the init block when the object is first used.
     */
    @JvmField
    var intervalSeconds: Long = 0L

    // State of the similar-photo scan: the media table's latest time now and at the last finished scan.
    @JvmField var lastSaveTime: Long = 0L
    @JvmField var lastScanTime: Long = -1L
    @JvmField var hasScanned: Boolean = false
    @JvmField var isDebugEnabled: Boolean = false
    // The junk cleaner: open while it runs (the private lock stays away), and the pictures its result cards show.
    @JvmField var isPrivateLocked: Boolean = false

    /** Set after each single-file delete of a move (FileOperations.deleteOldFile). */
    @JvmField var isCancelled: Boolean = false

    /** Set when the user backs out of the e-mail code screen. */
    @JvmField var isBackingUp: Boolean = false
    @JvmField var detailPreview: String? = null
    @JvmField var countPreview: String? = null
    @JvmField var junkPreview: String? = null
    @JvmField var isJunkScanOpen: Boolean = false
    /** A clean was asked for and has not run yet. */
    @JvmField var junkCleanPending: Boolean = false
    // The tools screen: the pictures its large-file, similar and screenshot cards last showed.
    @JvmField var pendingTitle: String? = null
    @JvmField var pendingSubtitle: String? = null
    @JvmField var pendingDescription: String? = null

    @JvmField
    var isShowing: Boolean = false

    @JvmField
    var isRestoreInProgress: Boolean = false

    /** Set when the user is sent to the system settings, so the list reloads on return. */
    @JvmField
    var isRefreshing: Boolean = false

    /**
     * Declared without a value; the init block creates the empty list, and the field can never
     * point to another list afterwards.
     */
    @JvmField
    val pendingList: ArrayList<Any?>

    @JvmField
    var isPaused: Boolean = false

    @JvmField
    var isResumed: Boolean = false

    // 从备份中读取到的私有文件数量
    @JvmField
    var privateMediumCount: Int = 0

    // 从备份中读取到的私有文件夹数量
    @JvmField
    var privateFolderCount: Int = 0

    /**
     * True only while deleteFilesWithProgress works through its list; it is set back to false
     * after the last path has been handled.
     */
    @JvmField
    var isProcessingFiles: Boolean = false

    /**
     * Runs once, when the object is first touched. It gives isEnabled and pendingList their only
     * values and sets intervalSeconds to 60; the other assignments repeat the field initializers.
     */
    init {
        HashMap<String, String>()
        HashMap<String, String>()
        searchKeyword = ""
        targetPath = ""
        targetName = ""
        isEnabled = true
        intervalSeconds = 60L
        isShowing = false
        pendingList = ArrayList()
        isPaused = false
        isResumed = false
        privateMediumCount = 0
        privateFolderCount = 0
        isProcessingFiles = false
    }

    /**
     * Collects the absolute path of every direct child of each private directory, and skips the
     * two backup files dm and df that savePrivateData writes, so they never count as media.
     * Subfolders are included (buildPrivateMedium later rejects them). A directory whose
     * listFiles() returns null, because it is missing or unreadable, adds nothing. The order
     * follows getPrivateDirs and then the order listFiles returns.
     */
    @JvmStatic
    fun listPrivateFilePaths(): ArrayList<String> {
        val list = ArrayList<String>()
        val it: Iterator<File> = PrivateMediaMover.getPrivateDirs().iterator()
        while (it.hasNext()) {
            it.next().listFiles()?.forEach { f: File ->
                val p: String = f.absolutePath
                val n: String = f.name
                if (n != "dm" && n != "df") {
                    list.add(p)
                }
            }
        }
        return list
    }

    @JvmStatic
    fun shouldShowFeatureHint(): Boolean {
        // With no used feature at all the hint is never shown, whatever the flags below say.
        if (AppState.getUsedFeatureCount() < 1) {
            return false
        }
        // 是否已经使用过深度清理、恢复文件功能
        if ((AppState.usedDeepClean || AppState.usedRestoreFile)) {
            if (!PreferenceStore.getBoolean("isUseDeepCleanAndRestoreFileShow")) {
                return true
            }
        }
        // 是否已经完成已移动图片到私有文件夹
        if (AppState.completedToPrivate) {
            if (!PreferenceStore.getBoolean("isCompleteToPrivateShow")) {
                return true
            }
        }
        // 是否已经使用过arrange图片功能
        if (AppState.usedArrange) {
            if (!PreferenceStore.getBoolean("isUseArrangeShow")) {
                return true
            }
        }
        // 是否已经使用过压缩图片或视频功能
        if (AppState.usedCompress) {
            if (!PreferenceStore.getBoolean("isUseCompressPicOrVDShow")) {
                return true
            }
        }
        // 是否已经完成编辑图片
        if (AppState.completedEditPhoto) {
            if (!PreferenceStore.getBoolean("isCompleteEditPhotoShow")) {
                return true
            }
        }
        // 打开过4次应用
        if (PreferenceStore.getInt("open_num") >= 4) {
            if (!PreferenceStore.getBooleanOrDefault("isFourAppShow", false)) {
                return true
            }
        }
        //是否已经使用完成过7次机会
        if (AppState.isSevenOpportunityUsed()) {
            if (!PreferenceStore.getBoolean("isSevenOpportunityShow")) {
                return true
            }
        }
        return false
    }

    /**
     * Counts the entries of a directory that JunkFileFilter2(3) accepts; the method below differs
     * only in using JunkFileFilter2(2). A missing path, a plain file or a null listing give 0. A
     * null argument throws inside the try and, like a SecurityException, is logged and counted as
     * 0.
     */
    @JvmStatic
    fun getNewPrivateFileCountFromDiskInternal(file: File?): Int {
        return try {
            var size = 0
            if (file!!.exists() && file.isDirectory) {
                val listFiles = file.listFiles(JunkFileFilter2(3))
                if (listFiles != null) {
                    size = listFiles.size
                }
            }
            size
        } catch (e: SecurityException) {
            Logger2.warnTag("PrivateDataRestore", "getNewPrivateFileCountFromDiskInternal error1: " + e.message)
            0
        } catch (e2: Exception) {
            Logger2.warnTag("PrivateDataRestore", "getNewPrivateFileCountFromDiskInternal error2: " + e2.message)
            0
        }
    }

    /**
     * Same steps as the method above with filter argument 2; getPrivateFileCountFromDisk applies
     * it to the hidden album directory.
     */
    @JvmStatic
    fun getPrivateFileCountFromDiskInternal(file: File?): Int {
        return try {
            var size = 0
            if (file!!.exists() && file.isDirectory) {
                val listFiles = file.listFiles(JunkFileFilter2(2))
                if (listFiles != null) {
                    size = listFiles.size
                }
            }
            size
        } catch (e: SecurityException) {
            Logger2.warnTag("PrivateDataRestore", "getPrivateFileCountFromDiskInternal error1: " + e.message)
            0
        } catch (e2: Exception) {
            Logger2.warnTag("PrivateDataRestore", "getPrivateFileCountFromDiskInternal error2: " + e2.message)
            0
        }
    }

    /**
     * Gives the disk count that restorePrivateData compares with the Room count: filter-2 entries
     * of the hidden album directory plus filter-3 entries of the private directory. For example,
     * 10 and 5 give 15. A failure while getting either directory gives 0 for the whole sum.
     */
    @JvmStatic
    fun getPrivateFileCountFromDisk(): Int {
        return try {
            val hiddenDir = PrivateMediaMover.getHideablumDir()
            val count = getPrivateFileCountFromDiskInternal(hiddenDir)
            Logger2.warnTag(
                "PrivateDataRestore",
                "getPrivateFileCountFromDisk path: " + hiddenDir.absolutePath + " , count:" + count
            )
            val privateDir = PrivateMediaMover.getPrivateDir()
            val newCount = getNewPrivateFileCountFromDiskInternal(privateDir)
            Logger2.warnTag(
                "PrivateDataRestore",
                "getPrivateFileCountFromDisk path: " + privateDir.absolutePath + " , count:" + newCount
            )
            val total = count + newCount
            Logger2.warnTag("PrivateDataRestore", "getPrivateFileCountFromDisk: $total")
            total
        } catch (e: Exception) {
            Logger2.warnTag("PrivateDataRestore", "getPrivateFileCountFromDisk error: " + e.message)
            0
        }
    }

    /**
     * 刷新界面
     */
    @JvmStatic
    fun refreshUi() {
        // Resets ApiProvider.progressCount and then posts one event on refresh and one on
        // normal_ui; refreshWithPaths and notifyDeleteRefresh begin with the same three steps.
        ApiProvider.progressCount = 0
        LiveEventPoster.postToKey(
            "refresh",
            String::class.java,
            "refresh"
        )
        LiveEventPoster.postToKey(
            "normal_ui",
            String::class.java,
            "normal_ui"
        )
    }

    /**
     * Does what refreshUi does. For a non-null list it then starts a new plain thread that runs
     * ActionRunnable with the paths and the code 9. The caller does not wait for that thread.
     */
    @JvmStatic
    fun refreshWithPaths(list: List<String>?) {
        ApiProvider.progressCount = 0
        LiveEventPoster.postToKey("refresh", String::class.java, "refresh")
        LiveEventPoster.postToKey("normal_ui", String::class.java, "normal_ui")
        if (list == null) {
            return
        }
        Thread(ActionRunnable(list, 9)).start()
    }

    /**
     * Turns one vault file into a private Medium row. Directories, empty files, files whose
     * content cannot be read and missing files (which have length 0) all give null.
     */
    @JvmStatic
    fun buildPrivateMedium(path: String): Medium? {
        // A string resource that names the folder under the public Pictures directory; parentPath
        // and originalPath are both built from it.
        val folderName = CompatUtil.getString(2131886383)
        val dir = File(path)
        val parent =
            "" + Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            )
        val projectPath = "$parent/$folderName"
        var medium: Medium? = null
        if (!dir.isDirectory && dir.length() > 0) {
            val absolutePath = dir.absolutePath
            var duration = 0
            var type = 1
            var fileName: String? = null
            try {
                // The type comes from the file's content as read by FileTypeSniffer.detect, not
                // from the vault file name. Its first value is tested with PathUtil like a path,
                // and its second value is used as the video duration.
                val tagPair = FileTypeSniffer.detect(FileInputStream(dir))
                val isImage = PathUtil.isImage(tagPair.first)
                        || PathUtil.imageExtensions.value.contains(
                    PathUtil.getExtension(
                        tagPair.first
                    )
                )
                val isVideo = PathUtil.isVideo(tagPair.first)
                // Images get type 1 and .jpg, videos get type 2 and .mp4 together with the sniffed
                // duration, and any other readable file gets type 4 and .gif. A read failure sets
                // type -1, and the method then returns null.
                if (isImage) {
                    fileName = ".jpg"
                    type = 1
                } else if (isVideo) {
                    type = 2
                    fileName = ".mp4"
                    duration = tagPair.second ?: 0
                } else {
                    type = 4
                    fileName = ".gif"
                }
            } catch (ignored: Exception) {
                fileName = null
                type = -1
            }
            // The name the file would get on restore is a millisecond time stamp followed by the
            // extension chosen above.
            val timeStamp = if (TextUtils.isEmpty("")) "" + System.currentTimeMillis() else ""
            val newPath =
                "$projectPath/$timeStamp$fileName"
            if (type != -1) {
                // path stays the vault file, while originalPath and parentPath point into the
                // public folder. takenTime falls back to lastModified because no metadata is read
                // here.
                medium = Medium()
                medium.path = absolutePath
                medium.lastModified = dir.lastModified()
                medium.takenTime = medium.lastModified
                if (duration > 0) {
                    medium.videoDuration = duration
                }
                medium.filename = MediaFileUtils.getFileName(newPath)
                medium.parentPath = projectPath
                medium.originalPath = newPath
                medium.size = dir.length()
                medium.lastModifiedDay = TimeUtils.formatWithPattern(medium.lastModified, "MMMM d,yyyy")
                medium.isPrivate = true
                medium.folderName = CompatUtil.getString(2131886383)
                medium.type = type
            }
        }
        return medium
    }

    /**
     * Looks up the video whose _data column equals path exactly and returns the duration column of
     * the first row; MediaStore keeps durations in milliseconds. No row, a null cursor or any read
     * error give 0. The cursor is closed on every path out of the try.
     */
    @JvmStatic
    fun getVideoDurationFromMediaStore(path: String): Long {
        val projection = arrayOf(
            "_data",
            "duration"
        )
        val selection = "_data= ?"
        val selectionArgs = arrayOf(path)
        val cursor =
            BaseApplication.getInstance().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null
            )

        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    return cursor.getLong(cursor.getColumnIndexOrThrow("duration"))
                }
            } catch (e: Exception) {
            } finally {
                cursor.close()
            }
        }
        return 0L
    }

    /**
     * Returns the text after the last dot: photo.final.JPG gives JPG, and a name with no dot comes
     * back whole. A null path, or one made only of dots or empty, throws inside the try and gives
     * mp4.
     */
    @JvmStatic
    fun getFileExtension(path: String?): String {
        return try {
            val parts = path!!.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            parts[parts.size - 1]
        } catch (e: Exception) {
            "mp4"
        }
    }

    /**
     * Keeps the first spelling of each path and drops later ones that differ only in case, using
     * the default locale for lowercasing. Null entries are skipped. For example, [/A.jpg, /a.jpg,
     * /b.jpg] gives [/A.jpg, /b.jpg].
     */
    @JvmStatic
    fun distinctIgnoreCase(list: List<String?>?): ArrayList<String> {
        if (ListUtil.isEmpty(list)) {
            return ArrayList()
        }
        val size = list!!.size
        val seen = HashSet<String>(size)
        val result = ArrayList<String>(size)
        for (i in list.indices) {
            // When ViewFinder.isStopped turns true during the loop, the result is an empty list,
            // not the part built so far.
            if (ViewFinder.isStopped) {
                return ArrayList()
            }
            val path = list[i]
            if (path != null && seen.add(path.lowercase(Locale.getDefault()))) {
                result.add(path)
            }
        }
        return result
    }

    /** Hands [paths] to [callback] in batches of at most 900, so each batch fits one SQL query (batchProcessPaths). */
    @JvmStatic
    fun queryByPaths(paths: List<String>, callback: ArrangeListCallback) = batchProcessPaths(paths, callback)

    /** The same steps under the names the private loader, the edit modes, the search lists and the copy task use. */
    @JvmStatic
    fun query(paths: List<String>, callback: ArrangeListCallback) = batchProcessPaths(paths, callback)

    /**
     * Another name for batchProcessPaths, like queryByPaths, query and scanDirectories.
     */
    @JvmStatic
    fun processInBatches(paths: List<String>, callback: ArrangeListCallback) = batchProcessPaths(paths, callback)

    /**
     * isNormalShowType, and isValidItem below, are isNormalItem under other names.
     */
    @JvmStatic
    fun isNormalShowType(bean: ImageBean?): Boolean = isNormalItem(bean)

    /**
     * Forwards to highlightKeyword, so it also returns null when there is no match.
     */
    @JvmStatic
    fun highlightSearchText(text: String?, keyword: String): SpannableStringBuilder? = highlightKeyword(text, keyword)

    /**
     * Forwards to generateUniqueFileName.
     */
    @JvmStatic
    fun getUniqueName(targetPath: String?, fileName: String?): String = generateUniqueFileName(targetPath, fileName)

    @JvmStatic
    fun getSortColumn(byFileName: Boolean): String = getSortField(byFileName)

    @JvmStatic
    fun scanDirectories(paths: List<String>, callback: ArrangeListCallback) = batchProcessPaths(paths, callback)

    @JvmStatic
    fun isValidItem(bean: ImageBean?): Boolean = isNormalItem(bean)

    /**
     * Forwards to parseCoverFolders.
     */
    @JvmStatic
    fun parseFolderJson(json: String?): ArrayList<CoverFolder> = parseCoverFolders(json)

    /**
     * Forwards to updateStoriesAfterRename; the two lists must pair by index.
     */
    @JvmStatic
    fun updateStoryMaterialPaths(oldPaths: ArrayList<String>?, newPaths: ArrayList<String>?) =
        updateStoriesAfterRename(oldPaths, newPaths)

    /**
     * Forwards to notifyRefreshWithPaths, which posts on the delete_refresh key.
     */
    @JvmStatic
    fun notifyPathsChanged(paths: List<String>?) = notifyRefreshWithPaths(paths)

    /**
     * Forwards to updateMediumSizes, which writes each row's current file size back to the
     * database.
     */
    @JvmStatic
    fun updateMediaList(list: List<Medium>) = updateMediumSizes(list)

    /**
     * Forwards to buildMediumKeepTakenTime.
     */
    @JvmStatic
    fun createMediumPreservingTime(source: Medium, file: File): Medium? = buildMediumKeepTakenTime(source, file)

    @JvmStatic
    fun batchProcessPaths(paths: List<String>, callback: ArrangeListCallback) {
        // Above 900, the list is cut into ceil(size / 900) chunks of nearly equal size, not into
        // 900-sized ones. For example, 1801 paths give 3 chunks of 601, 600 and 600. Exactly 900
        // paths go through as one call, and 1800 as two calls of 900. An empty list still reaches
        // the callback once.
        if (paths.size > 900) {
            val batchSize = 900
            val batchCount =
                if (paths.size % batchSize == 0) paths.size / batchSize else paths.size / batchSize + 1
            val batches: List<List<String>> = splitListIntoChunks(batchCount, paths)
            for (i in batches.indices) {
                callback.onBatch(batches[i])
            }
        } else {
            callback.onBatch(paths)
        }
    }

    /**
     * Rebuilds the private rows in Room when they no longer match the vault on disk. hasRetried is
     * false on the first call and is true only on the single recursive call below.
     */
    @JvmStatic
    fun restorePrivateData(hasRetried: Boolean) {
        val hiddenRootDir = PrivateMediaMover.getHideablumDir()
        val privateRootDir = PrivateMediaMover.getPrivateDir()
        // With neither vault directory present there is nothing to restore.
        if (!hiddenRootDir.exists() && !privateRootDir.exists()) {
            return
        }
        val roomDbCount = getPrivateFileCountFromRoom()
        val diskFileCount = getPrivateFileCountFromDisk()
        // Equal counts mean Room already matches the disk, so no backup is read; this also covers
        // both counts being 0.
        if (roomDbCount == diskFileCount) {
            return
        }
        // Each backup is taken from the private directory when it is there, and otherwise from the
        // hidden album directory.
        var folderBackup = File(privateRootDir, "df")
        if (!folderBackup.exists()) {
            folderBackup = File(hiddenRootDir, "df")
        }
        var mediaBackup = File(privateRootDir, "dm")
        if (!mediaBackup.exists()) {
            mediaBackup = File(hiddenRootDir, "dm")
        }

        var isEmpty = false
        try {
            var folderJson: String? = null
            if (folderBackup.exists()) {
                val folderFileStr: String = readFileAsString(folderBackup)
                // An empty file, or the literal [{}] that savePrivateData writes when there are no
                // folders, is not decrypted. isEmpty records this case for the df-only branch
                // below.
                if (!TextUtils.isEmpty(folderFileStr) && "[{}]" != folderFileStr) {
                    folderJson = SignatureCipher.decrypt(
                        BaseApplication.getInstance(),
                        folderFileStr
                    )
                } else {
                    isEmpty = true
                }
            }

            var medJson: String? = null
            if (mediaBackup.exists()) {
                val mediaFileStr: String = readFileAsString(mediaBackup)
                // The media backup is decrypted even when its content is empty; the result for
                // that case is whatever SignatureCipher returns.
                medJson = SignatureCipher.decrypt(BaseApplication.getInstance(), mediaFileStr)
            }

            Logger2.infoTag(
                "PrivateDataRestore",
                "readPrivateJsonInternal , folderBackUp isExits:" + folderBackup.exists() +
                        ", folderJson isEmpty:" + TextUtils.isEmpty(folderJson) +
                        ", mediaBackup isExits:" + mediaBackup.exists() +
                        ", mediaJson isEmpty:" + TextUtils.isEmpty(medJson) +
                        ", hasRetried:" + hasRetried
            )

            // 两个文件都存在
            if (folderBackup.exists() && mediaBackup.exists()) {
                // 磁盘有文件，但 mediaJson 为空，删除备份后重试一次
                if (diskFileCount > 0 && TextUtils.isEmpty(medJson)) {
                    // Files on disk but no readable media list: both backups are deleted and the
                    // method runs once more with hasRetried true. That second run finds neither
                    // file and takes the type 3 branch. The flag prevents a third run. If the
                    // media file cannot be deleted the folder file is left alone, and the restore
                    // stops. Otherwise, with a media list, restoreFromJson uses both backups.
                    if (hasRetried) {
                        return
                    }
                    if (mediaBackup.delete() && folderBackup.delete()) {
                        restorePrivateData(true)
                        return
                    }
                    return
                } else {
                    // 从备份恢复
                    restoreFromJson(folderJson, medJson)
                    return
                }
            }

            // 只有文件夹数据存在 (df存在，dm不存在)
            if (folderBackup.exists() && !mediaBackup.exists()) {
                // df alone: a real folder list (type 2) builds rows from every vault file, while
                // the empty marker (type 3) only adds files that are not yet in Room.
                val type = if (isEmpty) 3 else 2
                comparePrivateData(type, folderJson, medJson)
            }
            // 只有文件数据存在 (df不存在，dm存在)
            else if (!folderBackup.exists() && mediaBackup.exists()) {
                // dm alone: type 1 rebuilds from the media list, or type 3 is used if that list
                // decrypted to nothing.
                comparePrivateData(
                    if (TextUtils.isEmpty(medJson)) 3 else 1,
                    folderJson,
                    medJson
                )
            }
            // 两个都不存在 (type=3)
            else {
                // Neither backup file exists, so only the disk can be used, and type 3 is chosen.
                comparePrivateData(3, folderJson, medJson)
            }
        } catch (e: Exception) {
            Logger2.errorTag("PrivateDataRestore", "readPrivateJsonInternal error:" + e.message)
            // Any failure above still ends in a type 3 scan; type 3 does not read the JSON, so the
            // empty strings do no harm.
            comparePrivateData(3, "", "")
        }
    }

    /**
     * Counts the private rows in Room. A failing query gives 0, which restorePrivateData then sees
     * as different from any non-empty disk count.
     */
    @JvmStatic
    fun getPrivateFileCountFromRoom(): Int {
        var count = 0
        try {
            count =
                AppDatabase.DatabaseHolder.instance.tagDao().getPrivateCount()
        } catch (ignored: Exception) {
        }
        Logger2.info("getPrivateFileCountFromRoom: $count")
        return count
    }

    /**
     * 上次显示弹窗距离现在的时间
     */
    @JvmStatic
    fun shouldShowPromotion(): Boolean {
        // 86400000 ms is 24 hours. A stored show_time within the last 24 hours blocks the prompt;
        // a show_time that was never set (0) does not.
        val lastTime = PreferenceStore.getLong("show_time")
        if (lastTime > 0 && System.currentTimeMillis() - lastTime < 86400000L) {
            return false
        }
        // show_time_saftic has no > 0 guard; an unset value of 0 lies far in the past and so
        // passes this check.
        val lastTime1 = PreferenceStore.getLong("show_time_saftic")
        if (System.currentTimeMillis() - lastTime1 < 86400000L) {
            return false
        }
        // 五星好评
        if (!PreferenceStore.getBoolean("is_had_give_five_rate")) { // 没有五星好评
            // 首次弹窗
            if (lastTime <= 0) {
                // This is the first prompt ever: the more_oppor_tunity flag alone is enough, and
                // otherwise shouldShowFeatureHint must find an achievement not yet shown.
                if (PreferenceStore.getBoolean("more_oppor_tunity")) {
                    return true
                }
                return shouldShowFeatureHint()
            }
            else {
                // 判断距离上次弹窗是否超过一天
                return if (System.currentTimeMillis() - lastTime >= 86400000L) {
                    // This is reached only after the first check allowed a show_time at least 24
                    // hours old, so the test here repeats that check and the result is what
                    // shouldShowFeatureHint returns.
                    shouldShowFeatureHint()
                } else {
                    false
                }
            }
        }
        // Once a five-star rating has been stored, this prompt is never shown.
        return false
    }

    // The same sort columns under the names the list screens use
    @JvmStatic
    fun getMainDirectoryOrderField(): String = getDirectorySortField()

    /**
     * Forwards to getSortField.
     */
    @JvmStatic
    fun getOrderField(byFileName: Boolean): String = getSortField(byFileName)

    /**
     * Maps the stored folder-list order type to a column name. The default of 4, and any value
     * other than 1, 2, 3 or 5, give lastModified. For example, an order_type_main_directory of 3
     * gives size.
     */
    @JvmStatic
    fun getDirectorySortField(): String {
        val orderType = PreferenceStore.getIntOrDefault(4, "order_type_main_directory")
        return when (orderType) {
            1 -> "takenTime"
            2 -> "parentName"
            3 -> "size"
            5 -> "parentPath"
            else -> "lastModified"
        }
    }

    /**
     * Same mapping for media lists, read from order_type, except that 2 means filename when
     * byFileName is set and parentName otherwise. For example, 2 with byFileName false gives
     * parentName.
     */
    @JvmStatic
    fun getSortField(byFileName: Boolean): String {
        val orderType = PreferenceStore.getIntOrDefault(4, "order_type")
        return when (orderType) {
            1 -> "takenTime"
            2 -> if (byFileName) "filename" else "parentName"
            3 -> "size"
            5 -> "parentPath"
            else -> "lastModified"
        }
    }

    /** The stories made from any of these files (their materialList names the path). */
    @JvmStatic
    fun queryStoriesByMaterials(list: List<String>): List<ImageStory> = queryStoriesByPaths(list)

    @JvmStatic
    fun queryStoriesByPaths(list: List<String>): List<ImageStory> {
        // An empty list returns at once; without this check the query would end in a bare like.
        if (list.isEmpty()) {
            return Collections.emptyList()
        }
        val storyDao = AppDatabase.DatabaseHolder.instance.mediaDao()
        // Builds one raw query with a LIKE '%...%' test per path in two spellings: first with
        // every / written as \/ and single quotes doubled, then the path as it is with single
        // quotes doubled. For example, [/a/b'c.jpg] gives materialList like '%\/a\/b''c.jpg%' or
        // materialList like '%/a/b''c.jpg%'. A story matches when its materialList text contains
        // either spelling.
        val builder = StringBuilder(" select * from image_story where materialList like ")
        if (ListUtil.isNotEmpty(list)) {
            for (i in list.indices) {
                // 路径写入 SQL 字符串前转义单引号
                val escaped = list[i].replace("/", "\\/").replace("'", "''")
                if (i == 0) {
                    builder.append("'%").append(escaped).append("%'")
                } else {
                    builder.append(" or materialList like '%").append(escaped).append("%'")
                }
            }
            for (i in list.indices) {
                builder.append(" or materialList like '%")
                builder.append(list[i].replace("'", "''"))
                builder.append("%'")
            }
        }
        return storyDao.queryStories(builder.toString())
    }

    /**
     * Tracks which of four actions happened last. Events 1, 2 and 3 move the locker, video and
     * search counters, and event 4 handles the file-view count. Each event zeroes the other
     * counters in AppState and PreferenceStore. A counter grows only when it is already above 0:
     * intoLockerNum 1 becomes 2 on event 1, while a counter at 0 stays 0. shouldShowRateDialog
     * looks for a counter equal to 1. Any other event value does nothing.
     */
    @JvmStatic
    fun recordUsageEvent(event: Int) {
        if (event == 1) {
            if (AppState.intoLockerNum > 0) {
                AppState.intoLockerNum = AppState.intoLockerNum + 1
                PreferenceStore.put(
                    AppState.intoLockerNum,
                    "intoLockerNum"
                )
            }
            AppState.playVdNum = 0
            AppState.intoSearchNum = 0
            AppState.lookFileNum = 0
            PreferenceStore.put(
                0,
                "playVdNum"
            )
            PreferenceStore.put(
                0,
                "intoSearchNum"
            )
            PreferenceStore.put(
                0,
                "lookFileNum"
            )
        } else if (event == 2) {
            if (AppState.playVdNum > 0) {
                AppState.playVdNum = AppState.playVdNum + 1
                PreferenceStore.put(
                    AppState.playVdNum,
                    "playVdNum"
                )
            }
            AppState.intoLockerNum = 0
            AppState.intoSearchNum = 0
            AppState.lookFileNum = 0
            PreferenceStore.put(
                0,
                "intoLockerNum"
            )
            PreferenceStore.put(
                0,
                "intoSearchNum"
            )
            PreferenceStore.put(
                0,
                "lookFileNum"
            )
        } else if (event == 3) {
            if (AppState.intoSearchNum > 0) {
                AppState.intoSearchNum = AppState.intoSearchNum + 1
                PreferenceStore.put(
                    AppState.intoSearchNum,
                    "intoSearchNum"
                )
            }
            AppState.intoLockerNum = 0
            AppState.playVdNum = 0
            AppState.lookFileNum = 0
            PreferenceStore.put(
                0,
                "intoLockerNum"
            )
            PreferenceStore.put(
                0,
                "playVdNum"
            )
            PreferenceStore.put(
                0,
                "lookFileNum"
            )
        } else if (event == 4) {
            // Event 4 stores lookFileNum as it stands and sets hadLookFileNum, which makes
            // shouldShowRateDialog ignore the file-view count from then on. The in-memory counters
            // are zeroed afterwards.
            PreferenceStore.put(
                AppState.lookFileNum,
                "lookFileNum"
            )
            PreferenceStore.put(true, "hadLookFileNum")
            AppState.intoSearchNum = 0
            AppState.playVdNum = 0
            AppState.lookFileNum = 0
            PreferenceStore.put(
                0,
                "intoLockerNum"
            )
            PreferenceStore.put(
                0,
                "playVdNum"
            )
            PreferenceStore.put(
                0,
                "lookFileNum"
            )
        }
    }

    /**
     * Adds one folder row with this name and the current time. Nothing here checks for an existing
     * row with the same name.
     */
    @JvmStatic
    fun createPrivateFolder(folderName: String) {
        val privateFolder = PrivateFolder()
        privateFolder.lastModified = System.currentTimeMillis()
        privateFolder.name = folderName
        AppDatabase.DatabaseHolder.instance.mediumDao()
            .insert(privateFolder)
    }

    /**
     * Caches data under a key chosen by ViewFinder.currentTab: all_recent_data for tab 0,
     * pic_recent_data for tab 1 and vd_recent_data for tab 2. Any other tab stores nothing, and
     * null data is stored as given.
     */
    @JvmStatic
    fun cacheRecentData(data: ArrayList<*>?) {
        val tab = ViewFinder.currentTab
        if (tab == 0) {
            DataCacheHolder.getInstance().put("all_recent_data", data)
        } else if (tab == 1) {
            DataCacheHolder.getInstance().put(
                "pic_recent_data",
                data
            )
        } else if (tab == 2) {
            DataCacheHolder.getInstance().put(
                "vd_recent_data",
                data
            )
        }
    }

    /**
     * Collects the non-empty name values from a JSON array of objects, and skips objects without a
     * name. A parse error, including a null or non-array input, ends the loop and returns the
     * names gathered up to that point.
     */
    @JvmStatic
    fun parseNamesFromJson(json: String?): ArrayList<String> {
        val list = ArrayList<String>()
        try {
            val jsonArray = JSONArray(json)
            for (i in 0 until jsonArray.length()) {
                val jsonObject: JSONObject =
                    jsonArray.getJSONObject(i)
                if (jsonObject.has("name")) {
                    val name = jsonObject.getString("name")
                    if (!TextUtils.isEmpty(name)) {
                        list.add(name)
                    }
                }
            }
        } catch (ignored: Exception) {
        }
        return list
    }

    /** The source paths of the last hide into the vault. */
    @JvmField
    val recordedPaths = ArrayList<String>()

    /**
     * Replaces the list rather than adding to it: afterwards recordedPaths holds exactly paths, in
     * the same order.
     */
    @JvmStatic
    fun recordPaths(paths: List<String>) {
        recordedPaths.clear()
        recordedPaths.addAll(paths)
    }

    /** The picture a vault folder shows as its cover: the first one hidden into it, kept under a hidden key. */
    @JvmStatic
    fun setCover(path: String?) {
        PreferenceStore.put(path, gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""))
    }

    /**
     * Builds one CoverFolder per array element and leaves coverPath or parentPath at their
     * defaults when the key is missing. A JSONException is printed, and the folders parsed before
     * it are returned.
     */
    @JvmStatic
    fun parseCoverFolders(json: String?): ArrayList<CoverFolder> {
        val list = ArrayList<CoverFolder>()
        try {
            val jsonArray = JSONArray(json)
            for (i in 0 until jsonArray.length()) {
                val folder = CoverFolder()
                val jsonObject = jsonArray.getJSONObject(i)
                if (jsonObject.has("coverPath")) {
                    folder.coverPath = jsonObject.getString("coverPath")
                }
                if (jsonObject.has("parentPath")) {
                    folder.parentPath = jsonObject.getString("parentPath")
                }
                list.add(folder)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * Turns public file paths into non-private Medium rows and inserts them in one call. Paths
     * that no longer exist are skipped.
     */
    @JvmStatic
    fun insertMediaFromPaths(needAddData: List<String>) {
        val insertList = ArrayList<Medium>()
        // Batches of fewer than 50 paths get the slower extras: the EXIF taken time for images and
        // the duration for types 2 and 4. For example, 49 paths read EXIF, while 50 do not and use
        // lastModified as takenTime.
        val isSmallBatch = needAddData.size < 50
        for (index in needAddData.indices) {
            val dir = File(needAddData[index])
            if (dir.exists()) {
                val checkExif = needAddData.size < 50
                var medium: Medium? = null
                try {
                    val absolutePath = dir.absolutePath
                    // Files of unknown type (-1), hidden paths containing /., files in
                    // MediaPaths.sentPaths folders and empty files are all dropped without notice;
                    // an exception on one file only drops that file.
                    val mediumType = PathUtil.getMediaType(absolutePath)
                    if (mediumType != -1) {
                        val newMedium = Medium()
                        newMedium.path = absolutePath
                        if (!absolutePath.contains("/.")) {
                            newMedium.lastModified = dir.lastModified()
                            if (checkExif && mediumType == 1) {
                                // A missing or unparsable DateTimeOriginal gives a value that is
                                // not positive, and lastModified is used instead; isGetTakenTime
                                // marks that EXIF was tried.
                                newMedium.takenTime = parseExifTimestamp(
                                    ExifInterface(absolutePath).getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL)
                                ).takeIf { it > 0L } ?: newMedium.lastModified
                                newMedium.isGetTakenTime = 1
                            } else {
                                newMedium.takenTime = newMedium.lastModified
                            }
                            newMedium.parentPath = dir.parent
                            if (!MediaPaths.sentPaths.contains(newMedium.parentPath)) {
                                newMedium.originalPath = newMedium.path
                                newMedium.parentName = MediaFileUtils.getDisplayName(newMedium.parentPath)
                                newMedium.size = dir.length()
                                newMedium.filename = getFileNameFromPath(newMedium.path)
                                newMedium.deleteTS = 0L
                                newMedium.lastModifiedDay =
                                    TimeUtils.formatWithPattern(newMedium.lastModified, "MMMM d,yyyy")
                                newMedium.isPrivate = false
                                newMedium.type = mediumType
                                if ((mediumType == 2 || mediumType == 4) && isSmallBatch) {
                                    newMedium.videoDuration = MediaFileUtils.getDurationMillis(newMedium.path)
                                }
                                if (newMedium.size != 0L) {
                                    medium = newMedium
                                }
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }

                if (medium != null) {
                    insertList.add(medium)
                }
            }
        }
        // The rows are inserted together, and UPDATE_META_DATA is posted, only when at least one
        // file qualified.
        if (ListUtil.isNotEmpty(insertList)) {
            Logger2.verbose("needAddData:" + needAddData.size + ",final insertSize :" + insertList.size)
            AppDatabase.DatabaseHolder.instance.tagDao().insertAll(
                insertList
            )
            LiveEventPoster.postToKey(
                "UPDATE_META_DATA",
                String::class.java,
                "UPDATE_META_DATA"
            )
        }
    }

    /**
     * Decides whether the rate prompt may show; isEnable false always gives false. The method is
     * not read-only: it can reset lookFileNum, as shown below.
     */
    @JvmStatic
    fun shouldShowRateDialog(isEnable: Boolean): Boolean {
        val disableRate = PreferenceStore.getLong("show_time_saftic")
        // After a satisfaction prompt has been shown (show_time_saftic above 0), the rate prompt
        // also needs all of these: fewer than 2 shows counted under satic.show.time, more than 24
        // hours since show_time_saftic, no stored saftic_rate_click of 1 and no click_satis_good
        // of 0. An unset key takes the default of -1 and passes.
        if (disableRate > 0) {
            val showCount: Long = PreferenceStore.getLongOrDefault(0L, "satic.show.time")
            if (showCount >= 2L) {
                return false
            }
            val intervalExpired: Boolean =
                System.currentTimeMillis() - PreferenceStore.getLongOrDefault(
                    System.currentTimeMillis(),
                    "show_time_saftic"
                ) > 86400000L
            if (!intervalExpired) {
                return false
            }
            if (PreferenceStore.getIntOrDefault(-1, "saftic_rate_click") == 1) {
                return false
            }
            if (PreferenceStore.getIntOrDefault(-1, "click_satis_good") == 0) {
                return false
            }
        }
        return if (isEnable) {
            if (PreferenceStore.getBoolean("is_had_give_five_rate")) {
                //已经给了五星好评了
                return false
            }
            // Uses the same 24-hour gap after the last rate prompt as shouldShowPromotion; a
            // show_time of 0 means it has never been shown.
            val lastTime = PreferenceStore.getLongOrDefault(0L, "show_time")
            if (lastTime > 0 && System.currentTimeMillis() - lastTime < 86400000L) {
                //距离上次弹窗日期不到一天
                return false
            }
            // One of the locker, video or search counters must be exactly 1, or lookFileNum must
            // be 5 or more while hadLookFileNum is still false. For example, intoLockerNum 2,
            // playVdNum 0, intoSearchNum 0 and lookFileNum 3 return false.
            if (AppState.intoLockerNum != 1 && AppState.playVdNum != 1 && AppState.intoSearchNum != 1
                && (AppState.lookFileNum < 5 || PreferenceStore.getBooleanOrDefault("hadLookFileNum", false))
            ) {
                return false
            }
            // When the answer is true and both the video counter is 1 and lookFileNum is 5 or
            // more, lookFileNum is zeroed in memory and in storage.
            if (AppState.playVdNum == 1 && AppState.lookFileNum >= 5) {
                AppState.lookFileNum = 0
                PreferenceStore.put(0, "lookFileNum")
            }
            true
        } else {
            false
        }
    }

    /**
     * True when the flag is set or when a PrivateListActivity name is on ActivityStack, so the
     * flag need not be set while that screen is open.
     */
    @JvmStatic
    fun isInPrivateMode(): Boolean {
        return if (isPrivateMode) {
            true
        } else ActivityStack.activityNames.contains("PrivateListActivity")
    }

    /**
     * Returns a file name that is free in targetPath, starting with fileName itself.
     */
    @JvmStatic
    fun generateUniqueFileName(targetPath: String?, fileName: String?): String {
        var fileName = fileName
        try {
            val str = fileName!!.split("\\.".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            var i = 0
            var name: String
            // With more than one dot, everything before the last dot is the base: a.b.jpg gives
            // a.b and jpg. With no dot, the whole name is both base and suffix, so readme becomes
            // readme(1).readme.
            if (str.size > 2) {
                name = ""
                for (index in 0 until str.size - 1) {
                    name += str[index] + (if (index == str.size - 2) "" else ".")
                }
            } else {
                name = str[0]
            }
            val suffix = str[str.size - 1]
            // Tries the given name, then base(1).suffix, base(2).suffix and so on until no file of
            // that name is in targetPath. A null fileName throws and gives the current time in
            // milliseconds plus .jpg.
            while (true) {
                if (!File("$targetPath/$fileName").exists()) {
                    return fileName!!
                }
                fileName = String.format("%s(%d).%s", name, ++i, suffix)
            }
        } catch (e: Exception) {
            return System.currentTimeMillis().toString() + ".jpg"
        }
    }

    /**
     * Wraps a directory that has no media as a showType 2 entry, the same type that
     * buildDirectoryBeans gives folder entries. Both path and parentPath are the directory path,
     * and its name becomes parentName; count is not set here.
     */
    @JvmStatic
    fun addEmptyDirectory(dir: File, recentDataList: ArrayList<ImageBean?>) {
        val emptyAlbum = ImageBean()
        emptyAlbum.showType = 2
        val emptyDir = DirectoryBean()
        emptyDir.parentPath = dir.path
        emptyDir.lastModified = dir.lastModified()
        emptyDir.path = emptyDir.parentPath
        emptyDir.parentName = dir.name
        emptyAlbum.directoryBean = emptyDir
        recentDataList.add(emptyAlbum)
    }

    /**
     * Reads the same backups that restorePrivateData uses, private directory first and hidden
     * directory as the fallback. It sets privateFolderCount and privateMediumCount to the number
     * of entries in each. Any Throwable sets both counts to 0, even one that was already set.
     */
    @JvmStatic
    fun loadPrivateBackupCounts() {
        try {
            val privateRootDir = PrivateMediaMover.getPrivateDir()
            val hiddenRootDir = PrivateMediaMover.getHideablumDir()
            val folderFile = File(privateRootDir, "df")
            val folderBackup = if (!folderFile.exists()) File(hiddenRootDir, "df") else folderFile
            val mediaFile = File(privateRootDir, "dm")
            val mediaBackup = if (!mediaFile.exists()) File(hiddenRootDir, "dm") else mediaFile
            val medJson = SignatureCipher.decrypt(BaseApplication.getInstance(), readFileAsString(mediaBackup))
            privateFolderCount = JsonUtil.privateFoldersFromJson(
                SignatureCipher.decrypt(BaseApplication.getInstance(), readFileAsString(folderBackup))
            ).size
            privateMediumCount = JsonUtil.mediaListFromJson(medJson).size
        } catch (e: Throwable) {
            privateFolderCount = 0
            privateMediumCount = 0
            GLog.e(e)
        }
    }

    /**
     * Same splitting as batchProcessPaths, with 500 as the limit. For example, 1001 items give 3
     * chunks of 334, 334 and 333.
     */
    @JvmStatic
    fun <T> batchProcessGeneric(list: List<T>, callback: ArrangeListCallback) {
        if (list.size > 500) {
            val batchSize = 500
            val batchCount =
                if (list.size % batchSize == 0) list.size / batchSize else list.size / batchSize + 1
            val batches: List<List<T>> = splitListIntoChunks(batchCount, list)
            for (i in batches.indices) {
                callback.onBatch(batches[i])
            }
        } else {
            callback.onBatch(list)
        }
    }

    /**
     * Reads the file as UTF-8 and joins its lines with no separator, so line breaks are dropped. A
     * missing or unreadable file gives an empty string, or the text read before the error.
     */
    @JvmStatic
    fun readFileAsString(file: File): String {
        val result = StringBuilder()
        try {
            val `is` = InputStreamReader(FileInputStream(file), "UTF-8")
            val br = BufferedReader(`is`)
            try {
                while (true) {
                    val line = br.readLine() ?: break
                    result.append(line)
                }
            } finally {
                br.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result.toString()
    }

    /**
     * Marks the first case-insensitive match of keyword with a background colour span; 33 is
     * Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The match is found in the lowercased text and its indexes
     * are applied to the original text. Empty text, or text without a match, gives null, so
     * callers fall back to the plain text. An empty keyword matches at index 0 with length 0.
     */
    @JvmStatic
    fun highlightKeyword(text: String?, keyword: String): SpannableStringBuilder? {
        if (TextUtils.isEmpty(text)) {
            return null
        }
        val builder = SpannableStringBuilder(text)
        if (text != null && text.lowercase(Locale.getDefault()).contains(keyword.lowercase(Locale.getDefault()))) {
            val indexOf = text.lowercase(Locale.getDefault()).indexOf(keyword.lowercase(Locale.getDefault()))
            val length = keyword.length
            builder.setSpan(BackgroundColorSpan(CompatUtil.getColor(2131100761)), indexOf, length + indexOf, 33)
            return builder
        }
        Html.fromHtml(keyword)
        return null
    }

    /**
     * Overwrites fileName in the private directory; it does not append. Failures are swallowed, so
     * the caller gets no sign that nothing was written. FileWriter empties the file before the
     * write, so null content leaves the file empty.
     */
    @JvmStatic
    fun writePrivateFile(content: String?, fileName: String) {
        val dir = PrivateMediaMover.getPrivateDir()
        try {
            val file = File(dir, fileName)
            val writer: Writer = BufferedWriter(FileWriter(file, false))
            try {
                writer.write(content)
            } finally {
                writer.close()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Called when both backups exist. Folder rows come from folderJson only when Room has no
     * folders, and media rows only when Room has no private media. Backed-up media whose file
     * still exists are inserted at once, and comparePrivateFiles is told they are inserted
     * (hadInsert true), so it only adds vault files that the backup lacks.
     */
    @JvmStatic
    fun restoreFromJson(folderJson: String?, mediumJson: String?) {
        val database = AppDatabase.DatabaseHolder.instance
        val folderPaths = database.mediumDao().getFolderPathList()
        if (ListUtil.isEmpty(folderPaths) && !TextUtils.isEmpty(folderJson)) {
            val folders = JsonUtil.privateFoldersFromJson(folderJson)
            database.mediumDao().insertAll(folders)
            privateFolderCount = folders.size
        }
        val privateList = database.tagDao().getPrivateAllList()
        Logger2.infoTag(
            "PrivateDataRestore",
            "checkPrivate info, PrivateFolderPathList is empty:" + ListUtil.isEmpty(folderPaths) +
                    ", getPrivateAllList is empty:" + ListUtil.isEmpty(privateList) +
                    ", strMedium is empty:" + TextUtils.isEmpty(mediumJson) +
                    ", strFolder is empty:" + TextUtils.isEmpty(folderJson)
        )
        if (ListUtil.isEmpty(privateList) && !TextUtils.isEmpty(mediumJson)) {
            val existList = ArrayList<Medium>()
            val pathMap = HashMap<String, String>()
            val media = JsonUtil.mediaListFromJson(mediumJson)
            privateMediumCount = media.size
            val mediumMap = HashMap<String, Medium>()
            if (ListUtil.isNotEmpty(media)) {
                for (i in media.indices) {
                    val path = media[i].path
                    if (DispatchAdapter.fileExists(path)) {
                        existList.add(media[i])
                        pathMap[path] = path
                        mediumMap[path] = media[i]
                    }
                }
            }
            AppDatabase.DatabaseHolder.instance.tagDao().insertAll(existList)
            // The count passed is two more than the rows just inserted; comparePrivateFiles skips
            // its file scan only when the vault file count equals this number.
            comparePrivateFiles(mediumMap, pathMap, media, true, existList.size + 2)
        }
    }

    @JvmStatic
    fun savePrivateData() {
        val startTime = System.currentTimeMillis()
        try {
            val list = AppDatabase.DatabaseHolder.instance.tagDao().getPrivateAllList()
            // An empty private list writes nothing, so an earlier dm file stays as it was.
            if (ListUtil.isNotEmpty(list)) {
                Logger2.infoTag("PrivateDataRestore", "savePrivateData mediumList size:" + list.size)
                val json = JsonUtil.mediaListToJson(list)
                writePrivateFile(SignatureCipher.encrypt(BaseApplication.getInstance(), json), "dm")
            }
        } catch (e: Exception) {
            Logger2.errorTag("PrivateDataRestore", "savePrivateData mediumList error:$e")
            e.printStackTrace()
        }
        try {
            val all = AppDatabase.DatabaseHolder.instance.mediumDao().getAll()
            if (ListUtil.isNotEmpty(all)) {
                Logger2.infoTag("PrivateDataRestore", "savePrivateData privateFolders size:" + all.size)
                val json = JsonUtil.privateFoldersToJson(all)
                writePrivateFile(SignatureCipher.encrypt(BaseApplication.getInstance(), json), "df")
            } else {
                Logger2.infoTag("PrivateDataRestore", "savePrivateData privateFolders is null.")
                // With no folder rows, the marker [{}] is written unencrypted; restorePrivateData
                // checks for this literal before decrypting.
                writePrivateFile("[{}]", "df")
            }
        } catch (e: Exception) {
            Logger2.errorTag("PrivateDataRestore", "savePrivateData privateFolders error:$e")
        }
        Logger2.debugTag(
            "PrivateDataRestore",
            "save private data cost time:" + (System.currentTimeMillis() - startTime)
        )
    }

    /**
     * Brings Room in line with the vault. Rows whose files are gone go to MultiCallbackHub(28) in
     * batches of at most 500. Each private directory is then scanned by insertInDir for files
     * without a row. The method returns early whenever ViewFinder.isStopped is true, and any
     * Throwable ends it without notice.
     */
    @JvmStatic
    fun checkPrivateFiles() {
        if (ViewFinder.isStopped) {
            return
        }
        try {
            val list = AppDatabase.DatabaseHolder.instance.tagDao().getPrivateAllList()
            val missingList = ArrayList<Medium>()
            val map = HashMap<String, Medium>()
            if (ListUtil.isNotEmpty(list)) {
                for (i in list.indices) {
                    if (ViewFinder.isStopped) {
                        return
                    }
                    val path = list[i].path
                    if (!File(path).exists()) {
                        missingList.add(list[i])
                    } else {
                        map[path] = list[i]
                    }
                }
            }
            if (ListUtil.isNotEmpty(missingList)) {
                batchProcessMedium(missingList, MultiCallbackHub(28))
            }
            for (file in PrivateMediaMover.getPrivateDirs()) {
                insertInDir(file, map)
            }
        } catch (ignored: Throwable) {
        }
    }

    @JvmStatic
    fun countSdCardFiles(): Int {
        try {
            // FileUtil.cachedRootPath is overwritten on every call. Files are counted by path prefix,
            // and no SD path gives 0.
            FileUtil.cachedRootPath = MediaFileUtils.getSdCardPath(BaseApplication.getInstance())
            // Paths are collected before the root is checked, so the collection runs even when the
            // count will be 0.
            val paths = MediaPathScanner.collectPaths().first as List<String>?
            if (TextUtils.isEmpty(FileUtil.cachedRootPath)) {
                return 0
            }
            if (ListUtil.isEmpty(paths)) {
                return 0
            }
            var count = 0
            for (path in paths!!) {
                if (path.startsWith(FileUtil.cachedRootPath)) {
                    count++
                }
            }
            return count
        } catch (e: Throwable) {
            return 0
        }
    }

    /**
     * Rebuilds private rows by one of three strategies that restorePrivateData picks from which
     * backups it could read. All errors are logged and the rows inserted so far are kept.
     */
    @JvmStatic
    fun comparePrivateData(type: Int, folderJson: String?, mediumJson: String?) {
        try {
            val insertList = ArrayList<Medium>()
            val pathMap = HashMap<String, String>()
            val folderNames = HashSet<String>()
            val mediumMap = HashMap<String, Medium>()
            Logger2.infoTag("PrivateDataRestore", "comparePrivateData type:$type")
            // Type 1: the media list is the source. Each distinct non-empty folderName gets a
            // folder row, then comparePrivateFiles matches the list with the vault files and
            // inserts the backed-up rows as well as rows for files the list lacks.
            if (type == 1) {
                if (!TextUtils.isEmpty(mediumJson)) {
                    val media = JsonUtil.mediaListFromJson(mediumJson)
                    if (ListUtil.isNotEmpty(media)) {
                        for (i in media.indices) {
                            val folderName = media[i].folderName
                            val path = media[i].path
                            pathMap[path] = path
                            mediumMap[path] = media[i]
                            if (!TextUtils.isEmpty(folderName)) {
                                folderNames.add(folderName)
                            }
                        }
                    }
                    if (folderNames.size > 0) {
                        for (name in folderNames) {
                            createPrivateFolder(name)
                        }
                    }
                    if (ListUtil.isNotEmpty(media)) {
                        comparePrivateFiles(mediumMap, pathMap, media, false, media.size)
                    }
                }
            } else if (type == 2) {
                // Type 2: a folder list exists but no media list, so every vault file gets a new
                // row from buildPrivateMedium, and the rows are inserted at the end; without
                // folder JSON nothing is done.
                if (!TextUtils.isEmpty(folderJson)) {
                    for (path in listPrivateFilePaths()) {
                        val batch = ArrayList<Medium>()
                        val medium = buildPrivateMedium(path)
                        if (medium != null) {
                            insertList.add(medium)
                            batch.add(medium)
                        }
                        if (batch.size >= 100) {
                            AppDatabase.DatabaseHolder.instance.tagDao().insertAll(batch)
                            batch.clear()
                        }
                    }
                    if (ListUtil.isNotEmpty(insertList)) {
                        AppDatabase.DatabaseHolder.instance.tagDao().insertAll(insertList)
                    }
                }
            } else {
                // Type 3, and any other value: vault files without a Room row are built and
                // inserted in groups of 100. A folder row named by the same string resource is
                // created whenever the folder table is empty. An empty vault ends the method here.
                val paths = listPrivateFilePaths()
                if (paths.isEmpty()) {
                    return
                }
                ArrayList<Medium>()
                val existList = AppDatabase.DatabaseHolder.instance.tagDao().getPrivateAllList()
                val existMap = HashMap<String, Medium>()
                if (ListUtil.isNotEmpty(existList)) {
                    for (i in existList.indices) {
                        existMap[existList[i].path] = existList[i]
                    }
                }
                val batch = ArrayList<Medium>()
                for (path in paths) {
                    // Files that already have a Room row are skipped by exact path.
                    if (existMap.containsKey(path)) {
                        continue
                    }
                    val medium = buildPrivateMedium(path)
                    if (medium != null) {
                        insertList.add(medium)
                        batch.add(medium)
                    }
                    if (batch.size >= 100) {
                        val database = AppDatabase.DatabaseHolder.instance
                        if (database.mediumDao().getCount() == 0) {
                            createPrivateFolder(CompatUtil.getString(2131886383))
                        }
                        database.tagDao().insertAll(batch)
                        batch.clear()
                    }
                    if (ListUtil.isNotEmpty(insertList) && AppDatabase.DatabaseHolder.instance.mediumDao().getCount() == 0) {
                        createPrivateFolder(CompatUtil.getString(2131886383))
                    }
                }
                if (ListUtil.isNotEmpty(insertList)) {
                    AppDatabase.DatabaseHolder.instance.tagDao().insertAll(insertList)
                }
            }
        } catch (e: Throwable) {
            Logger2.errorTag("PrivateDataRestore", "comparePrivateData error:" + e.message)
            e.printStackTrace()
        }
    }

    /**
     * Matches backed-up media rows with the files actually in the vault. pathMap and mediumMap are
     * keyed by path, and hadInsert tells whether privateMedia is already in Room.
     */
    @JvmStatic
    fun comparePrivateFiles(
        mediumMap: HashMap<String, Medium>,
        pathMap: HashMap<String, String>,
        privateMedia: ArrayList<Medium>,
        hadInsert: Boolean,
        count: Int
    ) {
        val files = listPrivateFilePaths()
        val insertList = ArrayList<Medium>()
        Logger2.infoTag(
            "PrivateDataRestore",
            "comparePrivateData info, count:" + count + ", files.length:" + files.size +
                    ", hadInsert:" + hadInsert + ", privateMedium is not empty:" + ListUtil.isNotEmpty(privateMedia)
        )
        // When the vault holds exactly count files, the two sides are taken to match: only
        // privateMedia is inserted, unless it already was, and no file is examined.
        if (count == files.size) {
            if (!hadInsert && ListUtil.isNotEmpty(privateMedia)) {
                AppDatabase.DatabaseHolder.instance.tagDao().insertAll(privateMedia)
            }
            return
        }
        val restoreList = ArrayList<Medium>()
        val batch = ArrayList<Medium>()
        for (path in files) {
            // A vault file that the backup does not list gets a new row; every 100 such rows are
            // flushed to the database.
            if (pathMap[path] == null) {
                val medium = buildPrivateMedium(path)
                if (medium != null) {
                    insertList.add(medium)
                    batch.add(medium)
                    if (batch.size >= 100) {
                        AppDatabase.DatabaseHolder.instance.tagDao().insertAll(batch)
                        batch.clear()
                    }
                }
                continue
            }
            val medium = mediumMap[path]
            // A listed file keeps its backed-up row, and when hadInsert is false these rows are
            // inserted at the end. Backed-up rows whose files are gone are never collected here.
            if (!hadInsert && medium != null) {
                restoreList.add(medium)
            }
        }
        Logger2.infoTag(
            "PrivateDataRestore",
            "comparePrivateData info, insertList is empty:" + ListUtil.isEmpty(insertList) +
                    ", insertList1 is empty:" + ListUtil.isEmpty(restoreList)
        )
        if (ListUtil.isNotEmpty(insertList)) {
            AppDatabase.DatabaseHolder.instance.tagDao().insertAll(insertList)
        }
        if (ListUtil.isNotEmpty(restoreList) && !hadInsert) {
            AppDatabase.DatabaseHolder.instance.tagDao().insertAll(restoreList)
        }
    }

    /**
     * Sets a bitmap as wallpaper. A which of 1 uses WallpaperManager flag 1 (home screen) and 2
     * uses flag 2 (lock screen). A which of 3 sets flag 3 and then flag 2 again from a second
     * stream. The bitmap is WEBP-encoded twice because one setStream call uses up a stream. Other
     * values do nothing, and errors are printed and ignored.
     */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun setWallpaper(which: Int, bitmap: Bitmap) {
        try {
            val manager = WallpaperManager.getInstance(BaseApplication.getInstance())
            val stream = ByteArrayOutputStream()
            val format = Bitmap.CompressFormat.WEBP
            bitmap.compress(format, 100, stream)
            val input = ByteArrayInputStream(stream.toByteArray())
            val stream2 = ByteArrayOutputStream()
            bitmap.compress(format, 100, stream2)
            val input2 = ByteArrayInputStream(stream2.toByteArray())
            val rect = Rect(0, 0, bitmap.width, bitmap.height)
            if (which == 1) {
                manager.setStream(input, rect, true, 1)
            } else if (which == 2) {
                manager.setStream(input, rect, true, 2)
            } else if (which == 3) {
                manager.setStream(input, rect, true, 3)
                manager.setStream(input2, rect, true, 2)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun getPathFromIntent(intent: Intent?): String? {
        return try {
            val data = intent!!.data
            val path = getPathFromUri(data!!)
            if (path!!.startsWith("content://") && (TextUtils.isEmpty(path) || path.startsWith("content://"))) {
                UriPathUtils.getPathFromUri(BaseApplication.getInstance(), data)
            } else {
                path
            }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Returns the shared list itself, so callers that change it change recentDataList.
     */
    @JvmStatic
    fun getRecentDataList(): ArrayList<Any?> {
        return recentDataList
    }

    /**
     * Deletes the beans' files. First the paths go to batchDeletePaths with
     * SwitchableCallback(27), then the files are removed with progress events. When b is set, the
     * story keyed by the first bean's path is deleted too, so the list must not be empty then.
     * Ends with notifyDeleteRefresh on the same paths.
     */
    @JvmStatic
    fun deleteImages(imageBeans: ArrayList<ImageBean>, b: Boolean) {
        val srcList = ArrayList<String>()
        for (i in imageBeans.indices) {
            srcList.add(imageBeans[i].imageBean.path)
        }
        batchDeletePaths(srcList, SwitchableCallback(27))
        deleteFilesWithProgress(srcList)
        if (b) {
            deleteStoryByPath(imageBeans[0].imageBean.path)
        }
        notifyDeleteRefresh("delete_refresh", srcList)
    }

    /**
     * Deletes the album row keyed by PathUtil.getContentId(path); an empty or null path does
     * nothing.
     */
    @JvmStatic
    fun deleteStoryByPath(path: String?) {
        if (TextUtils.isEmpty(path)) {
            return
        }
        val cid = PathUtil.getContentId(path)
        AppDatabase.DatabaseHolder.instance.albumDao()
            .deleteByKey(cid)
    }

    /**
     * Deletes each path and posts a sticky IndexedLabel after each one. A failed delete still
     * counts, so the index always reaches the list size. The media scanner is told about every
     * path, whether or not its delete worked.
     */
    @JvmStatic
    fun deleteFilesWithProgress(srcList: ArrayList<String>) {
        ListUtil.isEmpty(srcList)
        isProcessingFiles = true
        var deleteCount = 0
        // The event starts at index 0 with srcList.size as its type, and the same object is
        // updated and posted again; for example, 3 files post index 0, 1, 2 and 3.
        val progressEvent = IndexedLabel(srcList.size, 0, CompatUtil.getString(2131886393))
        LiveEventPoster.postStickyEvent(progressEvent)
        for (i in srcList.indices) {
            val path = srcList[i]
            try {
                MediaFileUtils.deleteFile(path)
            } catch (e: Exception) {
            } finally {
                deleteCount++
                progressEvent.index = deleteCount
                progressEvent.type = srcList.size
                progressEvent.label = CompatUtil.getString(2131886393)
                scanMediaFile(BaseApplication.getInstance(), srcList[i])
                LiveEventPoster.postStickyEvent(progressEvent)
            }
        }
        isProcessingFiles = false
    }

    /**
     * Tells the system about a changed or deleted file in two ways: a scan-file broadcast carrying
     * the content Uri from StorageUtils (null when that lookup fails), and
     * MediaScannerConnection.scanFile for a non-empty path. A null path throws inside the first
     * try, which only leaves the Uri null.
     */
    @JvmStatic
    fun scanMediaFile(context: Context, path: String?) {
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        //通知系统图库更新
        var uri: Uri? = null
        try {
            uri = StorageUtils.getContentUri(
                BaseApplication.getInstance(),
                path!!, ""
            )
        } catch (ignored: Exception) {
            uri = null
        }
        intent.setData(uri)
        context.sendBroadcast(intent)
        val application = BaseApplication.getInstance()
        if (!TextUtils.isEmpty(path)) {
            MediaScannerConnection.scanFile(application, arrayOf(path), null, null)
        }
    }

    /**
     * Same as batchDeletePaths with SwitchableCallback(27), except that an empty or null list does
     * nothing.
     */
    @JvmStatic
    fun batchRemovePaths(srcList: ArrayList<String>?) {
        if (ListUtil.isEmpty(srcList)) {
            return
        }
        batchDeletePaths(srcList!!, SwitchableCallback(27))
    }

    /**
     * Deletes whole folders. Each folder's files are gathered through FolderFilesCollector into
     * deletePaths, which is only read after the collector returns.
     */
    @JvmStatic
    fun deleteFolders(imageBeans: ArrayList<ImageBean>) {
        val parentPaths = ArrayList<String>()
        val folderNames = ArrayList<String>()
        for (i in imageBeans.indices) {
            parentPaths.add(imageBeans[i].directoryBean.parentPath)
            folderNames.add(imageBeans[i].directoryBean.folderName)
        }
        val deletePaths = ArrayList<String>()
        batchProcessPaths(parentPaths, FolderFilesCollector(24, folderNames, deletePaths))
        // Folder names go to SwitchableCallback(28) before any file is removed; the gathered file
        // paths go to MultiCallbackHub(27) afterwards.
        batchDeletePaths(folderNames, SwitchableCallback(28))
        if (ListUtil.isNotEmpty(deletePaths)) {
            deleteFilesWithProgress(deletePaths)
        }
        batchDeletePaths(deletePaths, MultiCallbackHub(27))
        notifyDeleteRefresh("delete_refresh", deletePaths)
        // The backups are rewritten last so that dm and df no longer list the deleted rows.
        savePrivateData()
    }

    /**
     * Posts normal_ui and then refresh through postStringEvent; unlike refreshUi it leaves
     * ApiProvider.progressCount as it is.
     */
    @JvmStatic
    fun notifyNormalUi() {
        LiveEventPoster.postStringEvent(
            "normal_ui",
            "normal_ui"
        )
        LiveEventPoster.postStringEvent(
            "refresh",
            "refresh"
        )
    }

    /**
     * Deletes folders and their files, then updates the stories that used the files. handleDirs is
     * passed on to MediaLoaderTask and PrivateMediaCleaner.
     */
    @JvmStatic
    fun deleteDirectories(imageBeans: ArrayList<ImageBean>, handleDirs: Int) {
        val deletePaths = ArrayList<String>()
        val emptyDeletePaths = ArrayList<String>()
        val parentPaths = ArrayList<String>()
        for (i in imageBeans.indices) {
            val parentPath: String = imageBeans[i].directoryBean.parentPath
            // Folders counted as empty skip MediaLoaderTask; their own paths are deleted below as
            // if they were files.
            if (imageBeans[i].directoryBean.count == 0) {
                // 空文件夹
                emptyDeletePaths.add(parentPath)
            } else {
                deletePaths.add(parentPath)
            }
            // Galleryit 目录下的文件夹
            if (parentPath.contains(galleryDirPath)) {
                parentPaths.add(parentPath)
            }
        }
        val deleteFilePaths = ArrayList<String>()
        // MediaLoaderTask gets the non-empty folders in batches of up to 900, together with
        // deleteFilePaths, which is read only after it returns.
        batchProcessPaths(deletePaths, MediaLoaderTask(handleDirs, deletePaths, deleteFilePaths))
        // 实际文件夹和空文件夹都需要删除
        deleteFilePaths.addAll(emptyDeletePaths)
        // 删除文件
        deleteFilesWithProgress(deleteFilePaths)
        try {
            // Files are removed before the folders because File.delete only removes a directory
            // that is already empty. A failure returns false and is ignored.
            for (i in deletePaths.indices) {
                File(deletePaths[i]).delete()
            }
        } catch (ignored: Exception) {
        }
        batchRemovePaths(deletePaths)
        batchDeletePaths(deleteFilePaths, PrivateMediaCleaner(handleDirs))
        // 刷新ui
        notifyDeleteRefresh("delete_refresh", deleteFilePaths)
        // 更新故事数据
        updateStoriesAfterDelete(deleteFilePaths)
        // 将删除进度条置回
        LiveEventPoster.postEvent(IndexedLabel(1, 1, CompatUtil.getString(2131886393)))
    }

    /** After a delete from a list: the same refresh as notifyDeleteRefresh on the delete key. */
    @JvmStatic
    fun notifyRefreshWithPaths(paths: List<String>?) = notifyDeleteRefresh("delete_refresh", paths)

    /**
     * Does the same three steps as refreshUi, but passes key in the slot where refreshUi passes
     * the channel names. For a non-null list it also starts a thread that runs ActionRunnable with
     * code 9.
     */
    @JvmStatic
    fun notifyDeleteRefresh(key: String?, deleteFilePaths: List<String>?) {
        ApiProvider.progressCount = 0
        LiveEventPoster.postToKey(
            key,
            String::class.java,
            "refresh"
        )
        LiveEventPoster.postToKey(
            key,
            String::class.java,
            "normal_ui"
        )
        if (deleteFilePaths == null) {
            return
        }
        Thread(ActionRunnable(deleteFilePaths, 9)).start()
    }

    /** The paths of [list] that no row of [existing] holds yet, in their order. */
    @JvmStatic
    fun mergePaths(existing: List<Medium>, list: ArrayList<String>): ArrayList<String> {
        // Builds a HashSet of the existing paths, so each lookup is constant time. A path repeated
        // in list is kept each time as long as no existing row holds it.
        val known = existing.mapTo(HashSet()) { it.path }
        return list.filterTo(ArrayList()) { it !in known }
    }

    /**
     * The partial_move_refresh event is posted even when paths is empty. Only the follow-up
     * ActionRunnable needs the paths; it gets the non-empty ones and runs on the ThreadUtils pool
     * -4 instead of on a new thread.
     */
    @JvmStatic
    fun notifyPartialMove(paths: ArrayList<String?>?, movedList: List<*>?, targetList: List<*>?) {
        LiveEventPoster.postToKey(
            MediaSelectionEvent(movedList, targetList),
            MediaSelectionEvent::class.java,
            "partial_move_refresh"
        )
        if (ListUtil.isEmpty(paths)) {
            return
        }
        val validPaths = ArrayList<String>(paths!!.size)
        for (path in paths) {
            if (!TextUtils.isEmpty(path)) {
                validPaths.add(path!!)
            }
        }
        if (validPaths.isEmpty()) {
            return
        }
        ThreadUtils.getPool(-4).execute(ActionRunnable(validPaths, 9))
    }

    /**
     * Removes deleted paths from the stories that used them: a story is kept with a new cover and
     * play list, or deleted when no path is left. All errors are logged and end the update.
     */
    @JvmStatic
    fun updateStoriesAfterDelete(deletePaths: ArrayList<String>?) {
        var stories = ArrayList<ImageStory>()
        try {
            if (ListUtil.isEmpty(deletePaths)) {
                return
            }
            // 查询包含这些路径的故事
            batchProcessPaths(deletePaths!!, MediaListFiller(stories as ArrayList<Any>, 6))
            // MediaListFiller fills stories for each batch of up to 900 paths, so one story can
            // appear once per batch; updatedSet keeps each id to a single pass.
            if (ListUtil.isEmpty(stories)) {
                return
            }

            var deletedSet = HashSet<String>(deletePaths)
            var updateStories = ArrayList<ImageStory>()
            var updatedSet = HashSet<Any?>()
            var index = 0
            while (index < stories.size) {
                var story = stories[index]
                // 数据已经处理过 无需再次处理
                if (updatedSet.contains(story.id)) {
                    index++
                    continue
                }
                updatedSet.add(story.id)

                var oldList = story.materialList
                var oldList1 = story.playList
                var materialFinalPaths = ArrayList<String>()
                var playListPath = ArrayList<String>()
                materialFinalPaths.addAll(oldList)
                playListPath.addAll(oldList1)
                // remove("") drops only the first empty entry of each list.
                materialFinalPaths.remove("")
                playListPath.remove("")
                if (ListUtil.isNotEmpty(materialFinalPaths)) {
                    // Walks backwards so that removeAt does not shift the entries still to be
                    // checked.
                    for (i in materialFinalPaths.size - 1 downTo 0) {
                        var path: String = materialFinalPaths[i]
                        if (deletedSet.contains(path)) {
                            materialFinalPaths.removeAt(i)
                        }
                    }
                }
                if (ListUtil.isNotEmpty(playListPath)) {
                    for (i in playListPath.size - 1 downTo 0) {
                        var path = playListPath[i]
                        if (deletedSet.contains(path)) {
                            playListPath.removeAt(i)
                        }
                    }
                }

                // 当前cover
                var cover = story.cover
                // There are three outcomes. If play-list entries remain, the cover is fixed and
                // the story kept. If only materials remain, the play list is rebuilt from them. If
                // nothing remains, the story is deleted.
                if (ListUtil.isNotEmpty(playListPath)) {
                    // 更新新的cover
                    var entity = DateFormatHelper.getFirstPathAndTime(playListPath)
                    // 当前cover在删除的列表中 需要重新更新
                    if (deletedSet.contains(cover)) {
                        // A deleted cover is replaced by the first path DateFormatHelper returns,
                        // and that path moves to the front of the play list. createTime always
                        // takes the returned time, even when the cover did not change.
                        story.cover = entity.first
                        playListPath.remove(entity.first)
                        playListPath.add(0, entity.first)
                    }
                    story.createTime = entity.second
                    story.materialList = materialFinalPaths
                    story.playList = playListPath
                    updateStories.add(story)
                } else if (ListUtil.isNotEmpty(materialFinalPaths)) {
                    // 更新新的cover
                    var entity = DateFormatHelper.getFirstPathAndTime(materialFinalPaths)
                    // 当前cover在删除的列表中 需要重新更新
                    if (deletedSet.contains(cover)) {
                        story.cover = entity.first
                    }
                    // The new play list takes at most the first 20 materials, and the cover is
                    // then moved or added to the front. For example, 25 materials with the cover
                    // among the first 20 give 20 entries; a cover outside them gives 21.
                    if (materialFinalPaths.size <= 20) {
                        playListPath.addAll(materialFinalPaths)
                    } else {
                        playListPath.addAll(
                            materialFinalPaths.subList(
                                0,
                                20
                            )
                        )
                    }
                    story.createTime = entity.second
                    playListPath.remove(story.cover)
                    playListPath.add(0, story.cover)
                    story.materialList = materialFinalPaths
                    story.playList = playListPath
                    updateStories.add(story)
                } else {
                    // A story with no path left is deleted from the database instead of being
                    // updated.
                    AppDatabase.DatabaseHolder.instance
                        .mediaDao().deleteById(story.id)
                }
                index++
            }
            // 更新数据
            if (ListUtil.isEmpty(updateStories)) {
                return
            }
            AppDatabase.DatabaseHolder.instance.mediaDao()
                .updateAll(updateStories)
        } catch (e: Throwable) {
            Logger2.errorTag("DataUtil", "deleteStoryList error e:$e")
        }
    }

    /**
     * Replaces old paths with new ones in every story that uses them. oldPaths[i] is renamed to
     * newPaths[i].
     */
    @JvmStatic
    fun updateStoriesAfterRename(oldPaths: ArrayList<String>?, newPaths: ArrayList<String>?) {
        try {
            val stories = ArrayList<ImageStory>()
            batchProcessPaths(oldPaths!!, MediaListFiller(stories as ArrayList<Any>, 6))
            if (ListUtil.isEmpty(stories)) {
                return
            }
            val pathMap = HashMap<String, String>()
            // The old and new lists must pair by index and have the same length, or nothing is
            // updated. The stories have already been queried by this point. A null oldPaths throws
            // earlier and is logged.
            if (ListUtil.isEmpty(oldPaths) || ListUtil.isEmpty(newPaths) || oldPaths.size != newPaths!!.size) {
                return
            }
            for (i in oldPaths.indices) {
                pathMap[oldPaths[i]] = newPaths[i]
            }
            val updateStories = ArrayList<ImageStory>()
            val updatedSet = HashSet<Any?>()
            for (i in stories.indices) {
                val story = stories[i]
                if (!updatedSet.contains(story.id)) {
                    updatedSet.add(story.id)
                    val materialList = story.materialList.toMutableList()
                    val playList = story.playList.toMutableList()
                    materialList.remove("")
                    playList.remove("")
                    // The copies are set on the story before the loops edit them in place, so the
                    // edits end up in the story.
                    story.materialList = materialList
                    story.playList = playList
                    if (ListUtil.isNotEmpty(materialList)) {
                        for (j in materialList.indices) {
                            val newPath = pathMap[materialList[j]]
                            if (newPath != null) {
                                materialList[j] = newPath
                            }
                        }
                    }
                    if (ListUtil.isNotEmpty(playList)) {
                        for (j in playList.indices) {
                            val newPath = pathMap[playList[j]]
                            if (newPath != null) {
                                playList[j] = newPath
                            }
                        }
                    }
                    val cover = story.cover
                    // The cover follows its file to the new path; a cover that was not renamed
                    // stays as it is.
                    if (pathMap.containsKey(cover)) {
                        story.cover = pathMap.getValue(cover)
                    }
                    updateStories.add(story)
                }
            }
            AppDatabase.DatabaseHolder.instance.mediaDao().updateAll(updateStories)
        } catch (e: Throwable) {
            Logger2.errorTag("DataUtil", "updateStoryList error e:$e")
        }
    }

    /**
     * Asks the content resolver for the _data column of uri. An empty value from an
     * external-storage documents Uri is replaced by StorageUtils.getVolumeRootFromUri. If the
     * value is still empty, or there is no row, or the query throws, resolveUriPath parses the Uri
     * string instead. The cursor is closed in every case.
     */
    @SuppressLint("Range")
    @JvmStatic
    fun getPathFromUri(uri: Uri): String? {
        var cursor: Cursor? = null
        return try {
            val projection = arrayOf(
                "_data"
            )
            cursor = BaseApplication.getInstance().getContentResolver().query(
                uri,
                projection,
                null,
                null,
                null
            )
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex =
                    cursor.getColumnIndex("_data")
                var path = cursor.getString(columnIndex)
                if (TextUtils.isEmpty(path)) {
                    if (uri.getAuthority() == "com.android.externalstorage.documents") {
                        path = StorageUtils.getVolumeRootFromUri(
                            BaseApplication.getInstance(),
                            uri
                        )
                    }
                }
                if (!TextUtils.isEmpty(path)) {
                    return path
                } else {
                    path = resolveUriPath(uri)
                    addMediaSelectionRefresh(uri, path)
                    return path
                }
            } else {
                val path: String? = resolveUriPath(uri)
                addMediaSelectionRefresh(uri, path)
                return path
            }
        } catch (e: Exception) {
            val path: String? = resolveUriPath(uri)
            addMediaSelectionRefresh(uri, path)
            return path
        } finally {
            cursor?.close()
        }
    }

    @JvmStatic
    fun addMediaSelectionRefresh(uri: Uri, path: String?) {
        if (TextUtils.isEmpty(path)) {
            uri.toString()
            val volumePath = uri.getPath()
            if (!TextUtils.isEmpty(volumePath) && volumePath!!.startsWith("/external/")) {
                volumePath.replace("/external", Environment.getExternalStorageDirectory().toString())
            }
        }
    }

    /**
     * Turns a Uri into a file path by parsing its text. When no rule below applies, it returns the
     * decoded Uri string itself.
     */
    @JvmStatic
    fun resolveUriPath(uri: Uri): String? {
        Objects.toString(uri)
        var path: String = uri.toString()
        try {
            path = Uri.decode(uri.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (PathUtil.isDocumentPath(path) && path.contains("/storage/")) {
            val index = path.indexOf("/storage/")
            if (index >= 0) {
                return path.substring(index)
            }
        }

        if (path.startsWith("content:/") && path.contains("/storage/")) {
            return path.substring(path.indexOf("/storage/"))
        }
        if (uri.scheme == "file") {
            return uri.path
        }
        // StorageUtils is tried last. Its result is kept only if it looks like an image or video
        // by type or by extension; otherwise the decoded Uri string is returned.
        val realPath = StorageUtils.getRealPathFromUri(BaseApplication.getInstance(), uri)
        if (!TextUtils.isEmpty(realPath) && (PathUtil.isVideo(realPath) || PathUtil.isImage(
                realPath
            ) || PathUtil.videoExtensions.value.contains(
                PathUtil.getExtension(
                    realPath
                )
            ) || PathUtil.imageExtensions.value.contains(
                PathUtil.getExtension(realPath)
            ))
        ) {
            return realPath
        }
        return path
    }

    /**
     * Updates each row's size from disk; a missing file keeps its old size. All rows are then
     * written back with updateAll in batches of at most 500.
     */
    @JvmStatic
    fun updateMediumSizes(list: List<Medium>) {
        for (i in list.indices) {
            val path = list[i].path
            val file = File(path)
            if (file.exists()) {
                try {
                    list[i].size = file.length()
                } catch (ignored: Exception) {
                }
            }
        }
        batchProcessMedium(list, object : MediumBatchCallback {
            override fun onBatch(batch: List<Medium>) {
                if (batch.size > 900) {
                    val batchSize = 900
                    val batchCount =
                        if (batch.size % batchSize == 0) batch.size / batchSize else batch.size / batchSize + 1
                    val splitList: List<List<Medium>> =
                        splitListIntoChunks(batchCount, batch)
                    for (i in splitList.indices) {
                        AppDatabase.DatabaseHolder.instance
                            .tagDao().updateAll(splitList[i])
                    }
                } else {
                    AppDatabase.DatabaseHolder.instance.tagDao().updateAll(batch)
                }
            }
        })
    }

    /**
     * 拆分集合
     *
     * @param batchCount 拆分数量
     * @param parent     被拆分的集合
     */
    @JvmStatic
    fun <T> splitListIntoChunks(batchCount: Int, parent: List<T>): ArrayList<List<T>> {
        try {
            val lists = ArrayList<List<T>>()
            // The first size % batchCount chunks get one extra item, and offset moves each later
            // start past the extra items already handed out. For example, 1801 items in 3 chunks
            // give remainder 1 and number 600, so the chunks are [0,601), [601,1201) and
            // [1201,1801). More chunks than items leave the last ones empty: 2 items in 3 chunks
            // give 1, 1 and 0.
            var remainder = parent.size % batchCount
            var number = parent.size / batchCount
            var offset = 0
            for (i in 0 until batchCount) {
                var value: List<T>?
                if (remainder > 0) {
                    var max = (i + 1) * number + offset + 1
                    if (max > parent.size) {
                        max = parent.size
                    }
                    value = parent.subList(i * number + offset, max)
                    remainder--
                    offset++
                } else {
                    var max = (i + 1) * number + offset
                    if (max > parent.size) {
                        max = parent.size
                    }
                    value = parent.subList(i * number + offset, max)
                }
                lists.add(value)
            }
            return lists
        } catch (e: Exception) {
            // A batchCount of 0 divides by zero. That, and any other failure, returns the whole
            // list as a single chunk.
            val lists = ArrayList<List<T>>()
            lists.add(parent)
            return lists
        }
    }

    /**
     * Same split as batchProcessPaths, at 900, under the delete name.
     */
    @JvmStatic
    fun batchDeletePaths(paths: List<String>, callback: ArrangeListCallback) {
        if (paths.size > 900) {
            val batchSize = 900
            val batchCount =
                if (paths.size % batchSize == 0) paths.size / batchSize else paths.size / batchSize + 1
            val splitList: List<List<String>> = splitListIntoChunks(batchCount, paths)
            for (i in splitList.indices) {
                callback.onBatch(splitList[i])
            }
        } else {
            callback.onBatch(paths)
        }
    }

    /**
     * Same split with 500 as the limit; for example, 501 media give chunks of 251 and 250.
     */
    @JvmStatic
    fun batchProcessMedium(media: List<Medium>, callback: MediumBatchCallback) {
        if (media.size > 500) {
            val batchSize = 500
            val totalSize = media.size
            val batchCount =
                if (totalSize % batchSize == 0) totalSize / batchSize else totalSize / batchSize + 1
            val batches: List<List<Medium>> = splitListIntoChunks(batchCount, media)
            for (i in batches.indices) {
                callback.onBatch(batches[i])
            }
        } else {
            callback.onBatch(media)
        }
    }

    /**
     * Adds an empty-folder entry for each direct subfolder of galleryDirPath that the album table
     * lists and that has no children at all; hidden files count as children. An empty album table,
     * a missing folder (null listing) or any error adds nothing.
     */
    @JvmStatic
    fun findEmptyDirectories(recentDataList: ArrayList<ImageBean?>) {
        try {
            val directories: List<String> =
                AppDatabase.DatabaseHolder.instance.albumDao()
                    .getAllPaths()
            val dir = File(
                galleryDirPath
            )
            val filelist = dir.listFiles()
            if (ListUtil.isEmpty(directories)) {
                return
            }
            for (i in filelist!!.indices) {
                val file = filelist[i]
                if (ListUtil.isNotEmpty(directories) && !directories.contains(file.absolutePath)) {
                    continue
                }
                if (file.isDirectory) {
                    val subFiles = file.listFiles()
                    if (subFiles!!.isEmpty()) {
                        // 空文件夹添加
                        addEmptyDirectory(file, recentDataList)
                    }
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Wraps each DirectoryBean as a showType 2 ImageBean, in the same order. With removePrivate
     * set, folders on a private path are left out. A null or empty input gives an empty list.
     */
    @JvmStatic
    fun buildDirectoryBeans(
        parentList: List<DirectoryBean>?,
        removePrivate: Boolean
    ): ArrayList<ImageBean> {
        if (ListUtil.isEmpty(parentList)) {
            return ArrayList<ImageBean>()
        }
        val entityList = ArrayList<ImageBean>()
        for (i in parentList!!.indices) {
            if (removePrivate && PathUtil.isPrivatePath(parentList[i].parentPath)) {
                continue
            }
            val coverModel = ImageBean()
            coverModel.showType = 2
            coverModel.directoryBean = parentList[i]
            entityList.add(coverModel)
        }
        return entityList
    }

    /**
     * Renames one entry in the private_top name list and saves the list. For example, [A, B] with
     * A renamed to C becomes [C, B]. An oldName missing from the list gives index -1, which throws
     * and is caught, so nothing is saved.
     */
    @JvmStatic
    fun renamePrivateTop(oldName: String?, newName: String?) {
        if (!TextUtils.isEmpty(oldName) && !TextUtils.isEmpty(newName)) {
            try {
                val names = parseNamesFromJson(PreferenceStore.getString("private_top"))
                if (ListUtil.isNotEmpty(names)) {
                    names[names.indexOf(oldName!!)] = newName!!
                }
                JsonUtil.saveTopFolderNames(names)
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Adds rows for files in dir that have no entry in map. Unlike listPrivateFilePaths, it
     * compares full paths with dir/df and dir/dm to skip the backups. It stops without inserting
     * anything once ViewFinder.isStopped is true.
     */
    @JvmStatic
    fun insertInDir(dir: File, map: HashMap<String, Medium>) {
        if (dir.exists()) {
            Logger2.infoTag("DataUtil", "insertCompareFiles path:" + dir.absolutePath)
            val dirPath = dir.absolutePath
            val insertList = ArrayList<Medium>()
            val list = dir.listFiles()
            if (list == null || list.size == 0) {
                return
            }
            for (j in list.indices) {
                if (list.size > j) {
                    if (ViewFinder.isStopped) return
                    // 跳过备份文件
                    val path = list[j].absolutePath
                    if (path != "$dirPath/df" && path != "$dirPath/dm" && map[path] == null) {
                        val medium: Medium? = buildPrivateMedium(path)
                        if (medium != null) {
                            insertList.add(medium)
                        }
                    }
                }
            }
            if (ViewFinder.isStopped) return
            if (ListUtil.isNotEmpty(insertList)) {
                AppDatabase.DatabaseHolder.instance
                    .tagDao().insertAll(
                        insertList
                    )
            }
        }
    }

    /**
     * Builds a row for a saved file and moves it into the vault with source's folder name. It
     * returns the new row, or null when the file is missing or createMedium rejects it.
     */
    @JvmStatic
    fun insertDaoAndMoveToPrivate(context: Context, file: File?, source: Medium): Medium? {
        if (file != null && file.exists()) {
            if (TextUtils.isEmpty(file.absolutePath)) {
                return null
            }
            val medium = createMedium(context, file, System.currentTimeMillis())
            if (medium != null) {
                val folderName = source.folderName
                // The cache clear, lockToPrivate and afterMove run under the PrivateMediaMover
                // class lock, so two calls of this method cannot interleave their moves.
                synchronized(PrivateMediaMover::class.java) {
                    AppDatabase.DatabaseHolder.instance.moveDao().clearCache()
                    PrivateMediaMover.lockToPrivate(medium, source, folderName, true)
                    PrivateMediaMover.afterMove()
                }
                try {
                    try {
                        // The backups are rewritten after the move so that dm and df include the
                        // new row. A failure there is printed, and the UI is still refreshed.
                        savePrivateData()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    notifyNormalUi()
                } catch (e: Throwable) {
                    Logger2.errorTag(
                        "PhotoEditor",
                        "insertDaoAndMoveToPrivate post-insert side-effect failed: " + e.message
                    )
                }
            }
            return medium
        }
        return null
    }

    /**
     * Inserts a public row for a saved file with the given taken time, then has the media scanner
     * pick the file up and refreshes the UI. Failures after the insert are logged, and the row is
     * still returned.
     */
    @JvmStatic
    fun insertDaoAndRefreshSystemMedia(context: Context, file: File?, takenTime: Long): Medium? {
        if (file != null && file.exists()) {
            val absolutePath = file.absolutePath
            if (TextUtils.isEmpty(absolutePath)) {
                return null
            }
            val medium = createMedium(context, file, takenTime)
            if (medium != null) {
                AppDatabase.DatabaseHolder.instance.tagDao().insert(medium)
                try {
                    scanMediaFile(context, absolutePath)
                    notifyNormalUi()
                } catch (e: Throwable) {
                    Logger2.errorTag(
                        "PhotoEditor",
                        "insertDaoAndRefreshSystemMedia post-insert side-effect failed: " + e.message
                    )
                }
            }
            return medium
        }
        return null
    }

    /**
     * Builds a non-private row from file data only, with takenTime equal to lastModified. It gives
     * null for unknown types, files in MediaPaths.sentPaths folders, paths containing /. and on
     * any exception. Size can be 0 here, unlike in createMedium.
     */
    @JvmStatic
    fun buildMedium(file: File): Medium? {
        var medium: Medium? = null
        try {
            val path = file.absolutePath
            val mediumType = PathUtil.getMediaType(path)
            if (mediumType != -1) {
                val newMedium = Medium()
                newMedium.path = path
                newMedium.parentPath = file.parent
                if (MediaPaths.sentPaths.contains(newMedium.parentPath)) {
                    return null
                }
                if (newMedium.path.contains("/.")) {
                    return null
                }
                newMedium.lastModified = file.lastModified()
                newMedium.takenTime = newMedium.lastModified
                newMedium.parentPath = file.parent
                newMedium.originalPath = newMedium.path
                newMedium.parentName = MediaFileUtils.getDisplayName(newMedium.parentPath)
                newMedium.size = file.length()
                newMedium.filename = getFileNameFromPath(newMedium.path)
                newMedium.deleteTS = 0L
                newMedium.lastModifiedDay = TimeUtils.formatWithPattern(newMedium.lastModified, "MMMM d,yyyy")
                newMedium.isPrivate = false
                newMedium.type = mediumType
                medium = newMedium
            }
        } catch (ignored: Exception) {
        }
        return medium
    }

    /**
     * Like buildMedium, but it keeps source's takenTime when that is positive, and it does not
     * check MediaPaths.sentPaths. For example, a source takenTime of 0 falls back to the new
     * file's lastModified.
     */
    @JvmStatic
    fun buildMediumKeepTakenTime(source: Medium, file: File): Medium? {
        var medium: Medium? = null
        try {
            val path = file.absolutePath
            val mediumType = PathUtil.getMediaType(path)
            if (mediumType != -1) {
                val newMedium = Medium()
                newMedium.path = path
                if (path.contains("/.")) {
                    return null
                }
                newMedium.lastModified = file.lastModified()
                val takenTime = source.takenTime
                newMedium.takenTime = if (takenTime > 0L) takenTime else newMedium.lastModified
                newMedium.parentPath = file.parent
                newMedium.originalPath = newMedium.path
                newMedium.parentName = MediaFileUtils.getDisplayName(newMedium.parentPath)
                newMedium.size = file.length()
                newMedium.filename = getFileNameFromPath(newMedium.path)
                newMedium.deleteTS = 0L
                newMedium.lastModifiedDay = TimeUtils.formatWithPattern(newMedium.lastModified, "MMMM d,yyyy")
                newMedium.isPrivate = false
                newMedium.type = mediumType
                medium = newMedium
            }
        } catch (ignored: Exception) {
        }
        return medium
    }

    /**
     * The strictest builder. It rejects directories, unknown types, hidden paths, files in
     * sentPaths folders and files with a size of 0 as reported by MediaFileUtils.getFileSize.
     * takenTime comes from the argument unless that is 0 or less. Only type 2 reads a duration.
     */
    @JvmStatic
    fun createMedium(context: Context, file: File, takenTime: Long): Medium? {
        var medium: Medium? = null
        try {
            val absolutePath = file.absolutePath
            val mediumType = PathUtil.getMediaType(absolutePath)
            if (file.isDirectory) {
                return null
            }
            if (mediumType == -1) {
                return medium
            }
            medium = Medium()
            medium.path = absolutePath
            if (absolutePath.contains("/.")) {
                return null
            }
            medium.lastModified = file.lastModified()
            medium.takenTime = if (takenTime <= 0L) medium.lastModified else takenTime
            medium.isGetTakenTime = 1
            medium.parentPath = file.parent
            if (MediaPaths.sentPaths.contains(medium.parentPath)) {
                return null
            }
            medium.originalPath = medium.path
            medium.parentName = MediaFileUtils.getDisplayName(medium.parentPath)
            val fileSize = MediaFileUtils.getFileSize(context, medium.path)
            medium.size = if (fileSize <= 0L) 0L else fileSize
            medium.filename = getFileNameFromPath(medium.path)
            medium.deleteTS = 0L
            medium.lastModifiedDay = TimeUtils.formatWithPattern(medium.lastModified, "MMMM d,yyyy")
            var duration = 0
            medium.isPrivate = false
            medium.type = mediumType
            if (medium.size == 0L) {
                return null
            }
            if (mediumType != 2) {
                return medium
            }
            val path = medium.path
            if (!TextUtils.isEmpty(path)) {
                try {
                    val retriever = MediaMetadataRetriever()
                    // The retriever is released on both paths; a missing duration makes parseInt
                    // throw, which leaves the duration at 0.
                    val value: Int = try {
                        retriever.setDataSource(path)
                        Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
                    } catch (e: Throwable) {
                        try {
                            retriever.release()
                        } catch (e1: Throwable) {
                            e.addSuppressed(e1)
                        }
                        throw e
                    }
                    retriever.release()
                    duration = value
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            medium.videoDuration = duration
            return medium
        } catch (e: Exception) {
            GLog.e(e)
            return null
        }
    }

    /**
     * Splits on any character followed by /, so the last part is the name after the final slash:
     * /storage/emulated/0/DCIM/a.jpg gives a.jpg. A path without a slash comes back whole, and an
     * empty path gives an empty string.
     */
    @JvmStatic
    fun getFileNameFromPath(path: String): String {
        val parts = path.split("./".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var name = ""
        try {
            name = parts[parts.size - 1]
        } catch (ignored: Exception) {
        }
        return name
    }

    /**
     * Copies each element, which must be a MediumBean, into a fresh MediumBean inside an
     * ImageBean; any other element throws ClassCastException. originalPath and parent are copied
     * only when they are non-empty, so the defaults stay otherwise.
     */
    @JvmStatic
    fun convertToImageBeans(list: ArrayList<*>): ArrayList<ImageBean> {
        val result = ArrayList<ImageBean>()
        for (i in list.indices) {
            val record = list[i] as MediumBean
            val bean = ImageBean()
            bean.imageBean = MediumBean()
            if (!TextUtils.isEmpty(record.originalPath)) {
                bean.imageBean.originalPath = record.originalPath
            }
            val imageBean = bean.imageBean
            imageBean.size = record.size
            imageBean.type = record.type
            imageBean.path = record.path
            if (!TextUtils.isEmpty(record.parent)) {
                bean.imageBean.parent = record.parent
            }
            val imageBean1 = bean.imageBean
            imageBean1.lastModified = record.lastModified
            imageBean1.takenTime = record.takenTime
            result.add(bean)
        }
        return result
    }

    /**
     * False for null and for showType 3, 4, 5, 6, 7, 9, 12 and 102; every other showType counts as
     * a normal item.
     */
    @JvmStatic
    fun isNormalItem(bean: ImageBean?): Boolean {
        if (bean == null) {
            return false
        }
        val showType = bean.showType
        return showType != 7 && showType != 4 && showType != 9 && showType != 5 && showType != 3 && showType != 12
                && showType != 102 && showType != 6
    }

    /**
     * Returns the values that occur in only one of the two lists. Every value of the larger list
     * is counted once, and each occurrence in the smaller list adds one. For example, [a, b, c]
     * and [b, c, d] give a and d. A value repeated only in the smaller list reaches 2 and is left
     * out. The result is in HashMap order.
     */
    @JvmStatic
    fun diffLists(avList: List<String?>, srcList: List<String?>): ArrayList<String?> {
        val list = ArrayList<String?>()
        System.currentTimeMillis()
        val capacity = (avList.size + srcList.size)
        val map: MutableMap<String?, Int> = HashMap<String?, Int>(capacity)
        val largerList: List<String?>
        val smallerList: List<String?>
        if (srcList.size > avList.size) {
            largerList = srcList
            smallerList = avList
        } else {
            largerList = avList
            smallerList = srcList
        }
        for (item in largerList) {
            map.put(item, 1)
        }
        for (item in smallerList) {
            val count = map.get(item)
            if (count != null) {
                map.put(item, count + 1)
            } else {
                map.put(item, 1)
            }
        }
        val iterator: MutableIterator<MutableMap.MutableEntry<String?, Int>> =
            map.entries.iterator()
        while (iterator.hasNext()) {
            val entry: MutableMap.MutableEntry<String?, Int> = iterator.next()
            if (entry.value == 1) {
                list.add(entry.key)
            }
        }
        return list
    }

    // State that the app start and the services read and reset
    @JvmField
    val pathToNameMap = HashMap<String, String>()

    /**
     * valueMap below is this same map object.
     */
    @JvmField
    val dataMap = HashMap<String, String>()

    /** The data and path maps under the names other readers use, and the WhatsApp folders already mapped. */
    @JvmField
    val valueMap: HashMap<String, String> = dataMap

    /**
     * pathCache itself, not a copy.
     */
    @JvmField
    val keyMap: HashMap<String, String> = pathCache

    /**
     * cache and pathMap both refer to pathToNameMap.
     */
    @JvmField
    val cache: HashMap<String, String> = pathToNameMap

    @JvmField
    val nameToPathMap = HashMap<String, String>()

    /** The path-to-name map under the name the arrange loader reads. */
    @JvmField
    val pathMap: HashMap<String, String> = pathToNameMap

    /** Cleared when the rate prompt is dismissed. */
    @JvmField
    var isRateShowing: Boolean = false

    @JvmField
    var currentAlbumName: String = ""

    /** The recycle bin folder, set once storage is known at start. */
    @JvmField
    var currentKeyword: String = ""

    @JvmField
    var lastUpdateTime: Long = 0L

    // Private files viewed and private folders opened in this session (file_view / album_view)
    @JvmField
    var privateMediaTotal: Int = 0

    @JvmField
    var lockedFolderCount: Int = 0

    @JvmField
    var permissionGrantedShown: Boolean = false

    @JvmField
    var permissionRequestFired: Boolean = false

    @JvmField
    var appInActive: Boolean = false

    @JvmField
    var stopAllOperation: Boolean = false

    @JvmField
    var truePermission: Boolean = false

    @JvmField
    var privateDataReady: Boolean = false

    @JvmStatic
    fun saveServiceTime(serviceTime: Int) {
        PreferenceStore.put(serviceTime, gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""))
    }

    /** The number of private media the backup lists. */
    @JvmStatic
    fun getPrivateFileCountFromBackup(): Int {
        // Reads and decrypts both backups again on every call, and as a side effect it also
        // overwrites privateFolderCount.
        loadPrivateBackupCounts()
        return privateMediumCount
    }
}
