package app.dispatch6

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.hardware.camera2.CameraCharacteristics
import android.util.Rational
import android.view.ViewGroup
import android.widget.ImageView
import androidx.camera.core.CameraControl
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.content.ContextCompat
import androidx.media3.common.p_2
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.H_2
import androidx.media3.transformer.MuxerWrapper
import androidx.media3.transformer.U_2
import click.PhotoAdapter
import app.camera.FocusController
import app.camera.FocusResultListener
import app.camera.FocusTimeoutTask
import app.common.CallbackRelay
import app.common.ExportEventRelay
import app.common.MeteringRequest
import app.dispatch4.StrategyCallback
import app.focus.FocusOutcome
import app.lifecycle2.LoadListener
import app.loader.BatchLoader
import app.media.callback.ScheduledAction
import app.media.query.ItemStore
import app.mediaload.LoadEventData
import transfer.engine.TransferStrategy
import app.transfer5.BroadcastTransfer
import app.transfer5.TransportTask as DataSyncTask
import app.transfer5.TransportTask
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.OnPurchaseVerificationFinishedListener
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.impl.d2_2
import com.applovin.impl.e2_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.t2_2
import com.applovin.impl.y2_2
import com.applovin.mediation.MaxError
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.sdk.AppLovinAd
import com.selvovan.room.AppDatabase
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.widget.graffiti.GraffitiView
import com.lanbetec.photo.component.transfer.business.transport.process.DataSyncProcessor
import com.google.common.collect.ImmutableList
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.Ik
import com.inmobi.media.gi
import com.inmobi.media.l1_2
import com.inmobi.media.xa_2
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateListActivity
import gallery.photogallery.pictures.vault.album.utils.ActivityCallbackRunner
import gallery.photogallery.pictures.vault.album.viewmodel.PrivateItemsCallback
import gallery.photogallery.pictures.vault.album.viewmodel.PrivateListViewModel
import java.util.Objects
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import story3.FutureRegistry

/**
 * Runs one of several queued actions picked by opcode; target, arg1 and arg2 are cast to that
 * branch's types at run time, so a mismatched set of arguments throws ClassCastException.
 */
