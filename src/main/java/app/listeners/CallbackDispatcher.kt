package app.listeners

import ads2.AppOpenAdProvider
import ads2.BaseAd
import ads2.FullscreenAd
import appopen.ads.AdSlot
import app.analytics.AnalyticsLogger
import android.content.Context
import android.text.TextUtils
import android.util.ArraySet
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import functions.ConsumerCallback
import com.applovin.impl.l8
import com.applovin.sdk.AppLovinPostbackListener
import com.selvovan.room.bean.ImageBean
import com.selvovan.room.bean.Medium
import com.selvovan.util.EditState
import com.selvovan.util.PinnedFolderStore
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.internal.ConfigContainer
import common.DateUtil
import app.dispatch.DispatchTask
import gallery.photogallery.pictures.vault.album.activity.ActivityCallbacks
import gallery.photogallery.pictures.vault.album.activity.arrange.MediaListFiller
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.base.SimpleBaseActivity
import gallery.photogallery.pictures.vault.album.dialog.FolderNameDialog
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.FolderQueryCallback
import gallery.photogallery.pictures.vault.album.viewmodel.MediaListLoader
import gallery.photogallery.pictures.vault.album.viewmodel.PreviewEditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.ResultAppender
import gallery.photogallery.pictures.vault.album.viewmodel.SelectViewModel
import java.io.File
import kotlin.jvm.internal.Ref
import prefs.PreferenceStore
import reactive.DataCallback
import reactive.Emitter
import rollouts.ConfigListener
import app.editor.support.PrivateDataUtil
import app.editor.support.IndexedLabel as ProgressEvent
import app.base.ToastHelper
import app.analytics2.ScreenEventTracker

/**
 * Shared callback object; [kind] selects which callback body runs for the
 * listener interfaces that switch on it.
 */
class CallbackDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : OnSuccessListener<Any?>,
    OnPaidEventListener,
    OnApplyWindowInsetsListener,
    ConsumerCallback,
    DataCallback {
    // Members and supertypes this class also had for ad, analytics, camera and media SDK internals
    // are reached only inside those libraries and are left out.

    override fun accept(param: Any?) {
        when (kind) {
            8 -> {
                val confirmed = param as Boolean
                val dialog = target as FolderNameDialog
                if (confirmed) {
                    ScreenEventTracker.logStart()
                    val listener = dialog.callback
                    if (listener != null) {
                        listener.loadPreviewData(first as String, second as String)
                    }
                }
            }
            else -> {
                val model: BaseEditModeModel = target as PreviewEditModeModel
                val path = first as String
                val sourcePath = second as String
                val saved = param as Boolean
                EditState.isSaving = false
                var lastModified = File(path).lastModified()
                if (model.privateMode) {
                    lastModified = File(sourcePath).lastModified()
                }
                val imageBean = model.currentImage.imageBean
                imageBean.lastModified = lastModified
                imageBean.lastModifiedDay = DateUtil.formatDate(lastModified, "")
                if (model.privateMode) {
                    model.currentImage.imageBean.originalPath = path
                } else {
                    val mediumBean = model.currentImage.imageBean
                    mediumBean.path = path
                    mediumBean.originalPath = path
                    LiveEventBus.get().with(CommonHelper.decode("", "")).post(path)
                }
                if (saved) {
                    val bean = model.currentImage
                    if (bean != null) {
                        val mediumBean = bean.imageBean
                        if (mediumBean != null) {
                            val type = mediumBean.type
                            if (type != 1 && type != 4) {
                                if (model.privateMode) {
                                    AnalyticsLogger.logPrivateMediaSaved(CommonHelper.decode("", ""))
                                } else {
                                    AnalyticsLogger.logMediaSaved(CommonHelper.decode("", ""))
                                }
                            } else if (model.privateMode) {
                                AnalyticsLogger.logPrivatePhotoSaved(CommonHelper.decode("", ""))
                            } else {
                                AnalyticsLogger.logPhotoSaved(CommonHelper.decode("", ""))
                            }
                        }
                    }
                    ToastHelper.show(2131232035, 2131232473, CompatUtil.getString(2131887215))
                }
                LiveEventBus.get().with(CommonHelper.decode("", ""))
                    .post(CommonHelper.decode("", ""))
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            7 -> {
                val activity = first as SimpleBaseActivity
                val contentView = second as View
                return SimpleBaseActivity.applyTopBarInsets(target as Ref.BooleanRef, activity, contentView, view, insets)
            }
            else -> {
                // Stores the status bar height and reports it once when it first becomes positive.
                val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                (target as Ref.IntRef).element = top
                if (top > 0) {
                    val reported = first as Ref.BooleanRef
                    if (!reported.element) {
                        (second as (Int) -> Unit).invoke(top)
                        reported.element = true
                    }
                }
                return insets
            }
        }
    }

    override fun emit(emitter: Emitter) {
        when (kind) {
            10 -> {
                val model = target as EditModeModel
                val selected = first as ArraySet<*>?
                val list: List<Any?>? = if (selected != null) {
                    ArrayList<Any?>(selected)
                } else {
                    null
                }
                if (!TextUtils.isEmpty(model.currentFolder)
                    || !ListUtil.isEmpty(list) && (list!![0] as ImageBean).directoryBean != null
                ) {
                    val pinLabel = CompatUtil.getString(2131887074)
                    if ((second as String) == pinLabel) {
                        if (ListUtil.isNotEmpty(list) || !TextUtils.isEmpty(model.currentFolder)) {
                            val folderNames = ArrayList<String?>()
                            if (TextUtils.isEmpty(model.currentFolder)) {
                                for (i in 0 until list!!.size) {
                                    folderNames.add((list[i] as ImageBean).directoryBean.folderName)
                                }
                            } else {
                                folderNames.add(model.currentFolder)
                            }
                            val existing = ArrayList<Any?>()
                            PrivateDataUtil.query(folderNames, ResultAppender(existing, 1))
                            val missing = ArrayList<String?>()
                            for (i in folderNames.indices) {
                                if (!existing.contains(folderNames[i])) {
                                    missing.add(folderNames[i])
                                }
                            }
                            for (i in missing.indices) {
                                PrivateDataUtil.createFolder(missing[i])
                            }
                            val pinned = PrivateDataUtil.parseList(PreferenceStore.getString("private_top"))
                            pinned.addAll(folderNames)
                            PinnedFolderStore.save(pinned)
                            StoryUtils.cachedCount = 0
                            LiveEventBus.get().with(CommonHelper.decode("", ""))
                                .post(CommonHelper.decode("", ""))
                            LiveEventBus.get().with(CommonHelper.decode("", ""))
                                .post(CommonHelper.decode("", ""))
                            LiveEventBus.get().with(CommonHelper.decode("", ""))
                                .post(CommonHelper.decode("", ""))
                        }
                    } else {
                        val folderNames = ArrayList<Any?>()
                        if (TextUtils.isEmpty(model.currentFolder)) {
                            for (i in 0 until list!!.size) {
                                folderNames.add((list[i] as ImageBean).directoryBean.folderName)
                            }
                        } else {
                            folderNames.add(model.currentFolder)
                        }
                        val pinned = PrivateDataUtil.parseList(PreferenceStore.getString(CommonHelper.decode("", "")))
                        for (i in pinned.size - 1 downTo 0) {
                            if (folderNames.contains(pinned[i])) {
                                pinned.removeAt(i)
                            }
                        }
                        PinnedFolderStore.save(pinned)
                        LiveEventBus.get().with(CommonHelper.decode("", ""))
                            .post(CommonHelper.decode("", ""))
                        StoryUtils.cachedCount = 0
                        LiveEventBus.get().with(CommonHelper.decode("", ""))
                            .post(CommonHelper.decode("", ""))
                        LiveEventBus.get().with(CommonHelper.decode("", ""))
                            .post(CommonHelper.decode("", ""))
                    }
                    selected?.clear()
                    emitter.onNext(0)
                    emitter.onComplete()
                }
            }
            12 -> {
                val selectedPaths = first as LinkedHashSet<String>
                val imageBeans = second as List<*>
                val selectViewModel = target as SelectViewModel
                val selectedMap = selectViewModel.selectedMap
                try {
                    // Only synchronises the page's beans while some paths are already selected.
                    if (!selectedPaths.isEmpty()) {
                        for (i in imageBeans.indices) {
                            val element = imageBeans[i] as ImageBean?
                            if (element != null) {
                                if (element.isSelect) {
                                    selectedPaths.add(element.imageBean.path)
                                    if (!selectViewModel.isSelected(element)) {
                                        selectedMap.put(element.imageBean.path, element)
                                    }
                                } else {
                                    selectedPaths.remove(element.imageBean.path)
                                    if (selectViewModel.isSelected(element)) {
                                        selectViewModel.removeSelected(element)
                                    }
                                }
                            }
                        }
                    }
                    val iterator = selectedMap.values.iterator()
                    while (iterator.hasNext()) {
                        val bean = iterator.next() as ImageBean
                        if (bean.imageBean != null && !bean.isSelect) {
                            iterator.remove()
                        }
                    }
                    val imageBeanArrayList = ArrayList(selectedMap.values)
                    selectViewModel.selectionLiveData().postValue(imageBeanArrayList)
                    emitter.onNext(0)
                    emitter.onComplete()
                } catch (ignored: Throwable) {
                }
            }
            else -> {
                val model = target as PrivateViewModel
                val beans = ArrayList<Any?>(first as HashSet<*>)
                if (!ListUtil.isEmpty(beans)) {
                    val names = ArrayList<String?>()
                    val media = ArrayList<Medium>()
                    if ((beans[0] as ImageBean).directoryBean != null) {
                        for (i in beans.indices) {
                            names.add((beans[i] as ImageBean).directoryBean.folderName)
                        }
                        PrivateDataUtil.query(names, MediaListFiller(media, 4))
                    } else {
                        for (i in beans.indices) {
                            names.add((beans[i] as ImageBean).imageBean.path)
                        }
                        PrivateDataUtil.query(names, MediaListLoader(media, 2))
                    }
                    if (ListUtil.isNotEmpty(media)) {
                        val progress = ProgressEvent()
                        progress.message = CompatUtil.formatString(2131886911, model.folderLabel)
                        progress.total = media.size
                        progress.current = 0
                        LiveEventBus.get().with(ProgressEvent::class.java.name).post(progress)
                        if (ListUtil.isNotEmpty(media)) {
                            val folderName = second as String
                            for (i in media.indices) {
                                media[i].folderName = folderName
                                media[i].lastModified = System.currentTimeMillis()
                            }
                            PrivateDataUtil.updateMedia(media, ActivityCallbacks(22))
                            model.refresh()
                            if ((beans[0] as ImageBean).directoryBean != null) {
                                try {
                                    val index = names.indexOf(folderName)
                                    if (index >= 0) {
                                        names.removeAt(index)
                                    }
                                    PrivateDataUtil.query(names, FolderQueryCallback(4))
                                } catch (ignored: Exception) {
                                }
                            }
                        }
                        LiveEventBus.get().with(ProgressEvent::class.java.name).post(ProgressEvent(1, 1))
                        emitter.onNext(true)
                        emitter.onComplete()
                    } else {
                        emitter.onNext(false)
                        emitter.onComplete()
                    }
                }
            }
        }
    }

    override fun onSuccess(result: Any?) {
        val task = first as Task<*>
        val listener = second as ConfigListener
        val handler = target as ConfigSubscriptionHandler
        try {
            val container = task.result as ConfigContainer?
            if (container != null) {
                val state = handler.stateFactory.createState(container)
                handler.executor.execute(DispatchTask(16, listener, state))
            }
        } catch (ignored: FirebaseRemoteConfigException) {
        }
    }

    override fun a(success: Boolean, message: Any?, extra: Any?) {
        l8.d(
            target as l8,
            first as AppLovinPostbackListener,
            second as String,
            success,
            message as String,
            extra as String
        )
    }

    override fun onPaidEvent(adValue: AdValue) {
        when (kind) {
            1 -> {
                val context = first as Context
                val ad: BaseAd = target as FullscreenAd
                ad.reportPaidEvent(
                    context,
                    adValue,
                    ad.resolveAdUnitId(context),
                    (second as InterstitialAd).responseInfo.a(),
                    "INTERSTITIAL"
                )
            }
            else -> {
                val context = first as Context
                val ad: BaseAd = target as AppOpenAdProvider
                ad.reportPaidEvent(
                    context,
                    adValue,
                    (ad as AdSlot).unitId,
                    (second as AppOpenAd).responseInfo.a(),
                    "OPEN"
                )
            }
        }
    }
}
