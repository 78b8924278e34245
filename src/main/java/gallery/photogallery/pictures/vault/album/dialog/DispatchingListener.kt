package gallery.photogallery.pictures.vault.album.dialog

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.util.Log
import android.view.View

import androidx.camera.camera2.internal.Camera2CameraImpl
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.utils.executor.SequentialExecutor
import androidx.concurrent.futures.CallbackToFutureAdapter

import adapter.BaseItemAdapter
import analytics.AnalyticsBridge
import breadcrumbs.BreadcrumbReceiver
import camerainfo.CharacteristicsLookup
import capture.CapturePipeline
import capture.ConfigureCloseCallback
import capture.FollowUpResolver
import capture.IndexedCallback
import capture.StateCallbacks
import common.AppContextHolder
import app.base.ToastHelper
import crashlytics.AnalyticsProxy
import deferred.DeferredValue
import deferred.ValueProvider
import events.EventCallback
import functions.RunCallback
import functions.ValueConsumer
import futures.AsyncTransform
import futures.ImmediateResult
import futures.TimeoutResolver
import handlers.BreadcrumbHandler
import listener.OnItemClickListener
import listener.OnItemSelectListener
import listeners.AnalyticsListener
import logging.AnalyticsEventLogger
import messaging.MessageChannel
import messaging.Reply
import observable.EmitterSource
import observable.ValueEmitter
import picker.PickCallback
import selection.SelectionUpdater
import similar.SimilarGroup
import timing.BlockingEventLogger
import analytics.EventTracker
import util.FileHelper
import util.ProgressInfo

import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.DirectoryBean
import com.selvovan.room.bean.ImageBean
import com.selvovan.room.bean.Medium
import com.selvovan.room.bean.MediumBean
import com.brinelin.cleanmodel.clean.presenter.compress.SimilarPresenter
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.bottom.adapter.BottomSheetMenuItem
import com.ga.editor.basecommon.language.LanguageUtils
import com.ga.editor.basecommon.mvpvm.EventLiveData
import com.ga.editor.basecommon.widget.refresh.CommonRefreshHeader
import com.lanbetec.photo.component.edit.composite.view.CompositeEditView
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.ListenableFuture

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringCodec
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent
import gallery.photogallery.pictures.vault.album.activity.scan.CleanBigFileListActivity
import gallery.photogallery.pictures.vault.album.activity.scan.SimilarViewModel
import gallery.photogallery.pictures.vault.album.activity.select.SelectPicActivity
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel
import gallery.photogallery.pictures.vault.album.service.UpdateMediaMetaInfoUseCase
import gallery.photogallery.pictures.vault.album.viewmodel.CaptureResultCheck
import gallery.photogallery.pictures.vault.album.viewmodel.GridViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.MoreClickModel
import gallery.photogallery.pictures.vault.album.viewmodel.PreviewEditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.SearchViewModel

import io.flutter.plugins.pathprovider.Messages

import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

import me.selnotec.imaging.core.IMGText
import me.selnotec.imaging.view.IMGTextSticker
import me.selnotec.imaging.viewmodel.IMGViewModel

/**
 * Callback shared by several screens; [kind] selects which behaviour runs for [target].
 */
