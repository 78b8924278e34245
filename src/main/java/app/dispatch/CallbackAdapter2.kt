package app.dispatch

import android.content.Context
import android.content.Intent
import android.util.Size
import android.view.View
import androidx.activity.ComponentActivity
import androidx.arch.core.util.Function
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.Player
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.BaseBean
import com.selvovan.room.bean.SimilarDto
import com.brinelin.cleanmodel.clean.model.MoreViewModel
import com.brinelin.cleanmodel.clean.presenter.compress.MorePresenter
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.lanbetec.photo.component.transfer.connection.wifi.WifiApStateReceiver
import com.lanbetec.photo.component.transfer.connection.wifi.WifiHotspotService
import com.google.android.gms.tasks.OnFailureListener
import com.king.logx.LogX
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeBackgroundTask
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeListActivity
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeListViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageActivity
import gallery.photogallery.pictures.vault.album.activity.edit.enhance.EnhanceEffectFragment
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.select.CollageSelectContainerFragment
import gallery.photogallery.pictures.vault.album.activity.enhance.HandleSelectionPageActivity
import gallery.photogallery.pictures.vault.album.activity.importPic.EditorImportPictureActivity
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity
import gallery.photogallery.pictures.vault.album.activity.listActivity.MeduimListPresenter
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionHelper
import io.reactivex.internal.operators.observable.ObservableCreate
import java.util.Collections
import java.util.Comparator
import app.adapter.BaseAdapter2
import interstitial.InterstitialAdManager
import analytics.EventTracker
import app.base.ToastHelper
import app.broadcast.LocalBroadcaster
import app.cache.MediaCache
import callback.ArrangeListCallback
import app.callback.Cleanable
import app.async.ForwardingCallback
import app.components.ProviderFactory
import functions.ConsumerCallback
import app.lifecycle2.ConvertingFunction
import sizing.DefaultViewSizeInfo
import app.events.LiveEventHub
import app.futures.FutureSource
import app.gesture.GestureTracker
import app.imageproc.ScalingImageProcessor
import app.listener.OnItemChildClickListener
import app.listener.OnItemClickListener
import app.logging.Logger2
import app.model.GroupKey
import app.model.SimilarGroup
import app.observer.CameraController
import app.ui.callbacks.MultiCallback
import app.media.query.MediaQueryCallback
import functions.ErrorHandlers
import app.request.DataRequest
import app.resolution.SizeFilter
import app.result.SelectionCallback
import app.result.SelectionResult
import schedulers.IoScheduler
import app.sort.GroupComparator
import app.sort.SimilarKeyExtractor
import app.store.PrefStore
import reactive.DataCallback
import app.stream.DataEmitter
import vision.BitmapProcessor

