package app.callback

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.u_2
import androidx.camera.view.PreviewView
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.ads.policy.AppPolicyHelper
import app.async.ForwardingCallback
import app.base.BaseApplication
import app.config.RemoteConfigFetcher
import app.config.cache.ConfigCallable
import app.dispatch.CameraLogger
import app.dispatch.CaptureSessionHolder
import app.dispatch.PairedCallback
import app.dispatch.RenderConfig
import app.editor.support.PrivateDataUtil
import app.event.LogEvent
import app.event.MediaEntry
import functions.ConsumerCallback
import app.guard.ExecutionGuard
import app.imaging.BitmapResult
import reactive.DataCallback
import reactive.Emitter
import app.task.DispatchTask
import ads2.NativeAdManager
import camera.output.GlRendererHolder
import camera.output.RendererInitTask
import camera.preview.CaptureCallback
import camera.preview.PreviewSurfaceStrategy
import com.applovin.impl.j2_2
import com.applovin.impl.n
import com.applovin.impl.p_2
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.ImageBean
import com.selvovan.util.ViewFinder
import com.brinelin.cleanmodel.databinding.PhotoItemBigCleanBinding
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil
import com.ga.editor.basecommon.baseUtil.DataCacheHolder
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.internal.ads.zzbxc
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import gallery.photogallery.pictures.vault.album.activity.listActivity.MeduimListPresenter
import gallery.photogallery.pictures.vault.album.adapter.ImageBigProvider
import gallery.photogallery.pictures.vault.album.adapter.ImageLoadListener
import gallery.photogallery.pictures.vault.album.utils.MemoryChecker
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListViewModel
import java.lang.ref.WeakReference
import java.util.Objects

/**
 * Shared callback whose behaviour depends on the interface it is invoked through;
 * [type] selects the branch of [attachCompleter].
 */