class DispatchingListener(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : RunCallback,
    OnItemClickListener,
    EmitterSource<Any?>,
    CommonRefreshHeader.RefreshCallback,
    EventCallback,
    PickCallback,
    ValueConsumer<Any?>,
    PrivateUnlockComponent.LockCallback,
    MessageChannel.Handler<Any?>,
    DeferredValue.Handler<Any?>,
    me.selnotec.imaging.utils.e_2,
    Continuation<Any?, Any?>,
    com.my.target.b_2.b_3,
    CallbackToFutureAdapter.Resolver<Any?>,
    CharacteristicsLookup,
    AsyncTransform<Any?, Any?>,
    OnItemSelectListener,
    dialog.base.OnConfigurationListener {

    override fun a(enabled: Boolean) {
        val presenter = target as com.my.target.n0_2
        if (enabled) {
            presenter.g.a
        }
    }

    override fun b(color: Int?) {
        val panel = target as me.selnotec.imaging.k_2
        val model: IMGViewModel = panel.j()
        val intValue: Int = color!!
        model.j(
            intValue,
            when (panel.i().c.getCurrentItem()) {
                3 -> {
                    2
                }
                4 -> {
                    3
                }
                else -> 1
            }
        )
        // -1000000 keeps the current color and only switches the effect on
        if (!panel.m()) {
            val text = IMGText("", -1)
            when (panel.i().c.getCurrentItem()) {
                2 -> {
                    if (color != -1000000) {
                        text.setColor(color)
                        me.selnotec.imaging.k_2.H = true
                    }
                }
                3 -> {
                    if (color != -1000000) {
                        text.strokeColor = color
                        me.selnotec.imaging.k_2.I = true
                    }
                    text.isStrokeEnable = true
                }
                4 -> {
                    if (color != -1000000) {
                        text.backgroundColor = color
                        me.selnotec.imaging.k_2.J = true
                    }
                    text.isBackgroundEnable = true
                }
            }
            me.selnotec.imaging.k_2.c(panel, text, 2)
        } else {
            val editView: CompositeEditView = panel.d
            val textView: IMGTextSticker? = editView.getIMGView().getTextView()
            val imgText: IMGText? = textView?.getImgText()
            when (panel.i().c.getCurrentItem()) {
                2 -> {
                    if (color != -1000000) {
                        if (imgText?.getColor() != color) {
                            me.selnotec.imaging.k_2.H = true
                        }
                        imgText?.setColor(color)
                    }
                }
                3 -> {
                    if (color != -1000000) {
                        if (imgText?.strokeColor != color) {
                            me.selnotec.imaging.k_2.I = true
                        }
                        imgText?.strokeColor = color
                    }
                    imgText?.isStrokeEnable = true
                    panel.f()
                }
                4 -> {
                    if (color != -1000000) {
                        if (imgText?.backgroundColor != color) {
                            me.selnotec.imaging.k_2.J = true
                        }
                        imgText?.backgroundColor = color
                    }
                    imgText?.isBackgroundEnable = true
                    panel.f()
                }
            }
            if (imgText != null) {
                editView.getIMGView().getTextView()?.setImgText(imgText)
            }
        }
    }

    override fun get(key: CameraCharacteristics.Key<*>): Any? {
        return (target as androidx.camera.camera2.internal.compat.k_2).a(key)
    }

    override fun accept(value: Any?) {
        when (kind) {
            8 -> {
                val checked = value as Boolean
                val model = target as MoreClickModel
                val item: BottomSheetMenuItem? = model.toggleItem
                if (item != null && model.menuAdapter != null) {
                    item.iconRes = if (checked) 2131232024 else 2131232023
                    val width = CompatUtil.getDimen(2131165541)
                    val height = CompatUtil.getDimen(2131165454)
                    val item2 = model.toggleItem
                    item2.iconWidth = width
                    item2.iconHeight = height
                    item2.title =
                        CompatUtil.getString(2131887075)
                    model.menuAdapter.notifyDataSetChanged()
                }
            }
            9 -> {
                val model = target as PreviewEditModeModel
                if (LanguageUtils.isRtl(AppContextHolder.getContext())) {
                    model.binding.countText.setText(
                        model.formatCount(
                            String.format(
                                StringCodec.decode("", ""),
                                Integer.valueOf(model.totalCount), Integer.valueOf(model.currentCount)
                            )
                        )
                    )
                } else {
                    model.binding.countText.setText(
                        model.formatCount(
                            String.format(
                                StringCodec.decode("", ""),
                                Integer.valueOf(model.currentCount), Integer.valueOf(model.totalCount)
                            )
                        )
                    )
                }
            }
            else -> {
                (target as SelectionUpdater).update()
            }
        }
    }

    override fun apply(input: Any?): ListenableFuture<Any?> {
        when (kind) {
            22 -> {
                val stage = target as CapturePipeline.CaptureStage
                return if (java.lang.Boolean.TRUE == input) {
                    val timeoutNanos = stage.timeoutNanos
                    val check = CaptureResultCheck(18)
                    val millis = TimeUnit.NANOSECONDS.toMillis(timeoutNanos)
                    val waiter = CapturePipeline.ResultWaiter(check)
                    val control = stage.cameraControl
                    control.addResultListener(waiter)
                    val removal = com.applovin.impl.sdk.nativeAd.j(18, control, waiter)
                    val future = waiter.future
                    future.b.addListener(removal, control.executor)
                    CallbackToFutureAdapter.getFuture(TimeoutResolver(future, stage.scheduler, millis))
                } else {
                    ImmediateResult.Success.NULL_RESULT
                }
            }
            else -> {
                val stage = target as CapturePipeline.FollowUpStage
                return CallbackToFutureAdapter.getFuture(
                    FollowUpResolver(
                        stage
                    )
                )
            }
        }
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (kind) {
            20 -> {
                val camera = target as Camera2CameraImpl
                try {
                    val configuration: SessionConfig = camera.a_5.a().b()
                    val callbacks = ArrayList(configuration.c)
                    callbacks.add(camera.y.f)
                    callbacks.add(ConfigureCloseCallback(camera, completer))
                    val cameraManager = camera.b
                    val cameraId: String = camera.j.a
                    val executor: SequentialExecutor = camera.c
                    val callback: CameraDevice.StateCallback = StateCallbacks.combine(callbacks)
                    cameraManager.a.e(cameraId, executor, callback)
                } catch (e: CameraAccessExceptionCompat) {
                    camera.u("Unable to open camera for configAndClose: " + e.message)
                    completer.setException(e)
                } catch (e: SecurityException) {
                    camera.u("Unable to open camera for configAndClose: " + e.message)
                    completer.setException(e)
                }
                return "configAndCloseTask"
            }
            23 -> {
                (target as CapturePipeline.ResultWaiter).completer = completer
                return ""
            }
            else -> {
                (target as CapturePipeline.TorchStage).cameraControl.torchControl.enableTorch(completer, true)
                return "TorchOn"
            }
        }
    }

    override fun initCrashlytics(provider: ValueProvider<Any?>) {
        val proxy = target as AnalyticsProxy
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
        val connector = provider.get() as AnalyticsBridge
        val eventLogger = AnalyticsEventLogger(connector)
        val listener = AnalyticsListener()
        var handle: com.google.android.tools.e_2? = connector.registerListener("clx", listener)
        if (handle == null) {
            Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
            handle = connector.registerListener("crash", listener)
        }
        if (handle != null) {
            Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
            val receiver = BreadcrumbReceiver()
            val blockingLogger = BlockingEventLogger(eventLogger, TimeUnit.MILLISECONDS)
            synchronized(proxy) {
                for (handler in proxy.pendingHandlers as ArrayList<BreadcrumbHandler>) {
                    receiver.register(handler)
                }
                listener.breadcrumbReceiver = receiver
                listener.originReceiver = blockingLogger
                proxy.breadcrumbSource = receiver
                proxy.eventLogger = blockingLogger
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val successful = task.isSuccessful()
        val source = target as TaskCompletionSource<Any?>
        if (successful) {
            source.setResult(task.getResult())
        } else if (task.getException() != null) {
            source.setException(task.getException()!!)
        }
        return null
    }

    override fun getDirectoryPath(message: Any?, reply: Reply<Any?>) {
        val plugin = target as io.flutter.plugins.pathprovider.c_2
        var result = ArrayList<Any?>()
        try {
            val context: Context = plugin.a_5
            val dir = context.getDir("flutter", 0)
            val file: File = dir ?: File(
                context.getDataDir().path,
                "app_flutter"
            )
            result.add(0, file.path)
        } catch (e: Throwable) {
            result = Messages.wrapError(e)
        }
        reply.send(result)
    }

    override fun loadInBackground(emitter: ValueEmitter<Any?>) {
        var medium: Medium? = null
        when (kind) {
            4 -> {
                val path = (target as MediumBean).path
                try {
                    val file = File(path)
                    if (file.exists()) {
                        val database = AppDatabase.Holder.instance
                        val list: List<Medium> = database.mediumDao().findByPath(
                            com.google.android.tools.e_2.A(path)
                        )
                        val firstOrNull = list.firstOrNull()
                        if (firstOrNull != null) {
                            val params = UpdateMediaMetaInfoUseCase.Params(
                                firstOrNull,
                                file
                            )
                            UpdateMediaMetaInfoUseCase.execute(
                                params
                            )
                            database.mediumDao().updateMedium(firstOrNull)
                            medium = firstOrNull
                        }
                    }
                } catch (e: Exception) {
                    // a failed refresh still emits the null result below
                }
                emitter.onNext(medium)
                emitter.onComplete()
            }
            10 -> {
                val model = target as SearchViewModel
                val arrayList = ArrayList<ImageBean>()
                val database = AppDatabase.Holder.instance
                // 50 MB size threshold
                val bigFiles: List<MediumBean> = database.mediumDao().findLargerThan(
                    52428800L
                )
                if (ListUtil.isNotEmpty(bigFiles)) {
                    val bean = ImageBean()
                    if (ListUtil.isNotEmpty(bigFiles)) {
                        val directory = DirectoryBean()
                        directory.count = bigFiles.size
                        directory.parentPath = bigFiles[0].path
                        directory.parentName = CompatUtil.getString(2131886775)
                        bean.showType = 2
                        bean.directoryBean = directory
                    }
                    arrayList.add(bean)
                }
                val collection: List<Medium> = database.mediumDao().findCollection()
                if (ListUtil.isNotEmpty(collection)) {
                    val bean = ImageBean()
                    if (ListUtil.isNotEmpty(collection)) {
                        val directory = DirectoryBean()
                        directory.count = collection.size
                        directory.parentPath = collection[0].path
                        directory.parentName = CompatUtil.getString(2131886672)
                        bean.showType = 2
                        bean.directoryBean = directory
                        val cover = MediumBean()
                        cover.type = 4
                        bean.imageBean = cover
                    }
                    arrayList.add(bean)
                }
                if (model.searchResults == null) {
                    model.searchResults = EventLiveData()
                }
                model.searchResults.postValue(arrayList)
            }
            else -> {
                val model = target as SimilarViewModel
                try {
                    val list = AppDatabase.Holder.instance.similarDao().findAll()
                    if (ListUtil.isEmpty(
                            list
                        )
                    ) {
                        model.resultData().postValue(null)
                        return
                    }
                    val map = model.presenter.groupItems(list) as LinkedHashMap<*, *>
                    model.groupMap = map
                    val groups: List<SimilarGroup> = (model.presenter as SimilarPresenter).buildGroups(
                        map,
                        true
                    )
                    if (ListUtil.isNotEmpty(groups)) {
                        model.resultData().postValue(groups)
                    } else {
                        model.resultData().postValue(null)
                    }
                    model.onGroupsLoaded(
                        groups
                    )
                    if (!(model.presenter as SimilarPresenter).pendingItems.isEmpty()) {
                        FileHelper.scanFiles(
                            (model.presenter as SimilarPresenter).pendingItems,
                            IndexedCallback(5)
                        )
                    }
                } catch (e: Exception) {
                    // a failed lookup still completes with an empty result below
                }
                emitter.onNext(ArrayList<Any?>())
                emitter.onComplete()
                return
            }
        }
    }

    override fun onItemClick(adapter: BaseItemAdapter<*, *>, view: View, position: Int) {
        when (kind) {
            1 -> {
                val popup = target as DirectoryListPopup
                if (popup.pickCallback != null) {
                    val imageBean: ImageBean = popup.adapter.items[position]
                    val callback = popup.pickCallback
                    SelectPicActivity.openDirectory(
                        callback.activity,
                        imageBean.showType,
                        imageBean.directoryBean.parentPath,
                        imageBean
                    )
                }
            }
            else -> {
                val dialog = target as MoveToListDialog
                if (dialog.folderAdapter.items[position] != null) {
                    val listener = dialog.moveListener
                    if (listener != null) {
                        val imageBean2: ImageBean = dialog.folderAdapter.items[position]
                        val progress = ProgressInfo()
                        progress.title = CompatUtil.getString(
                            if (listener.isMove) 2131886911 else 2131886358
                        )
                        progress.total = listener.editModel.selectedItems.size
                        progress.current = 0
                        val model = listener.editModel
                        val z = listener.isMove
                        if (model.isLockerMode) {
                            EventTracker.logEvent("locker_move", StringCodec.decode("", ""))
                        } else if (!z) {
                            EventTracker.logEvent("copy", StringCodec.decode("", ""))
                        } else {
                            EventTracker.logEvent("move", StringCodec.decode("", ""))
                        }
                        val model1 = listener.editModel
                        if (model1.isLockerMode) {
                            val privateModel = model1.privateViewModel
                            if (privateModel != null) {
                                if (imageBean2.directoryBean == null) {
                                    ToastHelper.show(2131232041, 2131232474, CompatUtil.getString(2131886264))
                                    return
                                }
                                privateModel.currentPath = model1.currentPath
                                privateModel.lastPath = model1.currentPath
                                privateModel.sourceName = model1.sourceName
                                model1.finishEditMode()
                                val model3 = listener.editModel
                                model3.privateViewModel.moveToFolder(
                                    model3.selectedItems,
                                    imageBean2.directoryBean.folderName,
                                    false
                                )
                                EventTracker.reportLockerMove()
                            }
                        } else if (imageBean2 != null) {
                            val directoryBean = imageBean2.directoryBean
                            if (directoryBean != null) {
                                model1.transferTo(directoryBean.parentPath, listener.isMove, false)
                            }
                        }
                        listener.dialog.dismiss()
                    }
                }
            }
        }
    }

    override fun onItemSelect(adapter: BaseItemAdapter<*, *>, view: View, position: Int) {
        CleanBigFileListActivity.handleItemClick(target as CleanBigFileListActivity, adapter, view, position)
    }

    override fun onLock() {
        (target as PrivateViewModel).reload(null, true)
    }

    override fun run() {
        (target as InputDialog).binding.confirmButton.isEnabled = true
    }

    override fun onRefresh() {
        (target as GridViewModel).host.refreshData()
    }
}