class CallbackAdapter2(@JvmField val target: Any, @JvmField val kind: Int) :
    CallbackToFutureAdapter.Resolver<Any?>, SizeFilter, ProviderFactory,
    DataRequest.Listener, DataCallback, OnFailureListener, Function<Any?, Any?>, LiveEventHub.EventCallback,
    WifiApStateReceiver.Listener, OnItemClickListener, ConsumerCallback, ArrangeListCallback,
    OnApplyWindowInsetsListener, InterstitialAdManager.OnAdCloseListener, SelectionCallback,
    OnItemChildClickListener, Cleanable {
    // Members and supertypes this class also had for ad, analytics, camera and media SDK internals
    // are reached only inside those libraries and are left out.

    override fun onFailure(exception: Exception) {
        val b = target as BitmapProcessor
        (b as ScalingImageProcessor).javaClass
    }

    override fun apply(input: Any?): Any? {
        when (kind) {
            // 17: AppLovin internals, reached only inside that SDK.
            17 -> throw UnsupportedOperationException("CallbackAdapter2 kind $kind")
            // 12: CameraX internals, reached only inside that SDK.
            12 -> throw UnsupportedOperationException("CallbackAdapter2 kind $kind")
            // else: AppLovin internals, reached only inside the SDK.
            else -> throw UnsupportedOperationException("CallbackAdapter2 kind $kind")
        }
    }

    override fun filterSupportedSizes(sizes: ArrayList<*>): ArrayList<*> {
        val b = target as DefaultViewSizeInfo
        b.javaClass
        LogX.d("Preview supportedSizes: $sizes")
        val unscaledSizes = sizes as ArrayList<Size>
        val filteredSizes = ArrayList<Size>()
        for (item in unscaledSizes) {
            if (Math.min(item.width, item.height) <= b.baseWidth) {
                filteredSizes.add(item)
            }
        }
        return filteredSizes
    }

    // Scales the current zoom ratio by the gesture factor, clamped to the camera's zoom range
    fun onZoomStateChanged(state: GestureTracker.GestureState) {
        val b = target as CameraController
        b.javaClass
        if (state is GestureTracker.GestureState.GestureScrollEvent) {
            val h = b.camera
            var zoom: ZoomValue? = null
            val value: ZoomValue?
            if (h != null) {
                value = h.c.q.n().value as ZoomValue?
            } else {
                value = null
            }
            if (value != null) {
                val f1 = value.zoomRatio() * state.delta
                val h1 = b.camera
                if (h1 != null) {
                    zoom = h1.c.q.n().value as ZoomValue?
                }
                if (zoom != null) {
                    val max = Math.max(Math.min(f1, zoom.maxZoomRatio()), zoom.minZoomRatio())
                    b.camera!!.c.p.a(max)
                }
            }
        }
    }

    override fun onBatch(toAdd: List<*>) {
        val r = ArrangeListViewModel.DEFAULT_KEY
        if (!MultiCallback.getBooleanFlag("", "", false)) {
            val s = CommonHelper.decodeString("", "")
            PrefStore.put(java.lang.Boolean.TRUE, s)
        }
        ToastHelper.showSafe(2131232035, 2131232473, CompatUtil.getString2(2131886397))
        val activity = target as ComponentActivity
        if (CompatUtil.isActivityAlive(activity)) {
            activity.finish()
        }
    }

    /** No message sent with this class waits for an answer, so a reply has nothing to do. */
    override fun reply(reply: Any?) {}

    override fun onPathSelected(p: Any?) {
        (target as ConvertingFunction).invoke(p as String)
    }

    override fun loadSimilarItems(emitter: DataEmitter) {
        val b = target as MoreViewModel
        b.javaClass
        val a1 = MediaCache.pathMap
        val list: List<SimilarDto> = AppDatabase.Holder.INSTANCE.similarDao().getAllSimilar()
        b.presenter.javaClass
        // Group by key path, remembering which groups contain an entry with otherValueInt == 0
        val map: HashMap<String?, MutableList<SimilarDto>> = LinkedHashMap()
        val map1 = HashMap<String?, Boolean>()
        val list1 = ArrayList<String?>()
        for (i in 0 until list.size) {
            val dto = list[i]
            if (map[dto.keyPath] == null) {
                val list2 = ArrayList<SimilarDto>()
                list2.add(dto)
                if (dto.otherValueInt == 0) {
                    map1[dto.keyPath] = java.lang.Boolean.TRUE
                }
                list1.add(dto.keyPath)
                map[dto.keyPath] = list2
            } else {
                if (dto.otherValueInt == 0 && map1[dto.keyPath] == null) {
                    map1[dto.keyPath] = java.lang.Boolean.TRUE
                }
                map[dto.keyPath]!!.add(dto)
            }
        }
        if (map.size != map1.size) {
            val list2 = ArrayList<String?>()
            for (i in 0 until list1.size) {
                if (map1[list1[i]] == null) {
                    map.remove(list1[i])
                } else {
                    list2.add(list1[i])
                }
            }
        }
        val list2 = ArrayList<SimilarDto>()
        for (entry in map.entries) {
            if (entry.value.size > 1) {
                list2.addAll(entry.value)
            }
        }
        var l = 0L
        var l1 = 0L
        for (i in 0 until list2.size) {
            if (!list2[i].isSelect) {
                l1 += list2[i].size
            }
        }
        if (l1 > 0L) {
            PrefStore.put(l1, "similar_size")
        }
        val l2: Long = l1
        b.similarSize.postValue(l2)
        val a2: MorePresenter = b.presenter
        a2.javaClass
        val map2: HashMap<String?, MutableList<SimilarDto>> = LinkedHashMap()
        val map3 = HashMap<String?, Boolean>()
        val list3 = ArrayList<String?>()
        for (i in 0 until list.size) {
            val dto = list[i]
            if (map2[dto.keyPath] == null) {
                val list4 = ArrayList<SimilarDto>()
                list4.add(dto)
                if (dto.otherValueInt == 0) {
                    map3[dto.keyPath] = java.lang.Boolean.TRUE
                }
                list3.add(dto.keyPath)
                map2[dto.keyPath] = list4
            } else {
                if (dto.otherValueInt == 0 && map3[dto.keyPath] == null) {
                    map3[dto.keyPath] = java.lang.Boolean.TRUE
                }
                map2[dto.keyPath]!!.add(dto)
            }
        }
        val list4 = ArrayList<GroupKey>()
        if (map2.size != map3.size) {
            val list5 = ArrayList<String?>()
            for (i in 0 until list3.size) {
                if (map3[list3[i]] == null) {
                    map2.remove(list3[i])
                } else {
                    list5.add(list3[i])
                }
            }
            val source = SourceAdapter(3, a2, list5)
            ObservableCreate<Any>(source).subscribeOn(IoScheduler.DEFAULT)
                .subscribe(NextCallbackAdapter(14), ErrorCallbackAdapter(8), ErrorHandlers.EMPTY_ACTION)
        }
        for (entry in map2.entries) {
            val key = entry.key
            val bean: BaseBean? = entry.value.stream().max(Comparator.comparing(SimilarKeyExtractor(0))).get()
            if (bean != null) {
                l = bean.otherValueInt2.toLong()
            }
            list4.add(GroupKey(key, l))
        }
        if (ListUtil.isNotEmpty(list4)) {
            Collections.sort(list4, GroupComparator(0))
        }
        val map4 = LinkedHashMap<String?, MutableList<SimilarDto>>()
        ArrayList<Any>()
        for (i in 0 until list4.size) {
            val list5 = map2[list4[i].key]
            if (list5 != null && list5.size > 1) {
                map4[list4[i].key] = list5
            }
        }
        b.presenter.similarGroups.clear()
        val list5 = ArrayList<SimilarGroup>()
        for (entry in map4.entries) {
            if (entry.value.size > 1) {
                list5.add(SimilarGroup(entry.value))
                break
            }
        }
        val b2 = ListUtil.isNotEmpty(list5)
        val e1 = b.firstSimilarPath
        if (b2) {
            if (ListUtil.isNotEmpty(list5[0].items) && ListUtil.isNotEmpty(list5[0].items)) {
                e1.postValue(list5[0].items[0].path)
            }
        } else {
            e1.postValue("")
        }
        emitter.onNext(ArrayList<Any>())
        emitter.onComplete()
    }

    override fun invoke(s: Any?) {
        val listener = s as Player.Listener
        when (kind) {
            // 13: media3 internals, reached only inside that SDK.
            13 -> throw UnsupportedOperationException("CallbackAdapter2 kind $kind")
            // else: media3 internals, reached only inside the SDK.
            else -> throw UnsupportedOperationException("CallbackAdapter2 kind $kind")
        }
    }

    override fun onItemClick(adapter: BaseAdapter2, view: View, i: Int) {
        ArrangeListActivity.onItemClick(target as ArrangeListActivity, adapter, view, i)
    }

    override fun onSubscriptionResult(result: Any?) {
        val activityResult = result as SelectionResult
        when (kind) {
            25 -> {
                val p = EnhanceEffectFragment.DEFAULT_POSITION
                val fragment = target as EnhanceEffectFragment
                fragment.launchHandleLoading(fragment.pendingEffect)
            }
            else -> {
                val p = HandleSelectionPageActivity.Companion
                if (activityResult.resultCode == -1) {
                    if (SubscriptionHelper.isSubscribed()) {
                        EventTracker.logAction(CommonHelper.decodeString("", ""))
                        val activity = target as HandleSelectionPageActivity
                        activity.setMode(2)
                        activity.unlocked = true
                        activity.startHandle(0, "")
                    }
                }
            }
        }
    }

    override fun onAdClose() {
        val b_ = target as EditorCollageActivity
        EditorCollageActivity.finishEditing(b_)
    }

    override fun loadMediumList() {
        val b_ = target as MediumListActivity.ListCallback
        b_.javaClass
        EventTracker.logEvent(CommonHelper.decodeString("", ""))
        EventTracker.flush()
        val items = MediumListActivity.getMultiListAdapter(b_.outer).data
        val meduimListPresenter = MeduimListPresenter.createObservable(items)
        meduimListPresenter.subscribe(ForwardingCallback(b_, 24), ErrorCallbackAdapter(8), ErrorHandlers.EMPTY_ACTION)
    }

    override fun onItemChildClick(adapter: BaseAdapter2, view: View, i: Int) {
        EditorImportPictureActivity.onItemClick(target as EditorImportPictureActivity, adapter, view, i)
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        EditorActivity.applyWindowInsets(target as EditorActivity, v, insets)
        return insets
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val b = target as FutureSource.Holder
        b.completer = completer
        return "SettableFuture hashCode: " + b.hashCode()
    }

    override fun onWifiApStateChanged(state: Int) {
        val s = state
        val d = WifiHotspotService.DEFAULT_STATE
        val b: Context = target as WifiHotspotService
        GLog.logMessage(
            "Hotspot",
            "WifiApState:$s"
        )
        when (s) {
            11 -> {
                LocalBroadcaster.get(b).send(Intent("data_transfer.ap.status.closed").apply {
                    setPackage(b.packageName)
                })
            }
        }
    }

    override fun accept(p: Any?) {
        when (kind) {
            21 -> {
                val throwable = p as Throwable?
                val r = ArrangeListViewModel.DEFAULT_KEY
                val s = CommonHelper.decodeString("", "") + throwable
                Logger2.error(ArrangeListViewModel.DEFAULT_KEY, s)
                (target as ArrangeBackgroundTask).run()
            }
            else -> CollageSelectContainerFragment.invokeCallback(
                target as MediaQueryCallback,
                p
            )
        }
    }
}
