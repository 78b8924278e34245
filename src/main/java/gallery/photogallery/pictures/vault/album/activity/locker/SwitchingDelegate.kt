/*
 * Packs many small callbacks into one class. Each instance pairs an owner object, target, with an
 * integer tag, and whichever interface method is invoked casts target to the type it expects and
 * forwards to that owner. Methods shared by several owners, such as accept, subscribe,
 * onActivityResult and onApplyWindowInsets, branch on tag, and their last branch catches every tag
 * not listed. The remaining methods ignore tag. Nothing is stored besides the two constructor
 * values, so each instance must be built with a target whose type matches both its tag and the
 * method that will be called; otherwise the cast throws ClassCastException.
 */
package gallery.photogallery.pictures.vault.album.activity.locker

import android.app.Activity

import app.analytics.AnalyticsLogger
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.MutableLiveData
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
import prefs.PreferenceStore
import app.editor.support.PrivateDataUtil

// Shared callback object: `tag` selects which callback this instance stands for, `target` is its owner.
class SwitchingDelegate(
    val target: Any,
    val tag: Int
) : PrivateUnlockComponent.UnlockCondition,
    LockManager.SuccessCallback,
    OnApplyWindowInsetsListener,
    cleanup.Cleanable,
    InputCodeView.CallBack,
    io.reactivex.functions.Consumer<Any?>,
    ImageProvider.ThirdPartyPickListener,
    ActivityResultCallback<ActivityResult>,
    io.reactivex.ObservableOnSubscribe<Any>,
    io.reactivex.functions.Action,
    Continuation<Any?, Any?> {
    // The members this class also had for myTarget ad views and viewability, AppLovin's and OkHttp's
    // event listeners, Firebase Crashlytics report uploads and a background agent are reached only
    // inside those libraries and are left out.

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        // The value's type depends on the tag: a Throwable for 7, an image list for 13 and 15, and
        // a Boolean for the rest. A mismatch throws ClassCastException at the cast.
        when (tag) {
            7 -> {
                val e = value as Throwable
                // Any error from the folder stream makes the dialog show its name error.
                val createFolderDialog = target as CreateFolderDialog
                createFolderDialog.showNameError()
            }
            13 -> {
                val coverList = value as List<ImageBean>
                val coverViewModel = target as CoverViewModel
                // The view model's LiveData fields may still be null, so they are created on first
                // use. postValue lets this run off the main thread.
                if (coverViewModel.images == null) {
                    coverViewModel.images = MutableLiveData()
                }
                coverViewModel.images.postValue(coverList)
                // Once a cover path is set, selectableLiveData is posted false.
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
                // Posts the loaded media to the list view model's images LiveData.
                mediumListViewModel.getImages().postValue(images)
            }
            else -> {
                val isBoter = value as Boolean
                val videoViewModel = target as ImageBean
                // In this branch the owner is an ImageBean. A bean with no imageBean skips the
                // analytics log but still reaches the two bus posts.
                if (videoViewModel.imageBean != null) {
                    val type = videoViewModel.imageBean.type
                    // Types 1 and 4 are logged as photo events and every other type as video. The
                    // event name takes one of two suffixes, depending on isFavorite.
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
                // Both bus posts happen on every call of this branch, after any log.
                LiveEventBus.get().with(CommonHelper.decodeString("", ""))
                    .post(CommonHelper.decodeString("", ""))
                LiveEventBus.get().with(CommonHelper.decodeString("", ""))
                    .post(CommonHelper.decodeString("", ""))

            }
        }
    }

    fun b(list: MutableList<ImageBean>) {
        // Only the target is used: it is wrapped in a CollageTask, passed 15, and posted to the
        // main handler to run 500 ms later.
        val previewImageViewModel = target as PreviewImageFragment.RotateCallback

        val runnable = previewImageViewModel.let { CollageTask(it, 15) }
        MainHandler.getInstance().postDelayed(runnable, 500)
    }

    override fun onConfirm() {
        val myTrashBinViewModel = target as DeleteConfirmHelper
        // The delete is logged before the helper is told to finish, so the event is recorded even
        // if finishDelete throws.
        AnalyticsLogger.logDelete(CommonHelper.decodeString("", ""))
        myTrashBinViewModel.finishDelete()
    }

    override fun onActivityResult(value: ActivityResult) {
        // Tag 10 serves the video picker list; every other tag serves a lock fragment.
        when (tag) {
            10 -> {
                val videoList = target as SelectVideoListFragment
                val result = value
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    var position = -1
                    if (data != null) {
                        // A missing extra or missing data keeps position at -1, which skips the
                        // scroll. A returned 7 scrolls the list to item 7.
                        position = data.getIntExtra(CommonHelper.decodeString("", ""), -1)
                    }

                    if (position > -1) {
                        val binding = videoList.binding

                        // The !! throws if the fragment's binding is already gone.
                        binding!!.videoList.scrollToPosition(position)
                    }
                }
            }

            else -> {
                // A result other than RESULT_OK changes nothing in this branch.
                val callback = target as BaseLockFragment
                val result = value
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    var baseLockFragment: LockerFirstEnterFragment? = null
                    if (data != null) {
                        val activity = callback.activity
                        // With data present, a BaseAppActivity host is marked as shown; other
                        // hosts are left alone.
                        if (activity != null) {
                            if (activity is BaseAppActivity<*, *, *>) {
                                activity
                            } else {
                                null
                            }?.isActivityShow = true
                        }

                        val skipMark =
                            data.getStringExtra(CommonHelper.decodeString("", ""))
                        // When the returned marker matches, user params are gathered into a map
                        // and true is posted on the bus. The verify view model's connection model
                        // then submits the map, if that model exists.
                        if (CommonHelper.decodeString("", "") == skipMark) {
                            val extra = HashMap<String, String>()
                            CommonHelper.putUserParams(extra, false)
                            LiveEventBus.get().with(CommonHelper.decodeString("", ""))
                                .post(true)
                            val verifyViewModel = callback.lockVerifyViewModel

                            val connectionModel = verifyViewModel.httpConnectionModel

                            connectionModel?.submitRequest(extra)
                        }
                    }

                    // Whether or not data came back, an OK result sets skip fingerprint verify on
                    // a LockerEnterActivity host. Otherwise it sets skipRefresh on the
                    // LockerFirstEnterFragment parent of a pattern or PIN child.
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

    fun g(z: Boolean) {
        // Passes the target and the flag to MediumPreviewActivity.showSdDialogResult.
        MediumPreviewActivity.showSdDialogResult(target, z)
    }

    override fun isUnlockEnabled(): Boolean {
        val enterActivity = target as LockerEnterActivity
        // The answer comes from LockerEnterActivity.accessShouldCoverVerifyPage for the target
        // activity.
        return LockerEnterActivity.accessShouldCoverVerifyPage(enterActivity)
    }

    fun onPicItemClick(adapter: Any?, view: View, i: Int) {
        val selectPicActivity = target as SelectPicActivity
        // Passes the adapter, view and position unchanged to SelectPicActivity.onPrivateItemClick.
        SelectPicActivity.onPrivateItemClick(selectPicActivity, adapter, view, i)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (tag) {
            // Tag 2 returns whatever the search activity returns.
            2 -> {
                val searchActivity = target as SearchActivity
                return searchActivity.onApplyWindowInsets(view, insets)
            }

            else -> {

                val storySelectMusicActivity = target as StorySelectMusicActivity
                // Other tags apply the top inset to the music picker's view and hand back the same
                // insets, which leaves them unconsumed for child views.
                StorySelectMusicActivity.applyTopInset(storySelectMusicActivity, view, insets)
                return insets
            }
        }
    }

    /**
     * Runs on whatever scheduler the Observable subscribes on. Each branch reads the database and
     * hands its results out through LiveData or the emitter.
     */
    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Any>) {
        when (tag) {
            11 -> {
                val arrangeDeleteListViewModel = target as ArrangeDeleteListViewModel
                // pathSet is emptied first so paths from an earlier load do not remain.
                arrangeDeleteListViewModel.pathSet.clear()
                val database = AppDatabase.Holder.instance
                val records = database.tagDao().listMediumBeansByQuery(ViewFinder.buildSql(""))
                // With no records, an empty list is posted and the method returns early.
                if (ListUtil.isEmpty(records)) {
                    if (arrangeDeleteListViewModel.beansLiveData == null) {
                        arrangeDeleteListViewModel.beansLiveData = MutableLiveData()
                    }
                    arrangeDeleteListViewModel.beansLiveData.postValue(ArrayList())
                    return
                }

                val presenter = arrangeDeleteListViewModel.presenter
                val selectOnLoad = arrangeDeleteListViewModel.enabled

                val images = ArrayList<ImageBean>()
                // The beans are built while holding the presenter's lock.
                synchronized(presenter) {

                    var record: MediumBean
                    var image: ImageBean
                    for (i in records.indices) {
                        record = records[i]
                        image = ImageBean()
                        image.showType = 1
                        // All beans start selected when enabled is true, and all unselected
                        // otherwise. Three records with enabled true put three paths into pathSet
                        // below.
                        image.isSelect = selectOnLoad
                        image.imageBean = record
                        images.add(image)
                    }

                }
                for (i in images.indices) {
                    if (images[i].isSelect) {
                        arrangeDeleteListViewModel.pathSet.add(images[i].imageBean.path)
                    }
                }

                if (arrangeDeleteListViewModel.beansLiveData == null) {
                    arrangeDeleteListViewModel.beansLiveData = MutableLiveData()
                }
                arrangeDeleteListViewModel.beansLiveData.postValue(images)
                // enabled works once. The loaded beans are copied into the static
                // arrangeSelection, AppUtils.counter is set to their count, and the flag is
                // cleared so the next load starts unselected.
                if (arrangeDeleteListViewModel.enabled) {
                    val selectedBeans = ArrangeDeleteListViewModel.arrangeSelection
                    selectedBeans.clear()
                    selectedBeans.addAll(images)
                    arrangeDeleteListViewModel.enabled = false
                    AppUtils.counter = images.size
                }

            }
            16 -> {
                val previewImageViewModel = target as MediumPreviewViewModel
                try {
                    // Reads an int preference, with 1 as the default.
                    val savedValue = PreferenceStore.getInt(1, CommonHelper.decodeString("", "")).toInt()
                    val enabled = savedValue == 1
                    val dbHelper = AppDatabase.Holder.instance
                    val musicRecords = dbHelper.musicDao().queryAll()
                    // The music records are stored on the view model before buildMediumList reads
                    // them back.
                    previewImageViewModel.recentPaths = musicRecords
                    var skipQuery = false
                    // Reuse the already prepared preview list when it is available
                    if (AppUtils.hasFlagBit4(previewImageViewModel.pageIndex) && !PreviewImageList.INSTANCE.getItems().isEmpty()) {
                        val copyItems = PreviewImageList.INSTANCE.getItemsCopy()
                        previewImageViewModel.postList(copyItems)
                        previewImageViewModel.loadFromList(copyItems)
                        skipQuery = true
                    }
                    // Otherwise the list is queried for ViewFinder.currentPath.
                    if (!skipQuery) {
                        val images = dbHelper.tagDao().queryPreviewBeans(
                            ViewFinder.buildPathSql(ViewFinder.currentPath, "")
                        )
                        val processedData = previewImageViewModel.presenter.buildMediumList(
                            images,
                            previewImageViewModel.recentPaths
                        )
                        // The index is updated and the list loaded only when the presenter reports
                        // a change; the list is posted either way.
                        if ((previewImageViewModel.presenter as MediumPreviewPresenter).changed) {
                            previewImageViewModel.updateCurrentIndex(processedData)
                            previewImageViewModel.loadFromList(processedData)
                        }
                        previewImageViewModel.postList(processedData)
                    }
                } catch (outOfMemoryError: OutOfMemoryError) {
                    // After repeated out-of-memory errors the cache is switched off and cleared
                    if (++MemoryChecker.cachedRamMb > 2) {
                        // The counter rises before the test, so going from 2 to 3 turns the check
                        // off and clears the cache. After an out-of-memory error no list is
                        // posted.
                        MemoryChecker.memoryCheckEnabled = false
                        DataCacheHolder.getInstance().cache.clear()
                    }
                    LogHelper.log("", MemoryChecker.cachedRamMb, " _cacheTaskOpen=", MemoryChecker.memoryCheckEnabled)
                } catch (throwable: Throwable) {
                    // Any other failure is logged, and an empty list is posted so observers still
                    // get a value.
                    Log.e("SwitchingDelegate", "Failed to load medium preview list", throwable)
                    previewImageViewModel.postList(ArrayList<ImageBean>())
                }
            }

            18 -> {
                // Emits exactly one Boolean, then completes; the Boolean is true when a name is
                // found.
                val moreClickModel = target as MoreClickModel
                var result: String? = null
                // With a current path, the story table is searched by that path. Without one, the
                // preset name must appear among the names parsed from a stored JSON preference.
                if (moreClickModel.currentPath != null) {
                    result = AppDatabase.Holder.instance
                        .storyDao().findStickyByPath(
                            moreClickModel.currentPath ?: moreClickModel.presetName
                        )
                } else {
                    val json = PreferenceStore.getString(CommonHelper.decodeString("", ""))
                    val names = PrivateDataUtil.parseNamesFromJson(json)
                    if (ListUtil.isNotEmpty(names) && names.contains(moreClickModel.presetName)) {
                        result = moreClickModel.presetName
                    }
                }
                // A null or empty result counts as not found.
                if (TextUtils.isEmpty(result)) {
                    emitter.onNext(false)
                } else {
                    emitter.onNext(true)
                }
                emitter.onComplete()

            }
            else -> {
                // Builds the search screen's moment headers for one, six and twelve months, in
                // that order. A header is added only when it has a directoryBean.
                val searchViewModel = target as SearchViewModel

                val result = ArrayList<ImageBean>()
                val thirtyDayRange = searchViewModel.presenter.lastThirtyDays()
                val database = AppDatabase.Holder.instance
                // Takes only non-private, undeleted media whose lastModified falls inside the
                // thirty-day range, newest first.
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
                // The six- and twelve-month bounds come from dayRange, while the first block uses
                // lastThirtyDays.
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


                // momentList is created on first use, before posting.
                if (searchViewModel.momentList == null) {
                    searchViewModel.momentList = SingleLiveEvent()
                }
                searchViewModel.momentList.postValue(result)
            }
        }
    }

    override fun onPathPicked(s: String?) {
        val dirSelectListener = target as AllImageFragment
        // Passes the target and the picked path to AllImageFragment.relayGridManage.
        AllImageFragment.relayGridManage(dirSelectListener, s)
    }

    override fun run() {
        val target = target as MainViewModel
        val loadingStatus = target.loadingStatus
        // Posts 0 to loadingStatus; postValue lets this run from a worker thread.
        loadingStatus.postValue(0)
    }

    override fun success() {
        val lockerFirstEnterFragment =
            target as LockerFirstEnterFragment
        val activity = lockerFirstEnterFragment.activity
        // The host's unlock component is looked up only when the host is a BaseAppActivity;
        // otherwise nothing runs.
        val unlockComponent =
            (if (activity is BaseAppActivity<*, *, *>) activity else null)?.privateUnlockComponent
        // Runs the unlock through the component's removeHelper when both exist, then clears
        // LockManager's callback.
        unlockComponent?.removeHelper?.runUnlock()
        LockManager.getInstance().callback = null
    }

    override fun then(task: Task<Any?>): Any? {
        when (tag) {
            else -> {
                // Forwards the task outcome to the completion source
                @Suppress("UNCHECKED_CAST")
                val listener = target as TaskCompletionSource<Any?>
                // Copies the task's outcome into the completion source: the result on success, the
                // exception on failure. trySet calls do nothing if the source has already
                // finished, and a canceled task, which has no exception, leaves it pending.
                if (task.isSuccessful) {
                    val result = task.result
                    listener.trySetResult(result)
                } else if (task.exception != null) {
                    listener.trySetException(task.exception!!)
                }
                // Returns null, so the continuation's own task completes with null.
                return null
            }
        }
    }
}
