/*
 * Drives a private (vault) media screen: it keeps the user's image selection, moves selected media
 * into vault folders or unlocks them back out, and reports the outcome through popups, toasts,
 * retry dialogs and event-bus posts. Each job is an RxJava ObservableCreate source that runs on
 * IoScheduler and delivers to a callback object on the main thread, and most of these sources and
 * callbacks receive this instance to read its state. Shared state includes imageSet, which is
 * snapshotted into selectedItems before work starts, and pendingFolders, which collects unlocked
 * paths across results until a popup consumes it. The constructor registers the instance as a
 * lifecycle observer. onCreate builds the presenter and a one-thread executor, and onDestroy shuts
 * them down and dismisses dialogs. The constructor sets only activityRef, so setActivity must run
 * before any method that reads activity.
 */
package gallery.photogallery.pictures.vault.album.privateFold

import adapters.ProgressCallbackStub
import app.media.query.SwitchFunction
import app.analytics.AnalyticsLogger
import app.base.BaseApplication
import android.annotation.SuppressLint
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.applovin.impl.sdk.ad.VaultMoveDoneConsumer
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.ImageBean
import com.selvovan.room.bean.Medium
import com.selvovan.room.bean.MediumBean
import com.selvovan.util.MediaFileUtils
import com.selvovan.util.PrivateMediaMover
import com.selvovan.util.UnlockFlags
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.baseUtil.MainHandler
import com.ga.editor.basecommon.baseUtil.ThreadUtils
import com.ga.editor.basecommon.baseUtil.VersionUtils
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import consumers.DispatchTask3
import consumers.PrivateResultConsumerStub
import app.listeners.CallbackDispatcher
import app.analytics2.EventLogger
import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.more.LoadSubscriberStub
import gallery.photogallery.pictures.vault.album.dialog.FolderImportTask
import gallery.photogallery.pictures.vault.album.dialog.UnlockFailedRetryDialog
import gallery.photogallery.pictures.vault.album.dialog.WhatsAppFilesWarningDialog
import gallery.photogallery.pictures.vault.album.helper.BottomTipsPopupHelper
import gallery.photogallery.pictures.vault.album.utils.AppForegroundTracker
import gallery.photogallery.pictures.vault.album.utils.SdcardPermissionHelper
import gallery.photogallery.pictures.vault.album.viewmodel.MultiCallbackHub
import gallery.photogallery.pictures.vault.album.viewmodel.SwitchableCallback
import gallery.photogallery.pictures.vault.album.viewmodel.SwitchableTaskStub
import io.reactivex.internal.operators.observable.ObservableCreate
import schedulers.IoScheduler
import app.logging.Logger2
import mainthread.MainScheduler
import app.dispatch5.PathUtil
import prefs.PreferenceStore
import state.AppState
import app.editor.support.IndexedLabel
import app.editor.support.PrivateDataUtil
import app.editor.support.ScanResult
import app.editor.support.RemovePrivateResult
import app.editor.support.RemoveResult
import functions.ErrorHandlers
import app.cleanup.ScanTask
import app.dispatch3.SwitchingCallback
import strings.StringBuilderHelper
import app.base.ToastHelper
import app.privatefolder.DaemonThreadFactory
import vaultactions.DispatchTaskStub
import app.privatefolder.PrivateInvoker
import app.privatefolder.PrivateCheckListener
import app.privatefolder.PrivateResultConsumer
import app.privatefolder.PrivateTask
import app.privatefolder.PrivateUnlockCallback
import app.privatefolder.PrivateResultHandler
import app.privatefolder.PrivateLoadSubscriber
import java.io.File
import java.lang.ref.SoftReference
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.Future
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.stream.Collectors

/**
 * Lifecycle-bound controller of the private screen; an instance is only useful while the activity
 * passed to it or to setActivity is alive.
 */
class PrivateViewModel(activity: ComponentActivity) : DefaultLifecycleObserver {
    @JvmField
    var executor: ThreadPoolExecutor? = null

    @JvmField
    var task: Future<*>? = null

    @JvmField
    var selectedItems: ArrayList<ImageBean> = ArrayList()

    /**
     * When true, unlockFolders goes ahead even with no selection.
     */
    @JvmField
    var loading: Boolean = false

    /**
     * unlockFolders requires this, or loading, to be true before it works on imageSet;
     * resetSelection sets it false.
     */
    var hasSelection: Boolean = false

    @JvmField
    var presenter: PrivatePresenter? = null

