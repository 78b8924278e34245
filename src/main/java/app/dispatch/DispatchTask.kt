package app.dispatch

import android.content.ComponentName
import android.content.Intent
import android.graphics.SurfaceTexture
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
import app.transfer5.BroadcastTransfer
import camera.output.GlRendererHolder
import camera.output.SurfaceResultListener
import capture.CaptureProcessor
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.widget.looppager.LoopingViewPager
import com.lanbetec.photo.component.transfer.business.TransferCoreService
import consumers.Consumer2
import pager.PagerAdapterBase
import preview.TextureViewRenderer
import signals.Signal
import signals.SignalDispatcher
import transfer.engine.TransferStrategy
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs one of several deferred callbacks, selected by [kind], on [target] with [argument].
 */
class DispatchTask(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // 0, 2, 4, 7, 8, 9, 10, 11, 18, 19, 20, 22, 24, 25, 26, 27, 28: Adjust and AppLovin and
            // CameraX and InMobi and media3 internals, reached only inside those SDKs.
            0, 2, 4, 7, 8, 9, 10, 11, 18, 19, 20, 22, 24, 25, 26, 27, 28 -> throw UnsupportedOperationException("DispatchTask kind $kind")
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
            3 -> {
                val adapter = target as PagerAdapterBase
                val loopingViewPager = argument as LoopingViewPager?
                LoopingViewPager.bindAdapter(adapter, loopingViewPager)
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
            23 -> {
                val queue = target as DispatchQueue
                DispatchQueue.a(queue, argument as Runnable?)
            }
            // else: Adjust and AppLovin and CameraX and InMobi and media3 internals, reached only inside the SDK.
            else -> throw UnsupportedOperationException("DispatchTask kind $kind")
        }
    }
}
