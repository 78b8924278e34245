package app.dispatch

import android.content.ComponentName
import android.content.Intent
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraDevice
import android.util.Log
import android.view.Surface
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.processing.util.GLUtils
import androidx.camera.view.PreviewView
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.DispatchQueue
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.effect.DefaultVideoFrameProcessor
import app.ads.policy.AppPolicyHelper
import app.async2.AsyncSource
import app.dispatch4.CallbackDispatcher
import app.mediautil.AppConstants
import app.transfer5.BroadcastTransfer
import camera.output.GlRendererHolder
import camera.output.SurfaceResultListener
import app.async.CaptureExecutor
import capture.CaptureProcessor
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustThirdPartySharing
import com.applovin.sdk.AppLovinAd
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.widget.looppager.LoopingViewPager
import com.lanbetec.photo.component.transfer.business.TransferCoreService
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiBanner
import com.inmobi.media.I2_2
import com.inmobi.media.Ik
import com.inmobi.media.W1_2
import com.inmobi.media.l1_2
import com.inmobi.media.lk
import com.inmobi.media.xa_2
import com.inmobi.media.zc_2
import consumers.Consumer2
import kotlin.Function0 as NullaryFunction
import pager.PagerAdapterBase
import preview.TextureViewRenderer
import signals.Signal
import signals.SignalDispatcher
import transfer.engine.TransferStrategy
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs one of several deferred callbacks, selected by [kind], on [target] with [argument].
 */
