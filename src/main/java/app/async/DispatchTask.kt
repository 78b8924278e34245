package app.async

import actions.ScheduledAction
import app.dispatch.CameraSelection
import app.dispatch.CollageItem
import app.dispatch.FrameAnalysis
import app.dispatch.ResolutionCallbacks
import app.dispatch9.ActionInvoker2
import app.dispatch9.QueuedAction
import capture.StatefulTask
import checks.StateChecks
import executors.DirectExecutor
import filters.SelectionCallbacks
import messaging.ProxyNotificationSetup
import messaging.ProxyPreferences
import messaging.RetentionListener
import messaging.ServiceBinding
import resolution.ResolutionSelection
import resolution.SizeRule
import rpc.RpcRequest
import app.observer.CameraController
import tracing.DebugTrace
import android.content.Context
import android.opengl.EGL14
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.camera.core.impl.K_2
import androidx.camera.core.impl.N_2
import androidx.camera.core.impl.Y_2
import androidx.camera.core.impl.b0_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.MuxerWrapper
import androidx.media3.transformer.T_2
import androidx.media3.ui.PlayerControlView
import com.applovin.impl.c6_2
import com.applovin.impl.f4_2
import com.applovin.impl.h1_2
import com.applovin.impl.j4
import com.applovin.impl.l8
import com.applovin.impl.x1_2
import com.renvalio.beautylib.BeautyHelper
import com.ga.editor.basecommon.liveeventbus.LiveEventData
import com.ga.editor.basecommon.liveeventbus.LiveEventHolder
import com.lib.magictransition.ViewPager2MagicTransition
import com.lanbetec.photo.component.retouch.view.ScaleGPURetouchImageView
import com.lanbetec.photo.component.transfer.databinding.DialogQrcodeHelpBinding
import com.lanbetec.photo.component.transfer.ui.dialog.QrCodeHelpDialog
import com.lanbetec.photoeditor.cutout.AutoCutOutView
import com.google.android.gms.cloudmessaging.Rpc
import com.google.android.gms.cloudmessaging.zzv
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.inmobi.media.A0_2
import com.inmobi.media.Ik
import com.inmobi.media.a2_2
import com.inmobi.media.la_2
import com.inmobi.media.na_2
import com.inmobi.media.xa_2
import com.king.logx.LogX
import java.io.IOException

