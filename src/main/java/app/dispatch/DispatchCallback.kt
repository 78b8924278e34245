package app.dispatch

import adconfig.AdSettings
import android.content.Context
import android.text.TextUtils
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.Fragment
import callbacks.ListCallback
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.ArrangeDeleteBean
import com.selvovan.room.bean.ImageBean
import com.selvovan.util.QueryBuilder
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DataCacheHolder
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.internal.ads.zzbxc
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import common.ChoiceCallback
import app.base.ToastHelper
import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeListViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageExplainActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.TextCodec
import gallery.photogallery.pictures.vault.album.activity.edit.video.EditorVideoActivity
import gallery.photogallery.pictures.vault.album.activity.listActivity.MeduimListPresenter
import gallery.photogallery.pictures.vault.album.activity.splash.SplashActivity
import gallery.photogallery.pictures.vault.album.adapter.BaseDirectoryProvider
import gallery.photogallery.pictures.vault.album.dialog.MoveToListDialog
import gallery.photogallery.pictures.vault.album.presenter.MediumPreviewPresenter
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel
import gallery.photogallery.pictures.vault.album.utils.CacheState
import gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.LogText
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.MediumPreviewViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.SelectViewModel
import io.reactivex.internal.operators.observable.ObservableConcatMap
import io.reactivex.internal.util.ErrorMode
import io.reactivex.subjects.PublishSubject
import listmodel.ItemHolder
import nativead.NativeAdTask
import prefs.SpUtil
import privacy.PrivateState
import revenue.PaidEventHandler
import sorting.MoveListener
import undo.UndoAction
import videoedit.EditSession
import java.util.concurrent.atomic.AtomicReference
import com.selvovan.move.FileMover
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.baseUtil.MainHandler
import com.ga.editor.basecommon.baseUtil.ScanFileUtil
import com.ga.editor.basecommon.baseUtil.VersionUtils
import com.ga.editor.basecommon.mvpvm.EventLiveData
import common.AppContext
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeListCallback
import logging.Logger
import app.dispatch5.PathUtil
import java.io.File

/**
 * Callback shared by several call sites. [mode] selects the behaviour, [target] and [payload]
 * hold the values captured at the call site.
 */
