package app.async2

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View

import androidx.emoji2.text.EmojiCompatInitializer
import androidx.recyclerview.widget.DiffUtil

import app.dispatch11.NativeAdHelper
import app.animation.FadeSlideItemAnimator
import app.bitmap.DownloadEvents
import app.camera.CameraSession
import app.dispatch.DispatchTask2
import app.executor.ExecutorTask
import app.executor.TaskExecutor
import gallery.diff.DirectoryPathDiffCallback
import app.icon.BitmapSetter
import app.messaging.MessageIntentService
import ads3.Request2
import ads3.Response2

import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.AdjustPlayStorePurchase
import com.adjust.sdk.OnPurchaseVerificationFinishedListener
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.impl.X_2
import com.applovin.impl.c3_2
import com.applovin.impl.c5_2
import com.applovin.impl.d5_2
import com.applovin.impl.f4_2
import com.applovin.impl.k7_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.p5_2
import com.applovin.impl.s4_2
import com.applovin.impl.t2_2
import com.applovin.mediation.MaxAd
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinPostbackListener
import com.brinelin.cleanmodel.clean.adapter.SimilarListAdapter
import com.ga.editor.basecommon.baseUtil.MainHandler
import com.ga.editor.basecommon.widget.CustomRecyclerView
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.inmobi.media.Tk
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.my.target.S_2

import gallery.photogallery.pictures.vault.album.activity.scan.SimilarListActivity
import gallery.photogallery.pictures.vault.album.activity.setting.InstructionsActivity
import gallery.photogallery.pictures.vault.album.adapter.InstructionsMultiAdapter
import gallery.photogallery.pictures.vault.album.adapter.MultiAdapter
import gallery.photogallery.pictures.vault.album.databinding.AlertTextBinding
import gallery.photogallery.pictures.vault.album.viewmodel.MediaTaskDispatcher

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

import org.json.JSONObject

/** Runs one of several deferred actions, chosen by [kind], on the captured arguments. */
class DispatchRunnable(val target: Any?, val kind: Int, val arg0: Any?, val arg1: Any?) : Runnable {

    /**
     * Builds the kind 4 task that applies a precomputed diff. The diff becomes arg0 and the list
     * arg1.
     */
    constructor(adapter: SimilarListAdapter?, diff: DiffUtil.DiffResult?, list: List<*>?, clickMy: MediaTaskDispatcher?) : this(adapter, 4, diff, list)

