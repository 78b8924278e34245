/*
 * Routes callbacks from many unrelated sources to one `target` object. For interfaces that several
 * screens share, `id` picks the branch that runs. Each callback casts `target` to the type its
 * branch expects. It then either forwards to a helper on that type or does the work inline:
 * filling a property dialog, deciding whether to resume a move/copy, or loading lists through an
 * Observable emitter. Callbacks with a single behaviour ignore `id`. The casts are checked only at
 * run time, so an instance must pair each `id` with a `target` of the matching type; otherwise the
 * cast throws ClassCastException when the callback fires.
 */
package gallery.photogallery.pictures.vault.album.activity.select

import app.adapter.BaseAdapter2 as BaseRecyclerAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import app.analytics2.EventLogger
import android.app.Activity
import android.graphics.Point
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import appbase.AppContextHolder
import appbase.OnToggleListener
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.ArrangeDeleteBean
import com.selvovan.room.bean.DirectoryBean
import com.selvovan.room.bean.ImageBean
import com.selvovan.util.MediaFileUtils
import gallery.photogallery.pictures.vault.album.viewmodel.QueryBuilder
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DataCacheHolder
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.baseUtil.PointUtil
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil
import com.ga.editor.basecommon.liveeventbus.EventHub
import com.ga.editor.basecommon.mvpvm.SingleLiveEvent
import com.ga.editor.basecommon.widget.fastRecycleview.views.FastScrollRecyclerView
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import datacompare.CompareState
import dateformat.DateFormatter
import editor.EditTaskSource
import gallery.photogallery.pictures.vault.album.activity.DeleteCallback
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.FitViewDispatcher as ImageLoader
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.importPic.ImageClickHandler
import gallery.photogallery.pictures.vault.album.activity.setEmail.SendEmailActivity
import gallery.photogallery.pictures.vault.album.activity.setting.SettingsActivity
import gallery.photogallery.pictures.vault.album.activity.story.cover.StoryCoverSetAndSharePathActivity
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryManageContentActivity
import gallery.photogallery.pictures.vault.album.adapter.HeaderAdapter
import gallery.photogallery.pictures.vault.album.adapter.MultiAdapter
import gallery.photogallery.pictures.vault.album.connection.HttpConnectionModel
import gallery.photogallery.pictures.vault.album.databinding.FolderListBinding
import gallery.photogallery.pictures.vault.album.databinding.PropertyFoldLayoutBinding
import gallery.photogallery.pictures.vault.album.dialog.ChangeDirectoryUIDialog
import gallery.photogallery.pictures.vault.album.dialog.CreateFolderDialog
import gallery.photogallery.pictures.vault.album.dialog.DirectoryListPopup
import gallery.photogallery.pictures.vault.album.dialog.FolderNameDialog
import gallery.photogallery.pictures.vault.album.dialog.MoveToListDialog
import gallery.photogallery.pictures.vault.album.dialog.PropertyUIDialog
import gallery.photogallery.pictures.vault.album.fragment.AllImageFragment
import gallery.photogallery.pictures.vault.album.fragment.ImportImageListFragment
import gallery.photogallery.pictures.vault.album.service.CompareDataWorker
import gallery.photogallery.pictures.vault.album.utils.SdcardPermissionHelper
import gallery.photogallery.pictures.vault.album.viewmodel.ArrangeDeleteListViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.MediaTaskDispatcher
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.MoveCopyModel
import gallery.photogallery.pictures.vault.album.viewmodel.PreviewEditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.SearchViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.SelectViewModel
import verify.HttpVerifyResponse as HttpResult
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import listener.ListCallback as ListResultListener
import logger.LogUtil
import mediainfo.MediumInfo
import mediautil.MediaStoreUtil
import result.EditResultHandler
import timeformat.TimeFormatter
import java.util.Collections

/**
 * Callback shared by several screens; [id] selects which behaviour runs on [target].
 */
