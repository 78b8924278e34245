/*
 * Moves or copies a batch of media files into destinationDir, settles file-name conflicts, and
 * then updates the app database to match. prepareAndProcess checks whether SD-card access is
 * needed and looks for name conflicts. When there are conflicts, it starts a chain of dialogs
 * whose choices fill conflictActions. Otherwise it runs moveMediaFiles or copyMediaFiles at once.
 * Those loops walk mediaList, either following a recorded conflict choice through moveFiles,
 * copyAndReplaceFile and transferFile or writing to a fresh path, and post IndexedLabel progress
 * on LiveEventBus. Each step records its outcome in shared path lists and maps, which
 * saveMovedMedia and saveCopiedMedia read afterwards, so a batch must finish before the matching
 * save method runs.
 */
package gallery.photogallery.pictures.vault.album.viewmodel

import gallery.photogallery.pictures.vault.album.activity.ErrorConsumer
import app.dispatch9.ActionRunnable
import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.room.RoomDatabase
import app.base.BaseApplication
import com.selvovan.move.MoveHelper
import com.selvovan.move.MoveResult
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.Favorite
import com.selvovan.room.bean.Medium
import com.selvovan.room.bean.SimilarDto
import com.selvovan.util.MediaFileUtils
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.baseUtil.SdStorage
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.baseUtil.VersionUtils
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import common.DateHelper
import common.IndexedConsumer
import strings.StringHelper
import text.BuilderUtil
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeMoveCopyCallback
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.more.InstructionsCallback
import gallery.photogallery.pictures.vault.album.activity.select.DispatchListener
import gallery.photogallery.pictures.vault.album.databinding.DialogConfigFilenameBinding
import gallery.photogallery.pictures.vault.album.dialog.ConflictSheetDialog
import gallery.photogallery.pictures.vault.album.helper.BottomTipsPopupHelper
import gallery.photogallery.pictures.vault.album.helper.DirectoryClickHandler
import gallery.photogallery.pictures.vault.album.helper.TipsHelper
import gallery.photogallery.pictures.vault.album.utils.SdcardPermissionHelper
import app.base.ToastHelper
import analytics.EventTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import logging.LogUtil
import app.editor.support.IndexedLabel
import app.editor.support.FolderScanner as MediaBuilder
import app.editor.support.PrivateDataUtil
import app.editor.support.ScanFilesTask
import app.dispatch5.MediaPaths
import storage.PathHelper
import types.SourceTypes
import gallery.photogallery.pictures.vault.album.utils.StopSignal
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Holds the state of one move or copy batch: the chosen sources, the destination, per-name
 * conflict choices and the path lists that each transfer step fills in. The activity is reached
 * only through a WeakReference, so the model does not keep it from being collected.
 */
class MoveCopyModel(activity: Activity) : BaseDisposableViewModel() {
    @JvmField
    var conflictDialog: ConflictSheetDialog? = null
    @Volatile
    var totalCount: Int = 0
    @Volatile
    @JvmField
    var isMove: Boolean = false
    /**
     * Created lazily in onCreate and shut down in onDestroy.
     */
    var executor: ExecutorService? = null
    var isProcessing: Boolean = false
        set(value) {
            // Each assignment is also posted through utilHelper, so observers of that helper see
            // every change.
            field = value
            utilHelper.postValue(value)
        }
    var analyticsFlag: Boolean = false
    var mode: Int = 0
    /**
     * Target paths of names whose conflict action is 1; the file itself is left untouched.
     */
    val skippedPaths = ArrayList<String>()
    /**
     * Destination paths written by the plain copy branch of copyMediaFiles, in the same order as
     * copiedSourcePaths.
     */
    val copiedPaths = ArrayList<String>()
    /**
     * Source paths of plain copies. saveCopiedMedia loads their rows and points them at their new
     * paths.
     */
    val copiedSourcePaths = ArrayList<String>()
    /**
     * Targets written by transferFile; saveCopiedMedia builds fresh Medium rows for them.
     */
    val replacedPaths = ArrayList<String>()
    /**
     * Targets written by copyAndReplaceFile under a unique name; saveCopiedMedia also builds rows
     * for them.
     */
    val renamedPaths = ArrayList<String>()
    /**
     * Source files that saveCopiedMedia deletes, but only after its database transaction returns.
     */
    val pathsToDelete = ArrayList<String>()
    @JvmField
    val failedPaths: MutableList<String> = SwitchableCallback.newStringList()
    /**
     * The same list object as failedPaths, not a copy, so clearing or adding through either name
     * changes both.
     */
    @JvmField val resultList: MutableList<String> = failedPaths
    @JvmField var stopSignal: StopSignal? = null
    /**
     * Sources moved with isPrivate true, plus every successful move in moveMediaFiles; they are
     * passed to notifyPartialMove.
     */
    val movedSourcePaths: MutableList<String> = SwitchableCallback.newStringList()
    @JvmField
    var isPrivateMode: Boolean = false
    /**
     * When true, the result tip gets a DirectoryClickHandler button and an analytics event is
     * logged.
     */
    var showPopup: Boolean = true
    /**
     * Starts at -1. When SourceTypes.isSingle accepts it, loadMediaList builds a Medium by hand
     * from the first selected file.
     */
    var sourceType: Int = -1
    /**
     * Copied into each hand-built Medium's type, and also used to choose the extension added to
     * names under hidden folders.
     */
    var transferType: Int = 1
    /**
     * manager, storageHelper and the permissionHelper getter all return this one instance.
     */
    val manager = SdcardPermissionHelper()
    @JvmField val utilHelper = MoveCopyUtilHelper(manager)
    @JvmField val storageHelper: SdcardPermissionHelper = manager
    /**
     * Destination paths of successful transfers in the current batch; both transfer loops return
     * this list.
     */
    val resultPaths = ArrayList<String>()
    @JvmField
    var activityRef: WeakReference<Activity>? = WeakReference<Activity>(activity)
    @JvmField
    var conflictActions: LinkedHashMap<String, Int> = LinkedHashMap<String, Int>()
    @JvmField
    var selectedFiles: ArrayList<String> = ArrayList<String>()
    @JvmField
    var destinationDir: String = ""
    @Volatile
    var mediaList: ArrayList<Medium> = ArrayList<Medium>()
    @JvmField
    var conflictIndex: Int = 0
    /**
     * Maps a source path to the path it was copied, moved or skipped to; saveCopiedMedia uses it
     * to re-point rows.
     */
    val directoryCache = HashMap<String, String>()
    /**
     * Video durations by path. Each transfer copies the entry from the source key to the target
     * key so that buildMedia can read it under the new path.
     */
    val durations = HashMap<String, Int>()