    override fun run() {
        // Each kind expects specific classes in target, arg0 and arg1. Every kind outside 0 to 20
        // is handled as the camera callback registration at the end.
        when (this.kind) {
            // Exactly one of the two runnables runs: arg0 when the native side is closed,
            // otherwise arg1.
            0 -> if ((target as GlSurfaceProcessor).mNativeClosed) {
                (arg0 as Runnable).run()
            } else {
                (arg1 as Runnable).run()
            }
            1 -> {
                val json = arg0 as JSONObject?
                val error = arg1 as Error?
                Tk.b(target as InMobiUnifiedIdInterface?, json, error)
            }
            2 -> {
                val intent = arg0 as Intent?
                @Suppress("UNCHECKED_CAST")
                val taskCompletionSource = arg1 as TaskCompletionSource<Void?>
                val service = target as MessageIntentService
                // The completion source is set in finally, so waiters are released even when
                // handling the intent throws. The exception still propagates.
                try {
                    service.handleIntent(intent)
                } finally {
                    taskCompletionSource.setResult(null)
                }
            }
            3 -> {
                val config = arg1 as ConfigContainer?
                @Suppress("UNCHECKED_CAST")
                (target as BiConsumer<String?, ConfigContainer?>).accept(arg0 as String?, config)
            }
            4 -> {
                val diff = arg0 as DiffUtil.DiffResult
                val adp = target as SimilarListAdapter
                adp.getRecyclerView()
                // The animator and its durations (20 ms add, 200 ms remove) are set before
                // updateDiff, so the dispatched changes use them.
                if (adp.getRecyclerView() is CustomRecyclerView) {
                    val mc = adp.getRecyclerView() as CustomRecyclerView
                    mc.setItemAnimator(FadeSlideItemAnimator())
                    mc.itemAnimator!!.addDuration = 20L
                    mc.itemAnimator!!.removeDuration = 200L
                    mc.setEditMode(adp.editMode)
                }
                adp.updateDiff(diff, arg1 as List<*>?)
                SimilarListActivity.forwardNotifyWithAnim(null)
            }
            5 -> {
                val loader = target as EmojiCompatInitializer.b_2
                val callback = arg0 as androidx.emoji2.text.f_2.h_2
                val threadPoolExecutor = arg1 as ThreadPoolExecutor
                // Any failure, including the missing font provider, goes to the callback, and the
                // executor is shut down because no load will use it.
                try {
                    val config = androidx.emoji2.text.c_2.a(loader.a)
                    if (config == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val metadataLoader = config.a as androidx.emoji2.text.l_2.b_2
                    synchronized(metadataLoader.d) {
                        metadataLoader.f = threadPoolExecutor
                    }
                    config.a.a(androidx.emoji2.text.g_2(callback, threadPoolExecutor))
                } catch (e: Throwable) {
                    callback.a(e)
                    threadPoolExecutor.shutdown()
                }
            }
            6 -> (target as androidx.media3.transformer.H_2).a(arg0 as Bitmap?, arg1 as androidx.media3.common.p_2?)
            7 -> ActivityHandler.F(
                target as ActivityHandler?,
                arg0 as AdjustPlayStorePurchase?,
                arg1 as OnPurchaseVerificationFinishedListener?
            )
            8 -> com.applovin.impl.adview.a_2.o(target as com.applovin.impl.adview.a_2?, arg0 as String?, arg1 as String?)
            9 -> f4_2.f(target as f4_2?, arg0 as View?, arg1 as List<*>?)
            10 -> {
                val ad = arg1 as com.applovin.impl.sdk.ad.b_2?
                k7_2.b(target as com.applovin.impl.sdk.k_2?, arg0 as String?, ad)
            }
            11 -> MaxFullscreenAdImpl.b_2.c(
                target as MaxFullscreenAdImpl.b_2?,
                arg0 as c3_2?,
                arg1 as MaxAd?,
            )
            12 -> {
                val request = arg0 as d5_2?
                p5_2.e(target as p5_2?, request, arg1 as c5_2.a_2?)
            }
            13 -> s4_2.e(
                target as s4_2?,
                arg0 as Executor?,
                arg1 as s4_2.b_2?
            )
            14 -> {
                val postback = arg0 as com.applovin.impl.sdk.network.d_2?
                com.applovin.impl.sdk.network.b_2.e(
                    target as com.applovin.impl.sdk.network.b_2?,
                    postback,
                    arg1 as AppLovinPostbackListener?
                )
            }
            15 -> {
                val ad = arg0 as AppLovinAd?
                t2_2.z(
                    target as AppLovinAdViewEventListener?,
                    ad,
                    arg1 as AppLovinAdView?
                )
            }
            16 -> {
                val iconUrl = target as String?
                val iconView = arg1 as BitmapSetter?
                var inputStream: InputStream? = null
                var urlConnection: HttpURLConnection? = null
                try {
                    // Connect timeout is 10 s and read timeout 30 s.
                    urlConnection = URL(iconUrl).openConnection() as HttpURLConnection
                    urlConnection!!.connectTimeout = 10000
                    urlConnection!!.readTimeout = 30000
                    urlConnection!!.requestMethod = "GET"
                    val responseCode = urlConnection!!.getResponseCode()
                    val context = arg0 as Context?

                    if (responseCode != 200) {
                        // Only 302 is followed. Each hop runs on a new thread with a fresh task.
                        // Other non-200 codes, an empty Location, or a Location equal to the
                        // current URL hide the icon.
                        if (responseCode == 302) {
                            val newUrl = urlConnection!!.getHeaderField("Location")
                            if (!TextUtils.isEmpty(newUrl) && newUrl != iconUrl) {
                                val dispatchRunnable: DispatchRunnable = DispatchRunnable(newUrl, 16, context, iconView)
                                Thread(dispatchRunnable).start()
                            } else {
                                NativeAdHelper.hideIconView(iconView)
                            }
                        } else {
                            NativeAdHelper.hideIconView(iconView)
                        }
                    } else {
                        inputStream = urlConnection!!.getInputStream()
                        val bitmap = BitmapFactory.decodeStream(inputStream)
                        if (bitmap == null || bitmap!!.isRecycled() || bitmap!!.getWidth() == 0 || bitmap!!.getHeight() == 0) {
                            NativeAdHelper.hideIconView(iconView)
                        } else {
                            // A null context throws here and is caught below, which hides the
                            // icon.
                            val resources = context!!.getResources()
                            val dimension = resources.getDimension(gallery.photogallery.pictures.vault.album.R.dimen.item_similar_result_height)
                            // One factor scales both axes, keeping the aspect ratio, e.g. a 96 px
                            // dimension over a 192 px-wide bitmap gives 0.5.
                            val width = dimension / bitmap!!.getWidth()
                            val scale = DownloadEvents.scale(bitmap, width, width)
                            if (scale == null || scale!!.isRecycled()) {
                                NativeAdHelper.hideIconView(iconView)
                            } else {
                                // The scaled bitmap is handed to the icon view on the main thread.
                                val r = DispatchTask2(28, iconView, scale)
                                NativeAdHelper.runOnMainThread(r)
                            }
                        }
                    }
                    // Reached only when no exception was thrown. The finally block closes just the
                    // stream.
                    urlConnection!!.disconnect()
                } catch (e: Throwable) {
                    e.printStackTrace()
                    NativeAdHelper.hideIconView(iconView)
                } finally {
                    try {
                        inputStream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            17 -> {
                val multiAdapter = arg0 as InstructionsMultiAdapter?
                val alertTextBinding = arg1 as AlertTextBinding?
                InstructionsActivity.updateFooterVisibility(target as InstructionsActivity?, multiAdapter, alertTextBinding)
            }
            18 -> {
                val adapter = target as MultiAdapter
                val oldData = arg0 as ArrayList<*>?
                val newData = arg1 as List<*>?
                val diff = DiffUtil.calculateDiff(DirectoryPathDiffCallback(oldData, newData))
                MainHandler.get().post(PreviewCallback(adapter, 15, diff, newData))
            }
            19 -> {
                val taskExecutor = target as TaskExecutor
                val ve = arg1 as ExecutorTask.FutureHolder?
                val c = arg0 as Runnable?
                taskExecutor.executor.execute(X_2(21, c, ve))
            }
            20 -> {
                val view = target as S_2
                val listener = view.d
                // The listener is cleared after its first call, so later runs on the same view do
                // nothing.
                if (listener != null) {
                    listener.h(arg0 as Request2?, arg1 as Response2?)
                    view.d = null
                }
            }
            else -> {
                val registry = (target as CameraSession).callbackRegistry
                val callbacks = registry.pending
                val callback = arg1 as androidx.camera.core.impl.l_2
                // The callback joins the pending list and is mapped to the executor it must be
                // called on. Both structures are updated together.
                callbacks.add(callback)
                registry.executors[callback] = arg0 as Executor
            }
        }
    }
}
