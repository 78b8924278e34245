package app.dispatch

import android.content.Context
import android.graphics.Bitmap
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.view.Surface
import android.view.ViewGroup
import android.widget.ImageView
import androidx.camera.core.d_2
import androidx.camera.core.impl.CameraInternal
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.ui.PlayerView
import androidx.window.embedding.ExtensionEmbeddingBackend
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.OnIsEnabledListener
import com.applovin.adview.AppLovinFullscreenActivity
import com.google.android.gms.tasks.TaskCompletionSource
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.D1_2
import com.inmobi.media.Ik
import com.inmobi.media.L5_2
import com.inmobi.media.V1_2
import com.inmobi.media.e2_2
import com.inmobi.media.gi
import com.inmobi.media.hh
import com.inmobi.media.ih
import com.inmobi.media.lk
import com.inmobi.media.mh
import com.inmobi.media.na_2
import com.inmobi.media.xa_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import app.async.ActionTask
import app.async.CaptureCallbackHolder
import app.async.CaptureRegistry
import app.async.CaptureState
import app.data.ThreadGuard
import app.graphics.bitmap.DecodedDrawable
import banner.DrawErrorGuard
import callbacks.ResultCallback
import camera.output.ConsumerCloser
import camera.output.GlRendererHolder
import messaging.TaskCall
import platform.AppConstants
import support.Consumer2

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.Executor

/** Runnable that performs one of several deferred actions, chosen by [kind], on [target] with [argument]. */
class TaskRunner2(val kind: Int, val target: Any?, val argument: Any?) : Runnable {

    override fun run() {
        val arg: Any? = argument
        when (kind) {
            0 -> {
                val surface = arg as Surface?
                val result = d_2(4, surface)
                @Suppress("UNCHECKED_CAST")
                (target as Consumer2<Any?>).accept(result)
            }
            1 -> {
                val drawErrorGuard = target as DrawErrorGuard
                drawErrorGuard.current = null
                (drawErrorGuard.container as ViewGroup).removeAllViews()
                (drawErrorGuard.onError as ResultCallback?)?.invoke(arg as RuntimeException?)
            }
            2 -> {
                val state = (target as CaptureCallbackHolder).state
                ThreadGuard.check()
                if (!state.closed) {
                    val owner = state.captureExecutor
                    val executor: Executor = owner.callbackExecutor()
                    val bitmap = arg as Bitmap?
                    executor.execute(ActionTask(owner, bitmap))
                }
            }
            3 -> {
                val store = target as CaptureRegistry
                store.pendingStates.remove(arg as CaptureState?)
            }
            4 -> {
                val holder = target as GlRendererHolder
                val frameState = holder.frameState
                val output = arg as SurfaceTarget
                val surface = output.createSurface(frameState, ConsumerCloser(holder, output))
                holder.renderer.addSurface(surface)
                holder.outputSurfaces.put(output, surface)
            }
            5 -> {
                D1_2.a(target as Context?, arg as D1_2?)
            }
            6 -> {
                Ik.a(target as Ik?, arg as lk?)
            }
            7 -> {
                Ik.a(target as Ik?, arg as V1_2?)
            }
            8 -> {
                val context = arg as Context?
                L5_2.a(target as LinkedHashMap<*, *>?, context)
            }
            9 -> {
                e2_2.a(target as e2_2?, arg as AdMetaInfo?)
            }
            10 -> {
                val eventListener = target as gi?
                gi.d(eventListener, arg as String?)
            }
            11 -> {
                ih.a(target as ResultCallback?, arg as hh?)
            }
            12 -> {
                mh.a(target as ResultCallback?, arg as mh?)
            }
            13 -> {
                na_2.a(target as na_2?, arg as AdMetaInfo?)
            }
            14 -> {
                xa_2.b(target as xa_2?, arg as String?)
            }
            15 -> {
                val listener = target as SdkInitializationListener?
                InMobiSdk.b(listener, arg as String?)
            }
            16 -> {
                val imageView = target as ImageView
                imageView.setImageDrawable(arg as DecodedDrawable?)
            }
            17 -> {
                @Suppress("UNCHECKED_CAST")
                val source = arg as TaskCompletionSource<Any?>
                val task = target as TaskCall
                try {
                    source.setResult(task.call())
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            18 -> {
                val effectTarget = target as androidx.media3.effect.c_2
                effectTarget.d.a(VideoFrameProcessingException.from(arg as Exception?))
            }
            19 -> {
                PlayerView.a(target as PlayerView?, arg as Bitmap?)
            }
            20 -> {
                val sessionCallback = target as androidx.camera.camera2.internal.compat.a_2.c_2
                sessionCallback.a.onConfigured(arg as CameraCaptureSession?)
            }
            21 -> {
                val deviceCallback = target as androidx.camera.camera2.internal.compat.l_2.b_2
                deviceCallback.a.onClosed(arg as CameraDevice?)
            }
            22 -> {
                val availabilityCallback = target as androidx.camera.camera2.internal.compat.q_2.a_2
                availabilityCallback.b.onCameraAvailable(arg as String?)
            }
            23 -> {
                val observerWrapper = target as androidx.camera.core.impl.Q_2.a_2
                if (observerWrapper.a.get()) {
                    val event = arg as androidx.camera.core.impl.Q_2.b_2
                    val state: CameraInternal.State = event.a
                    observerWrapper.b.a(state)
                }
            }
            24 -> {
                ExtensionEmbeddingBackend.SplitListenerWrapper.a(
                    target as ExtensionEmbeddingBackend.SplitListenerWrapper?,
                    arg as ArrayList<*>?
                )
            }
            25 -> {
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(
                    target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper?,
                    arg as WindowLayoutInfo?
                )
            }
            26 -> {
                val audioCallback = target as androidx.media3.exoplayer.audio.a_2
                val apiLevel = AppConstants.apiLevel
                val listener = audioCallback.b
                val audioConfig = arg as AudioSink.a_2?
                listener.`this$0`.r.d(audioConfig)
            }
            27 -> {
                val handler = target as ActivityHandler?
                ActivityHandler.o(arg as String?, handler)
            }
            28 -> {
                ActivityHandler.f(target as ActivityHandler?, arg as OnIsEnabledListener?)
            }
            else -> {
                AppLovinFullscreenActivity.c(target as AppLovinFullscreenActivity?, arg as Long?)
            }
        }
    }
}