class MultiCallback(
    val target: Any?,
    val type: Int,
    val payload: Any?,
    val extra: Any?
) :
    ExecutionGuard.GuardedBlock,
    CallbackToFutureAdapter.Resolver<Any?>,
    SurfaceRequest.d_2,
    Continuation<Any?, Any?>,
    OnPaidEventListener,
    com.applovin.impl.d_2.b_2,
    ConsumerCallback,
    DataCallback,
    com.my.target.b_2.b_3 {
    /**
     * Each method casts target, payload and extra to the types its own interface use needs. An
     * instance built for a different use throws ClassCastException.
     */
    override fun a(activity: Activity) {
        p_2.c(
            target as n,
            payload as j2_2,
            extra as com.applovin.impl.sdk.k_2,
            activity as MaxDebuggerAdUnitDetailActivity
        )
    }

    /**
     * t must be a String and only feeds the request options. The image path comes from payload,
     * and the result goes into the binding's roundImageView.
     */
    override fun accept(t: Any?) {
        val loader = target as ImageBigProvider
        val options = BaseGlideUtil.buildVideoThumbRequest(2131231783, t as String)
        val imageBean = payload as ImageBean
        com.bumptech.glide.b_2
            .d(BaseApplication.getInstance())
            .m(imageBean.imageBean.path)
            .L(ImageLoadListener(loader, imageBean))
            .a(options)
            .K((extra as PhotoItemBigCleanBinding).roundImageView)
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        // type 1 schedules renderer initialisation, and every other value takes the capture
        // branch. The returned string is the label CallbackToFutureAdapter shows in the future's
        // toString.
        return when (type) {
            1 -> {
                val holder = target as GlRendererHolder
                holder.submit(
                    RendererInitTask(holder, payload as RenderConfig, extra as Map<*, *>, completer, 0),
                    DispatchTask(5)
                )
                "Init GlRenderer"
            }
            else -> {
                target as androidx.camera.view.a_2
                val budget = payload as CaptureSessionHolder
                // The completer is resolved later by CaptureCallback, not in this method.
                val callback = CaptureCallback(completer, budget)
                (extra as ArrayList<Any>).add(callback)
                (budget as u_2).i(AppPolicyHelper.getLocalStore(), callback)
                "waitForCaptureResult"
            }
        }
    }

    override fun c(coordinateTransform: androidx.camera.core.e_2) {
        val glue = target as PreviewView.a
        Objects.toString(coordinateTransform)
        CameraLogger.isLoggable(3, "PreviewView")
        val doMirroring = (payload as CameraInternal).g().d() == 0
        val view = glue.`this$0`
        val resolution = (extra as SurfaceRequest).b
        val transform = view.d
        Objects.toString(coordinateTransform)
        Objects.toString(resolution)
        CameraLogger.isLoggable(3, "PreviewTransform")
        transform.b = coordinateTransform.a
        transform.c = coordinateTransform.b
        val rotation = coordinateTransform.c
        transform.e = rotation
        transform.a_5 = resolution
        transform.f = doMirroring
        transform.g = coordinateTransform.d
        transform.d = coordinateTransform.e
        // view.e is false only when the rotation is known and view.b is null or not a
        // PreviewSurfaceStrategy. Otherwise it is true.
        if (rotation != -1) {
            val peekAndRefresh = view.b
            if (peekAndRefresh == null
                || peekAndRefresh !is PreviewSurfaceStrategy
            ) {
                view.e = false
            } else {
                view.e = true
            }
        } else {
            view.e = true
        }
        // Called only after every transform field has been updated.
        view.a()
    }

    /**
     * process runs before transform on the same entry. The return value is always null.
     */
    override fun execute(): Any? {
        val pipeline = target as CacheEntry
        val entry = payload as MediaEntry
        pipeline.pipeline.process(entry, extra as LogEvent)
        pipeline.transformer.transform(entry, 1)
        return null
    }

    /**
     * Uses postValue, so this may run off the main thread.
     */
    override fun loadMedia(emitter: Emitter) {
        val i1 = payload as String
        val i2 = extra as String
        val loader = target as MediumListViewModel
        try {
            PrivateDataUtil.pathToNameMap
            val imageBeans = AppDatabase.Holder.instance.tagDao()
                .queryMedia(ViewFinder.buildQuery(i1, i2))

            // An empty query result posts an empty list instead of leaving the old value.
            if (ListUtil.isEmpty(imageBeans)) {
                loader.images.postValue(ArrayList())
                return
            }
            val list = (loader._presenter as MeduimListPresenter)
                .toImageBeans(imageBeans)

            // If unchanged is false, the converted list is dropped and images keeps its previous
            // value.
            if ((loader._presenter as MeduimListPresenter).unchanged) {
                loader.images.postValue(list)
            }
        } catch (oom: OutOfMemoryError) {
            // Every OOM increments the counter. The third one (2 becomes 3) and every later one
            // disable the memory check and clear the shared cache.
            if (++MemoryChecker.cachedRamMb > 2) {
                MemoryChecker.memoryCheckEnabled = false
                PrivateDataUtil.pathToNameMap
                DataCacheHolder.getInstance().cache.clear()
            }
            // OOM diagnostics text, built but not reported
            "oomTime=${MemoryChecker.cachedRamMb} _cacheTaskOpen=${MemoryChecker.memoryCheckEnabled}"
        } catch (e: Throwable) {

        }
    }

    /**
     * The task argument is not read. payload is the fetched task and extra is the activated one.
     */
    override fun then(task: Task<Any?>): Any? {
        val configFetcher = target as RemoteConfigFetcher
        val fetchedTask = payload as Task<*>

        // A failed or empty fetch resolves to false without touching the cache.
        if (!fetchedTask.isSuccessful || fetchedTask.result == null) {
            return Tasks.forResult(false)
        }
        val fetchedContainer = fetchedTask.result as com.google.firebase.remoteconfig.internal.b_2
        val activatedTask = extra as Task<*>
        // If the activated task failed, the comparison is skipped and the fetched container is
        // stored.
        if (activatedTask.isSuccessful) {
            val activatedContainer =
                activatedTask.result as com.google.firebase.remoteconfig.internal.b_2?
            if (activatedContainer != null
                && fetchedContainer.c.equals(activatedContainer.c)
            ) {
                return Tasks.forResult(false)
            }
        }
        val configCache = configFetcher.configCache
        val putCallable = ConfigCallable(0, configCache, fetchedContainer)
        val executor = configCache.executor
        // The put and PairedCallback run on the cache executor. The final step runs on
        // continuationExecutor.
        val task2 = Tasks.call(executor, putCallable)
            .onSuccessTask(executor, PairedCallback(5, configCache, fetchedContainer))
        val m = ForwardingCallback(configFetcher, 4)
        return task2.continueWith(configFetcher.continuationExecutor, m)
    }

    /**
     * The success argument is not read; the outcome is judged by result.getBitmap().
     */
    override fun a(success: Boolean) {

        val imageRef = target as WeakReference<*>
        val result = payload as BitmapResult
        val cur_img = imageRef.get() as ImageView?
        if (cur_img != null) {
            // The identity check applies the bitmap only if this result is still the one
            // registered for the view. A result from an older request for the same view is
            // therefore not shown.
            if (result === com.my.target.b_2.e[cur_img]) {
                com.my.target.b_2.e.remove(cur_img)
                val bitmap = result.getBitmap()
                if (bitmap != null) {
                    com.my.target.b_2.c(cur_img, bitmap)
                }
            }
        }

        (extra as com.my.target.b_2.b_3?)?.let {
            it.a(result.getBitmap() != null)
        }
    }

    override fun onPaidEvent(adValue: AdValue) {
        val context = payload as Context

        val baseAd = target as NativeAdManager
        val adUnitId = baseAd.resolveAdUnitId(context)


        // responseInfo may be null, and then null is passed to reportPaidEvent.
        val responseInfo = (extra as zzbxc).responseInfo

        baseAd.reportPaidEvent(
            context,
            adValue,
            adUnitId,
            responseInfo?.a(),
            "NATIVE_BANNER"
        )
    }
}