@Suppress("UNCHECKED_CAST")
class DispatchListener(@JvmField val target: Any, @JvmField val id: Int) :
    HeaderAdapter.HeaderClickCallback,
    HttpConnectionModel.ResultListener,
    Consumer<Any?>,
    OnApplyWindowInsetsListener,
    ListResultListener,
    OnToggleListener,
    FastScrollRecyclerView.OnFastScrollStateChangeListener,
    OnLoadMoreListener,
    ObservableOnSubscribe<Any>,
    OnItemChildClickListener,
    o9.b_2,
    I9.a_2.a_3<Any>,
    Continuation<Any?, Any?>
{

    /**
     * Locks on the target, so the type check, the list add and the forwarding call run as one step
     * against other code synchronized on the same object. The handler is forwarded in both cases,
     * so a kept handler is also passed on at once.
     */
    override fun a(handler: o9.a_2) {
        val proxy = target as l9.a_2
        synchronized(proxy) {
            // Handlers registered before the real source exists are kept for later
            if (proxy.b is o9.c_2) {
                proxy.c.add(handler)
            }
            proxy.b.a(handler)
        }
    }

    /**
     * Any `id` not listed here falls to the else branch, which treats `target` as an
     * OnLoadMoreListener and requests another page.
     */
    override fun accept(obj: Any?) {
        when (id) {
            2 -> {
                SettingsActivity.onSettingResult(target as SettingsActivity, obj as Boolean?)
                return
            }
            5 -> {
                (target as CreateFolderDialog).dismissLoading()
                return
            }
            6 -> {
                // The popup is left as it is when the host activity is gone or the list is null or
                // empty. Otherwise the background depends on list size against `itemCount`: with
                // `itemCount` 10, a list of 12 takes the first resource and a list of 9 takes the
                // second. The adapter then receives the list.
                val list = obj as List<ImageBean>?
                val popup = target as DirectoryListPopup
                if (CompatUtil.isAlive(popup.hostActivity) && ListUtil.isNotEmpty(list)) {
                    if (list!!.size >= popup.itemCount) {
                        (popup.binding as FolderListBinding).contentFrame.setBackgroundResource(2131232369)
                    } else {
                        (popup.binding as FolderListBinding).contentFrame.setBackgroundResource(2131232368)
                    }
                    popup.adapter.setList(list)
                }
                return
            }
            7 -> {
                // Fills the property sheet only for a non-null info and a dialog that has images.
                // Errors inside the outer try are swallowed, so a failure part-way leaves later
                // fields showing their previous text, while the modified time below is still set.
                val info = obj as MediumInfo?
                val dialog = target as PropertyUIDialog
                if (info != null) {
                    if (!ListUtil.isEmpty(dialog.imageList)) {
                        try {
                            (dialog.binding as PropertyFoldLayoutBinding).info.nameText.text = info.name
                            (dialog.binding as PropertyFoldLayoutBinding).info.iconView
                                .setBackgroundResource(if (info.isFavorite) 2131231073 else 2131231078)
                            val path = info.path
                            // Wrapped on its own so a failing `breakStrategy` setter does not skip
                            // setting the path text.
                            try {
                                (dialog.binding as PropertyFoldLayoutBinding).info.pathText.breakStrategy = 1
                            } catch (e: Exception) {
                            }
                            (dialog.binding as PropertyFoldLayoutBinding).info.pathText.text = path
                            (dialog.binding as PropertyFoldLayoutBinding).info.sizeText.text = MediaFileUtils.formatFileSize(info.size)
                            val resolution = PointUtil.formatResolution(Point(info.width, info.height))
                            // An empty formatted resolution hides both the value and its label,
                            // rather than showing a blank row.
                            if (TextUtils.isEmpty(resolution)) {
                                (dialog.binding as PropertyFoldLayoutBinding).info.resolutionText.visibility = View.GONE
                                (dialog.binding as PropertyFoldLayoutBinding).info.resolutionLabel.visibility = View.GONE
                            } else {
                                (dialog.binding as PropertyFoldLayoutBinding).info.resolutionText.text = resolution
                            }
                            (dialog.binding as PropertyFoldLayoutBinding).info.detailText.text = PropertyUIDialog.formatDetail(info.detail)
                            (dialog.binding as PropertyFoldLayoutBinding).info.dateTakenText
                                .text = if (TextUtils.isEmpty(info.dateTaken))
                                    CommonHelper.decode("", "")
                                else
                                    DateFormatter.formatDate(info.dateTaken.toLong())
                        } catch (e: Exception) {
                        }
                        // `imageList[0]` exists because of the emptiness check above; the
                        // timestamp is turned into a string by concatenation before formatting.
                        val modified = TimeFormatter.format(AppContextHolder.getContext(), "" + dialog.imageList[0].imageBean.lastModified)
                        (dialog.binding as PropertyFoldLayoutBinding).info.modifiedText.text = modified
                    }
                }
                return
            }
            // Ids 9 and 10 behave the same: the value is handed straight to the loader's `invoke`.
            9 -> {
                (target as ImageLoader).invoke(obj)
                return
            }
            10 -> {
                (target as ImageLoader).invoke(obj)
                return
            }
            // Passes the emitted value to the adapter's `invoke` without any check.
            14 -> {
                (target as MultiAdapter).invoke(obj)
                return
            }
            15 -> {
                // Ends the screen with result code 0, which is `Activity.RESULT_CANCELED`. The
                // check skips an activity that is already finishing or destroyed, so it is not
                // finished twice.
                val activity: Activity = target as FragmentActivity
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.setResult(0)
                    activity.finish()
                }
                return
            }
            // Publishes an empty list rather than null, so observers can clear their views without
            // a null check.
            19 -> {
                (target as MediumListViewModel).getImages().postValue(Collections.emptyList())
                return
            }
            // Does nothing while an SD-card permission request is in progress. Otherwise: success
            // with 3 pending items calls `startMoveCopy(true)`; success with none shows a toast;
            // failure with items calls `startMoveCopy(false)`; failure with none does nothing.
            21 -> {
                val success = obj as Boolean?
                val model = target as MoveCopyModel
                val helper: SdcardPermissionHelper? = model.permissionHelper
                if (helper == null || !helper.isRequesting()) {
                    val empty = model.pendingList.isEmpty()
                    if (success!!) {
                        if (!empty) {
                            model.startMoveCopy(true)
                        } else {
                            model.showToast(CompatUtil.getString(2131886914))
                        }
                        // Only the success path marks data as changed and enqueues the comparison
                        // worker, whether or not anything was pending.
                        CompareState.markChanged()
                        CompareDataWorker.enqueue(AppContextHolder.getContext())
                    } else if (!empty) {
                        model.startMoveCopy(false)
                    }
                }
                return
            }
            else -> {
                (target as OnLoadMoreListener).onLoadMore()
                return
            }
        }
    }

    /**
     * The list itself is ignored; the dialog's callback is only notified, and only when one is
     * set.
     */
    override fun onList(list: List<*>?) {
        val callback = (target as MoveToListDialog).callback
        if (callback != null) {
            callback.onAction()
        }
    }

    /**
     * `this$0` is the fragment that encloses the state group. The page load runs only if
     * `StopLoopingResult` returns non-null and the fragment's activity is still alive.
     */
    override fun onLoadMore() {
        val fragment = (target as AllImageFragment.StateGroup).`this$0`
        if (AllImageFragment.StopLoopingResult(fragment) != null && CompatUtil.isAlive(fragment.activity)) {
            FirebaseUtil.logMessage(CommonHelper.decode("", ""))
            AllImageFragment.FragmentBinding(fragment)
        }
    }

    /**
     * Hands the HTTP result, possibly null, to the activity's static handler.
     */
    override fun onResult(result: HttpResult?) {
        SendEmailActivity.onEmailResult(target as SendEmailActivity, result)
    }

    /**
     * Forwards the tapped header image and its position to the select screen.
     */
    override fun onItemClick(bean: ImageBean?, position: Int) {
        SelectPicActivity.onHeaderImageClick(target as SelectPicActivity, bean, position)
    }

    /**
     * Passes the fast-scroll state to the fragment's static handler.
     */
    override fun onFastScrollStateChange(isScrolling: Boolean) {
        AllImageFragment.onFastScrollStateChange(target as AllImageFragment, isScrolling)
    }

    /**
     * The toggled value is ignored; any toggle closes the dialog.
     */
    override fun onToggle(enabled: Boolean) {
        (target as FolderNameDialog).close()
    }

    /**
     * Id 27 calls `set` on the target's `b` field with the provider's value. Every other id passes
     * the target into the provider value's `a` method, so which side receives the other depends on
     * `id`.
     */
    override fun h(provider: I9.b_2<Any>) {
        when (id) {
            27 -> {
                val proxy = target as m9.b_2
                Log.isLoggable("FirebaseCrashlytics", 3)
                val component = provider.get() as m9.a_2
                proxy.b.set(component)
                return
            }
            else -> {
                (provider.get() as V9.a_2).a(target as m9.c_2)
                Log.isLoggable("FirebaseCrashlytics", 3)
                return
            }
        }
    }

    /** The directory dialog's two choices call it under this name. */
    fun onDirectoryChosen(mode: Int) = onModeSelected(mode)

    /** The rename dialog hands the new name on under this name. */
    fun loadPreviewData(name: String?, extra: String?) = onRename(name, extra)

    /**
     * The mode is posted on the event channel before the dialog is dismissed. The logged event
     * name then gets a suffix that depends on whether `mode` is 1.
     */
    fun onModeSelected(mode: Int) {
        EventHub.getInstance()
            .channel(CommonHelper.decode("", ""))
            .post(mode)
        (target as ChangeDirectoryUIDialog).dismiss()
        val prefix = CommonHelper.decode("", "")
        val first: String
        val second: String
        if (mode == 1) {
            first = "NnINZA=="
            second = ""
        } else {
            first = ""
            second = ""
        }
        EventLogger.logEvent(prefix + CommonHelper.decode(first, second))
    }

    /**
     * The image path is read before subscribing, so the result handler gets the path of the image
     * being edited when the rename began. The task runs on the io scheduler and delivers on the
     * main thread. The subscription is added to the model's composite, so the model can dispose
     * it.
     */
    fun onRename(name: String?, extra: String?) {
        val model = target as PreviewEditModeModel
        EventLogger.logEditStart()
        val path = model.currentImage.imageBean.path
        val disposables = model.compositeDisposable()
        val source = EditTaskSource(model, path, name, extra, 5)
        disposables.add(
            ObservableCreate(source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EditResultHandler(model, 11, name, path), MediaTaskDispatcher(5), Functions.EMPTY_ACTION)
        )
    }

    /**
     * Id 4 goes to the story management screen. Any other id reacts only to the child view with
     * that one view id.
     */
    override fun onItemChildClick(adapter: BaseRecyclerAdapter, view: View, position: Int) {
        when (id) {
            4 -> {
                StoryManageContentActivity.onItemChildClick(target as StoryManageContentActivity, adapter, view, position)
                return
            }
            else -> {
                if (view.id == 2131362743) {
                    val fragment = target as ImportImageListFragment
                    val currentAdapter: BaseRecyclerAdapter? = fragment.adapter
                    // A null adapter or null item gives a null path, which is passed on as ""
                    // together with the position.
                    val path: String? = (currentAdapter?.data?.get(position) as ImageBean?)?.imageBean?.path
                    val handler: ImageClickHandler? = fragment.onImageClick
                    if (handler != null) {
                        handler.invoke(path ?: "", position)
                    }
                }
                return
            }
        }
    }

    /**
     * Returns the same insets object, so the activity's handling does not consume them.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        StoryCoverSetAndSharePathActivity.applyWindowInsets(target as StoryCoverSetAndSharePathActivity, v, insets)
        return insets
    }

    /**
     * Each branch reads data on whatever scheduler the subscription runs on. Ids 16, 23 and the
     * else branch end by emitting one list and completing.
     */
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        when (id) {
            16 -> {
                val model = target as ArrangeDeleteListViewModel
                // Works on a copy, so changes to the shared selection during the loop do not
                // affect it.
                val list = ArrayList<ImageBean>(ArrangeDeleteListViewModel.arrangeSelection)
                val paths = ArrayList<String>()
                run {
                    val records: List<ArrangeDeleteBean>?
                    try {
                        // Only selected entries are deleted. With 5 entries of which 2 are
                        // selected, those 2 paths are collected, removed from `pathSet` and later
                        // emitted.
                        for (i in 0 until list.size) {
                            if (list[i].isSelect) {
                                paths.add(list[i].imageBean.path)
                                model.pathSet.remove(list[i].imageBean.path)
                            }
                        }
                        MediaStoreUtil.deleteFiles(paths, DeleteCallback(10))
                        records = AppDatabase.Holder.instance.arrangeDeleteDao().getAll()
                    } catch (e: Throwable) {
                        // A failure here skips rebuilding the time map, but the paths collected so
                        // far are still emitted below.
                        return@run
                    }
                    // The map is rebuilt from scratch from the stored records, keyed by path with
                    // `lastAddTime` as the value. If two records share a path, the later one wins.
                    val addTimeMap = model.trashTimeMap
                    try {
                        addTimeMap.clear()
                        if (ListUtil.isNotEmpty(records)) {
                            for (i in 0 until records!!.size) {
                                addTimeMap[records[i].path] = records[i].lastAddTime
                            }
                        }
                        // The selection count is reset to 0 once the deletion has been handed off.
                        model.getCountLiveData().postValue(0)
                        if (ListUtil.isNotEmpty(list)) {
                            val summary = model.sortAndGetFirstPath(list)
                            EventHub.getInstance()
                                .channel(CommonHelper.decode("", "")).post(summary)
                        }
                    } catch (e: Throwable) {
                    }
                }
                // When nothing was selected, an empty list is emitted, never null, so subscribers
                // can treat both outcomes the same way.
                if (!ListUtil.isEmpty(paths)) {
                    emitter.onNext(paths)
                } else {
                    emitter.onNext(ArrayList<String>())
                }
                emitter.onComplete()
                return
            }
            // Creates `storyListState` on first use before posting, so the post does not hit a
            // null field. Errors are logged, not rethrown.
            18 -> {
                val model = target as MainViewModel
                try {
                    val list = PictureStoryManager.getRecommendStoriesForSync(AppContextHolder.getContext())
                    LogUtil.d("mainData", "getStoryData :getDailyRecommendStories, recommendList : $list")
                    if (model.storyListState == null) {
                        model.storyListState = SingleLiveEvent()
                    }
                    model.storyListState!!.postValue(list)
                } catch (e: Throwable) {
                    LogUtil.e("mainData", "getStoryData error", e)
                }
                return
            }
            // Each stored path is put into `pathMap` as its own key and value. The stream gets an
            // empty list either way, so subscribers learn only that the load finished.
            23 -> {
                val model = target as SearchViewModel
                val list: List<String>? = AppDatabase.Holder.instance.mediumDao().queryPaths(QueryBuilder.mediaPathQuery(0))
                if (ListUtil.isEmpty(list)) {
                    emitter.onNext(ArrayList<Any>())
                    emitter.onComplete()
                } else {
                    for (s in list!!) {
                        model.pathMap[s] = s
                    }
                    emitter.onNext(ArrayList<Any>())
                    emitter.onComplete()
                }
                return
            }
            else -> {
                val model = target as SelectViewModel
                try {
                    val database = AppDatabase.Holder.instance
                    // Null directories are treated as an empty list before the list is built with
                    // type 1 and the model's `listType`.
                    val directories: List<DirectoryBean>? = database.directoryDao().queryDirectories(QueryBuilder.directoryQuery(1))
                    ArrayList<Any>()
                    val list = SelectViewModel.buildDirectoryList(1, model.listType, directories ?: emptyList())
                    // When the built list is non-empty, one entry is marked selected before it is
                    // posted, so the view opens with a selection.
                    if (ListUtil.isNotEmpty(list)) {
                        if (!TextUtils.isEmpty("")) {
                            for (i in 0 until list.size) {
                                if ((list[i] as ImageBean).directoryBean != null
                                    && (list[i] as ImageBean).directoryBean.parentPath.equals("")
                                ) {
                                    (list[i] as ImageBean).isSelect = true
                                    model.selectedPosition = i
                                    break
                                }
                            }
                        } else {
                            (list[0] as ImageBean).isSelect = true
                            DataCacheHolder.getInstance()
                                .put(CommonHelper.decode("", ""), list)
                        }
                    }
                    // The same list goes both to the LiveData and down the stream.
                    model.imageListData.postValue(list)
                    emitter.onNext(list)
                    emitter.onComplete()
                } catch (e: Exception) {
                }
                return
            }
        }
    }

    /**
     * Copies the task's outcome onto the target source. The `trySet` calls do not throw if the
     * source has already completed. A cancelled task has no exception, so it sets nothing. The
     * method always returns null.
     */
    override fun then(task: Task<Any?>): Any? {
        val successful = task.isSuccessful
        val source = target as TaskCompletionSource<Any?>
        if (successful) {
            source.trySetResult(task.result)
        } else if (task.exception != null) {
            source.trySetException(task.exception!!)
        }
        return null
    }
}