class ActionRunnable(
    val target: Any?,
    val opcode: Int,
    val arg1: Any?,
    val arg2: Any?,
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (opcode) {
            0 -> {
                // The Ref holders are read when the action runs, so later writes to them before
                // then are seen.
                val index = (arg1 as Ref.IntRef).element
                val paths = (arg2 as Ref.ObjectRef<*>).element as List<*>
                (target as GraffitiView).updatePaths(index, 0, paths)
            }
            1 -> {
                val itemsToAdd = target as List<*>
                val store = arg1 as ItemStore
                if (itemsToAdd.isNotEmpty()) {
                    // Large lists are handed over in chunks of at most 100
                    if (itemsToAdd.size > 100) {
                        // For example, 250 items go to addItems in three calls of 100, 100 and 50.
                        itemsToAdd.chunked(100).forEach {
                            store.addItems(it)
                        }
                    } else {
                        store.addItems(itemsToAdd)
                    }
                }
                // Removals happen after all additions; an empty list on either side makes no call
                // to the store.
                val itemsToRemove = arg2 as List<*>
                if (itemsToRemove.isNotEmpty()) {
                    store.removeItems(itemsToRemove)
                }
            }
            2 -> Ik.a(target as l1_2, arg1 as Ik, arg2 as InMobiAdRequestStatus)
            3 -> l1_2.a(target as l1_2, arg1 as () -> Unit, arg2 as (Any?) -> Unit)
            4 -> xa_2.c(target as xa_2, arg1 as String, arg2 as String)
            5 -> xa_2.a(target as gi, arg1 as xa_2, arg2 as String)
            6 -> {
                val filePath = arg1 as String
                val action = arg2 as String
                val transferStrategy = target as TransferStrategy
                // Any throw while starting the sync reports a transport stop with code -10 for
                // this file.
                try {
                    // A failed status reset is only logged and does not stop the sync from
                    // starting.
                    try {
                        GLog.logMessage(
                            "transferStrategy",
                            "resetTransferStatus"
                        )
                        AppDatabase.Holder.instance.tagDao().resetTransferStatus()
                    } catch (e: Exception) {
                        GLog.logErrorWithMessage(e)
                    }
                    val context = transferStrategy.context
                    val callback = StrategyCallback(transferStrategy, 2)
                    val transportTask = DataSyncProcessor(
                        null,
                        callback,
                        action,
                    )
                    DataSyncTask(
                        context,
                        filePath,
                        1,
                        transportTask
                    ).execute()
                } catch (t: Throwable) {
                    GLog.logTaggedError("transferStrategy", t)
                    transferStrategy.sendTransportStop(-10, filePath)
                }
            }
            7 -> {
                val filePath = arg1 as String
                val task: TransportTask = arg2 as DataSyncTask
                val transferStrategy = target as TransferStrategy
                try {
                    // The start broadcast goes out before the task runs; a throw from either one
                    // reports a stop with code 0.
                    BroadcastTransfer(
                        transferStrategy.context,
                        filePath,
                        Intent(
                            "data_transfer.transport.action_transfer_data_start",
                        ), false
                    ).execute()
                    task.execute()
                } catch (t: Throwable) {
                    GLog.logMessageWithError("transferStrategy", "transfer progress error", t)
                    transferStrategy.sendTransportStop(0, filePath)
                }
            }
            8 -> {
                val adapter = target as PhotoAdapter
                val image = arg1 as ImageView
                val parent = arg2 as ViewGroup
                val context = image.context
                val config = adapter.config
                val color = ContextCompat.getColor(context, config.binding)
                // The border is built once per adapter and reused, so colour and corner radius
                // come from the config seen on first use.
                if (adapter.border == null) {
                    adapter.border = GradientDrawable()
                    adapter.border?.setColor(color)
                    adapter.border?.cornerRadius = config.cornerRadius + 0
                }
                adapter.border?.let { parent.background = it }
            }
            9 -> {
                val items = com.google.android.tools.e_2.A(arg1 as String)
                val listener = arg2 as LoadListener
                val relay = CallbackRelay(listener, 7)
                (target as BatchLoader).load(items, relay)
            }
            10 -> (target as H_2).a(arg1 as Bitmap, arg2 as p_2)
            11 -> {
                val source = target as U_2
                // The track list is built up front but only used on the failure-report path below.
                val tracks = (arg1 as ImmutableList.Builder<*>).build()
                val details = source.d
                val firstLabel = details.b
                val secondLabel = details.c
                val listener = source.e
                val exception = arg2 as ExportException
                val errorCode = exception.errorCode
                val transformer = listener.`this$0`
                // Error 7003 during an active export restarts it instead of reporting the failure
                if (errorCode == 7003) {
                    val state = transformer.u
                    // Only states 1 to 6 restart; any other state falls through to reporting the
                    // error.
                    if (state == 5 || state == 6 || state == 1 || state == 2 || state == 3 || state == 4) {
                        transformer.r = null
                        transformer.q = null
                        val resultBuilder = transformer.p
                        resultBuilder.b()
                        resultBuilder.p = 6
                        transformer.u = 0
                        // Throws IllegalStateException if the sequence or output path was never
                        // set.
                        val sequence = checkNotNull(transformer.s)
                        val outputPath = checkNotNull(transformer.t)
                        val delay = transformer.e
                        val muxerFactory = transformer.j_2
                        val muxerListener = transformer.o
                        // The export restarts with a fresh MuxerWrapper; the return skips the
                        // failure report.
                        transformer.b(
                            sequence,
                            MuxerWrapper(outputPath, muxerFactory, muxerListener, 0, null, delay),
                            transformer.o,
                            0L
                        )
                        return
                    }
                }
                transformer.p.a.f(tracks)
                val resultBuilder = transformer.p
                // Labels overwrite the result only when present, so earlier values survive a null.
                if (firstLabel != null) {
                    resultBuilder.g = firstLabel
                }
                if (secondLabel != null) {
                    resultBuilder.n = secondLabel
                }
                resultBuilder.q = exception
                transformer.q = null
                val event = ExportEventRelay(5, transformer, exception)
                val listeners = transformer.f
                // The error event is queued and then flushed within this same call.
                listeners.queueEvent(-1, event)
                listeners.flushEvents()
                // The state returns to 0 on both the restart and the report path.
                transformer.u = 0
            }
            12 -> ActivityHandler.S(
                target as ActivityHandler,
                arg1 as AdjustEvent,
                arg2 as OnPurchaseVerificationFinishedListener
            )
            13 -> ActivityHandler.G(
                arg1 as String,
                arg2 as String,
                target as ActivityHandler
            )
            14 -> e2_2.a(
                target as e2_2,
                arg1 as d2_2,
                arg2 as List<*>,
            )
            15 -> MaxFullscreenAdImpl.b_2.b(
                target as MaxFullscreenAdImpl.b_2,
                arg1 as String,
                arg2 as MaxError
            )
            16 -> com.applovin.impl.mediation.h_2.q(
                target as com.applovin.impl.mediation.h_2,
                arg1 as MaxAdapterResponseParameters,
                arg2 as Activity
            )
            17 -> com.applovin.impl.mediation.h_2.c(
                target as com.applovin.impl.mediation.h_2,
                arg1 as y2_2,
                arg2 as Runnable
            )
            18 -> com.applovin.impl.sdk.m_2.b(
                target as com.applovin.impl.sdk.m_2,
                arg1 as com.applovin.impl.sdk.ad.b_2,
                arg2 as Context
            )
            19 -> ImageViewUtils.g(
                target as com.applovin.impl.sdk.k_2,
                arg1 as Bitmap,
                arg2 as ImageView
            )
            20 -> t2_2.j(
                target as AppLovinAdViewEventListener,
                arg1 as AppLovinAd,
                arg2 as AppLovinAdView
            )
            21 -> {
                val viewModel = target as PrivateListViewModel
                val runner = ActivityCallbackRunner()
                val activity = arg1 as PrivateListActivity
                val items = arg2 as Set<*>
                // The callback receives the view model, the selected items and the activity.
                runner.run(activity, PrivateItemsCallback(viewModel, items, activity))
            }
            22 -> {
                val dispatcher = target as androidx.media3.exoplayer.source.m_2.a_2
                val index = dispatcher.a
                val eventListener = arg1
                val loadData = arg2 as LoadEventData
                (eventListener as androidx.media3.exoplayer.source.m_2).C(
                    index,
                    dispatcher.b,
                    loadData
                )
            }
            23 -> {
                val controller = target as FocusController
                val completer = arg1 as CallbackToFutureAdapter.Completer<FocusOutcome>
                val request = arg2 as MeteringRequest
                // An inactive camera fails the future at once and leaves the controller untouched.
                if (!controller.isActive) {
                    completer.setException(CameraControl.OperationCanceledException("Camera is not active."))
                } else {
                    val sensorRect = controller.cameraControl.zoom.cropRegionSource.currentCropRegion()
                    // Without a preview ratio the crop region's shape is used, e.g. 4000x3000
                    // gives 4:3.
                    val ratio = controller.previewAspectRatio ?: run {
                        val region = controller.cameraControl.zoom.cropRegionSource.currentCropRegion()
                        Rational(region.width(), region.height())
                    }
                    // A camera that reports no maximum region count is treated as allowing 0
                    // regions.
                    val rectanglesAf = controller.toMeteringRectangles(
                        request.afPoints,
                        controller.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF) ?: 0,
                        ratio,
                        sensorRect,
                        1,
                    )
                    val rectanglesAe = controller.toMeteringRectangles(
                        request.aePoints,
                        controller.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE) ?: 0,
                        ratio,
                        sensorRect,
                        2,
                    )
                    val rectanglesAwb = controller.toMeteringRectangles(
                        request.awbPoints,
                        controller.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB) ?: 0,
                        ratio,
                        sensorRect,
                        4,
                    )
                    // The request fails only when no AF, AE or AWB region is left; no controller
                    // state has been changed at this point.
                    if (rectanglesAf.isEmpty() &&
                        rectanglesAe.isEmpty() &&
                        rectanglesAwb.isEmpty()
                    ) {
                        completer.setException(IllegalArgumentException(
                            "None of the specified AF/AE/AWB MeteringPoints is supported on this camera."
                        ))
                    } else {
                        controller.cameraControl.resultCallback.listeners.remove(controller.resultListener)
                        val running = controller.runningCompleter
                        // A still-pending earlier request is failed before it is replaced, so at
                        // most one completer is outstanding.
                        if (running != null) {
                            running.setException(CameraControl.OperationCanceledException("Cancelled by another startFocusAndMetering()"))
                            controller.runningCompleter = null
                        }
                        controller.cameraControl.resultCallback.listeners.remove(null)
                        val pendingCancel = controller.autoCancelFuture
                        if (pendingCancel != null) {
                            pendingCancel.cancel(true)
                            controller.autoCancelFuture = null
                        }
                        controller.runningCompleter = completer
                        val afRegions = rectanglesAf.toTypedArray()
                        val aeRegions = rectanglesAe.toTypedArray()
                        val awbRegions = rectanglesAwb.toTypedArray()
                        val oldListener = controller.resultListener
                        val cameraControl = controller.cameraControl
                        cameraControl.resultCallback.listeners.remove(oldListener)
                        val autoCancel = controller.autoCancelFuture
                        if (autoCancel != null) {
                            autoCancel.cancel(true)
                            controller.autoCancelFuture = null
                        }
                        val timeout = controller.timeoutFuture
                        if (timeout != null) {
                            timeout.cancel(true)
                            controller.timeoutFuture = null
                        }
                        controller.afRectangles = afRegions
                        controller.aeRectangles = aeRegions
                        controller.awbRectangles = awbRegions
                        val sessionUpdateId: Long
                        // With AF regions, focus starts unfinished and an AF trigger follows the
                        // session update; without them, focus counts as done at once.
                        if (afRegions.isNotEmpty()) {
                            controller.isAfAutoMode = true
                            controller.isFocusCompleted = false
                            // The id of this session update goes to the result listener created
                            // below.
                            sessionUpdateId = cameraControl.updateSessionConfig()
                            controller.triggerAf(true)
                        } else {
                            controller.isAfAutoMode = false
                            controller.isFocusCompleted = true
                            sessionUpdateId = cameraControl.updateSessionConfig()
                        }
                        controller.focusState = 0
                        val isAfModeSupported = cameraControl.supportedAfMode(1) == 1
                        val listener = FocusResultListener(controller, isAfModeSupported, sessionUpdateId)
                        controller.resultListener = listener
                        cameraControl.addResultListener(listener)

                        // Each request gets a new id, so tasks scheduled for an earlier request
                        // carry an id that no longer matches.
                        val timeoutId = controller.focusTimeoutId + 1L
                        controller.focusTimeoutId = timeoutId
                        val useCaseTimeoutTask = FocusTimeoutTask(controller, timeoutId)
                        val unit = TimeUnit.MILLISECONDS
                        val scheduler = controller.scheduler
                        // The focus timeout is a fixed 5000 ms, whatever the request asks for.
                        controller.timeoutFuture = scheduler.schedule(useCaseTimeoutTask, 5000L, unit)
                        val autoCancelDuration = request.autoCancelDurationMillis
                        // A duration of zero or less schedules no auto-cancel.
                        if (autoCancelDuration > 0L) {
                            controller.autoCancelFuture = scheduler.schedule(
                                ScheduledAction(controller, timeoutId, 2),
                                autoCancelDuration,
                                unit,
                            )
                        }
                    }
                }
            }
            else -> {
                // Every opcode outside 0 to 23 lands here and removes a future from the registry.
                val registry = target as FutureRegistry
                Objects.toString(arg1 as FutureRegistry.Entry)
                registry.futures.remove(arg2 as CallbackToFutureAdapter.c_2<*>)
            }
        }
    }
}