class DispatchCallback(
    val mode: Int,
    val target: Any?,
    val payload: Any?,
) : CallbackToFutureAdapter.Resolver<Any?>,
    NativeAd.OnNativeAdLoadedListener,
    io.reactivex.functions.Function<Any?, Any?>,
    io.reactivex.ObservableOnSubscribe<Any?>,
    TabLayoutMediator.TabConfigurationStrategy,
    ChoiceCallback,
    MoveListener,
    io.reactivex.functions.Consumer<Any?>,
    ListCallback {
    // The members this class also had for CameraX image readers and capture sessions, media3 track
    // selection and listener sets, the AppLovin event bus and consent flow, myTarget, ML Kit packet
    // logging and Firebase fetch de-duplication are reached only inside those libraries and are left
    // out.

    constructor(target: MediumPreviewViewModel, payload: String, s: String) : this(
        20,
        target,
        payload,
    )

    override fun accept(o: Any?) {
        when (mode) {
            15 -> {
                val list = o as List<*>
                val dialog = target as MoveToListDialog
                if (CompatUtil.isActivityValid(dialog.host)) {
                    if (list.size == 0) {
                        val listCallback = payload as ListCallback?
                        listCallback?.onList(null)
                    } else {
                        dialog.adapter.setData(list)
                        dialog.show()
                    }
                }
            }

            else -> {
                (target as EditModeModel).refreshPath(payload as String)
                ToastHelper.show(2131232035, 2131232473, CompatUtil.getString(2131887031))
            }
        }
    }

    override fun apply(o: Any?): Any? {
        return when (mode) {
            9 -> {
                val granted = o as Boolean
                MainActivity.onPermissionResult(target as MainActivity, payload as String, granted)
            }

            else -> {
                val requester = target as s5.c_2
                val names = payload as Array<String>
                val observables = ArrayList<Any?>(names.size)
                val pending = ArrayList<String>()
                val lazyFragment = requester.a
                for (name in names) {
                    val activity: Context? = lazyFragment.c().activity
                    if (activity == null) {
                        throw IllegalStateException("This fragment must be attached to an activity.")
                    }
                    if (activity.checkSelfPermission(name) == 0) {
                        observables.add(io.reactivex.Observable.just(s5.a_2(name, true, false)))
                    } else {
                        val fragment: Fragment = lazyFragment.c()
                        val hostActivity: Context? = fragment.activity
                        if (hostActivity == null) {
                            throw IllegalStateException("This fragment must be attached to an activity.")
                        }
                        if (hostActivity.packageManager
                                .isPermissionRevokedByPolicy(name, fragment.activity!!.packageName)
                        ) {
                            observables.add(io.reactivex.Observable.just(s5.a_2(name, false, false)))
                        } else {
                            var subject = lazyFragment.c().a[name]
                            if (subject == null) {
                                pending.add(name)
                                subject = PublishSubject.create()
                                lazyFragment.c().a[name] = subject
                            }
                            observables.add(subject)
                        }
                    }
                }
                if (!pending.isEmpty()) {
                    val array = pending.toTypedArray()
                    lazyFragment.c()
                    TextUtils.join(", ", array)
                    lazyFragment.c().requestPermissions(array, 42)
                }
                val source = io.reactivex.internal.operators.observable.ObservableFromIterable(observables)
                val prefetch = io.reactivex.Flowable.bufferSize()
                c5.a_2.G(prefetch, "prefetch")
                ObservableConcatMap(source, prefetch, ErrorMode.IMMEDIATE)
            }
        }
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val reference = target as AtomicReference<CallbackToFutureAdapter.Completer<Any?>>
        reference.set(completer)
        return (payload as String) + "-cancellation"
    }

    override fun onList(list: List<*>?) {
        val model: BaseEditModeModel = target as EditModeModel
        ArrayList<Any?>()
        var i = 0
        val result: List<*>
        if (model.isPrivate) {
            val dao = AppDatabase.Holder.INSTANCE.mediaDao()
            val builder = StringBuilder("(")
            while (i < list!!.size) {
                // Double quotes inside a path are doubled so the path stays one quoted value.
                builder.append("\"" + (list[i] as String?)?.replace("\"", "\"\"") + "\"")
                if (i != list.size - 1) {
                    builder.append(",")
                }
                i++
            }
            result = dao.query(
                "select path,takenTime,size,videoDuration,originalPath,type,lastModified,parentPath FROM media where isPrivate=1 and path in "
                    + builder.append(")").toString()
            )
        } else {
            val dao = AppDatabase.Holder.INSTANCE.mediaDao()
            val builder = StringBuilder("(")
            while (i < list!!.size) {
                builder.append("\"" + (list[i] as String?)?.replace("\"", "\"\"") + "\"")
                if (i != list.size - 1) {
                    builder.append(",")
                }
                i++
            }
            result = dao.query(
                "select path,takenTime,size,type,lastModified,videoDuration,parentPath FROM media where isPrivate=0 and path in "
                    + builder.append(")")
            )
        }
        (payload as ArrayList<Any?>).addAll(result)
    }

    override fun onChoice(result: Boolean) {
        when (mode) {
            13 -> {
                EditorVideoActivity.onDialogResult(target as EditorVideoActivity, payload as EditSession, result)
            }

            else -> {
                val model = target as PrivateViewModel
                PrivateState.completed = true
                SpUtil.put(true, "isCompleteToPrivateStr")
                model.moveToPrivate(payload as String, false)
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        EditorCollageExplainActivity.configureTab(
            target as EditorCollageExplainActivity,
            payload as List<String>,
            tab,
            position,
        )
    }

    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Any?>) {
        when (mode) {
            10 -> {
                val model = target as ArrangeListViewModel
                val arrangeCallback = payload as ArrangeListCallback
                try {
                    synchronized(model.lock) {
                        if (ListUtil.isEmpty(model.undoStack)) {
                            emitter.onNext(0)
                            emitter.onComplete()
                            return
                        }
                        val stack = model.undoStack
                        val action = stack[stack.size - 1]
                        val type = action.type
                        if (type != 1) {
                            if (type != 2) {
                                emitter.onNext(0)
                                emitter.onComplete()
                                return
                            }
                            val path = action.path
                            val originalPath = action.originalPath
                            if (TextUtils.isEmpty(path) || TextUtils.isEmpty(originalPath)) {
                                Logger.warn(
                                    ArrangeListViewModel.TAG,
                                    TextCodec.decode("", "") + path + TextCodec.decode("", "") + originalPath
                                )
                                val undoStack = model.undoStack
                                undoStack.removeAt(undoStack.size - 1)
                                if (model.undoStack.isEmpty()) {
                                    model.undoAvailable.postValue(false)
                                }
                                emitter.onNext(1)
                                emitter.onComplete()
                                return
                            }
                            if (!TextUtils.isEmpty(FileUtil.sdCardRoot) && originalPath.startsWith(FileUtil.sdCardRoot)
                                && !FileUtil.hasSdCardPermission() && VersionUtils.isNewStorageModel()
                            ) {
                                MainHandler.getInstance().post(com.applovin.impl.sdk.B_2(arrangeCallback, 6))
                                emitter.onNext(1)
                                emitter.onComplete()
                                return
                            }
                            val db = AppDatabase.Holder.INSTANCE
                            if (db.mediaDao().findByPath(path) != null) {
                                val parent = PathUtil.getParent(originalPath)
                                if (TextUtils.isEmpty(parent)) {
                                    emitter.onNext(1)
                                    emitter.onComplete()
                                    return
                                }
                                val result = FileMover.move(File(path), File(originalPath), false)
                                FileMover.report(result, TextCodec.decode("", ""))
                                if (!result.success) {
                                    emitter.onNext(2)
                                    emitter.onComplete()
                                    return
                                }
                                val currentTimeMillis = System.currentTimeMillis()
                                File(originalPath).setLastModified(currentTimeMillis)
                                val day = DateText.format(currentTimeMillis, "")
                                db.mediaDao().updatePath(path, originalPath, parent, currentTimeMillis, day)
                                val undoStack = model.undoStack
                                undoStack.removeAt(undoStack.size - 1)
                                if (model.undoStack.isEmpty()) {
                                    model.undoAvailable.postValue(false)
                                }
                                val restored = db.mediaDao().findByPath(originalPath)
                                val imageBean = ImageBean()
                                imageBean.showType = 1
                                imageBean.imageBean = restored
                                if (model.restoredItem == null) {
                                    model.restoredItem = EventLiveData()
                                }
                                model.restoredItem.postValue(imageBean)
                                val oldParent = PathUtil.getParent(path)
                                val cover = db.mediaDao().findCover(oldParent)
                                if (TextUtils.isEmpty(cover)) {
                                    model.updateFolderCover(oldParent, "")
                                    Logger.verbose(
                                        ArrangeListViewModel.TAG,
                                        TextCodec.decode("", "") + path + TextCodec.decode("", "") + originalPath
                                    )
                                    emitter.onNext(0)
                                    emitter.onComplete()
                                    return
                                }
                                model.updateFolderCover(oldParent, cover)
                                val scanList = ArrayList<String>()
                                scanList.add(originalPath)
                                ScanFileUtil.scan(AppContext.get(), scanList)
                                Logger.verbose(
                                    ArrangeListViewModel.TAG,
                                    TextCodec.decode("", "") + path + TextCodec.decode("", "") + originalPath
                                )
                                emitter.onNext(0)
                            } else {
                                val undoStack = model.undoStack
                                undoStack.removeAt(undoStack.size - 1)
                                if (model.undoStack.isEmpty()) {
                                    model.undoAvailable.postValue(false)
                                }
                                emitter.onNext(1)
                            }
                        } else {
                            val db = AppDatabase.Holder.INSTANCE
                            val deleted = db.arrangeDeleteDao().findByPath(action.path)
                            val undoStack = model.undoStack
                            undoStack.removeAt(undoStack.size - 1)
                            if (model.undoStack.isEmpty()) {
                                model.undoAvailable.postValue(false)
                            }
                            if (deleted == null) {
                                return
                            }
                            db.arrangeDeleteDao().delete(deleted)
                            val restored = db.mediaDao().findByPath(deleted.path)
                            val imageBean = ImageBean()
                            imageBean.showType = 1
                            imageBean.imageBean = restored
                            if (model.restoredItem == null) {
                                model.restoredItem = EventLiveData()
                            }
                            model.restoredItem.postValue(imageBean)
                            model.saveUndoState()
                        }
                    }
                } catch (_: Exception) {
                }
                emitter.onNext(0)
                emitter.onComplete()
            }

            11 -> {
                val model = target as ArrangeListViewModel
                val item = payload as ImageBean
                synchronized(model.lock) {
                    val deleteBean = ArrangeDeleteBean()
                    val media = item.imageBean
                    deleteBean.filename = media.filename
                    deleteBean.path = media.path
                    deleteBean.lastAddTime = System.currentTimeMillis()
                    AppDatabase.Holder.INSTANCE.arrangeDeleteDao().insert(deleteBean)
                    val action = UndoAction()
                    action.type = 1
                    System.currentTimeMillis()
                    val current = item.imageBean
                    action.path = current.path
                    action.originalPath = current.originalPath
                    model.undoStack.add(action)
                    model.undoAvailable.postValue(true)
                    model.saveUndoState()
                    emitter.onNext(true)
                    emitter.onComplete()
                    return
                }
            }

            17 -> {
                val model = target as BaseEditModeModel
                val items = payload as ArrayList<*>
                if (!model.selectedPaths.isEmpty() && !ListUtil.isEmpty(items)) {
                    emitter.onNext((items[0] as ImageBean).imageBean.path)
                    emitter.onComplete()
                }
            }

            19 -> {
                val path = payload as String
                val model = target as MediumListViewModel
                try {
                    val list = AppDatabase.Holder.INSTANCE.mediaDao().listForFolder(QueryBuilder.folderMedia(path))
                    if (ListUtil.isEmpty(list)) {
                        model.getMediaList().postValue(ArrayList())
                    } else {
                        ArrayList<Any?>()
                        val beans = (model.presenter as MeduimListPresenter).convert(list)
                        model.getMediaList().postValue(beans)
                    }
                } catch (e: OutOfMemoryError) {
                    if (++CacheState.oomCount > 2) {
                        CacheState.cacheTaskOpen = false
                        DataCacheHolder.getInstance().cache.clear()
                    }
                    LogText.build("", CacheState.oomCount, " _cacheTaskOpen=", CacheState.cacheTaskOpen)
                } catch (_: Throwable) {
                }
            }

            20 -> {
                val model = target as MediumPreviewViewModel
                val db = AppDatabase.Holder.INSTANCE
                model.markedPaths = db.markDao().getAllPaths()
                val list = ArrayList<ImageBean>()
                val beans = db.mediaDao().listForPreview(QueryBuilder.previewMedia(payload as String))
                if (ListUtil.isEmpty(beans)) {
                    model.postPreview(null)
                } else {
                    if (ListUtil.isNotEmpty(beans)) {
                        val marked = model.markedPaths
                        list.addAll(MediumPreviewPresenter.toImageBeans(beans, marked))
                    }
                    model.postPreview(list)
                }
            }

            21 -> {
                (target as MediumPreviewViewModel).applyItems(payload as ArrayList<ImageBean>)
                emitter.onNext(true)
                emitter.onComplete()
            }

            22 -> {
                val selected = target as ImageBean
                if (selected.isSelect) {
                    val items = payload as List<ImageBean>
                    for (i in items.indices) {
                        val item = items[i]
                        if (item.showType == 1) {
                            item.isSelect = selected.imageBean.path.equals(item.imageBean.path)
                        }
                    }
                }
                com.ga.editor.basecommon.liveeventbus.b_2.a()
                    .b(TextCodec.decode("", "")).b(0)
            }

            23 -> {
                val model = target as SelectViewModel
                val items = payload as List<*>
                if (!ListUtil.isEmpty(items)) {
                    // Day headers (showType 3) and all items grouped by day
                    val headers = HashMap<String?, ImageBean?>()
                    val groups = HashMap<String?, MutableList<ImageBean?>>()
                    for (i in items.indices) {
                        val bean = items[i] as ImageBean?
                        if (bean != null) {
                            val lastModifiedDay = bean.imageBean.lastModifiedDay
                            if (bean.showType == 3) {
                                headers[lastModifiedDay] = bean
                            }
                            if (groups.containsKey(lastModifiedDay)) {
                                groups[lastModifiedDay]!!.add(bean)
                            } else {
                                val list = ArrayList<ImageBean?>()
                                list.add(bean)
                                groups[lastModifiedDay] = list
                            }
                        }
                    }
                    if (!groups.isEmpty()) {
                        val preselected = model.preselectedPaths
                        for ((key, value) in groups) {
                            if (model.selectMode == 25) {
                                for (i in value.indices) {
                                    val bean = value[i]
                                    if (bean != null && bean.showType != 3 && preselected.contains(bean.imageBean.path)) {
                                        bean.isSelect = true
                                    }
                                }
                            }
                            if (ListUtil.isNotEmpty(value)) {
                                var allDaySelected = true
                                for (i in value.indices) {
                                    val bean = value[i]
                                    if (bean == null || bean.showType == 3 || bean.isSelect) {
                                        continue
                                    }
                                    allDaySelected = false
                                    break
                                }
                                if (headers.containsKey(key)) {
                                    val header = headers[key]
                                    if (header != null) {
                                        header.isAllDaySelect = allDaySelected
                                    }
                                    if (model.selectMode == 25) {
                                        for (i in value.indices) {
                                            val bean = value[i]
                                            if (bean != null && bean.showType != 3
                                                && preselected.contains(bean.imageBean.path)
                                            ) {
                                                bean.isSelect = false
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (model.selectMode == 25) {
                            for ((key, value) in groups) {
                                var count = 0
                                for (i in value.indices) {
                                    val bean = value[i]
                                    if (bean != null && bean.showType != 3 && preselected.contains(bean.imageBean.path)) {
                                        count++
                                    }
                                }
                                if (count >= value.size - 1) {
                                    headers[key]!!.isHideHeadSelect = true
                                }
                            }
                        }
                    }
                }
                emitter.onNext(0)
                emitter.onComplete()
            }

            else -> {
                val model = target as SelectViewModel
                val items = payload as ArrayList<ImageBean>
                var selecting = false
                val isSelect = items[0].isSelect
                val selected = model.selectedMap
                if (isSelect) {
                    for (bean in items) {
                        if (bean.imageBean != null && !model.isExcluded(bean)) {
                            selected[bean.imageBean.path] = bean
                        }
                    }
                    selecting = true
                } else {
                    model.unselectAll(items)
                }
                val result = ArrayList(selected.values)
                model.getSelectedData().postValue(result)
                com.ga.editor.basecommon.liveeventbus.b_2.a()
                    .b(TextCodec.decode("", "")).b(selecting)
                emitter.onNext(selected.size)
                emitter.onComplete()
            }
        }
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val nativePrepareTask = target as NativeAdTask
        nativePrepareTask.isLoading = false
        val message = nativePrepareTask.getKey() + "onNativeAdLoaded forNativeAd"
        val context = payload as Context?
        if (context != null && AdSettings.instance.logger != null) {
            SplashActivity.logDebug(context, message)
        }
        val loadedAd = nativeAd as zzbxc
        nativePrepareTask.loadedAd = loadedAd
        val listener = nativePrepareTask.listener
        if (listener != null) {
            listener.onAdLoaded(context)
        }
        nativeAd.setOnPaidEventListener(PaidEventHandler(nativePrepareTask, 5, context, loadedAd))
    }

    override fun a(from: Int, to: Int) {
        BaseDirectoryProvider.onItemMoved(target as BaseDirectoryProvider<*>, payload as ItemHolder, from, to)
    }

}