    companion object {
        @JvmField
        val TAG: String = CommonHelper.decode("", "")

        @JvmField
        val LOG_TAG: String = TAG

        @JvmStatic
        fun showNextConflict(model: MoveCopyModel, list: ArrayList<String>, isCopy: Boolean) {
            if (++model.conflictIndex < list.size) {
                val dialog = ConflictSheetDialog(model.activityRef!!.get())
                model.conflictDialog = dialog
                dialog.label = list[model.conflictIndex]
                val fileName = dialog.label
                val binding = dialog.binding
                if (binding != null) {
                    // The title is the formatted resource string with the conflicting file name
                    // filled in; it is set only when the dialog has a binding.
                    val title = String.format(CompatUtil.getString(2131886614), fileName)
                    (binding as DialogConfigFilenameBinding).title.setText(title)
                }
                val nextDialog = model.conflictDialog!!
                nextDialog.listener = ConflictChoiceListener(model, list, isCopy)
                nextDialog.show()
            }
        }

        @JvmStatic
        fun logConflictChoice(model: MoveCopyModel, action: Int, applyToAll: Boolean) {
            val choice = when (action) {
                1 -> CommonHelper.decode("", "") +
                        (if (applyToAll) CommonHelper.decode("", "") else CommonHelper.decode("", ""))
                2 -> CommonHelper.decode("", "") +
                        (if (applyToAll) CommonHelper.decode("", "") else CommonHelper.decode("", ""))
                3 -> CommonHelper.decode("", "") +
                        (if (applyToAll) CommonHelper.decode("", "") else CommonHelper.decode("", ""))
                else -> ""
            }
            EventTracker.logEvent("file_duplication", CommonHelper.decode("", "") + choice)
        }

        @JvmStatic
        fun logDuplicate(model: MoveCopyModel, action: Int, applyToAll: Boolean) = logConflictChoice(model, action, applyToAll)

        @JvmStatic
        fun applyConflictAction(
            model: MoveCopyModel, list: ArrayList<String>, fileName: String, action: Int, applyToAll: Boolean,
            dialog: ConflictSheetDialog, isCopy: Boolean
        ) = onConflictResolved(model, list, fileName, action, applyToAll, dialog, isCopy)

        @JvmStatic
        fun onConflictResolved(
            model: MoveCopyModel,
            list: ArrayList<String>,
            fileName: String,
            action: Int,
            applyToAll: Boolean,
            dialog: ConflictSheetDialog,
            isCopy: Boolean
        ) {
            if (!applyToAll) {
                model.conflictActions[fileName] = action
                if (model.conflictIndex == list.size - 1) {
                    dialog.dismiss()
                    // isCopy selects startCopy and logs the event as not moved; otherwise
                    // startMove runs and logs it as moved.
                    if (isCopy) {
                        model.startCopy()
                        model.logTransferEvent(false, model.analyticsFlag)
                    } else {
                        model.startMove()
                        model.logTransferEvent(true, model.analyticsFlag)
                    }
                }
            } else {
                // Names before conflictIndex keep the choices made in earlier dialogs.
                for (index in model.conflictIndex until list.size) {
                    model.conflictActions[list[index]] = action
                }
                dialog.dismiss()
                if (isCopy) {
                    model.startCopy()
                    model.logTransferEvent(false, model.analyticsFlag)
                } else {
                    model.startMove()
                    model.logTransferEvent(true, model.analyticsFlag)
                }
            }
        }
    }

