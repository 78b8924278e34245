/*
 * Runs portrait matting on a bitmap for the editor's depth adjustment and tracks how far it has
 * got. Callers pass a bitmap to processBitmap, which queues it on a conflated channel. A single
 * loop started in init takes each request, checks for or downloads the model files, runs the
 * matting off the main thread under a timeout and completes the caller's deferred. The outcome
 * moves through _statusState, while status holds a finished result that dealResult can hold back
 * until onEditorOnResume publishes it. Every coroutine runs in the lifecycle scope of the context,
 * so no work happens unless the context is a LifecycleOwner.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import appopen.ads.AppOpenAdManager
import app.analytics.AnalyticsLogger
import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.baseUtil.NetworkAvailable
import com.lanbetec.matting.Matting
import com.lanbetec.matting.MattingResult
import com.lanbetec.matting.cutout.Status
import com.lanbetec.matting.manager.CutoutModelManager
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import gallery.photogallery.pictures.vault.album.MyApp
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import kotlin.math.ceil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import logger.AppLogger
import app.download.ResourceCache
import app.base.ToastHelper
import app.util4.AppUtils

class DepthFunctionManager(private val context: Context) {

    /**
     * Supplies the decrypted models that already exist, the target model files and the download
     * step used by processInternal and runDepthMatting.
     */
    private val manager = CutoutModelManager(context)
    private val _statusState = MutableStateFlow(Status.NONE)
    /**
     * Pending result held back by dealResult. NONE means nothing is waiting; onEditorOnResume
     * copies any other value into _statusState and then clears it.
     */
    var status: Status = Status.NONE

    /**
     * 当前处理状态。
     */
    val statusState: StateFlow<Status> = _statusState

    /**
     * 处理成功后，在编辑界面恢复时发出 `true`。
     */
    private val resultEvents = MutableSharedFlow<Boolean>()
    /**
     * Built on a MutableSharedFlow with no replay, so an event emitted while nobody collects is
     * lost.
     */
    val resultEventsReadOnly = resultEvents.asSharedFlow()

    /**
     * CONFLATED keeps only the newest unread request, so sending never suspends and a newer bitmap
     * replaces one the loop has not taken yet.
     */
    val requestChannel = Channel<DepthRequest>(Channel.CONFLATED)
    /**
     * Set when a cutout starts; trackProcessResult measures the elapsed time from it.
     */
    private var startTime: Long = 0
    /**
     * The running processLoop. restartProcessing cancels it and starts a fresh one on the same
     * channel.
     */
    var processingJob: Job? = null

    /**
     * Exposes the currently selected [DepthTypeOptions] as a read-only state flow.
     * The default value is [DepthTypeOptions.ALL].
     */
    private val _optionsFlow = MutableStateFlow(DepthTypeOptions.ALL)
    val optionsReadOnlyFlow = _optionsFlow.asStateFlow()
    val selectedOption: StateFlow<DepthTypeOptions>
        get() = optionsReadOnlyFlow

    /**
     * 当前已选择的深度选项。
     * 默认值为 [DepthTypeOptions.ALL]。
     */
    var selectedOptions = DepthTypeOptions.ALL

    init {
        // Starts the consumer at construction; without it no request would ever be taken from the
        // channel.
        processingJob = launch { processLoop() }
    }

    /**
     * Handles one request at a time, so a bitmap is matted only after the previous one has
     * finished. Every path completes the request's deferred, with null whenever anything throws.
     */
    private suspend fun processLoop() {
        for (request in requestChannel) {
            try {
                val result = processInternal(request.bitmap)
                request.result.complete(result)
            } catch (e: TimeoutCancellationException) {
                AppLogger.debug(
                    CommonHelper.decodeString("", ""),
                    CommonHelper.decodeString("", "")
                )
                request.result.complete(null)
            } catch (e: CancellationException) {
                AppLogger.debug(
                    CommonHelper.decodeString("", ""),
                    CommonHelper.decodeString("", "")
                )
                request.result.complete(null)
            } catch (e: Exception) {
                AppLogger.debug(CommonHelper.decodeString("", ""), "Task execute error:$e")
                request.result.complete(null)
            }
        }
    }

    /**
     * 启动或重启处理任务。
     * @param mustRestart 如果为 true，则即使当前没有进行中的任务也会强制重启
     */
    fun restartProcessing(mustRestart: Boolean) {
        // Restarts when a job is marked running, when a download is pending or when forced;
        // otherwise the current loop is left alone.
        if (isProcessing() || _statusState.value == Status.DOWNLOADING || mustRestart) {
            AppLogger.debug(
                TAG,
                CommonHelper.decodeString("", "")
            )
            // Cancelling the loop also cancels the processInternal call in flight, whose own catch
            // then resets or fails the status.
            processingJob?.cancel()
            processingJob = null
            _statusState.value = Status.NONE
            status = Status.NONE
            // The channel is kept, so an unread request is picked up by the new loop.
            processingJob = launch { processLoop() }
        }
    }

    /**
     * 请求对指定的 bitmap 执行抠图处理。
     * @return 抠图结果，未处理或失败时返回 null
     */
    suspend fun processBitmap(bitmap: Bitmap?): MattingResult? {
        if (bitmap == null) {
            AppLogger.debug(TAG, "current Bitmap is null")
            return null
        }

        // No new request is queued while models download. Without network the DOWNLOADING state is
        // dropped so the next call can retry; with network the user is asked to wait.
        if (_statusState.value == Status.DOWNLOADING) {
            if (!NetworkAvailable.isNetworkAvailable()) {
                AppLogger.debug(TAG, "network disconnected during download, reset state")
                _statusState.value = Status.NONE
                status = Status.NONE

                ToastHelper.showWithDefaults(
                    R.drawable.guide_toast_bg,
                    R.drawable.ic_loading_2,
                    CompatUtil.getString(R.string.matting_net_tips)
                )
                return null
            } else {
                ToastHelper.showWithDefaults(
                    R.drawable.guide_toast_bg_bottom,
                    R.drawable.ic_loading_3,
                    CompatUtil.getString(R.string.please_wait2)
                )
                return null
            }
        } else {
            // A running cutout rejects new requests with null instead of queuing them behind it.
            if (isProcessing()) return null
        }

        val completableResult = CompletableDeferred<MattingResult?>()
        // No code here closes the channel, so with CONFLATED trySend buffers the request and
        // replaces any unread one.
        requestChannel.trySend(
            DepthRequest(
                bitmap,
                completableResult
            )
        )
        // Suspends until processLoop completes this deferred with the matting result or null.
        return completableResult.await()
    }

    /**
     * 判断当前是否正在处理图片。
     */
    fun isProcessing(): Boolean {
        return _statusState.value == Status.IN_PROGRESS
    }

    private suspend fun processInternal(bitmap: Bitmap): MattingResult? =
        withContext(Dispatchers.Main) {
            // Models count as available when decrypted ones exist, or when both encrypted files
            // are in the resource cache with non-zero length, because runDepthMatting can decrypt
            // them.
            val modelExists = withContext(Dispatchers.IO) {
                if (manager.getExistingModels() != null) {
                    GLog.logMessage("CutoutManager", "get available models.")
                    true
                } else {
                    val mattingModelFileStrip =
                        ResourceCache.getCachedFile("/model/encrypted_portrait_matting_v5.1_3.1.0.model")
                    if (mattingModelFileStrip == null) {
                        false
                    } else {
                        val segModelFileStrip =
                            ResourceCache.getCachedFile("/model/encrypted_portrait_seg_v5.1_3.1.0.model")
                        segModelFileStrip != null &&
                            mattingModelFileStrip.length() > 0L &&
                            segModelFileStrip.length() > 0L
                    }
                }
            }

            // For example, with no decrypted models but both cached files non-empty, the check
            // passes and runDepthMatting decrypts them before matting.
            if (modelExists) {
                // Start cutout processing
                return@withContext dealBitmapCutout(bitmap)
            } else {
                AppLogger.debug(
                    CommonHelper.decodeString("", ""),
                    CommonHelper.decodeString("", "")
                )

                // processBitmap sees this state and refuses new requests while it lasts.
                _statusState.value = Status.DOWNLOADING

                if (NetworkAvailable.isNetworkAvailable().not()) {
                    AppLogger.debug(
                        CommonHelper.decodeString("", ""),
                        CommonHelper.decodeString("", "")
                    )
                    ToastHelper.showWithDefaults(
                        R.drawable.guide_toast_bg,
                        R.drawable.ic_loading_2,
                        CompatUtil.getString(R.string.matting_net_tips)
                    )

                    // Reset processing status if network is unavailable
                    _statusState.value = Status.NONE

                    return@withContext null
                }

                ToastHelper.showWithDefaults(
                    R.drawable.guide_toast_bg_bottom,
                    R.drawable.ic_loading_3,
                    CompatUtil.getString(R.string.please_wait2)
                )

                // Stops before the download if the loop was cancelled in the meantime.
                ensureActive()
                withContext(Dispatchers.IO) {
                    manager.getOrDownloadModels(false)
                }

                // After the download this request still yields null; a later processBitmap call
                // finds the models and performs the cutout.
                _statusState.value = Status.NONE
            }
            null
        }

    /**
     * 执行实际的抠图处理。
     */
    private suspend fun dealBitmapCutout(currentBitmap: Bitmap): MattingResult? =
        withContext(Dispatchers.Main) {
            try {
                startTime = System.currentTimeMillis()
                AnalyticsLogger.logEditAdjust(
                    CommonHelper.decodeString("", "")
                )
                // From here processBitmap rejects further requests until dealResult or a catch
                // changes the state.
                _statusState.value = Status.IN_PROGRESS

                ensureActive()
                val mask = withContext(Dispatchers.IO) {
                    // Limits the matting to 20 seconds; when that runs out,
                    // TimeoutCancellationException reaches the catch below.
                    withTimeout(20000L) {
                        runDepthMatting(currentBitmap)
                    }
                }
                // A cancellation during matting surfaces here as CancellationException and lands
                // in the catch below.
                ensureActive()

                // A Failure holds only the source bitmap, so the caller receives null.
                if (mask is MattingResult.Failure) {
                    dealResult(Status.FAILURE)
                    trackProcessResult(1)
                    return@withContext null
                }

                dealResult(Status.SUCCESS)
                trackProcessResult(0)
                mask
            } catch (e: CancellationException) {
                AppLogger.error(
                    CommonHelper.decodeString("", ""),
                    CommonHelper.decodeString("", "")
                )
                // A timeout counts as a failure with code 2. A plain cancellation, such as one
                // from restartProcessing, clears the state to NONE with code 1 and publishes
                // nothing.
                if (e is TimeoutCancellationException) {
                    dealResult(Status.FAILURE)
                    trackProcessResult(2)
                } else {
                    _statusState.value = Status.NONE
                    trackProcessResult(1)
                }
                null
            } catch (e: Exception) {
                AppLogger.error(
                    CommonHelper.decodeString("", ""),
                    "bitmap cutout failure:$e"
                )
                dealResult(Status.FAILURE)
                trackProcessResult(1)
                null
            }
        }

    /**
     * Runs on the IO dispatcher inside the timeout. Both branches pass the segmentation model path
     * before the matting model path.
     */
    private suspend fun runDepthMatting(currentBitmap: Bitmap): MattingResult {
        val models = manager.getExistingModels()
        val activityContext = manager.context
        if (models != null) {
            return Matting.matte(
                activityContext,
                models.segModel.path,
                models.mattingModel.path,
                currentBitmap,
                6
            )
        } else {
            GLog.logMessage(
                "CutoutManager",
                "no exists models,try decrypt."
            )
            val mattingModelFileStrip =
                ResourceCache.getCachedFile("/model/encrypted_portrait_matting_v5.1_3.1.0.model")
            val segModelFileStrip =
                ResourceCache.getCachedFile("/model/encrypted_portrait_seg_v5.1_3.1.0.model")
            // If either encrypted file is missing the result is a Failure, which dealBitmapCutout
            // maps to FAILURE.
            if (mattingModelFileStrip == null || segModelFileStrip == null) {
                return MattingResult.Failure(currentBitmap)
            }
            GLog.logMessage("CutoutManager", "perform decrypt model.")
            val mattingModelFile = manager.portraitMattingModel
            // Decrypts each cached file into the model file the manager exposes.
            AppUtils.decryptFileAes(activityContext, mattingModelFileStrip, mattingModelFile)
            val segModelFile = manager.portraitSegModel
            AppUtils.decryptFileAes(activityContext, segModelFileStrip, segModelFile)
            // An empty or missing file after decryption has length 0 and is treated as failure
            // instead of being passed to matting.
            if (mattingModelFile.length() <= 0 || segModelFile.length() <= 0) {
                return MattingResult.Failure(currentBitmap)
            } else {
                GLog.logMessage("CutoutManager", "decrypt model success, start matting.")
                return Matting.matte(
                    activityContext,
                    segModelFile.path,
                    mattingModelFile.path,
                    currentBitmap,
                    6
                )
            }
        }
    }


    /**
     * 根据处理结果派遣状态更新。
     */
    private fun dealResult(result: Status) {
        launch {
            // 暂停 200 毫秒
            delay(200)
            val adController = AppOpenAdManager.adController
            // 条件不满足时暂存结果，待 onEditorOnResume 时再应用
            if (MyApp.hasAd && !adController.isAdReady() && !adController.isAdPlaying()) {
                _statusState.value = result
                status = Status.NONE
            } else {
                status = result
            }
        }
    }

    /**
     * 同步选项，将选中的选项发送到 StateFlow。
     */
    /** Leaving a depth panel (enabled = false) returns the depth choice to the whole image. */
    fun setDepthEnabled(enabled: Boolean) {
        // Enabling changes nothing; only disabling resets the choice.
        if (!enabled) {
            selectedOptions = DepthTypeOptions.ALL
            syncOptions()
        }
    }

    fun syncOptions() {
        // Copies the local selection into the flow so collectors see it; assigning selectedOptions
        // alone notifies no one.
        if (selectedOptions != _optionsFlow.value) {
            _optionsFlow.value = selectedOptions
        }
    }

    /**
     * 在 context 的生命周期作用域中启动一个协程。
     * @param block 要执行的函数块
     * @return 启动的协程任务，context 不是 LifecycleOwner 时返回 null
     */
    private fun launch(block: suspend () -> Unit): Job? {
        // 吞掉协程中未捕获的异常
        val handler = CoroutineExceptionHandler { _, _ -> }
        // lifecycleScope coroutines run on the main dispatcher and are cancelled when the owner is
        // destroyed. A context that is not a LifecycleOwner gets null, and the block never runs.
        return (context as? LifecycleOwner)
            ?.lifecycleScope
            ?.launch(handler) {
                block()
            }
    }

    /**
     * Publishes a result held back by dealResult, checking the ad state after the same 200 ms
     * delay.
     */
    fun onEditorOnResume() {
        launch {
            delay(200)
            if (status == Status.NONE) {
                return@launch
            }
            val adController = AppOpenAdManager.adController
            // While an ad is ready or playing, the result stays pending for a later resume.
            if (adController.isAdReady() || adController.isAdPlaying()) {
                return@launch
            }
            _statusState.value = status
            if (status == Status.SUCCESS) {
                // Only SUCCESS emits an event; FAILURE only updates the state.
                resultEvents.emit(true)
            }
            status = Status.NONE
        }
    }

    /**
     * Codes as the callers use them: 0 for success, 1 for failure or cancellation, 2 for timeout.
     */
    fun trackProcessResult(processed: Int) {
        if (processed == 0) {
            // Seconds are rounded up: 2300 ms gives 2.3, so duration is 3 and the event logged is
            // adjust_field_process_time_3.
            val sub = (System.currentTimeMillis() - startTime) / 1000.0
            val duration = ceil(sub).toInt()
            AnalyticsLogger.logEditAdjust("adjust_field_process_time_$duration")
        }
        AnalyticsLogger.logEditAdjust(
            "adjust_field_process_finish_" + when (processed) {
                1 -> CommonHelper.decodeString("", "")

                2 -> CommonHelper.decodeString("", "")

                else -> CommonHelper.decodeString("", "")
            }
        )
    }

    /**
     * Pairs a bitmap with the deferred its caller awaits; processLoop completes it once on every
     * path.
     */
    data class DepthRequest(
        val bitmap: Bitmap,
        val result: CompletableDeferred<MattingResult?>
    )

    companion object {
        val TAG = CommonHelper.decodeString("", "")
    }
}