class DispatchTask(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as SurfaceRequest.d_2).c(argument as androidx.camera.core.e_2?)
            1 -> {
                val processor = target as CaptureProcessor
                val packet = argument as CaptureProcessor.Packet
                val request = packet.pictureRequest()
                try {
                    Objects.requireNonNull(packet.pictureRequest())
                    val image = processor.process(packet)
                    AppPolicyHelper.getMainPoster().execute(StoryDateFormatter(2, request, image))
                } catch (e: ImageCaptureException) {
                    AppPolicyHelper.getMainPoster().execute(DispatchTask2(2, request, e))
                } catch (e: RuntimeException) {
                    val e1 = ImageCaptureException(0, "Processing failed.", e)
                    AppPolicyHelper.getMainPoster().execute(DispatchTask2(2, request, e1))
                } catch (e: OutOfMemoryError) {
                    val e1 = ImageCaptureException(0, "Processing failed due to low memory.", e)
                    AppPolicyHelper.getMainPoster().execute(DispatchTask2(2, request, e1))
                }
            }
            2 -> {
                val executor = target as CaptureExecutor
                executor.finishCapture()
                Objects.requireNonNull<Any?>(null)
                Objects.requireNonNull(argument as androidx.camera.core.j?)
            }
            3 -> {
                val adapter = target as PagerAdapterBase
                val loopingViewPager = argument as LoopingViewPager?
                LoopingViewPager.bindAdapter(adapter, loopingViewPager)
            }
            4 -> {
                val inMobiBanner = target as InMobiBanner
                InMobiBanner.a(inMobiBanner, argument as NullaryFunction?)
            }
            5 -> {
                val source = target as AsyncSource
                val consumerReference = argument as AtomicReference<Consumer2<FilterGroup>>
                val filterGroup = FilterGroup(source)
                consumerReference.get().accept(filterGroup)
            }
            6 -> {
                val holder = target as GlRendererHolder
                holder.surfaceCount++
                val surfaceRequest = argument as SurfaceRequest
                val renderer = holder.renderer
                GLUtils.d(renderer.initialized, true)
                GLUtils.c(renderer.glThread)
                val auxiliary = surfaceRequest.e
                val textureId = if (auxiliary) renderer.auxiliaryTextureId else renderer.primaryTextureId

                val surfaceTexture = SurfaceTexture(textureId)

                surfaceTexture.setDefaultBufferSize(
                    surfaceRequest.b.width,
                    surfaceRequest.b.height
                )
                val surface = Surface(surfaceTexture)
                val resultListener = SurfaceResultListener(
                    holder,
                    surfaceTexture,
                    surface
                )
                surfaceRequest.a(
                    surface,
                    holder.glExecutor,
                    resultListener
                )

                if (auxiliary) {
                    holder.auxiliaryTexture = surfaceTexture
                } else {
                    holder.primaryTexture = surfaceTexture
                    surfaceTexture.setOnFrameAvailableListener(holder, holder.glHandler)
                }
            }
            7 -> {
                val ik = target as Ik
                Ik.a(ik, argument as AdMetaInfo?)
            }
            8 -> {
                val w12 = target as W1_2
                W1_2.b(w12, argument as AdMetaInfo?)
            }
            9 -> {
                val l12 = target as l1_2
                l1_2.a(
                    l12,
                    argument as lk?
                )
            }
            10 -> {
                val xa2 = target as xa_2
                xa_2.c(xa2, argument as String?)
            }
            11 -> {
                val i22 = target as I2_2
                zc_2.a(i22, argument as zc_2?)
            }
            12 -> {
                val stopParam = argument as Intent?
                val strategy = target as TransferStrategy
                val context = strategy.context
                try {
                    BroadcastTransfer(context, strategy.transferInfo.transferId, stopParam, true).execute()
                    GLog.info("transferStrategy", "cancel broadcast success.")
                    val intent = Intent("data_transfer.service.action_stop_transfer")
                    intent.component = ComponentName(context, TransferCoreService::class.java)
                    try {
                        context.startService(intent)
                    } catch (e: Exception) {
                        GLog.logFatal(e)
                    }
                } catch (e: Throwable) {
                    GLog.error("transferStrategy", e)
                    strategy.sendTransportStop(-12, strategy.transferInfo.transferId)
                }
            }
            13 -> {
                val violation = argument as Violation
                val tag = target as String?
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $tag", violation)
                throw violation
            }
            14 -> {
                val previewCallback = target as PreviewView.a
                previewCallback.`this$0`.l.a(argument as SurfaceRequest?)
            }
            15 -> {
                val renderer = target as TextureViewRenderer
                val surfaceRequest = renderer.surfaceRequest
                if (surfaceRequest != null && surfaceRequest === argument as SurfaceRequest?) {
                    renderer.surfaceRequest = null
                    renderer.pendingResult = null
                }
                val pendingTask = renderer.pendingTask
                if (pendingTask != null) {
                    pendingTask.complete()
                    renderer.pendingTask = null
                }
            }
            16 -> {
                val dispatcher = target as SignalDispatcher
                dispatcher.dispatch(argument as Signal?)
            }
            17 -> {
                val defaultVideoFrameProcessor = target as DefaultVideoFrameProcessor
                val interruptedException = argument as InterruptedException?
                defaultVideoFrameProcessor.f.a(
                    VideoFrameProcessingException.from(
                        interruptedException
                    )
                )
            }
            18 -> {
                val processor = target as androidx.media3.effect.g_2
                val countDownLatch = argument as CountDownLatch?
                val task = androidx.media3.effect.q_2.b_2 {
                    processor.q(countDownLatch)
                }
                processor.a.e(task)
            }
            19 -> {
                val processor = target as androidx.media3.effect.m_2
                val interruptedException = argument as InterruptedException?
                processor.e.a(
                    VideoFrameProcessingException.from(
                        interruptedException
                    )
                )
            }
            20 -> (target as androidx.camera.camera2.internal.compat.l_2.b_2).a.onOpened(argument as CameraDevice)
            21 -> {
                val deferrableSurface = target as DeferrableSurface
                val stackTrace = argument as String?
                try {
                    val atomicReference = deferrableSurface.e
                    atomicReference.get()
                    val atomicInteger = DeferrableSurface.n
                    atomicInteger.decrementAndGet()
                    DeferrableSurface.m.get()
                    deferrableSurface.e()
                } catch (e: Exception) {
                    StoryDialogBuilder.log(
                        "DeferrableSurface",
                        "Unexpected surface termination for $deferrableSurface\nStack Trace:\n$stackTrace"
                    )
                    synchronized(deferrableSurface.a) {
                        val formatArgs = arrayOf<Any?>(
                            deferrableSurface,
                            deferrableSurface.c,
                            deferrableSurface.b
                        )
                        throw IllegalArgumentException(
                            String.format(
                                "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                *formatArgs
                            ), e
                        )
                    }
                }
            }
            22 -> {
                val observable = target as androidx.camera.core.impl.Q_2
                observable.a.removeObserver(argument as androidx.camera.core.impl.Q_2.a_2?)
            }
            23 -> {
                val queue = target as DispatchQueue
                DispatchQueue.a(queue, argument as Runnable?)
            }
            24 -> {
                val transformer = target as androidx.media3.transformer.E_2
                val result = argument as androidx.media3.transformer.P_2?
                val dispatcher = CallbackDispatcher(transformer, result)
                transformer.b.e(-1, dispatcher)
            }
            25 -> {
                val audioTask = target as androidx.media3.exoplayer.audio.a_2
                val sdkLevel = AppConstants.SDK_LEVEL
                val listener = audioTask.b
                val exception = argument as Exception?
                listener.`this$0`.r.p(exception)
            }
            26 -> {
                val activityHandler = target as ActivityHandler
                ActivityHandler.v(activityHandler, argument as AdjustEvent?)
            }
            27 -> ActivityHandler.U(
                argument as AdjustThirdPartySharing?,
                target as ActivityHandler
            )
            28 -> ActivityHandler.q(target as ActivityHandler, argument as AdjustAdRevenue?)
            else -> {
                val adView = target as com.applovin.impl.adview.a_2
                com.applovin.impl.adview.a_2.p(adView, argument as AppLovinAd?)
            }
        }
    }
}