    /**
     * Soft reference set by the constructor and setActivity; only used to register the lifecycle
     * observer.
     */
    var activityRef: SoftReference<ComponentActivity>? = null

    /**
     * Parent directory used by saveFolderPath; when null the inserted folder gets a null name.
     */
    var folderPath: String? = null

    /**
     * While true, updateSubtitle shows a fixed string instead of the selection's folder.
     */
    var unlocking: Boolean = false

    @JvmField
    var paused: Boolean = false

    /**
     * When true, unlockFolders makes the first selected path the folder cover.
     */
    @JvmField
    var needsRefresh: Boolean = false

    /**
     * Current toolbar mode
     */
    var mode: Int = 0

    /**
     * Strong reference that only setActivity assigns; it stays null after construction, and the
     * popups and dialogs dereference it with !!.
     */
    @JvmField
    var activity: ComponentActivity? = null

    @JvmField
    var dataSource: SwitchingCallback? = null

    /**
     * unlockFolders turns 0 into 1 after a move and leaves any other value unchanged.
     */
    var sortState: Int = -1

    var pending: Boolean = false

    /**
     * Owns the SD-card permission sheet; handleUnlockResult returns early while the sheet is
     * showing, so two requests never stack.
     */
    @JvmField
    val fileHelper: SdcardPermissionHelper = SdcardPermissionHelper()

    /**
     * Retry dialog shown when unlocking fails
     */
    var retryDialog: UnlockFailedRetryDialog? = null

    /**
     * Items collected from unlock results, grouped by folder for the result popup
     */
    val pendingFolders = ArrayList<String>()

    /**
     * When 1, notifyUnlockFinished posts one extra event after the refresh.
     */
    @JvmField
    var unlockStep: Int = -1

    /**
     * Selected images
     */
    @JvmField
    var imageSet: MutableSet<ImageBean> = LinkedHashSet()

    var warningDialog: WhatsAppFilesWarningDialog? = null

    var total = 0

    @Volatile var saveTotal = 0

    @Volatile var saveSize = 0

    /**
     * Built from this instance in init and released in onDestroy.
     */
    @JvmField
    var handler: PrivateCheckListener? = null

    /** Private files counted before and after a folder import (FolderImportTask compares them). */
    @JvmField
    var totalCount: Int = 0

    @JvmField
    var doneCount: Int = 0

    /** Drops the selection once the selected media are handled. */
    fun resetSelection() {
        imageSet.clear()
        hasSelection = false
    }

    /** Reloads the private list. */
    fun refreshData() = loadImagesAsync(true)

    /**
     * Registers for lifecycle callbacks only if the activity is alive at construction; otherwise
     * onCreate and onDestroy never run and executor stays null.
     */
    init {
        activityRef = SoftReference(activity)
        if (CompatUtil.isActivityAlive(activityRef?.get())) {
            activityRef?.get()!!.lifecycle.addObserver(this)
        }
        handler = PrivateCheckListener(this)
    }

    /**
     * Save current folder path if the database has no record of it
     */
    fun saveFolderPath() {
        // Inserts a folder record only when no media row has folderPath as its parent. For
        // example, with folderPath "/x/Trip" and no media rows under it, one folder named "Trip"
        // is stored with the current time. The DAO calls return plain values, so they run on the
        // calling thread.
        val folders = ArrayList<com.selvovan.room.bean.PrivateFolder>()
        val database = AppDatabase.DatabaseHolder.instance
        if (database.mediumDao().countByParentPath(folderPath) == 0) {
            folders.add(com.selvovan.room.bean.PrivateFolder().apply {
                path = folderPath
                name = folderPath?.let { File(it).name }
                lastModified = System.currentTimeMillis()
            })
            database.folderDao().insertFolders(folders)
        }
    }

