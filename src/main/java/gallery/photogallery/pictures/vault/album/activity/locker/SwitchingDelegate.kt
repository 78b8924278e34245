package gallery.photogallery.pictures.vault.album.activity.locker

import app.analytics.AnalyticsLogger
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.MutableLiveData
import com.applovin.shadow.okhttp3.Call
import com.applovin.shadow.okhttp3.EventListener
import com.applovin.shadow.okhttp3.internal.Util
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.ImageBean
import com.selvovan.room.bean.MediumBean
import com.selvovan.util.ViewFinder
import com.ga.editor.basecommon.baseUtil.DataCacheHolder
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.baseUtil.MainHandler
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.SingleLiveEvent
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.my.target.d9_2
import com.my.target.dc_2
import com.my.target.g5
import app.async.AppUtils
import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageTask
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.more.SearchActivity
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewActivity
import gallery.photogallery.pictures.vault.album.activity.preview.PreviewImageList
import gallery.photogallery.pictures.vault.album.activity.select.SelectPicActivity
import gallery.photogallery.pictures.vault.album.activity.story.music.StorySelectMusicActivity
import gallery.photogallery.pictures.vault.album.adapter.ImageProvider
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import gallery.photogallery.pictures.vault.album.dialog.CreateFolderDialog
import gallery.photogallery.pictures.vault.album.fragment.AllImageFragment
import gallery.photogallery.pictures.vault.album.fragment.PreviewImageFragment
import gallery.photogallery.pictures.vault.album.fragment.SelectVideoListFragment
import gallery.photogallery.pictures.vault.album.presenter.CoverPresenter
import gallery.photogallery.pictures.vault.album.presenter.MediumPreviewPresenter
import gallery.photogallery.pictures.vault.album.presenter.SearchPresenter
import gallery.photogallery.pictures.vault.album.utils.MemoryChecker
import gallery.photogallery.pictures.vault.album.viewmodel.ArrangeDeleteListViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.CoverViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.DeleteConfirmHelper
import gallery.photogallery.pictures.vault.album.viewmodel.LogHelper
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.MediumPreviewViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.MoreClickModel
import gallery.photogallery.pictures.vault.album.viewmodel.SearchViewModel
import gallery.photogallery.pictures.vault.album.widget.InputCodeView
import java.util.ArrayList
import java.util.HashMap
import app.lock.fragment.BaseLockFragment
import app.installation.M_2
import prefs.PreferenceStore
import app.editor.support.PrivateDataUtil
import ads3.v_2

