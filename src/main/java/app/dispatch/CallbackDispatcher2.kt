package app.dispatch

import android.content.Context
import android.graphics.Bitmap
import android.hardware.camera2.CameraDevice
import android.net.Uri
import android.view.WindowInsets
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.O_2
import androidx.media3.transformer.MuxerWrapper
import callbacks.ResultCallback
import checks.Checks
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustPlayStoreSubscription
import com.adjust.sdk.OnIsEnabledListener
import com.applovin.impl.b3_2
import com.applovin.impl.f4_2
import com.applovin.impl.g8_2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.n2_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.sdk.AppLovinAd
import com.google.common.collect.ImmutableList
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.Ik
import com.inmobi.media.L5_2
import com.inmobi.media.U2_2
import com.inmobi.media.W1_2
import com.inmobi.media.e2_2
import com.inmobi.media.gi
import com.inmobi.media.k3_2
import com.inmobi.media.l1_2
import com.inmobi.media.mh
import dispatchers.ContinuationDispatcher
import app.ads.policy.AppPolicyHelper
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.j
import media.IdValuePair
import media.MediaUtil
import processing.ImageNode
import surfaces.ProcessedPacket
import surfaces.SurfaceCallback
import surfaces.SurfaceNode
import tasks.ThrowingTask
import base.UnitValue

/**
 * [Runnable] that performs one of several callbacks on [dispatch0] and [dispatch1],
 * chosen by [bitField0_].
 */
