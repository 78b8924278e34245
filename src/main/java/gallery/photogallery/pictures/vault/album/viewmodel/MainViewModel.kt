/*
 * Loads the gallery's media for the main screen and hands the results to observers through
 * LiveData. showData picks the album or all-file pipeline from DisplayTypeStore. It runs the
 * loading step on a background scheduler and the result mapping on the main thread. It keeps loads
 * from overlapping with loadingStatus, which is 1 while a load runs and is reset to 0 by
 * notifyDataLoaded. The other load methods wrap a source in ObservableCreate on the background
 * scheduler, and every subscription is kept in compositeDisposable. onDestroy clears the list and
 * map fields and sets them to null, while the companion holds static state and logging helpers
 * shared by all instances.
 */
package gallery.photogallery.pictures.vault.album.viewmodel

import android.app.Application
import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.ArrayMap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.media3.transformer.AlbumDataLoader
import com.applovin.impl.FormatCallbacks
import com.selvovan.room.bean.ImageBean
import com.selvovan.room.bean.Medium
import com.selvovan.room.bean.story.ImageStory
import com.selvovan.util.ViewFinder
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.baseUtil.MobileUtils
import com.ga.editor.basecommon.baseUtil.ThreadUtils
import com.ga.editor.basecommon.baseUtil.VersionUtils
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.BaseViewModel
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.SingleLiveEvent
import app.util5.AppUtils
import app.base.BaseApplication
import app.dispatch.PairedCallback
import functions.Callbacks
import gallery.photogallery.pictures.vault.album.activity.ActivityHolder
import gallery.photogallery.pictures.vault.album.activity.ErrorConsumer
import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeTaskRunnable
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.locker.SwitchingDelegate
import gallery.photogallery.pictures.vault.album.activity.locker.viewmodel.MultiCallback
import gallery.photogallery.pictures.vault.album.activity.more.InstructionsCallback
import gallery.photogallery.pictures.vault.album.activity.select.DispatchListener
import gallery.photogallery.pictures.vault.album.base.DisplayTypeStore
import gallery.photogallery.pictures.vault.album.bean.MediaFilterType
import gallery.photogallery.pictures.vault.album.fragment.AllDaySelectCallback
import gallery.photogallery.pictures.vault.album.service.MediumDataProcessor
import gallery.photogallery.pictures.vault.album.service.PrivateDataRestoreWorker
import gallery.photogallery.pictures.vault.album.service.StringConstants
import gallery.photogallery.pictures.vault.album.utils.MemoryChecker
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.internal.operators.observable.ObservableMap
import app.logging.Logger2
import app.data.model.MainDataBean
import prefs.PreferenceStore
import reactive.Streams
import mainthread.MainScheduler
import settings.SettingsHolder
import app.editor.support.PrivateDataUtil
import workers.WorkSchedulers
import java.util.concurrent.ConcurrentHashMap