    /**
     * Copies each mediaList entry into destinationDir and returns the destination paths that
     * succeeded. When isPrivate is true and the name has a recorded conflict action, the entry
     * goes through moveFiles with isPrivate false instead. Otherwise it is copied to
     * destinationDir plus its name, and the result is recorded in directoryCache, resultPaths,
     * copiedSourcePaths and copiedPaths. Failures go to failedPaths.
     */
    fun copyMediaFiles(isPrivate: Boolean): ArrayList<String> {
        resultPaths.clear()
        conflictDialog?.dismiss()
        val progress = IndexedLabel()
        var successCount = 0
        progress.index = 0
        updateProgressPath(progress)
        progress.type = mediaList.size
        progress.label = CompatUtil.getString(2131886911)
        if (mediaList.size > 0) {
            LiveEventBus.get().with(IndexedLabel::class.java.name).post(progress)
        }
        // Runs after the first progress post and empties every batch list, including
        // selectedFiles. From here on, the lists describe only this batch.
        clearState()
        val size = mediaList.size
        totalCount = size
        var failCount = 0
        try {
            // durations is cleared here before the loop refills it from mediaList.
            durations.clear()
            successCount = 0
            failCount = 0
            for (i in 0 until size) {
                val mediumEntry = mediaList[i]
                var encodedName = mediumEntry.filename
                durations[mediumEntry.path] = mediumEntry.videoDuration
                // With no stored filename, the last piece of the path is used. dropLastWhile
                // removes trailing empty pieces, so a path that ends in the separator still yields
                // a name.
                if (TextUtils.isEmpty(encodedName)) {
                    val pathParts = mediumEntry.path.split(CommonHelper.decode("", "").toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                    encodedName = pathParts[pathParts.size - 1]
                }
                if (isPrivate && conflictActions[encodedName] != null) {
                    val sourcePath = mediumEntry.path
                    moveFiles(encodedName, conflictActions[encodedName]!!, sourcePath, false)
                } else {
                    val newPath = destinationDir + CommonHelper.decode("", "") + encodedName
                    val result = MoveHelper.copyFile(File(mediumEntry.path), File(newPath))
                    MoveHelper.run { result.reportMoveResult(CommonHelper.decode("", "")) }
                    // continue also skips the progress post below for this entry, so a failed
                    // entry sends no update.
                    if (!result.success) {
                        failCount++
                        failedPaths.add(mediumEntry.path)
                        continue
                    }
                    directoryCache[mediumEntry.path] = newPath
                    resultPaths.add(newPath)
                    copiedSourcePaths.add(mediumEntry.path)
                    copiedPaths.add(newPath)
                    successCount++
                }
                // The index reported is the number handled so far. For the last entry (for example
                // i=2 with size 3), it is first set to 2 and then, in the branch below, to 3 with
                // type 3. The final post therefore reads 3 of 3.
                val nextIndex = i + 1
                progress.index = nextIndex
                if (nextIndex == size) {
                    progress.index = size - 1
                }
                progress.label = CompatUtil.getString(2131886911)
                if (nextIndex == size) {
                    progress.index = size
                    progress.type = size
                    LiveEventBus.get().with(IndexedLabel::class.java.name).post(progress)
                } else {
                    LiveEventBus.get().with(IndexedLabel::class.java.name).post(progress)
                }
            }
            directoryCache.isEmpty()
        } catch (e: Exception) {
            LogUtil.error(TAG, CommonHelper.decode("", "") + e.message)
            progress.index = size
            progress.type = size
            LiveEventBus.get().with(IndexedLabel::class.java.name).post(progress)
        } catch (e: OutOfMemoryError) {
            LogUtil.error(TAG, CommonHelper.decode("", ""))
        }
        val builder = StringBuilder()
        builder.append(CommonHelper.decode("", ""))
        builder.append(isPrivate)
        BuilderUtil.appendValue("", "", builder, size)
        BuilderUtil.appendValue("", "", builder, successCount)
        BuilderUtil.appendValue("", "", builder, failCount)
        LogUtil.info(TAG, builder.append(CommonHelper.decode("", "")).append(destinationDir).toString())
        return resultPaths
    }

    @SuppressLint("CheckResult")
    fun startMove() {
        val task = InstructionsCallback(this, 13)
        ObservableCreate(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(DispatchListener(this, 21), ErrorConsumer(0), Functions.EMPTY_ACTION)
    }

    /**
     * Resets the failure lists and the count and marks the batch as a move. It then runs
     * TransferCallback on io and hands the result to ArrangeMoveCopyCallback on the main thread.
     * The subscription goes into disposables, so it is released together with the model.
     */
    fun move(showResult: Boolean) {
        failedPaths.clear()
        movedSourcePaths.clear()
        totalCount = 0
        isMove = true
        val task = TransferCallback(this, showResult)
        val observer = ObservableCreate(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(ArrangeMoveCopyCallback(this, showResult), ErrorConsumer(0), Functions.EMPTY_ACTION)
        disposables.add(observer)
    }

    /**
     * Applies one recorded conflict action. Action 1 records the intended target in skippedPaths
     * and directoryCache without touching the file. Action 3 calls copyAndReplaceFile. Every other
     * value calls transferFile. An exception is logged and swallowed, so the calling loop goes on
     * to the next entry.
     */
    fun moveFiles(name: String, type: Int, sourcePath: String, isPrivate: Boolean) {
        try {
            // action 1 skips the file
            if (type == 1) {
                skippedPaths.add(destinationDir + CommonHelper.decode("", "") + name)
                directoryCache[sourcePath] = destinationDir + CommonHelper.decode("", "") + name
                return
            }
            if (type == 3) {
                copyAndReplaceFile(name, sourcePath, isPrivate)
            } else if (type == 2) {
                transferFile(name, sourcePath, isPrivate)
            } else {
                transferFile(name, sourcePath, isPrivate)
            }
        } catch (e: Exception) {
            val message = CommonHelper.decode("", "") + e.message
            LogUtil.error(TAG, message)
        }
    }

    /**
     * Refills mediaList. For a single-source type, it builds at most one Medium from the first
     * selected file. Otherwise it passes the selected paths to queryByPaths with a
     * MediaLoadCallback bound to this model.
     */
    fun loadMediaList() {
        mediaList.clear()
        if (SourceTypes.isSingle(sourceType) && ListUtil.isNotEmpty(selectedFiles)) {
            val file = File(selectedFiles[0])
            val lastModified = file.lastModified()
            val type = this.transferType
            var medium: Medium? = null
            try {
                val absolutePath = file.absolutePath
                val candidate = Medium()
                candidate.size = file.length()
                // A file of length 0 gets no Medium, so mediaList stays empty.
                if (candidate.size != 0L) {
                    candidate.path = absolutePath
                    candidate.lastModified = file.lastModified()
                    val modified = candidate.lastModified
                    // takenTime takes the lastModified value read first and falls back to the
                    // second read only when the first is 0 or negative.
                    candidate.takenTime = if (lastModified <= 0L) modified else lastModified
                    candidate.parentPath = file.parent
                    val parentPath = candidate.parentPath
                    // A file whose parent folder is in MediaPaths.sentPaths is left out.
                    if (!MediaPaths.sentPaths.contains(parentPath)) {
                        candidate.originalPath = candidate.path
                        candidate.parentName = MediaFileUtils.getFolderName(candidate.parentPath)
                        val path = candidate.path
                        // As a regex, "./" matches any character followed by a slash. For example,
                        // "/sd/dir/img.jpg" splits into "/s", "di" and "img.jpg", and the last
                        // piece becomes the name. If the split throws, name stays empty.
                        val pathParts = path.split("./".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        var name = ""
                        try {
                            name = pathParts[pathParts.size - 1]
                        } catch (e: Exception) {
                        }
                        // Paths that contain "/." get a suffix chosen by transferType: type 1 adds
                        // ".jpg", type 4 adds ".gif", and type 2 adds an empty string.
                        if (path.contains("/.")) {
                            if (type == 1) {
                                name = StringHelper.concat(name, ".jpg")
                            } else if (type == 2) {
                                name = StringHelper.concat(name, "")
                            } else if (type == 4) {
                                name = StringHelper.concat(name, ".gif")
                            }
                        }
                        candidate.filename = name
                        candidate.deleteTS = 0L
                        val modifiedTime = candidate.lastModified
                        candidate.lastModifiedDay = DateHelper.format(modifiedTime, "")
                        candidate.isPrivate = false
                        candidate.type = type
                        medium = candidate
                    }
                }
            } catch (e: Exception) {
            }
            if (medium != null) {
                mediaList.add(medium)
            }
        } else {
            // Used when there are several sources or a non-single type: the Medium rows are loaded
            // from the selected paths instead of being built from the file.
            PrivateDataUtil.queryByPaths(selectedFiles, MediaLoadCallback(this))
        }
    }

    /**
     * Moves the source to a fresh unique name in destinationDir, so the existing file with the
     * conflicting name is kept. If the first move fails, it makes one more identical attempt. On
     * success it carries over the duration, queues the source in pathsToDelete, and records the
     * target in renamedPaths, resultPaths and directoryCache. A failure after the retry only adds
     * the source to failedPaths.
     */
    fun copyAndReplaceFile(name: String, sourcePath: String, isPrivate: Boolean) {
        val uniqueName = PrivateDataUtil.generateUniqueFileName(destinationDir, name)
        val oldPath = destinationDir + CommonHelper.decode("", "") + uniqueName
        val targetFile = File(oldPath)
        var result: MoveResult = MoveHelper.moveInternal(File(sourcePath), targetFile, false)
        val success = result.success
        val tag = TAG
        if (!success) {
            LogUtil.warn(
                tag,
                CommonHelper.decode("", "") + sourcePath + CommonHelper.decode("", "") + oldPath
            )
            result = MoveHelper.moveInternal(File(sourcePath), targetFile, false)
        }
        val first: String
        val second: String
        if (isPrivate) {
            first = ""
            second = ""
        } else {
            first = ""
            second = ""
        }
        // The label passed to reportMoveResult is chosen by isPrivate.
        MoveHelper.run { result.reportMoveResult(CommonHelper.decode(first, second)) }
        if (!result.success) {
            failedPaths.add(sourcePath)
            return
        }
        // A non-private source whose path does not contain destinationDir is deleted at once. It
        // is also queued in pathsToDelete below.
        if (!isPrivate && !sourcePath.contains(destinationDir)) {
            MediaFileUtils.deleteFile(sourcePath)
        }
        durations[sourcePath]?.let { durations[oldPath] = it }
        pathsToDelete.add(sourcePath)
        renamedPaths.add(oldPath)
        resultPaths.add(oldPath)
        directoryCache[sourcePath] = oldPath
        if (isPrivate) {
            movedSourcePaths.add(sourcePath)
        }
        LogUtil.info(
            tag,
            CommonHelper.decode("", "") + isPrivate + CommonHelper.decode("", "") + sourcePath +
                    CommonHelper.decode("", "") + oldPath
        )
    }

    /**
     * Writes the source to destinationDir under the same name, choosing one of four cases. If the
     * target exists and the source path starts with destinationDir, nothing is moved, and a
     * successful result with the source's size is built. For example, source "/d/a.jpg" with
     * destinationDir "/d" keeps the file in place. If the target exists elsewhere, it is deleted
     * first and the source is moved. If there is no target, a private transfer moves the source
     * and any other transfer copies it.
     */
    fun transferFile(name: String, sourcePath: String, isPrivate: Boolean) {
        val targetPath = destinationDir + CommonHelper.decode("", "") + name
        val sourceFile = File(sourcePath)
        val targetFile = File(targetPath)
        val fileExists = targetFile.exists()
        val isTargetSimilar: Boolean = fileExists && sourcePath.startsWith(destinationDir)
        val sizeMsg: String
        val stats: MoveResult
        if (isTargetSimilar) {
            val size: Long = MediaFileUtils.getFileSize(BaseApplication.getContext(), sourcePath)
            stats = MoveResult(true, sourcePath, targetPath, size, size, true, null)
            sizeMsg = CommonHelper.decode("", "")
        } else if (fileExists) {
            MediaFileUtils.deleteFile(targetPath)
            stats = MoveHelper.moveInternal(sourceFile, targetFile, false)
            sizeMsg = CommonHelper.decode("", "")
        } else if (isPrivate) {
            stats = MoveHelper.moveInternal(sourceFile, targetFile, false)
            sizeMsg = CommonHelper.decode("", "")
        } else {
            stats = MoveHelper.copyFile(sourceFile, targetFile)
            sizeMsg = CommonHelper.decode("", "")
        }
        val first: String
        val second: String
        if (isPrivate) {
            first = ""
            second = ""
        } else {
            first = ""
            second = ""
        }
        MoveHelper.run { stats.reportMoveResult(CommonHelper.decode(first, second)) }
        if (!stats.success) {
            failedPaths.add(sourcePath)
            return
        }
        // Only the delete-then-move case of a non-private transfer queues its source for deletion.
        if (fileExists && !isTargetSimilar && !isPrivate) {
            pathsToDelete.add(sourcePath)
        }
        // Every successful case, including the one that left the file in place, is recorded as
        // replaced and mapped in directoryCache.
        resultPaths.add(targetPath)
        replacedPaths.add(targetPath)
        directoryCache[sourcePath] = targetPath
        durations[sourcePath]?.let { durations[targetPath] = it }
        if (isPrivate) {
            movedSourcePaths.add(sourcePath)
        }
        val message = CommonHelper.decode("", "") + sizeMsg +
                CommonHelper.decode("", "") + isPrivate +
                CommonHelper.decode("", "") + sourcePath +
                CommonHelper.decode("", "") + targetPath
        LogUtil.info(TAG, message)
    }

    /** The SD-card access helper a move or copy asks first; its files wait in [pendingList]. */
    val permissionHelper: SdcardPermissionHelper get() = manager
    val pendingList: ArrayList<String> get() = selectedFiles

    /** Goes on with the waiting move or copy once SD-card access is settled. */
    fun startMoveCopy(showResult: Boolean) = if (isMove) move(showResult) else copy(showResult)
    fun startMoveTask(showResult: Boolean) = move(showResult)
    fun startCopyTask(showResult: Boolean) = copy(showResult)

    /**
     * Shows the text as a warning toast using the two given resource ids.
     */
    fun showToast(text: String?) = ToastHelper.showWarning(2131232041, 2131232474, text)
    fun notifyResult(showCount: Boolean) = showFailureToast(showCount)
    fun postMessage(message: String?) = showResultTips(message)
    fun finishMove(moved: Boolean, flag: Boolean) = logTransferEvent(moved, flag)

    /**
     * Resets the failure lists and the count and marks the batch as a copy. It then runs ModelTask
     * with variant 2 on io and hands the result to TransferCallback on the main thread. The
     * subscription is kept in disposables.
     */
    fun copy(showResult: Boolean) {
        failedPaths.clear()
        movedSourcePaths.clear()
        totalCount = 0
        isMove = false
        val task = ModelTask(this, showResult, 2)
        val observer = ObservableCreate(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(TransferCallback(this, showResult), ErrorConsumer(0), Functions.EMPTY_ACTION)
        disposables.add(observer)
    }

    /**
     * The executor is created only when none exists, so a repeated onCreate does not start a
     * second thread.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor()
        }
    }

    /**
     * Clears the media list and the weak activity reference, so later activityRef.get() calls
     * return null. shutdownNow interrupts any running task and drops queued ones.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        mediaList.clear()
        val ref = this.activityRef
        ref?.clear()
        val executor = this.executor
        if (executor != null && !executor.isShutdown) {
            this.executor!!.shutdownNow()
        }
    }

    /**
     * Shows a toast about failed files and returns without showing anything in private mode, when
     * nothing failed, or when the activity is gone. The total is the larger of totalCount and the
     * failure count, so a count reset to 0 still reads sensibly. For example, 2 failures with
     * totalCount 10 format "2", a separator and "10" into the counted string for 5000 ms. Without
     * showCount, a fixed string shows for 2500 ms.
     */
    fun showFailureToast(showCount: Boolean) {
        if (isPrivateMode) {
            return
        }
        val size = failedPaths.size
        if (size <= 0) {
            return
        }
        val ref = this.activityRef
        if (!CompatUtil.isActivityAlive(ref?.get())) {
            return
        }
        val max = Math.max(totalCount, size)
        val messageId = if (isMove) 2131886357 else 2131886910
        val fallbackId = if (isMove) 2131886356 else 2131886909
        ToastHelper.show(
            if (showCount) 5000 else 2500,
            if (showCount)
                String.format(
                    CompatUtil.getString(messageId),
                    size.toString() + CommonHelper.decode("", "") + max
                )
            else CompatUtil.getString(fallbackId)
        )
        val builder = StringBuilder()
        builder.append(CommonHelper.decode("", ""))
        builder.append(isMove)
        builder.append(CommonHelper.decode("", ""))
        builder.append(showCount)
        BuilderUtil.appendValue("", "", builder, size)
        LogUtil.info(TAG, builder.append(CommonHelper.decode("", "")).append(max).toString())
    }

    /**
     * Empties the batch result lists and maps. conflictActions, mediaList, durations and
     * totalCount are left as they are.
     */
    fun clearState() {
        replacedPaths.clear()
        skippedPaths.clear()
        renamedPaths.clear()
        copiedPaths.clear()
        selectedFiles.clear()
        pathsToDelete.clear()
        resultPaths.clear()
        copiedSourcePaths.clear()
        directoryCache.clear()
        failedPaths.clear()
        movedSourcePaths.clear()
    }

    /**
     * Logs nothing in private mode. moved picks the "copy" or "move" event name, and flag picks
     * which of the two details is sent.
     */
    fun logTransferEvent(moved: Boolean, flag: Boolean) {
        if (!isPrivateMode) {
            if (!moved) {
                if (flag) {
                    EventTracker.logEvent("copy", CommonHelper.decode("", ""))
                } else {
                    EventTracker.logEvent("copy", CommonHelper.decode("", ""))
                }
            } else if (flag) {
                EventTracker.logEvent("move", CommonHelper.decode("", ""))
            } else {
                EventTracker.logEvent("move", CommonHelper.decode("", ""))
            }
        }
    }

    // Skipped files are left out of the progress total
    fun updateProgressPath(progress: IndexedLabel) {
        // progress.type becomes the number of mediaList entries whose name has conflict action 1.
        // For example, five media with two skipped names give a type of 3. With no recorded
        // actions, type is left unchanged.
        if (conflictActions.size > 0) {
            val conflictFiles = ArrayList<String>()
            val listPaths = ArrayList<String>()
            for (entry in conflictActions.entries) {
                if (entry.value == 1) {
                    conflictFiles.add(entry.key)
                }
            }
            for (j in conflictFiles.indices) {
                // The same decoded prefix is added here and in the lookup below, so the two sides
                // compare alike.
                listPaths.add(CommonHelper.decode("", "") + conflictFiles[j])
            }
            val cleanList = ArrayList<Medium>()
            cleanList.addAll(mediaList)
            if (ListUtil.isNotEmpty(conflictFiles)) {
                // The loop runs in reverse because cleanList starts as a copy in the same order;
                // removing at i then leaves the lower indices still to be visited in place.
                for (i in mediaList.indices.reversed()) {
                    var theMediumUri = mediaList[i].filename
                    if (TextUtils.isEmpty(theMediumUri)) {
                        val pathParts = mediaList[i].path.split(CommonHelper.decode("", "").toRegex())
                            .dropLastWhile { it.isEmpty() }.toTypedArray()
                        theMediumUri = pathParts[pathParts.size - 1]
                    }
                    if (listPaths.contains(CommonHelper.decode("", "") + theMediumUri)) {
                        cleanList.removeAt(i)
                    }
                }
            }
            progress.type = cleanList.size
        }
    }

    /**
     * Shows the finished-transfer tip. In private mode, it goes to TipsHelper.showPrivateTips with
     * the destination folder name. Otherwise it needs a live activity, a non-empty message and a
     * non-empty destinationDir; when any of these is missing, it only logs a warning. With
     * showPopup, the tip gets a DirectoryClickHandler for the destination, and an event chosen by
     * move or copy is logged.
     */
    fun showResultTips(message: String?) {
        val ref = this.activityRef
        val noHandler: DirectoryClickHandler? = null
        val activity: Activity?
        if (ref != null) {
            activity = ref.get()
        } else {
            activity = null
        }
        val moved = this.isMove
        val isCopy = !moved
        if (isPrivateMode) {
            TipsHelper.showPrivateTips(
                activity, message, MediaFileUtils.getFolderName(this.destinationDir),
                this.destinationDir, isCopy, showPopup
            )
        } else {
            val dir = this.destinationDir
            val popup = showPopup
            if (CompatUtil.isActivityAlive(activity) && message != null && message.length != 0 && dir.length != 0) {
                val folderName = MediaFileUtils.getFolderName(dir)
                // A null folder name becomes an empty string before it reaches the handler.
                val name = folderName ?: ""
                BottomTipsPopupHelper.showTouchable(
                    activity!!, message,
                    if (popup) DirectoryClickHandler(activity, dir, name, isCopy) else noHandler,
                    showButton = popup
                )
                if (popup) {
                    val first: String
                    val second: String
                    if (!moved) {
                        first = ""
                        second = ""
                    } else {
                        first = ""
                        second = ""
                    }
                    EventTracker.logEvent(CommonHelper.decode(first, second))
                }
            } else {
                val warning = CommonHelper.decode("", "")
                LogUtil.warn(TipsHelper.TAG, warning)
            }
        }
    }

    /**
     * Moves each mediaList entry to a unique name in destinationDir and returns the paths that
     * succeeded. When isPrivate is true and the name has a recorded conflict action, the entry
     * goes through moveFiles with isPrivate true, and resultPath stays empty. Each successful move
     * is recorded in resultPaths and movedSourcePaths, and its duration is stored under the new
     * path.
     */
    fun moveMediaFiles(isPrivate: Boolean): ArrayList<String> {
        resultPaths.clear()
        conflictDialog?.dismiss()
        val progress = IndexedLabel()
        progress.type = mediaList.size
        progress.index = 0
        progress.label = CompatUtil.getString(2131886358)
        // Called after type is set to the media count, so names marked to skip lower the total
        // that listeners see.
        updateProgressPath(progress)
        if (mediaList.size > 0) {
            LiveEventBus.get().with(IndexedLabel::class.java.name).post(progress)
        }
        // Runs after the first progress post, so the batch lists start empty for the loop below.
        clearState()
        totalCount = mediaList.size
        var successCount = 0
        var failCount = 0
        var nextIndex: Int
        var i = 0
        // mediaList.size is read again on every pass rather than once before the loop.
        while (i < mediaList.size) {
            val mediumEntry = mediaList[i]
            var encodedName = mediumEntry.filename
            durations[mediumEntry.path] = mediumEntry.videoDuration
            if (TextUtils.isEmpty(encodedName)) {
                val pathParts = mediumEntry.path.split(CommonHelper.decode("", "").toRegex())
                    .dropLastWhile { it.isEmpty() }.toTypedArray()
                encodedName = pathParts[pathParts.size - 1]
            }
            val resultPath: String
            if (isPrivate && conflictActions[encodedName] != null) {
                val sourcePath = mediumEntry.path
                moveFiles(encodedName, conflictActions[encodedName]!!, sourcePath, true)
                resultPath = ""
            } else {
                // A unique name keeps any existing file in destinationDir from being overwritten.
                val uniqueName = PrivateDataUtil.generateUniqueFileName(destinationDir, encodedName)
                resultPath = destinationDir + CommonHelper.decode("", "") + uniqueName
                val result = MoveHelper.moveInternal(File(mediumEntry.path), File(resultPath), false)
                MoveHelper.run { result.reportMoveResult(CommonHelper.decode("", "")) }
                if (!result.success) {
                    failCount++
                    failedPaths.add(mediumEntry.path)
                } else {
                    resultPaths.add(resultPath)
                    durations[resultPath] = mediumEntry.videoDuration
                    movedSourcePaths.add(mediumEntry.path)
                    successCount++
                }
            }
            nextIndex = i + 1
            progress.index = nextIndex
            val total = progress.type
            // When the handled count reaches the total, the index is reported as one less. For
            // example, with a total of 3, the last post shows 2.
            if (nextIndex == total) {
                progress.index = total - 1
            }
            progress.label = CompatUtil.getString(2131886358)
            // Only on the second entry (i == 1) does a thread start ScanFilesTask for that entry's
            // resultPath, which is empty if the entry went through moveFiles.
            if (i == 1) {
                val scanList = ArrayList<String>()
                scanList.add(resultPath)
                Thread(ScanFilesTask(scanList, 0)).start()
            }
            LiveEventBus.get().with(IndexedLabel::class.java.name).post(progress)
            i = nextIndex
        }
        val builder = StringBuilder()
        builder.append(CommonHelper.decode("", ""))
        builder.append(isPrivate)
        builder.append(CommonHelper.decode("", ""))
        builder.append(mediaList.size)
        builder.append(CommonHelper.decode("", ""))
        builder.append(successCount)
        BuilderUtil.appendValue("", "", builder, failCount)
        LogUtil.info(TAG, builder.append(CommonHelper.decode("", "")).append(destinationDir).toString())
        return resultPaths
    }

    /**
     * Entry point for a batch. shouldCopy true runs moveMediaFiles, and false runs copyMediaFiles;
     * the progress label ids follow the same split. It first asks for SD-card access if needed.
     * Next it gathers name conflicts and opens the conflict dialogs if there are any. Otherwise it
     * transfers right away and returns the destination paths. Any Throwable yields an empty list.
     */
    fun prepareAndProcess(shouldCopy: Boolean, deleteOriginal: Boolean): ArrayList<String> {
        try {
            val fileNames = ArrayList<String>()
            var needsPermission = false
            for (index in selectedFiles.indices) {
                val fileSource = selectedFiles[index]
                var fileName = ""
                // The name is the text after the last slash, or empty when there is no slash. For
                // example, "/sd/a.jpg" gives "a.jpg".
                if (fileSource != null && !fileSource.isEmpty()) {
                    val lastIndexOf = fileSource.lastIndexOf("/")
                    if (lastIndexOf != -1) {
                        fileName = fileSource.substring(lastIndexOf + 1)
                    }
                }
                fileNames.add(fileName)
                // With shouldCopy false, access is needed if either the source or the destination
                // is on external storage. With shouldCopy true, only the destination is checked.
                // Once set, the flag is not checked again.
                if (!needsPermission && (if (!shouldCopy)
                        MediaFileUtils.isInExternalStorage(selectedFiles[index]) ||
                                MediaFileUtils.isInExternalStorage(destinationDir)
                    else MediaFileUtils.isInExternalStorage(destinationDir))
                ) {
                    needsPermission = true
                }
            }
            val ref = this.activityRef
            // With no persisted tree URI on a high version, the permission request runs on the UI
            // thread, and an empty list returns at once. SdcardPermissionRunnable gets both flags.
            if (needsPermission && VersionUtils.isHighVersion() && !FileUtil.hasPersistedSdTreeUri() &&
                VersionUtils.isHighVersion() && this.manager != null
            ) {
                ref!!.get()!!.runOnUiThread(SdcardPermissionRunnable(this, shouldCopy, deleteOriginal))
                return ArrayList()
            }
            val progress = IndexedLabel()
            progress.label = CompatUtil.getString(if (!shouldCopy) 2131886911 else 2131886358)
            progress.index = 0
            progress.type = selectedFiles.size
            val conflicts = ArrayList<String>()
            // The consumer receives the conflicts list, and the lines below check it afterwards.
            PrivateDataUtil.queryByPaths(fileNames, IndexedConsumer(23, this, conflicts))
            // The opening progress is posted only when there are no conflicts to settle.
            if (ListUtil.isEmpty(conflicts)) {
                LiveEventBus.get().with(IndexedLabel::class.java.name).post(progress)
            }
            if (ListUtil.isNotEmpty(conflicts)) {
                if (ref != null && CompatUtil.isActivityAlive(ref.get())) {
                    // conflictActions starts fresh, sized to the conflict count, before the dialog
                    // chain starts on the UI thread. If the activity is gone, nothing starts, and
                    // an empty list is returned.
                    conflictActions = LinkedHashMap<String, Int>(conflicts.size)
                    ref.get()!!.runOnUiThread(ActionRunnable(this, conflicts, shouldCopy, 7))
                    return ArrayList()
                }
                return ArrayList()
            }
            val realmPaths: ArrayList<String>
            if (shouldCopy) {
                realmPaths = moveMediaFiles(false)
            } else {
                TextUtils.isEmpty(SdStorage.treeUri)
                realmPaths = copyMediaFiles(false)
            }
            // After the transfer, a SwitchableCallback task runs on io with MediaTaskDispatcher as
            // its consumer. The subscription is not kept.
            val handler = SwitchableCallback(7)
            ObservableCreate(handler).subscribeOn(Schedulers.io())
                .subscribe(MediaTaskDispatcher(4), ErrorConsumer(0), Functions.EMPTY_ACTION)
            return realmPaths
        } catch (e: Throwable) {
            return ArrayList()
        }
    }

    /**
     * Runs MediaLoadCallback on io and hands the result to CopyResultConsumer on the main thread.
     * The subscription is kept in disposables.
     */
    fun startCopy() {
        val disposables = this.disposables
        val task = MediaLoadCallback(this)
        disposables.add(
            ObservableCreate(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(CopyResultConsumer(this), ErrorConsumer(0), Functions.EMPTY_ACTION)
        )
    }

    @Synchronized
    fun saveMovedMedia(list: ArrayList<String>) {
        val existing = ArrayList<Medium>()
        PrivateDataUtil.queryByPaths(list, ListCollector(existing, 3))
        val paths = PrivateDataUtil.mergePaths(existing, list)
        val media = MediaBuilder.buildMedia(BaseApplication.getContext(), paths, durations)
        AppDatabase.Holder.instance.mediumDao().insert(media)
        if (failedPaths.isEmpty()) {
            PrivateDataUtil.refreshWithPaths(paths)
        } else {
            PrivateDataUtil.notifyPartialMove(ArrayList<String?>(paths), movedSourcePaths, failedPaths)
        }
        LogUtil.debug(TAG, CommonHelper.decode("", "") + paths.size)
        PrivateDataUtil.isMoving = false
    }

    @Synchronized
    fun saveCopiedMedia() {
        val targetPaths = ArrayList<String>()
        targetPaths.addAll(replacedPaths)
        targetPaths.addAll(renamedPaths)
        val media = MediaBuilder.buildMedia(BaseApplication.getContext(), targetPaths, durations)
        val replacedSources = ArrayList<String>()
        val oldPaths = ArrayList<String>()
        val newPaths = ArrayList<String>()
        // Each source in directoryCache is added to selectedFiles so that the favorite and similar
        // queries below match rows by their old paths. Sources whose target is in replacedPaths
        // are also collected.
        for ((key, value) in directoryCache) {
            oldPaths.add(key)
            newPaths.add(value)
            selectedFiles.add(key)
            if (replacedPaths.contains(value)) {
                replacedSources.add(key)
            }
        }
        val copiedMedia = ArrayList<Medium>()
        if (ListUtil.isNotEmpty(copiedSourcePaths)) {
            PrivateDataUtil.queryByPaths(copiedSourcePaths, ListCollector(copiedMedia, 2))
        }
        val mediaByPath = HashMap<String, Medium>()
        for (i in copiedMedia.indices) {
            mediaByPath[copiedMedia[i].path] = copiedMedia[i]
        }
        val updatedMedia = ArrayList<Medium>()
        var parentPath: String? = ""
        var parentName: String? = ""
        for (i in copiedSourcePaths.indices) {
            val medium = mediaByPath[copiedSourcePaths[i]]
            if (medium != null) {
                val newPath = directoryCache[medium.path]
                // A copied source with no destination in directoryCache is logged and left out of
                // the update.
                if (TextUtils.isEmpty(newPath)) {
                    LogUtil.warn(TAG, CommonHelper.decode("", "") + medium.path)
                } else {
                    medium.path = newPath
                    medium.originalPath = newPath
                    medium.takenTime = medium.lastModified
                    val file = File(medium.path)
                    // Every destination here is built under destinationDir, so the folder name is
                    // computed once from the first updated medium and reused.
                    if (TextUtils.isEmpty(parentPath)) {
                        parentPath = file.parent
                        parentName = MediaFileUtils.getFolderName(parentPath)
                    }
                    medium.parentPath = file.parent
                    medium.parentName = parentName
                    // The copied file's modified time is set to now and read back, so the row and
                    // the file agree.
                    file.setLastModified(System.currentTimeMillis())
                    medium.lastModified = file.lastModified()
                    val modified = medium.lastModified
                    medium.lastModifiedDay = DateHelper.format(modified, "")
                    updatedMedia.add(medium)
                }
            }
        }
        val database: RoomDatabase = AppDatabase.Holder.instance
        val dao = AppDatabase.Holder.instance.tagDao()
        // The inserts and updates run in one Room transaction, so if the block throws, none of
        // them are committed.
        database.runInTransaction { dao.insertAll(media); dao.updateAll(updatedMedia) }
        // Sources are deleted only after the transaction has returned.
        if (ListUtil.isNotEmpty(this.pathsToDelete)) {
            for (i in this.pathsToDelete.indices) {
                MediaFileUtils.deleteFile(this.pathsToDelete[i])
            }
        }
        if (ListUtil.isNotEmpty(replacedSources)) {
            targetPaths.addAll(replacedSources)
        }
        val favorites = ArrayList<Favorite>()
        val favoritesByPath = HashMap<String, Favorite>()
        PrivateDataUtil.queryByPaths(selectedFiles, RowCollector(favorites, 1))
        val movedFavorites = ArrayList<Favorite>()
        // Favorites are indexed by path, and each one found gets its parentPath from its current
        // path before path is switched to its destination in directoryCache.
        for (i in favorites.indices) {
            favoritesByPath[favorites[i].path] = favorites[i]
        }
        for (i in favorites.indices) {
            val favorite = favoritesByPath[favorites[i].path]
            if (favorite != null) {
                favorite.parentPath = PathHelper.getParentPath(favorite.path)
                favorite.path = directoryCache[favorite.path]
                movedFavorites.add(favorite)
            }
        }
        AppDatabase.Holder.instance.musicDao().saveAll(movedFavorites)
        val similarRows = ArrayList<SimilarDto>()
        val similarUpdates = ArrayList<SimilarDto>()
        val similarByPath = HashMap<String, SimilarDto>()
        PrivateDataUtil.queryByPaths(selectedFiles, EntryCollector(similarRows, 2))
        // Similar entries are indexed by path the same way and then re-pointed to their
        // destinations; the update runs only if any were found.
        for (i in similarRows.indices) {
            similarByPath[similarRows[i].path] = similarRows[i]
        }
        for (i in similarRows.indices) {
            val dto = similarByPath[similarRows[i].path]
            if (dto != null) {
                dto.path = directoryCache[dto.path]
                similarUpdates.add(dto)
            }
        }
        if (ListUtil.isNotEmpty(similarUpdates)) {
            AppDatabase.Holder.instance.similarDao().update(similarUpdates)
        }
        val builder = StringBuilder()
            .append(CommonHelper.decode("", "")).append(updatedMedia.size)
            .append(CommonHelper.decode("", "")).append(media.size)
            .append(CommonHelper.decode("", ""))
        LogUtil.info(TAG, builder.append(this.pathsToDelete.size).toString())
        // oldPaths and newPaths were filled in the same order from directoryCache, so entries at
        // the same index describe one file.
        PrivateDataUtil.updateStoriesAfterRename(oldPaths, newPaths)
        // With no failures, listeners get a refresh for resultPaths. Otherwise they get a
        // partial-move notice that includes the failed sources.
        if (failedPaths.isEmpty()) {
            PrivateDataUtil.notifyDeleteRefresh(CommonHelper.decode("", ""), this.resultPaths)
        } else {
            PrivateDataUtil.notifyPartialMove(ArrayList<String?>(this.resultPaths), null, failedPaths)
        }
    }
}