// Shared callback object: `tag` selects which callback this instance stands for, `target` is its owner.
class SwitchingDelegate(
    val target: Any,
    val tag: Int
) : PrivateUnlockComponent.UnlockCondition,
    LockManager.SuccessCallback,
    OnApplyWindowInsetsListener,
    b5.e_2,
    s4.a_2,
    InputCodeView.CallBack,
    io.reactivex.functions.Consumer<Any?>,
    ImageProvider.ThirdPartyPickListener,
    B4.c_2,
    f.b_2<Any?>,
    io.reactivex.ObservableOnSubscribe<Any>,
    B4.b_2,
    io.reactivex.functions.Action,
    EventListener.Factory,
    n9.a_2,
    okhttp3.EventListener.Factory,
    Continuation<Any?, Any?>,
    com.my.target.b_2.b_3, dc_2.a_2, com.my.target.q_2.a_2 {

    override fun a(context: Context) {
        target as g5
        target.j?.c()
        target.h()
        val contextHandler = target.d
        val viewContext = contextHandler.context
        target.c.i(target.a, viewContext)
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        when (tag) {
            7 -> {
                val e = value as Throwable
                val createFolderDialog = target as CreateFolderDialog
                createFolderDialog.showNameError()
            }
            13 -> {
                val coverList = value as List<ImageBean>
                val coverViewModel = target as CoverViewModel
                if (coverViewModel.images == null) {
                    coverViewModel.images = MutableLiveData()
                }
                coverViewModel.images.postValue(coverList)
                if (!TextUtils.isEmpty((coverViewModel.presenter as CoverPresenter).coverPath)) {
                    if (coverViewModel.selectableLiveData == null) {
                        coverViewModel.selectableLiveData = MutableLiveData<Boolean>()
                    }
                    coverViewModel.selectableLiveData.postValue(false)
                }
            }
            15 -> {
                val images = value as MutableList<ImageBean>
                val mediumListViewModel = target as MediumListViewModel
                mediumListViewModel.getImages().postValue(images)
            }
            else -> {
                val isBoter = value as Boolean
                val videoViewModel = target as ImageBean
                if (videoViewModel.imageBean != null) {
                    val type = videoViewModel.imageBean.type
                    if (type == 1 || type == 4) {
                        AnalyticsLogger.logPhoto(
                            CommonHelper.decodeString("", "")
                                    + if (videoViewModel.isFavorite) CommonHelper.decodeString(
                                "",
                                ""
                            ) else CommonHelper.decodeString("", "")
                        )
                    } else {
                        AnalyticsLogger.logVideo(
                            CommonHelper.decodeString("", "")
                                    + if (videoViewModel.isFavorite) CommonHelper.decodeString(
                                "",
                                ""
                            ) else CommonHelper.decodeString("", "")
                        )
                    }
                }
                LiveEventBus.get().with(CommonHelper.decodeString("", ""))
                    .post(CommonHelper.decodeString("", ""))
                LiveEventBus.get().with(CommonHelper.decodeString("", ""))
                    .post(CommonHelper.decodeString("", ""))

            }
        }
    }

    override fun b(list: MutableList<ImageBean>) {
        val previewImageViewModel = target as PreviewImageFragment.ImageEventListener

        val runnable = previewImageViewModel.let { CollageTask(it, 15) }
        MainHandler.getInstance().postDelayed(runnable, 500)
    }

    override fun c() {
        val myTrashBinViewModel = target as DeleteConfirmHelper
        AnalyticsLogger.logDelete(CommonHelper.decodeString("", ""))
        myTrashBinViewModel.finishDelete()
    }

    override fun create(call: Call): EventListener {
        return Util.a((target as EventListener), call)
    }

    fun d(view: View, position: Int) {
        val adView = target as d9_2

        if (view.isEnabled) {
            val toggleController = adView.s

            if (toggleController != null) {
                (toggleController as com.my.target.w_2.b_2).b(position)
            }
        }
    }

    override fun e(bundle: Bundle) {
        val backgroundAgentController = target as l9.a_2
        backgroundAgentController.a.e(bundle)
    }

    override fun f(value: Any?) {
        when (tag) {
            10 -> {
                val videoList = target as SelectVideoListFragment
                val result = value as f.a_2
                if (result.a == -1) {
                    val data = result.b
                    var position = -1
                    if (data != null) {
                        position = data.getIntExtra(CommonHelper.decodeString("", ""), -1)
                    }

                    if (position > -1) {
                        val binding = videoList.binding

                        binding!!.videoList.u0(position)
                    }
                }
            }

            else -> {
                val callback = target as BaseLockFragment
                val result = value as f.a_2
                if (result.a == -1) {
                    val data = result.b
                    var baseLockFragment: LockerFirstEnterFragment? = null
                    if (data != null) {
                        val activity = callback.activity
                        if (activity != null) {
                            if (activity is BaseAppActivity<*, *, *>) {
                                activity
                            } else {
                                null
                            }?.isActivityShow = true
                        }

                        val skipMark =
                            data.getStringExtra(CommonHelper.decodeString("", ""))
                        if (CommonHelper.decodeString("", "") == skipMark) {
                            val extra = HashMap<String, String>()
                            CommonHelper.putUserParams(extra, false)
                            LiveEventBus.get().with(CommonHelper.decodeString("", ""))
                                .post(true)
                            val verifyViewModel = callback.viewModel

                            val connectionModel = verifyViewModel.connectionModel

                            connectionModel?.request(extra)
                        }
                    }

                    if (callback.activity is LockerEnterActivity) {
                        val getActivity = callback.activity
                        (getActivity as LockerEnterActivity).setSkipFingerprintVerify(true)
                    } else if (callback is LockerFirstEnterFragment.PatternUnlockFragment || callback is LockerFirstEnterFragment.PinUnlockFragment) {
                        val parentFragment = callback.parentFragment
                        if (parentFragment is LockerFirstEnterFragment) {
                            baseLockFragment = parentFragment
                        }
                        val fragment = baseLockFragment
                        if (fragment != null) {
                            fragment.skipRefresh = true
                        }
                    }
                }
            }

        }
    }

    override fun g(z: Boolean) {
        val hiddenPhotoDownloadActivity = target as B4.c_2
        MediumPreviewActivity.showSdDialogResult(hiddenPhotoDownloadActivity, z)
    }

    override fun isUnlockEnabled(): Boolean {
        val enterActivity = target as LockerEnterActivity
        return LockerEnterActivity.accessShouldCoverVerifyPage(enterActivity)
    }

    override fun onPicItemClick(adapter: n4.c_2, view: View, i: Int) {
        val selectPicActivity = target as SelectPicActivity
        SelectPicActivity.onPrivateItemClick(selectPicActivity, adapter, view, i)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (tag) {
            2 -> {
                val searchActivity = target as SearchActivity
                return SearchActivity.onApplyInsets(searchActivity, view, insets)
            }

            else -> {

                val storySelectMusicActivity = target as StorySelectMusicActivity
                StorySelectMusicActivity.applyTopInset(storySelectMusicActivity, view, insets)
                return insets
            }
        }
    }

    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Any>) {
        when (tag) {
            11 -> {
                val arrangeDeleteListViewModel = target as ArrangeDeleteListViewModel
                arrangeDeleteListViewModel.selectedPaths.clear()
                val database = AppDatabase.Holder.instance
                val records = database.tagDao().listMediumBeansByQuery(ViewFinder.buildSql(""))
                if (ListUtil.isEmpty(records)) {
                    if (arrangeDeleteListViewModel.listData == null) {
                        arrangeDeleteListViewModel.listData = MutableLiveData()
                    }
                    arrangeDeleteListViewModel.listData.postValue(ArrayList())
                    return
                }

                val presenter = arrangeDeleteListViewModel.presenter
                val selectOnLoad = arrangeDeleteListViewModel.selectOnLoad

                val images = ArrayList<ImageBean>()
                synchronized(presenter) {

                    var record: MediumBean
                    var image: ImageBean
                    for (i in records.indices) {
                        record = records[i]
                        image = ImageBean()
                        image.showType = 1
                        image.isSelect = selectOnLoad
                        image.imageBean = record
                        images.add(image)
                    }

                }
                for (i in images.indices) {
                    if (images[i].isSelect) {
                        arrangeDeleteListViewModel.selectedPaths.add(images[i].imageBean.path)
                    }
                }

                if (arrangeDeleteListViewModel.listData == null) {
                    arrangeDeleteListViewModel.listData = MutableLiveData()
                }
                arrangeDeleteListViewModel.listData.postValue(images)
                if (arrangeDeleteListViewModel.selectOnLoad) {
                    val selectedBeans = ArrangeDeleteListViewModel.selectedBeans
                    selectedBeans.clear()
                    selectedBeans.addAll(images)
                    arrangeDeleteListViewModel.selectOnLoad = false
                    AppUtils.counter = images.size
                }

            }
            16 -> {
                val previewImageViewModel = target as MediumPreviewViewModel
                try {
                    val savedValue = PreferenceStore.getInt(1, CommonHelper.decodeString("", "")).toInt()
                    val enabled = savedValue == 1
                    val dbHelper = AppDatabase.Holder.instance
                    val musicRecords = dbHelper.musicDao().queryAll()
                    previewImageViewModel.musicList = musicRecords
                    var skipQuery = false
                    // Reuse the already prepared preview list when it is available
                    if (AppUtils.hasFlagBit4(previewImageViewModel.previewFlags) && !PreviewImageList.instance.getItems().isEmpty()) {
                        val copyItems = PreviewImageList.instance.getItemsCopy()
                        previewImageViewModel.postList(copyItems)
                        previewImageViewModel.loadList(copyItems)
                        skipQuery = true
                    }
                    if (!skipQuery) {
                        val images = dbHelper.tagDao().queryPreviewBeans(
                            ViewFinder.buildPathSql(ViewFinder.currentPath, "")
                        )
                        val processedData = previewImageViewModel.presenter.buildPreviewList(
                            images,
                            ViewFinder.currentPath,
                            previewImageViewModel.sortType,
                            enabled
                        )
                        if ((previewImageViewModel.presenter as MediumPreviewPresenter).changed) {
                            previewImageViewModel.updateCurrentIndex(processedData)
                            previewImageViewModel.loadList(processedData)
                        }
                        previewImageViewModel.postList(processedData)
                    }
                } catch (outOfMemoryError: OutOfMemoryError) {
                    // After repeated out-of-memory errors the cache is switched off and cleared
                    if (++MemoryChecker.oomCount > 2) {
                        MemoryChecker.cacheTaskOpen = false
                        DataCacheHolder.getInstance().cache.clear()
                    }
                    LogHelper.log("", MemoryChecker.oomCount, " _cacheTaskOpen=", MemoryChecker.cacheTaskOpen)
                } catch (throwable: Throwable) {
                }
            }

            18 -> {
                val moreClickModel = target as MoreClickModel
                var result: String? = null
                if (moreClickModel.folderPath != null) {
                    result = AppDatabase.Holder.instance
                        .storyDao().findStickyByPath(
                            moreClickModel.folderPath ?: moreClickModel.targetPath
                        )
                } else {
                    val json = PreferenceStore.getString(CommonHelper.decodeString("", ""))
                    val names = PrivateDataUtil.parseNamesFromJson(json)
                    if (ListUtil.isNotEmpty(names) && names.contains(moreClickModel.targetPath)) {
                        result = moreClickModel.targetPath
                    }
                }
                if (TextUtils.isEmpty(result)) {
                    emitter.onNext(false)
                } else {
                    emitter.onNext(true)
                }
                emitter.onComplete()

            }
            else -> {
                val searchViewModel = target as SearchViewModel

                val result = ArrayList<ImageBean>()
                val thirtyDayRange = searchViewModel.presenter.lastThirtyDays()
                val database = AppDatabase.Holder.instance
                val mediumBeans =
                    database.tagDao().listMediumBeansByQuery(
                        StringBuilder("SELECT parentPath,videoDuration,takenTime,filename,path,type,size,lastModifiedDay,lastModified FROM media where isPrivate=0 and deleteTS=0 and lastModified  between ")
                            .append(thirtyDayRange[0])
                            .append(" and ").append(thirtyDayRange[1])
                            .append(" order by lastModified desc").toString()
                    )
                val headerOneMonth = SearchPresenter.createHeader(1, mediumBeans)
                if (headerOneMonth.directoryBean != null) {
                    result.add(headerOneMonth)
                }
                val thirtyDayRange6Months = searchViewModel.presenter.dayRange(6)
                val mediaBeans6Months = database.tagDao().listBeansInRange(
                    thirtyDayRange6Months[0],
                    thirtyDayRange6Months[1]
                )
                val header6Months = SearchPresenter.createHeader(6, mediaBeans6Months)
                if (header6Months.directoryBean != null) {
                    result.add(header6Months)
                }
                val thirtyDayRange12Months = searchViewModel.presenter.dayRange(12)
                val mediaBeans12Months = database.tagDao().listBeansInRange(
                    thirtyDayRange12Months[0],
                    thirtyDayRange12Months[1]
                )
                val header12Months = SearchPresenter.createHeader(12, mediaBeans12Months)
                if (header12Months.directoryBean != null) {
                    result.add(header12Months)
                }


                if (searchViewModel.searchResult == null) {
                    searchViewModel.searchResult = SingleLiveEvent()
                }
                searchViewModel.searchResult.postValue(result)
            }
        }
    }

    override fun onPathPicked(s: String?) {
        val dirSelectListener = target as AllImageFragment
        AllImageFragment.relayGridManage(dirSelectListener, s)
    }

    override fun run() {
        val target = target as MainViewModel
        val loadingStatus = target.loadingStatus
        loadingStatus.postValue(0)
    }

    override fun success() {
        val lockerFirstEnterFragment =
            target as LockerFirstEnterFragment
        val activity = lockerFirstEnterFragment.activity
        val unlockComponent =
            (if (activity is BaseAppActivity<*, *, *>) activity else null)?.privateUnlockComponent
        unlockComponent?.removeHelper?.runUnlock()
        LockManager.getInstance().callback = null
    }

    override fun then(task: Task<Any?>): Any? {
        when (tag) {
            23 -> {
                target as M_2
                val enqueued: Boolean
                if (task.isSuccessful) {
                    val report = task.result as app.installation.A_2
                    Log.isLoggable("FirebaseCrashlytics", 3)
                    val file = report.b()
                    if (file.delete()) {
                        file.path
                        Log.isLoggable("FirebaseCrashlytics", 3)
                    } else {
                        file.path
                    }
                    enqueued = true
                } else {
                    task.exception
                    enqueued = false
                }
                return enqueued
            }

            else -> {
                // Forwards the task outcome to the completion source
                @Suppress("UNCHECKED_CAST")
                val listener = target as TaskCompletionSource<Any?>
                if (task.isSuccessful) {
                    val result = task.result
                    listener.trySetResult(result)
                } else if (task.exception != null) {
                    listener.trySetException(task.exception!!)
                }
                val continuation = null
                return continuation
            }
        }
    }

    override fun create(call: okhttp3.Call): okhttp3.EventListener {
        return okhttp3.internal.Util.a((target as okhttp3.EventListener), call)

    }

    override fun a(z: Boolean) {
        when (tag) {
            26 -> {
                val adBanner = target as com.my.target.b_2
                if (adBanner.b != null) {
                    v_2.d(CollageTask(adBanner, 23))
                }
            }
            else -> {
                val tracker = target as com.my.target.l_2
                val helpRef = tracker.i
                val helpView: dc_2? = if (helpRef == null) null else helpRef.get() as dc_2?
                if (helpView == null) {
                    J0.c_2.f("ViewabilityTracker", "help view is null")
                    tracker.i = null
                } else {
                    val parent = helpView.parent
                    val rootRef = tracker.h
                    val rootView: View? = if (rootRef == null) null else rootRef.get() as View?
                    if (parent != null && parent === rootView) {
                        J0.c_2.f("ViewabilityTracker", "onViewVisibilityChanged = $z")
                        val visibilityTask = tracker.e
                        val scheduler = tracker.b
                        if (z) {
                            tracker.c()
                            if (tracker.f) {
                                scheduler.a(visibilityTask)
                            }
                        } else {
                            scheduler.b(visibilityTask)
                            tracker.b(false, 0.0f, rootView)
                        }
                    } else {
                        J0.c_2.f(
                            "ViewabilityTracker",
                            "onStateChanged viewParent is null or not equals to rootView"
                        )
                        helpView.setStateChangedListener(null)
                        tracker.i.clear()
                        tracker.i = null
                    }
                }
            }
        }
    }
}