class CallbackDispatcher2(
    @JvmField val bitField0_: Int,
    @JvmField val dispatch0: Any?,
    @JvmField val dispatch1: Any?
) : Runnable {

    /**
     * Each case casts dispatch0 and dispatch1 to the types that case expects, so a pair built for
     * a different bitField0_ fails with ClassCastException. Any value outside 0..28 falls to the
     * last branch, which loads a Uri into an ImageView.
     */
    override fun run() {
        when (bitField0_) {
            0 -> {
                val value = dispatch0 as ObservedValue
                (dispatch1 as O_2.a_2).d(value)
            }
            1 -> {
                val value = dispatch1 as androidx.camera.core.e_2
                (dispatch0 as SurfaceRequest.d_2).c(value)
            }
            2 -> {
                val node = dispatch0 as ImageNode
                val format = node.outputSpec.format
                // Only the two output formats named in the message pass. Any other format is
                // rejected here, before the try block whose catch closes the packet's image.
                AppPolicyHelper.requireTrue(
                    format == 35 || format == 256,
                    "Postview only support YUV and JPEG output formats. Output format: " + format
                )
                val packet = dispatch1 as ImageNode.InputPacket
                val request = packet.request()
                try {
                    // The packet is converted in two steps, first to a ProcessedPacket and then to
                    // a Bitmap. The finished bitmap is handed, with its request, to a task on the
                    // policy executor rather than delivered on this thread.
                    val processedPacket = node.inputConverter.apply(packet) as ProcessedPacket
                    val bitmap = node.bitmapConverter.apply(processedPacket) as Bitmap
                    AppPolicyHelper.executor()
                        .execute(TaskRunner2(2, request, bitmap))
                } catch (e: Exception) {
                    // Any failure in either conversion closes the image so it is released. The
                    // exception is logged and not rethrown, so the request gets no bitmap from
                    // this call.
                    packet.image().close()
                    LogUtil.error("ProcessingNode", "process postview input packet failed.", e)
                }
            }
            3 -> {
                val value = UnitValue.INSTANCE
                (dispatch0 as j).E(dispatch1 as ContinuationDispatcher, value)
            }
            // The callback is only queued on the node here; it is not invoked.
            4 -> {
                (dispatch0 as SurfaceNode).pendingCallbacks.add(dispatch1 as SurfaceCallback)
            }
            5 -> {
                Ik.a(dispatch0 as Ik, dispatch1 as String)
            }
            6 -> {
                Ik.a(dispatch0 as Ik, dispatch1 as HashMap<*, *>)
            }
            7 -> {
                L5_2.b(dispatch0 as WindowInsets, dispatch1 as Context)
            }
            8 -> {
                W1_2.a(dispatch0 as W1_2, dispatch1 as InMobiAudio)
            }
            9 -> {
                e2_2.b(dispatch0 as e2_2, dispatch1 as AdMetaInfo)
            }
            10 -> {
                k3_2.a(dispatch0 as U2_2, dispatch1 as k3_2)
            }
            11 -> {
                l1_2.b(dispatch0 as l1_2, dispatch1 as gi)
            }
            12 -> {
                mh.b(dispatch0 as ResultCallback, dispatch1 as mh)
            }
            13 -> {
                val processor = dispatch0 as androidx.media3.effect.i_2
                val info = dispatch1 as IdValuePair
                val id = info.id
                processor.k.d(id, info.value)
            }
            14 -> {
                val task = dispatch1 as ThrowingTask
                val processor = dispatch0 as androidx.media3.effect.q_2
                // Exceptions from the task go to the processor's b handler instead of escaping
                // run(). Errors that are not Exceptions still propagate.
                try {
                    task.run()
                } catch (e: Exception) {
                    processor.b(e)
                }
            }
            15 -> {
                val componentActivity = dispatch0 as ComponentActivity
                val dispatcher = dispatch1 as OnBackPressedDispatcher
                componentActivity.addObserverForBackInvoker(dispatcher)
            }
            16 -> {
                (dispatch0 as androidx.camera.camera2.internal.compat.l_2.b_2).a
                    .onDisconnected(dispatch1 as CameraDevice)
            }
            17 -> {
                (dispatch0 as androidx.camera.camera2.internal.compat.q_2.a_2).b
                    .onCameraUnavailable(dispatch1 as String)
            }
            18 -> {
                val listener = dispatch0 as androidx.media3.transformer.U_2
                val mediaItems = (dispatch1 as ImmutableList.a_2<*>).i()
                val config = listener.d
                val primaryValue = config.b
                val secondaryValue = config.c
                val transformer = listener.e.`this$0`
                transformer.p.a.f(mediaItems)
                val resultBuilder = transformer.p
                // A null value leaves the builder's existing g or n as it was.
                if (primaryValue != null) {
                    resultBuilder.g = primaryValue
                }
                if (secondaryValue != null) {
                    resultBuilder.n = secondaryValue
                }
                // q is cleared whichever state transformer.u is in.
                transformer.q = null
                // transformer.u picks the path. State 1 rebuilds the composition below, 2 moves to
                // 3, and 3 moves to 4. State 5 moves to 6, 6 sets p to 1 before T_2.a, and any
                // other state calls T_2.a directly.
                val state = transformer.u
                if (state != 1) {
                    if (state == 2) {
                        transformer.r = null
                        transformer.u = 3
                        throw NullPointerException()
                    }
                    if (state == 3) {
                        transformer.u = 4
                        throw NullPointerException()
                    }
                    if (state != 5) {
                        if (state == 6) {
                            resultBuilder.p = 1
                            androidx.media3.transformer.T_2.a(transformer)
                        } else {
                            androidx.media3.transformer.T_2.a(transformer)
                        }
                        return
                    }
                    transformer.u = 6
                    val composition = transformer.s
                    Checks.checkNotNull(composition)
                    val firstItem = composition.a.get(0).a.get(0)
                    Checks.checkNotNull(null)
                    val clipping = firstItem.a.e
                    throw NullPointerException()
                }
                // From state 1 the composition is copied sequence by sequence. Every item is
                // rebuilt with its b flag set, and only the first item of each sequence also gets
                // a new clipping.
                transformer.u = 2
                val composition = transformer.s
                val compositionBuilder = composition.a()
                val sequences = ArrayList<androidx.media3.transformer.s_2>()
                var i = 0
                while (true) {
                    val oldSequences = composition.a
                    if (i >= oldSequences.size) {
                        break
                    }
                    val oldItems = oldSequences.get(i).a
                    val items = ArrayList<androidx.media3.transformer.r_2>()
                    for (itemIndex in 0 until oldItems.size) {
                        val item = oldItems.get(itemIndex)
                        val itemBuilder = item.a()
                        if (itemIndex == 0) {
                            val mediaItem = item.a
                            val clippingBuilder = mediaItem.e.a()
                            val clipping = mediaItem.e
                            // The first item's clipping d becomes its current a shifted by
                            // convertTime(0L); the later items keep their clipping unchanged.
                            clippingBuilder.d(MediaUtil.convertTime(0L) + clipping.a)
                            val newClipping = clippingBuilder.a()
                            val mediaItemBuilder = mediaItem.a()
                            mediaItemBuilder.b(newClipping)
                            itemBuilder.b(mediaItemBuilder.a())
                        }
                        itemBuilder.b = true
                        items.add(itemBuilder.a())
                    }
                    sequences.add(androidx.media3.transformer.s_2(items))
                    i++
                }
                compositionBuilder.b(sequences)
                compositionBuilder.a()
                val muxer: MuxerWrapper = transformer.r
                // The muxer's q must be 1 on entry, and it is advanced to 2.
                Checks.checkState(muxer.q == 1)
                muxer.q = 2
                throw NullPointerException()
            }
            19 -> {
                val audioListener = dispatch0 as androidx.media3.exoplayer.audio.a_2
                val eventHandler = audioListener.b
                val exception = dispatch1 as Exception
                eventHandler.`this$0`.r.B(exception)
            }
            20 -> {
                val audioListener = dispatch0 as androidx.media3.exoplayer.audio.a_2
                val counters = dispatch1 as androidx.media3.exoplayer.e_2
                synchronized(counters) {}
                val eventHandler = audioListener.b
                eventHandler.`this$0`.r.v(counters)
            }
            21 -> {
                ActivityHandler.r(dispatch0 as ActivityHandler, dispatch1 as AdjustAdRevenue)
            }
            22 -> {
                ActivityHandler.J(dispatch0 as ActivityHandler, dispatch1 as OnIsEnabledListener)
            }
            23 -> {
                ActivityHandler.w(dispatch0 as ActivityHandler, dispatch1 as AdjustPlayStoreSubscription)
            }
            24 -> {
                ActivityHandler.N(dispatch0 as ActivityHandler, dispatch1 as AdjustEvent)
            }
            25 -> {
                f4_2.b(dispatch0 as f4_2, dispatch1 as String)
            }
            26 -> {
                g8_2.a(dispatch0 as g8_2, dispatch1 as WeakReference<*>)
            }
            27 -> {
                MaxAdViewImpl.n(dispatch0 as MaxAdViewImpl, dispatch1 as b3_2)
            }
            28 -> {
                n2_2.d(dispatch0 as n2_2, dispatch1 as AppLovinAd)
            }
            else -> {
                val imageView = dispatch0 as ImageView
                ImageViewUtils.c(dispatch1 as Uri, imageView)
            }
        }
    }
}