    /**
     * Handle unlock result
     */
    fun handleUnlockResult(scanResult: RemoveResult, refreshList: Boolean, showDialog: Boolean, fromUi: Boolean) {
        // Consumes one unlock result. A permission-marker result opens the SD-card sheet, a
        // success builds the popup from the paths accumulated so far, and a failure logs the
        // reasons and then either offers a retry or wraps up with a toast.
        Logger2.infoTag(
            CommonHelper.decode("", ""),
            CommonHelper.decode("", "") + (fileHelper != null) + CommonHelper.decode("", "") + fileHelper.isSheetShowing()
        )
        val resultTag = CommonHelper.decode("", "")
        val resultLog = StringBuilder()
        resultLog.append(CommonHelper.decode("", ""))
        resultLog.append(scanResult.errorMessage)
        resultLog.append(CommonHelper.decode("", ""))
        StringBuilderHelper.appendIntAndDecoded(
            resultLog,
            if (ListUtil.isEmpty(scanResult.failedItems)) 0 else scanResult.failedItems!!.size,
            "",
            ""
        )
        val success = scanResult.success
        Logger2.infoTag(resultTag, resultLog.append(success).toString())

        // A permission request is already in progress
        if (fileHelper.isSheetShowing()) return

        // The marker comes from buildUnlockRequest when storage access is missing. The callback
        // keeps every argument so the unlock can resume after the sheet, and the completion flag
        // is cleared both in memory and in preferences. With no activity, the method just returns.
        if (rootMarker == scanResult.errorMessage) {
            activity?.let {
                fileHelper.showSdcardSheet(it, PrivateUnlockCallback(this, scanResult, fromUi, refreshList, showDialog))
                AppState.completeToPrivate = false
                PreferenceStore.put(java.lang.Boolean.FALSE, "isCompleteToPrivateStr")
            }
            return
        }

        val details = scanResult.removePrivateResult
        // Paths add up across calls and are cleared only once a popup is built, so several partial
        // results can feed one popup.
        details?.let { pendingFolders.addAll(it.successPaths) }

        if (success) {
            val empty = pendingFolders.isEmpty()
            Logger2.infoTag(CommonHelper.decode("", ""), CommonHelper.decode("", "") + !empty)
            // A success that moved nothing, in this call or in earlier ones, shows no popup.
            if (empty) return

            EventLogger.logEvent(CommonHelper.decode("", ""))
            var subText: String? = null
            val renamedFolderName = details?.renamedFolderName

            if (!pendingFolders.isEmpty() && activity != null) {
                // Groups paths by parent directory in first-seen order, drops empty strings and
                // files paths without a parent under "". Example: "/a/x.jpg", "/a/y.jpg",
                // "/b/z.jpg" give {"/a": 2 paths, "/b": 1 path}.
                val folderMap: Map<String, List<String>> = pendingFolders.stream().filter { !TextUtils.isEmpty(it) }
                    .collect(Collectors.groupingBy({ File(it).parent ?: "" }, { LinkedHashMap<String, MutableList<String>>() }, Collectors.toList()))
                var otherFolders = 0
                var privateFolders = 0
                // Every non-private parent counts once, and all private parents together count as
                // one. Example: two private parents plus "/b" give folderCount 2.
                for (key in folderMap.keys) {
                    if (PathUtil.isPrivatePath(key)) {
                        privateFolders = 1
                        continue
                    }
                    otherFolders++
                }
                val folderCount = otherFolders + privateFolders

                val toastInfo: UnlockToastInfo
                // With a single folder, a private parent is preferred as the target. The renamed
                // variant is used only for a non-private folder when a rename was reported. size
                // counts every accumulated path, including ones filtered out of the grouping.
                if (folderCount == 1) {
                    val path: String
                    val folderType: Int
                    if (privateFolders != 0) {
                        path = folderMap.keys.stream().filter { PathUtil.isPrivatePath(it) }.findFirst()
                            .orElse(folderMap.keys.iterator().next())
                        folderType = 1
                    } else {
                        path = folderMap.keys.iterator().next()
                        folderType = 0
                    }
                    val size = pendingFolders.size
                    toastInfo = if (renamedFolderName != null && folderType == 0) {
                        UnlockToastInfo(
                            UnlockToastInfo.Type.SINGLE_FOLDER_RENAMED, 0,
                            Collections.singletonList(UnlockFolderItem(path, renamedFolderName, size, folderType))
                        )
                    } else {
                        val name = File(path).name
                        UnlockToastInfo(
                            UnlockToastInfo.Type.SINGLE_FOLDER, 0,
                            Collections.singletonList(UnlockFolderItem(path, name, size, folderType))
                        )
                    }
                } else {
                    // Builds one item per parent group, private ones included, while the count
                    // stays folderCount. Example: two private parents plus "/b" give 3 items with
                    // a count of 2.
                    val folders = ArrayList<UnlockFolderItem>()
                    for ((key, value) in folderMap) {
                        val name = File(key).name
                        val folderType = if (PathUtil.isPrivatePath(key)) 1 else 0
                        folders.add(UnlockFolderItem(key, name, value.size, folderType))
                    }
                    toastInfo = UnlockToastInfo(UnlockToastInfo.Type.MULTI_FOLDER, folderCount, folders)
                }
                // Cleared here so that the next batch starts from an empty list.
                pendingFolders.clear()

                val intent = Intent(activity!!, MainActivity::class.java)
                // The flags bring an existing MainActivity to the top instead of stacking a new
                // one.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                val type = toastInfo.type
                // Popup duration in milliseconds; only the plain single-folder case shortens it to
                // 2500.
                var duration = 5000L
                val folders = toastInfo.folders
                val messageText: CharSequence
                when (type) {
                    UnlockToastInfo.Type.SINGLE_FOLDER, UnlockToastInfo.Type.SINGLE_FOLDER_RENAMED -> {
                        val folder = folders[0] as UnlockFolderItem
                        val message: String
                        if (type == UnlockToastInfo.Type.SINGLE_FOLDER) {
                            message = CompatUtil.getString(2131887608)
                            duration = 2500L
                        } else {
                            message = CompatUtil.getString(2131887614)
                            subText = renamedFolderName
                        }
                        // The single-folder extras carry mode 3 plus the folder's path, name and
                        // type, and the multi-folder branch uses mode 4 with the full item list
                        // instead.
                        intent.putExtra(CommonHelper.decode("", ""), 3)
                        intent.putExtra(CommonHelper.decode("", ""), folder.folderPath)
                        intent.putExtra(CommonHelper.decode("", ""), folder.folderName)
                        intent.putExtra(CommonHelper.decode("", ""), folder.folderType)
                        messageText = message
                    }

                    UnlockToastInfo.Type.MULTI_FOLDER -> {
                        val countText = toastInfo.count.toString()
                        // Formats the count into the resource string, removes two decoded
                        // substrings, then colors the first occurrence of the count digits.
                        val text = CompatUtil.formatString(2131887615, countText)
                            .replace(CommonHelper.decode("", ""), "")
                            .replace(CommonHelper.decode("", ""), "")
                        val spannableString = SpannableString(text)
                        val textPosition = text.indexOf(countText)
                        spannableString.setSpan(
                            ForegroundColorSpan(CompatUtil.getColor(2131100767)),
                            textPosition,
                            countText.length + textPosition,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        intent.putExtra(CommonHelper.decode("", ""), 4)
                        intent.putExtra(CommonHelper.decode("", ""), ArrayList(folders))
                        // The multi-folder popup never shows the rename subtitle.
                        subText = null
                        messageText = spannableString
                    }

                    else -> return
                }

                // One suffix per popup type, appended to two separate analytics events.
                val eventSuffix = if (type == UnlockToastInfo.Type.SINGLE_FOLDER) {
                    CommonHelper.decode("", "")
                } else if (type == UnlockToastInfo.Type.SINGLE_FOLDER_RENAMED) {
                    CommonHelper.decode("", "")
                } else {
                    CommonHelper.decode("", "")
                }
                AnalyticsLogger.trackEvent(CommonHelper.decode("", "") + eventSuffix)
                AnalyticsLogger.trackEvent(CommonHelper.decode("", "") + eventSuffix)

                // The popup is touchable, and a tap starts MainActivity with the prepared intent
                // if the activity is still set at that moment.
                BottomTipsPopupHelper.showTouchable(
                    activity!!,
                    messageText,
                    { _: android.view.View -> activity?.startActivity(intent) },
                    subText,
                    duration
                )
            }
        } else {
            // Logs each failed item with the reason at the same index; a missing reason or a
            // non-Medium entry falls back to a decoded default. The log prefix depends on fromUi
            // first, then on showDialog.
            if (details != null) {
                val (encodedPrefix, prefixKey) = if (fromUi) {
                    Pair("", "")
                } else if (showDialog) {
                    Pair("", "")
                } else {
                    Pair("", "")
                }
                val logPrefix = CommonHelper.decode(encodedPrefix, prefixKey)
                if (details.hasFailure) {
                    val failedMedia = details.failedItems ?: ArrayList()
                    if (!ListUtil.isEmpty(failedMedia)) {
                        for (i in 0 until failedMedia.size) {
                            val medium = (failedMedia[i] as Any?) as? Medium
                            val failReasons = details.failedReasons
                            val reason = if (failReasons != null && i < failReasons.size) {
                                failReasons[i] as String
                            } else {
                                CommonHelper.decode("", "")
                            }
                            val mediaPath = if (medium != null) medium.originalPath else CommonHelper.decode("", "")
                            Logger2.debugTag(
                                CommonHelper.decode("", ""),
                                String.format(CommonHelper.decode("", ""), logPrefix, mediaPath, reason)
                            )
                        }
                    }
                }
            }
            // A failure that lists failed items offers a retry: PrivateInvoker reruns with the
            // same flags, and the SwitchFunction covers the other action. A failure without failed
            // items falls through to the normal wrap-up.
            val mediaList = scanResult.failedItems
            if (mediaList != null && !mediaList.isEmpty()) {
                AnalyticsLogger.trackEvent(CommonHelper.decode("", ""))

                // Failed to unlock media content, prompt retry
                retryDialog = UnlockFailedRetryDialog(
                    activity!!,
                    PrivateInvoker(this, scanResult, showDialog, refreshList),
                    SwitchFunction(11, this, scanResult)
                )
                retryDialog?.show()
            } else {
                // Posts the same label text as the start post in unlockMedia, but with both
                // numbers set to 1; this is skipped when showDialog is true.
                if (!showDialog) {
                    LiveEventBus.get().with(IndexedLabel::class.java.name)
                        .post(IndexedLabel(1, 1, CompatUtil.getLocalizedString(2131887616, activity)))
                }
                notifyUnlockFinished(details, true)

                ToastHelper.show(2131232041, 2131232474, CompatUtil.getLocalizedString(2131886264, activity))
            }
        }
    }

    /**
     * Notifies the lists about the unlocked media
     */
    fun notifyUnlockFinished(result: RemovePrivateResult?, refreshPrivateList: Boolean) {
        // Does nothing when refreshPrivateList is false, and in that case UnlockFlags.inProgress
        // is left unchanged. Otherwise the success paths, which may be null, go to the delete
        // refresh, and the in-progress flag is cleared last.
        if (!refreshPrivateList) return

        val mediaList = result?.successPaths
        PrivateDataUtil.notifyDeleteRefresh(CommonHelper.decode("", ""), mediaList)
        if (result != null && ListUtil.isNotEmpty(result.successPaths)) {
            LiveEventBus.get().with(CommonHelper.decode("", "")).post(CommonHelper.decode("", ""))
        }
        if (unlockStep == 1) {
            LiveEventBus.get().with(CommonHelper.decode("", "")).post(CommonHelper.decode("", ""))
        }
        UnlockFlags.inProgress = false
    }

    /**
     * Unlock the given media
     */
    @SuppressLint("CheckResult")
    fun unlockMedia(medium: List<Medium>?, showDialog: Boolean, refreshList: Boolean) {
        // A null or empty list starts nothing. Otherwise a start label carrying the item count is
        // posted, ScanTask runs on the io scheduler, PrivateResultHandler receives on the main
        // thread, MultiCallbackHub gets errors and the empty action runs on completion.
        if (medium != null && !medium.isEmpty()) {
            LiveEventBus.get().with(IndexedLabel::class.java.name)
                .post(IndexedLabel(medium.size, 0, CompatUtil.getLocalizedString(2131887616, activity)))
            ObservableCreate(ScanTask(this, medium, showDialog))
                .subscribeOn(IoScheduler.io)
                .observeOn(MainScheduler.mainThread())
                .subscribe(PrivateResultHandler(this, refreshList, showDialog), MultiCallbackHub(5), ErrorHandlers.emptyAction)
        }
    }

    /**
     * Submit background task with the thread pool
     */
    fun submitBackgroundTask() {
        // Any exception, including the NPE from a null executor before onCreate, is swallowed and
        // leaves task unchanged. After shutdown, the discard-oldest policy drops the task without
        // running it.
        try {
            task = executor!!.submit { PrivateDataUtil.savePrivateData() }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Set current page activity
     */
    fun setActivity(activity: ComponentActivity?) {
        // A null argument is ignored, so the previous activity stays in use.
        if (activity == null) return
        this.activityRef = SoftReference(activity)
        this.activity = activity
    }

    /**
     * Update page subtitle
     */
    fun updateSubtitle() {
        // Uses a fixed string while unlocking or in mode 8, another fixed string in mode 3, and
        // otherwise the first selected item's folder. An empty selection yields "". The result
        // always goes to saveSubtitle with showDialog false.
        var subtitle = ""
        if (!unlocking && mode != 8) {
            if (this.mode == 3) {
                subtitle = CompatUtil.getLocalizedString(2131886592, activity)
            } else {
                // Only the first selected item is used
                for (listBean in imageSet) {
                    if (!TextUtils.isEmpty("")) continue
                    // Fills in a missing parentPath from the file path and writes it back into the
                    // bean, e.g. "/a/b/c.jpg" gives "/a/b".
                    if (TextUtils.isEmpty(listBean.imageBean.parentPath)) {
                        val mediumBean: MediumBean = listBean.imageBean
                        val path = mediumBean.path
                        mediumBean.parentPath = if (path == null) null else File(path).parent
                    }
                    subtitle = if (PathUtil.isPrivatePath(listBean.imageBean.parentPath)) {
                        CommonHelper.decode("", "")
                    } else {
                        MediaFileUtils.getFolderName(listBean.imageBean.parentPath)
                    }
                    break
                }
            }
        } else {
            subtitle = CompatUtil.getLocalizedString(2131887129, activity)
        }
        saveSubtitle(subtitle, false)
    }

    /**
     * Shows progress information
     *
     * @param currentCount Processed count
     * @param totalCount Total count
     */
    fun showProgressToast(currentCount: Int, totalCount: Int) {
        // Shows nothing while currentCount is 0 or the activity is gone. The total is raised to at
        // least currentCount: for example, 3 of 10 gives a long "3…10" toast, while 10 of 8
        // becomes 10 of 10 and shows the short completion toast.
        if (CompatUtil.isActivityAlive(activity) && currentCount > 0) {
            val adjustedTotal = maxOf(totalCount, currentCount)
            val isIncomplete = currentCount < adjustedTotal

            android.widget.Toast.makeText(
                activity,
                if (isIncomplete) {
                    String.format(
                        CompatUtil.getLocalizedString(2131886806, activity),
                        "$currentCount${CommonHelper.decode("", "")}$adjustedTotal"
                    )
                } else {
                    CompatUtil.getLocalizedString(2131886805, activity)
                },
                if (isIncomplete) android.widget.Toast.LENGTH_LONG else android.widget.Toast.LENGTH_SHORT
            ).show()
            val builder = StringBuilder()
            StringBuilderHelper.appendDecodedAndInt("", "", builder, currentCount)
            val progressLog = builder.append(CommonHelper.decode("", "")).append(adjustedTotal).toString()
            Logger2.infoTag(TAG, progressLog)
        }
    }

    /**
     * Show tips popup
     */
    fun showTipsPopup(folderPath: String, str3: String, requirePermission: Boolean, b_: DispatchTaskStub) {
        // Only a permission-requiring popup logs the event and gets a tap callback, which carries
        // b_, the folder path and str3. Otherwise the popup has no tap action. Either way it lasts
        // 2500 ms.
        if (requirePermission) {
            AnalyticsLogger.trackEvent(CommonHelper.decode("", ""))
        }
        BottomTipsPopupHelper.showTouchable(
            activity!!,
            CompatUtil.getString(2131886808),
            if (requirePermission) ProgressCallbackStub(this, b_, folderPath, str3) else null,
            null,
            2500L,
            requirePermission
        )
    }

    /**
     * Load images in the background
     */
    /** The folder the list shows, the one shown before it, and the name of the source folder of a move. */
    var currentPath: String? = null
    var lastPath: String? = null
    var sourceName: String? = null

    /** Moves [items] into the vault folder [folderName] (a folder picked in the move dialog), then reloads the list. */
    fun moveToFolder(items: Collection<ImageBean>, folderName: String, showDialog: Boolean) {
        // Looks up the rows and moves them on the io thread, then reloads the full list on the
        // main thread; an error is only printed, and the list is not reloaded.
        val paths = items.map { it.imageBean.path }
        io.reactivex.Observable.fromCallable {
            val media = AppDatabase.DatabaseHolder.instance.mediumDao().findMediaByList(paths)
            PrivateMediaMover.moveToPrivate(folderName, ArrayList(media))
        }.subscribeOn(IoScheduler.io).observeOn(MainScheduler.mainThread())
            .subscribe({ loadImagesAsync(true) }, { it.printStackTrace() })
    }

    /**
     * Runs DispatchTask3 on the io scheduler and hands its output to LoadSubscriberStub on the
     * main thread.
     */
    fun loadImagesAsync(loadAll: Boolean) {
        ObservableCreate(DispatchTask3(this, loadAll, 4))
            .subscribeOn(IoScheduler.io)
            .observeOn(MainScheduler.mainThread())
            .subscribe(LoadSubscriberStub(this, 16), SwitchableCallback(12), ErrorHandlers.emptyAction)
    }

    /**
     * Moves the selected images into the given folder
     */
    fun unlockFolders(query: String?): ScanResult {
        // Moves the selection into the vault folder named by query and returns a ScanResult
        // describing the outcome. DAO and move calls run directly, so this blocks the calling
        // thread.
        try {
            // Example: hasSelection is true but imageSet is empty and loading is false, so the
            // error result is returned before anything is touched.
            if ((!hasSelection || imageSet.size == 0) && !loading) {
                return ScanResult(CommonHelper.decode("", ""))
            }
            selectedItems.clear()
            selectedItems = ArrayList(imageSet)

            val indexedLabel = IndexedLabel()
            indexedLabel.label = CompatUtil.getLocalizedString(2131886820, activity)
            indexedLabel.type = selectedItems.size
            indexedLabel.index = 0

            // Only the first selected path is reported back in the result.
            val errorList = ArrayList<String>()
            if (ListUtil.isNotEmpty(selectedItems)) {
                errorList.add(selectedItems[0].imageBean.path)
            }
            val originalPaths = ArrayList<String>()
            for (i in 0 until selectedItems.size) {
                val imagePath = selectedItems[i].imageBean.path
                originalPaths.add(imagePath)

                // On Android 11 or later without storage access, the first external-storage path
                // aborts the whole batch before any move. It posts an access request carrying
                // query, clears the completion flags and closes the progress label.
                if (MediaFileUtils.isInExternalStorage(imagePath) && VersionUtils.isAndroid11OrLater() && !FileUtil.hasStorageAccess() && fileHelper != null) {
                    MainHandler.getInstance().post(DispatchTaskStub(this, query, 1))
                    AppState.completeToPrivate = false
                    PreferenceStore.put(java.lang.Boolean.FALSE, "isCompleteToPrivateStr")
                    LiveEventBus.get().with(IndexedLabel::class.java.name).post(IndexedLabel(1, 1))
                    return ScanResult(CommonHelper.decode("", ""))
                }
            }

            // Selected paths with no database row are skipped, so totalFinished counts rows found,
            // not items selected. Example: 5 selected, 4 rows found, 3 moved gives processedCount
            // 3 and totalFinished 4.
            val originalList = ArrayList<Medium>(AppDatabase.DatabaseHolder.instance.tagDao().getMediaByPaths(originalPaths))
            val totalFinished = originalList.size
            val processedCount = PrivateMediaMover.moveToPrivate(query, originalList)
            val anyMoved = processedCount > 0
            val allFailed = totalFinished == 0
            CommonHelper.decode("", "")
            CommonHelper.decode("", "")
            PrivateDataUtil.recordPaths(originalPaths)

            if (sortState == 0) {
                sortState = 1
            }

            if (needsRefresh) {
                PrivateDataUtil.setCover(selectedItems[0].imageBean.path)
            }

            // When rows were found, a move of zero items triggers the delete refresh, while any
            // moved item asks the system media scanner to rescan the original paths. A partial
            // move also posts an event.
            if (!allFailed) {
                if (!anyMoved) {
                    PrivateDataUtil.notifyDeleteRefresh(CommonHelper.decode("", ""), originalPaths)
                } else {
                    android.media.MediaScannerConnection.scanFile(BaseApplication.getInstance(), originalPaths.toTypedArray(), null, null)
                }
                if (processedCount < totalFinished) {
                    LiveEventBus.get().with(CommonHelper.decode("", "")).post(CommonHelper.decode("", ""))
                }
            }

            // Saves on a shared ThreadUtils executor, not on this instance's executor.
            ThreadUtils.getExecutor(-4).execute { PrivateDataUtil.savePrivateData() }

            if (allFailed) {
                return ScanResult(false, errorList, CommonHelper.decode("", ""), 0, 0)
            }
            // The first argument is true only for a partial move; in the example above, 3 < 4
            // gives true with counts 3 and 4.
            return ScanResult(processedCount < totalFinished, errorList, null, processedCount, totalFinished)
        } catch (throwable: Throwable) {
            // Any throwable becomes a result holding its message, so callers always receive a
            // ScanResult.
            throwable.printStackTrace()
            return ScanResult(throwable.message)
        }
    }

    /**
     * Unlock selected photos
     *
     * @param set         Selected images
     * @param folderPath  Target folder path
     * @param showDialog  Whether to show dialog
     */
    fun unlockSelectedImages(set: HashSet<ImageBean>, folderPath: String, showDialog: Boolean) {
        // CallbackDispatcher does the work on the io scheduler, and VaultMoveDoneConsumer receives
        // it on the main thread with the same showDialog and folderPath.
        ObservableCreate(CallbackDispatcher(this, 13, set, folderPath))
            .subscribeOn(IoScheduler.io)
            .observeOn(MainScheduler.mainThread())
            .subscribe(VaultMoveDoneConsumer(this, showDialog, folderPath), SwitchableCallback(12), ErrorHandlers.emptyAction)
    }

    fun saveSubtitle(subtitle: String, showDialog: Boolean) {
        // FolderImportTask runs with the subtitle on the io scheduler, and
        // PrivateResultConsumerStub receives its output on the main thread.
        ObservableCreate(FolderImportTask(subtitle, this, showDialog))
            .subscribeOn(IoScheduler.io)
            .observeOn(MainScheduler.mainThread())
            .subscribe(PrivateResultConsumerStub(this, showDialog, subtitle, 4), SwitchableCallback(12), ErrorHandlers.emptyAction)
    }

    /**
     * Copies the selected images and processes them in the background
     */
    @SuppressLint("CheckResult")
    fun loadSelectedItems(showDialog: Boolean) {
        // Resets the mover's static counter and pendingFolders before the batch, so the later
        // popup reflects only this batch.
        PrivateMediaMover.movedCount = 0
        pendingFolders.clear()
        selectedItems.clear()
        selectedItems = ArrayList(imageSet)
        if (selectedItems.isEmpty()) {
            Logger2.infoTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
            return
        }

        // True whenever the first item's bean is non-null; the same value goes to both the source
        // and the consumer.
        val isSourceMediaDirectory = if (selectedItems[0].imageBean != null) true else false
        Logger2.infoTag(CommonHelper.decode("", ""), CommonHelper.decode("", "") + isSourceMediaDirectory)
        ObservableCreate(PrivateLoadSubscriber(this, isSourceMediaDirectory, showDialog))
            .subscribeOn(IoScheduler.io)
            .observeOn(MainScheduler.mainThread())
            .subscribe(PrivateResultConsumer(this, showDialog, isSourceMediaDirectory), SwitchableTaskStub(13), ErrorHandlers.emptyAction)
    }

    /**
     * Attaches a new presenter, creates the executor only if none exists, then queues the first
     * save.
     */
    override fun onCreate(owner: LifecycleOwner) {
        presenter = PrivatePresenter()
        presenter!!.onAttach(owner, null)
        if (executor == null) {
            executor = ThreadPoolExecutor(
                1, 1, 0L, TimeUnit.MILLISECONDS,
                ArrayBlockingQueue(1), DaemonThreadFactory(), ThreadPoolExecutor.DiscardOldestPolicy()
            )
        }
        submitBackgroundTask()
    }

    /**
     * Order matters: the presenter is detached first, then the pool is stopped and the pending
     * future cancelled, and then any showing dialogs are dismissed before the references are
     * dropped.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        presenter?.onDetach()
        if (executor != null && !executor!!.isShutdown) {
            executor!!.shutdownNow()
            task?.cancel(false)
        }
        if (warningDialog != null && warningDialog!!.isShowing) {
            warningDialog!!.dismiss()
        }
        if (retryDialog != null && retryDialog!!.isShowing) {
            retryDialog!!.dismiss()
        }

        // Free memory
        handler = null
        dataSource = null
    }

    companion object {
        const val TAG: String = "PrivateViewModel"

        /**
         * Shared marker: buildUnlockRequest puts it in errorMessage, and handleUnlockResult
         * compares against it to open the SD-card sheet.
         */
        val rootMarker: String = CommonHelper.decode("", "")

        @JvmStatic
        fun checkPreconditions(b: Boolean): RemoveResult? = buildUnlockRequest(b)

        @JvmStatic
        fun buildUnlockRequest(b: Boolean): RemoveResult? {
            return if (b && VersionUtils.isAndroid11OrLater()
                && !FileUtil.hasStorageAccess() && VersionUtils.isAndroid11OrLater()
            ) {
                RemoveResult(false, null, rootMarker, null)
            } else {
                null
            }
        }
    }
}