/** Runnable that performs one of several posted actions on [target], chosen by [kind]. */
class DispatchTask(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    /**
     * Each kind casts target to its own type, so a target of any other type fails with
     * ClassCastException before any action runs.
     */
    override fun run() {
        when (this.kind) {
            0 -> (this.target as androidx.camera.core.n).e()
            1 -> {
                val task = this.target as StatefulTask
                task.done = true
                task.onDone()
            }
            2 -> A0_2.a(this.target as A0_2)
            3 -> Ik.c(this.target as Ik)
            4 -> a2_2.d(this.target as a2_2)
            5 -> la_2.c(this.target as la_2)
            6 -> na_2.c(this.target as na_2)
            7 -> xa_2.a(this.target as xa_2)
            8 -> {
                // Binds a preview and a frame analysis use case to the controller's lifecycle
                val controller = this.target as CameraController
                try {
                    // The selector starts with an empty filter set, so this code adds no camera
                    // constraint.
                    val selector = CameraSelection(LinkedHashSet())
                    val previewSettings = controller.config
                    val previewOptions = androidx.camera.core.l_2.a_2().a
                    val resolutionOption = N_2.t
                    // Preview and analysis use the same resolution option key, but each stores its
                    // own size rule built from its matching config size.
                    previewOptions.R(
                        resolutionOption,
                        ResolutionSelection(
                            previewSettings.aspectRatioStrategy,
                            SizeRule(previewSettings.previewSize),
                            ResolutionCallbacks(previewSettings, 6)
                        )
                    )
                    val previewConfig = b0_2(Y_2.N(previewOptions))
                    N_2.r(previewConfig)
                    val preview = androidx.camera.core.l_2(previewConfig)
                    preview.q = androidx.camera.core.l_2.x
                    preview.E(controller.previewView.surfaceProvider)

                    val analysisSettings = controller.config
                    val analysisOptions = FrameAnalysis.Builder().mutableConfig
                    // K_2.K and K_2.H are written into the mutable options before analysisConfig
                    // is built from them, so they must be set first.
                    analysisOptions.R(K_2.K, 1)
                    analysisOptions.R(K_2.H, 0)
                    analysisOptions.R(
                        resolutionOption,
                        ResolutionSelection(
                            analysisSettings.aspectRatioStrategy,
                            SizeRule(analysisSettings.analysisSize),
                            SelectionCallbacks(analysisSettings, 9)
                        )
                    )
                    val analysisConfig = K_2(Y_2.N(analysisOptions))
                    N_2.r(analysisConfig)
                    val analysis = FrameAnalysis(analysisConfig)
                    analysis.setAnalyzer(controller.analysisExecutor, CollageItem(controller, 4))

                    // g() is called on the provider only when a camera was bound before, and
                    // always ahead of the new bind.
                    if (controller.camera != null) {
                        (controller.providerFuture.get() as androidx.camera.lifecycle.d_2).g()
                    }
                    // get() blocks until the provider future completes. If c() throws, camera
                    // keeps its previous value even though g() may already have run.
                    controller.camera = (controller.providerFuture.get() as androidx.camera.lifecycle.d_2)
                        .c(controller.lifecycleOwner, selector, preview, analysis)

                    // h() may return null, and then nothing is logged for that use case.
                    val previewResolution = preview.h()
                    if (previewResolution != null) {
                        LogX.d("Preview resolution: " + previewResolution.info.resolution)
                    }
                    val analysisResolution = analysis.h()
                    if (analysisResolution != null) {
                        LogX.d("ImageAnalysis resolution: " + analysisResolution.info.resolution)
                    }
                } catch (e: Exception) {
                    // Every exception in the binding sequence ends here, so kind 8 never throws
                    // out of run().
                    LogX.e(e)
                }
            }
            9 -> (this.target as ScheduledAction).perform()
            10 -> {
                val firebaseMessaging = this.target as FirebaseMessaging
                val context = firebaseMessaging.c
                ProxyNotificationSetup.initialize(context)
                val retainProxy = firebaseMessaging.f()
                // Below API level 29 the retention sync is skipped, but the f()/e() step after it
                // still runs.
                if (Build.VERSION.SDK_INT >= 29) {
                    val preferences = ProxyPreferences.get(context)
                    // The request is sent when no proxy_retention value is stored yet, or when the
                    // stored value differs from f(). A missing key counts as a change even when
                    // f() is false.
                    if (!preferences.contains("proxy_retention") || preferences.getBoolean("proxy_retention", false) != retainProxy) {
                        val rpc: Rpc = firebaseMessaging.d.c
                        val task: Task<Void>
                        // The request is sent only when rpc.c.a() reports at least 241100000.
                        // Otherwise the task fails at once with SERVICE_NOT_AVAILABLE, and the
                        // success listener never runs.
                        if (rpc.c.a() >= 241100000) {
                            val bundle = Bundle()
                            bundle.putBoolean("proxy_retention", retainProxy)
                            val zzvInstance = zzv.a(rpc.b)
                            // Request ids come from one counter per zzv instance. It is
                            // incremented under that instance's lock so concurrent sends never
                            // share an id, and the value before the increment is used.
                            val requestId = synchronized(zzvInstance) { zzvInstance.d++ }
                            task = zzvInstance.b(RpcRequest(requestId, 4, bundle))
                        } else {
                            task = Tasks.forException(IOException("SERVICE_NOT_AVAILABLE"))
                        }
                        // DirectExecutor runs the listener on the thread that completes the task.
                        // Only success is listened for, so a failed task triggers nothing here.
                        task.addOnSuccessListener(DirectExecutor(), RetentionListener(context, retainProxy, 0))
                    }
                }
                // f() is read again here instead of reusing retainProxy.
                if (firebaseMessaging.f()) {
                    firebaseMessaging.e()
                }
            }
            11 -> {
                val request = this.target as ServiceBinding.BindRequest
                request.intent.action
                // trySetResult leaves an already completed task as it is instead of throwing.
                request.completion.trySetResult(null)
            }
            12 -> (this.target as PlayerControlView).o()
            13 -> {
                val executor = this.target as ComponentActivity.e_2
                val pending = executor.b
                // b is cleared only after pending returns, so a later run skips it. If pending
                // throws, b stays set.
                if (pending != null) {
                    pending.run()
                    executor.b = null
                }
            }
            14 -> {
                val muxer = this.target as MuxerWrapper
                // Flag o makes the abort fire at most once per muxer, even if this task is posted
                // more than once.
                if (!muxer.o) {
                    muxer.o = true
                    val listener = muxer.c
                    val maxDelay = muxer.g
                    synchronized(DebugTrace::class.java) {}
                    val message = "Abort: no output sample written in the last " + maxDelay +
                        " milliseconds. DebugTrace: \"Tracing disabled\""
                    val exception = ExportException.createForMuxer(IllegalStateException(message), 7002)
                    val internal = (listener as T_2.b_2).`this$0`.q
                    // checkState throws when the internal thread is no longer alive, so the error
                    // is sent only to a live thread.
                    StateChecks.checkState("Internal thread is dead.", internal.h.isAlive)
                    internal.i.d(4, 2, 0, exception).b()
                }
            }
            15 -> c6_2.e(this.target as c6_2)
            16 -> f4_2.c(this.target as f4_2)
            17 -> h1_2.c(this.target as Context)
            18 -> j4.a(this.target as j4)
            19 -> l8.c(this.target as l8)
            20 -> com.applovin.impl.sdk.f_2.a(this.target as com.applovin.impl.sdk.f_2)
            21 -> com.applovin.impl.sdk.k_2.l(this.target as com.applovin.impl.sdk.k_2)
            22 -> com.applovin.impl.sdk.l_2.d(this.target as com.applovin.impl.sdk.l_2)
            23 -> x1_2.C(this.target as x1_2)
            24 -> {
                // Whether a GL context is current on this thread decides whether the rebuild runs
                // now or is queued.
                val isNoContext = EGL14.eglGetCurrentContext() == EGL14.EGL_NO_CONTEXT
                val message = "rebuildRenderPipeline, isNoContext=" + isNoContext
                // Only RELEASE mode suppresses this log.
                if (BeautyHelper.modeType != BeautyHelper.Companion.ModeType.RELEASE.typeStr) {
                    Log.e("BeautyHelper", message)
                }

                val helper = this.target as BeautyHelper
                val rebuild = ActionInvoker2(helper, 12)
                if (!isNoContext) {
                    rebuild.invoke()
                } else {
                    // Without a current GL context the rebuild is queued on the renderer
                    val glHolder = helper.glHolder
                    // If glHolder, pixelView or renderer is null, the rebuild is dropped without
                    // any log.
                    if (glHolder != null) {
                        val pixelView = glHolder.pixelView
                        if (pixelView != null) {
                            val renderer = pixelView.renderer
                            if (renderer != null) {
                                renderer.pendingTasks.add(QueuedAction(rebuild, 13))
                            }
                        }
                    }
                }
            }
            25 -> {
                // Setting the value off the main thread throws before anything changes.
                (this.target as LiveEventHolder).liveData.value = false
            }
            26 -> {
                val transition = this.target as ViewPager2MagicTransition
                val viewPager = transition.viewPager
                // With no viewPager there is no callback list to remove from.
                if (viewPager != null) {
                    viewPager.c.a.remove(transition.transitionCallback)
                }
            }
            27 -> {
                val retouchView = this.target as ScaleGPURetouchImageView
                val bitmap = retouchView.resultBitmap
                if (bitmap != null) {
                    val imageView = retouchView.scaleImageView
                    if (imageView != null) {
                        imageView.setImage(bitmap)
                    }
                }
            }
            28 -> {
                val dialog = this.target as QrCodeHelpDialog
                val displayMetrics = dialog.getContext().resources.displayMetrics
                val screenHeight = displayMetrics.heightPixels
                // The cap is 85% of screen height, truncated. For example, a 2000 px screen gives
                // 1700 and a 1999 px screen gives 1699.
                val dialogMaxHeight = (screenHeight * 0.85f).toInt()

                (dialog.binding as DialogQrcodeHelpBinding).card.measure(
                    View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )

                // The card was measured at the full screen width with no height bound, so
                // measuredHeight is its natural content height.
                val contentHeight = (dialog.binding as DialogQrcodeHelpBinding).card.measuredHeight
                val cardParams = (dialog.binding as DialogQrcodeHelpBinding).card.layoutParams
                val scrollParams = (dialog.binding as DialogQrcodeHelpBinding).scrollContent.layoutParams as LinearLayout.LayoutParams
                val footerParams = (dialog.binding as DialogQrcodeHelpBinding).footer.layoutParams as ConstraintLayout.b_2

                // When content is too tall, the card is pinned to the cap and scrollContent takes
                // the leftover space through weight 1 at zero height. The footer gets zero height
                // with k set to bottomBar's id.
                if (contentHeight > dialogMaxHeight) {
                    // Giới hạn chiều cao tối đa
                    cardParams.height = dialogMaxHeight
                    scrollParams.height = 0
                    scrollParams.weight = 1f

                    footerParams.height = 0
                    footerParams.k = (dialog.binding as DialogQrcodeHelpBinding).bottomBar.id

                } else {
                    // Để card wrap content
                    cardParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    scrollParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    scrollParams.weight = 0f
                    footerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    // When content fits, every height goes back to wrap content and k is set back
                    // to -1, undoing the capped layout.
                    footerParams.k = -1
                }

                (dialog.binding as DialogQrcodeHelpBinding).card.layoutParams = cardParams
                (dialog.binding as DialogQrcodeHelpBinding).scrollContent.layoutParams = scrollParams
                (dialog.binding as DialogQrcodeHelpBinding).footer.layoutParams = footerParams
                (dialog.binding as DialogQrcodeHelpBinding).card.requestLayout()
            }

            else -> AutoCutOutView.onPosted(this.target as AutoCutOutView)
        }
    }
}