class MainViewModel(application: Application) :
    BaseViewModel<EmptyPresenter>(application) {

    companion object {
        /**
         * Walks data.imageList in order and calls AppUtils.updateLastModified on each item,
         * stopping after a cap chosen by type; a null data does nothing.
         */
        @JvmStatic
        fun preloadThumbnails(
            data: MainDataBean?,
            type: Int,
            isPrivate: Boolean
        ) {
            if (data == null) return
            // The cap is set by type: 1 gives 1500, 2 gives 3000, and any other value gives 500.
            val count = when (type) {
                1 -> 1500
                2 -> 3000
                else -> 500
            }

            var index = 0
            val iterator = data.imageList.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                AppUtils.updateLastModified(item, isPrivate)
                // The counter rises before the check, so exactly count items are handled: with
                // type 0 and 800 images, items 1 to 500 are touched and the loop returns on the
                // 500th.
                index++
                if (index >= count) return
            }
        }

        /**
         * Static, so every MainViewModel instance shares this concurrent map; onDestroy in any
         * instance empties it for all of them.
         */
        @JvmField
        val dataCache = ConcurrentHashMap<Any, Any>()

        /**
         * Static: once MainHandler2 has opened MainActivity this becomes true, and every later
         * 1014 message, in any instance, clears the handler queue and stops.
         */
        @JvmField
        var permissionRequested = false

        /** The static flag the load-error callback (MultiCallback) reads before it resets the load state. */
        @JvmField
        var loaded = false

        /**
         * Writes a summary of the list and its sort settings to the mainData log, only for a type
         * of zero or below; any larger type returns at once.
         */
        @JvmStatic
        fun logListState(list: ArrayList<*>, type: Int) {
            if (type > 0) return

            // Any Throwable raised while building the message, such as a failed cast to ImageBean,
            // is swallowed, so logging never reaches the caller.
            try {
                // An empty list logs only which list is empty, chosen by matching type against the
                // MediaFilterType values, and skips the rest.
                if (ListUtil.isEmpty(list)) {
                    when (type) {
                        MediaFilterType.IMAGE.value -> Logger2.warnTag("mainData", "imageList is empty")
                        MediaFilterType.VIDEO.value -> Logger2.warnTag("mainData", "videoList is empty")
                        else -> Logger2.warnTag("mainData", "allList is empty")
                    }
                    return
                }

                // Album view reports the main-directory sort field and direction, and all-file
                // view reports the general ones; both directions default to descending when unset.
                val descMain = PreferenceStore.getBoolean("oder_desc_main_directory", true)
                val sortMain = PrivateDataUtil.getMainDirectoryOrderField()
                val descOrder = PreferenceStore.getBoolean("order_desc", true)
                val sortOrder = PrivateDataUtil.getOrderField(true)

                val sb = StringBuilder()
                sb.append("showStyle: ")
                sb.append(if (DisplayTypeStore.isAlbumDisplay()) "album" else "allFile")
                sb.append(" ")
                sb.append("type: ")
                sb.append(type)
                sb.append(" ")
                sb.append("allImage size: ")
                sb.append(list.size)
                sb.append("\n Data:")

                // In album view each element is cast to ImageBean to log its directory name, path
                // and count.
                if (DisplayTypeStore.isAlbumDisplay()) {
                    val iter = list.iterator()
                    while (iter.hasNext()) {
                        val element = iter.next()
                        sb.append(" parentName:")
                        sb.append((element as ImageBean).directoryBean.parentName)
                        sb.append(",parentPath:")
                        sb.append(element.directoryBean.parentPath)
                        sb.append(",parentImageCount:")
                        sb.append(element.directoryBean.count)
                    }
                }

                sb.append(",sortType: ")
                if (DisplayTypeStore.isAlbumDisplay()) {
                    sb.append(sortMain)
                    sb.append(",isDesc: ")
                    sb.append(descMain)
                } else {
                    sb.append(sortOrder)
                    sb.append(",isDesc: ")
                    sb.append(descOrder)
                }

                Logger2.warnTag("mainData", sb.toString())
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Volatile, so a write on one thread is seen by others; onDestroy clears it and sets it to
     * null.
     */
    @Volatile
    var mediaList: ArrayList<ImageBean>? = ArrayList()
    var currentImage: SingleLiveEvent<ImageBean>? = null
    var storyListState: SingleLiveEvent<List<ImageStory>>? = null
    var hostActivity: ActivityHolder? = null
    @JvmField
    var startIndex = 0
    @JvmField
    var endIndex = 0
    /**
     * A value of -2 means the column count has not been measured yet; showData fills it from
     * MobileUtils.getColumnCount when it is given a context.
     */
    var columnCount = -2
    var lastPosition = -1
    val loadStatusLive = MutableLiveData<Int>(-1)
    var refreshCount = 0
    var hasLoaded = false
    var defaultSortType = ViewFinder.defaultSortType
    var retryCount = 0
    @Volatile
    var mediaData: MutableList<ImageBean>? = ArrayList()
    var refreshData: MutableLiveData<List<ImageBean>>? = MutableLiveData()
    var isShowing = false
    /**
     * Alias that reads and writes isShowing.
     */
    var dialogShowing: Boolean
        get() = isShowing
        set(value) {
            isShowing = value
        }
    var loadMoreData: SingleLiveEvent<List<ImageBean>>? = null
    var imageHolder: SingleLiveEvent<ImageBean>? = null
    /**
     * 0 means idle and 1 means a load is in progress; showData checks it and sets it, and
     * notifyDataLoaded resets it to 0.
     */
    val loadingStatus = SingleLiveEvent<Int>(0)
    /** The load state under the name MultiCallback's load-error callback resets (0: a new load may start). */
    @JvmField
    val loadState: SingleLiveEvent<Int> = loadingStatus
    /**
     * These volatile maps, like the lists above, are cleared and set to null in onDestroy.
     */
    @Volatile
    var pathNames: ArrayMap<String, String>? = ArrayMap()
    @Volatile
    var mediumCache: LinkedHashMap<String, List<Medium>>? = LinkedHashMap()
    var mediumByDirectory: LinkedHashMap<String, List<Medium>>? = linkedMapOf()
    /**
     * Copied into ViewFinder.lastFileCount when the view model is destroyed, then set back to
     * zero.
     */
    var fileCount = 0

    /**
     * Skips the load when MemoryChecker reports too little memory for the cache. Otherwise it runs
     * MediaCacheSource on the background scheduler and keeps the subscription in
     * compositeDisposable.
     */
    fun loadCache(type: MediaFilterType, showLoading: Boolean) {
        if (!MemoryChecker.hasEnoughMemoryForCache()) {
            Logger2.infoTag("mainData", "do not load cache")
            return
        }
        Logger2.infoTag("mainData", "load cache")
        val disposables = compositeDisposable
        val source = MediaCacheSource(type, showLoading, 1)
        disposables.add(
            ObservableCreate(source).subscribeOn(WorkSchedulers.background)
                .subscribe(ResultConsumer(4), ErrorConsumer(15), Callbacks.completeAction)
        )
    }

    /**
     * Subscribes only when the all-file display is off, SettingsHolder is not enabled and isAlbum
     * is false; in every other case nothing happens.
     */
    fun loadMediumData(type: Int, isAlbum: Boolean) {
        if (!DisplayTypeStore.isAllFileDisplay() && !SettingsHolder.isEnabled()) {
            if (isAlbum) return
            val disposables = compositeDisposable
            val source = MediumDataSource(type)
            disposables.add(
                ObservableCreate(source).subscribeOn(WorkSchedulers.background)
                    .subscribe(ResultConsumer(4), ErrorConsumer(15), Callbacks.completeAction)
            )
        }
    }

    /**
     * Uses the same pipeline as loadCache, with DispatchListener bound to this view model as the
     * source and no memory check.
     */
    fun loadAllFiles() {
        val disposables = compositeDisposable
        val source = DispatchListener(this, 18)
        disposables.add(
            ObservableCreate(source).subscribeOn(WorkSchedulers.background)
                .subscribe(ResultConsumer(4), ErrorConsumer(15), Callbacks.completeAction)
        )
    }

    /**
     * Uses the same pipeline, with a PairedCallback holding this view model and the given callback
     * as the source.
     */
    fun loadWithCallback(callback: FormatCallbacks) {
        val disposables = compositeDisposable
        val source = PairedCallback(12, this, callback)
        disposables.add(
            ObservableCreate(source).subscribeOn(WorkSchedulers.background)
                .subscribe(ResultConsumer(4), ErrorConsumer(15), Callbacks.completeAction)
        )
    }

    /**
     * Delivers a finished list. Refreshes go to refreshData, which keeps its last value for new
     * observers, and other loads go to loadMoreData; either target is created if it is null. It
     * also sets loadingStatus to 0, which lets the next showData start a load.
     */
    fun notifyDataLoaded(isRefresh: Boolean, type: Int, list: List<ImageBean>) {
        val isMain = Looper.myLooper() == Looper.getMainLooper()
        // Only an empty result also logs the permission state and whether MediumDataProcessor has
        // finished.
        val extraInfo = if (list.isEmpty()) ", permission=" + PermissionHelper.isPermissionGranted() + ", processFinished=" + MediumDataProcessor.isDataProcessed() else ""
        Logger2.infoTag(
            "mainData",
            "onLoadDataComplete: type=" + type + ", size=" + list.size + ", isRefresh=" + isRefresh + ", isMain=" + isMain + extraInfo
        )
        val target: MutableLiveData<List<ImageBean>> = if (isRefresh) {
            if (refreshData == null) refreshData = MutableLiveData()
            refreshData!!
        } else {
            if (loadMoreData == null) loadMoreData = SingleLiveEvent()
            loadMoreData!!
        }
        val sef = loadingStatus
        // LiveData.setValue may only run on the main thread, so calls from other threads use
        // postValue, which delivers on the main thread later.
        if (isMain) {
            target.value = list
            sef.value = 0
        } else {
            target.postValue(list)
            sef.postValue(0)
        }
    }

    /**
     * Clears every cached list and map, saves fileCount to ViewFinder.lastFileCount, then sets the
     * fields to null. Exceptions are logged, not thrown; this includes a NullPointerException from
     * !! when a field is already null.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        try {
            mediaData!!.clear()
            mediumByDirectory!!.clear()
            mediumCache!!.clear()
            pathNames!!.clear()
            mediaList!!.clear()
            ViewFinder.lastFileCount = fileCount
            fileCount = 0
            PrivateDataUtil.pendingList.clear()
            mediaData = null
            mediaList = null
            pathNames = null
            mediumByDirectory = null
            mediumCache = null
            // dataCache is static, so this empties it for every instance.
            dataCache.clear()
        } catch (e: Exception) {
            GLog.logErrorWithMessage("clearData error", e)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    /**
     * Schedules PrivateDataRestoreWorker when storage access is held and the
     * StringConstants.DEFAULT_VALUE preference is still false. Android 11 and later need all-files
     * access, and older versions need storage permission. Failures are logged, and
     * ArrangeTaskRunnable is queued on ThreadUtils.getExecutor(-4) in every case.
     */
    fun restorePrivateData() {
        try {
            val shouldRestore = if (VersionUtils.isAndroid11OrLater()) {
                Environment.isExternalStorageManager()
            } else {
                PermissionHelper.hasStoragePermission()
            }
            if (shouldRestore) {
                val key = StringConstants.DEFAULT_VALUE
                if (!PreferenceStore.getBoolean(key, false)) {
                    PrivateDataRestoreWorker.Scheduler.enqueue(BaseApplication.getInstance())
                }
            } else {
                val tag = CommonHelper.decodeString("", "")
                Logger2.infoTag(tag, CommonHelper.decodeString("", ""))
            }
        } catch (e: Exception) {
            val tag = CommonHelper.decodeString("", "")
            Logger2.errorTagWithThrowable(tag, CommonHelper.decodeString("", ""), e)
        }

        ThreadUtils.getExecutor(-4).execute(ArrangeTaskRunnable(this, 13))
    }

    /**
     * Starts a load for the current display mode. Without permission it reports an empty list at
     * once through notifyDataLoaded. While loadingStatus is above 0 it returns without doing
     * anything. Otherwise it sets loadingStatus to 1 and builds an Rx chain whose result reaches
     * the view through the subscriber.
     */
    fun showData(
        context: Context?,
        isRefresh: Boolean,
        filterType: MediaFilterType?
    ) {
        Logger2.infoTag("mainData", "MainViewModel, showData Context is null=" + (context == null) + ", isRefresh=" + isRefresh + ", type=" + filterType + ", show mode=" + (if (DisplayTypeStore.isAlbumDisplay()) "Album" else "AllFile"))

        // The count is measured once: after the first call that has a context, columnCount is no
        // longer -2.
        if (columnCount == -2 && context != null) {
            columnCount = MobileUtils.getColumnCount(context)
        }

        val isAlbum = DisplayTypeStore.isAlbumDisplay()
        val completeAction = Callbacks.completeAction

        if (isAlbum) {
            // The column count is copied into a local Int, so the loader keeps this value even if
            // columnCount changes later.
            val columns = columnCount
            // Album mode needs a non-null filterType; a null one throws here before any state
            // changes.
            val type = filterType!!.value
            val hasPermission = PermissionHelper.isPermissionGranted()
            Logger2.infoTag("mainData", "start get Directory data,type = $filterType, hasReadOrWriterPermission = $hasPermission")
            if (!hasPermission) {
                // notifyDataLoaded also resets loadingStatus to 0.
                notifyDataLoaded(isRefresh, type, emptyList())
                return
            }
            val status = loadingStatus.getValue()
            Logger2.infoTag("mainData", "start get Directory data,loadStatus = $status")
            // Example: a first call sets the status to 1, and a second call made before that load
            // finishes reads 1 and returns.
            if (status != null && status > 0) return
            loadingStatus.setValue(1)

            // The album chain loads with AlbumDataLoader on the background scheduler and maps with
            // MediaResultMapper on the main thread. SwitchingDelegate runs whenever the stream
            // ends, whether it completes, fails or is disposed. The result is then delivered to
            // MainDataLoader on the background scheduler, and MultiCallback handles errors.
            val source = Streams.just(filterType)
            val background = WorkSchedulers.background
            val observable = source.observeOn(background)
            val observable2 = ObservableMap(observable, AlbumDataLoader(this, columns))
            val observeOn = observable2.observeOn(MainScheduler.mainThread())
            val transformFolders = MediaResultMapper(this, isRefresh, type)
            val observable3 = ObservableMap(observeOn, transformFolders)
            val doOnFolders = SwitchingDelegate(this, 14)
            val observable4 = observable3.doFinally(doOnFolders)
            val observeOn2 = observable4.observeOn(background)
            val disposable = observeOn2.subscribe(MainDataLoader(this, type), MultiCallback(this, 15), completeAction)
            compositeDisposable.add(disposable)
        } else {
            val columns = columnCount
            Logger2.infoTag("mainData", "MainViewModel, showMediumDb type=$filterType, isRefresh=$isRefresh, hasReadOrWriterPermission=${PermissionHelper.isPermissionGranted()}")
            // A null filterType is mapped to MediaFilterType.ALL only for the empty report below;
            // a null type never starts a load.
            val type = if (filterType == null) MediaFilterType.ALL.value else filterType.value
            if (filterType == null || !PermissionHelper.isPermissionGranted()) {
                notifyDataLoaded(isRefresh, type, emptyList())
                return
            }
            val status = loadingStatus.getValue()
            Logger2.infoTag("mainData", "start get all files data,loadStatus = $status")
            if (status != null && status > 0) return
            loadingStatus.setValue(1)

            // The all-file chain loads with MainDataLoader in the background and maps with
            // MediumDataMapper on the main thread. InstructionsCallback sees each mapped value,
            // and ListResultConsumer receives it on the background scheduler; AllDaySelectCallback
            // handles errors.
            val source = Streams.just(filterType)
            val background = WorkSchedulers.background
            val observable = source.observeOn(background)
            val observable2 = ObservableMap(observable, MainDataLoader(this, columns))
            val observeOn = observable2.observeOn(MainScheduler.mainThread())
            val transformMedium = MediumDataMapper(this, isRefresh, type)
            val observable3 = ObservableMap(observeOn, transformMedium)
            val doOnMedium = InstructionsCallback(this, 11)
            val observable4 = observable3.doOnNext(doOnMedium)
            val observeOn2 = observable4.observeOn(background)
            val disposable = observeOn2.subscribe(ListResultConsumer(this, type, 0), AllDaySelectCallback(this, isRefresh, type), completeAction)
            compositeDisposable.add(disposable)
        }
    }

    /**
     * Polls for all-files access through repeated 1014 messages on the given looper, and ignores
     * messages with any other what. Once access is granted it opens MainActivity from hostActivity
     * once, clears its queue and posts a LiveEventBus event.
     */
    inner class MainHandler2(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1014) {
                // Before Android 11 this test is always false, so the handler keeps rescheduling
                // every 200 ms until permissionRequested becomes true.
                if (VersionUtils.isAndroid11OrLater() && Environment.isExternalStorageManager()) {
                    if (permissionRequested) {
                        // Removing all callbacks and messages ends the polling loop, since nothing
                        // schedules the next message.
                        removeCallbacksAndMessages(null)
                        return
                    }
                    // When hostActivity is null, no activity opens and permissionRequested stays
                    // false, but the queue is still cleared and the event is still posted.
                    hostActivity?.let {
                        MainActivity.openMainActivity(it.activity)
                        permissionRequested = true
                    }
                    removeCallbacksAndMessages(null)
                    LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""))
                } else {
                    if (permissionRequested) {
                        removeCallbacksAndMessages(null)
                        return
                    }
                    // Check again in 200 ms until all-files access is granted
                    sendMessageDelayed(obtainMessage(1014), 200L)
                }
            }
        }
    }
}
