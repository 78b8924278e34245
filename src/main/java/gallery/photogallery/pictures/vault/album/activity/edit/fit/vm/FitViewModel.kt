/*
 * Holds the state of a fit and background editing screen and decodes image files for it, reporting
 * the results through LiveData and flows. loadBitmap posts a cached bitmap straight away on a hit.
 * On a miss it queues a DecodeRequest on a channel. A consumer coroutine started by startFitMode
 * reads that channel on the main dispatcher, decodes each file on the IO dispatcher, caches it and
 * posts a DecodeResult to bitmapResult. Until startFitMode runs, queued requests stay in the
 * channel and imageMemoryCache is null, so nothing is cached or found.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.vm

import android.content.Context
import android.graphics.Bitmap
import android.util.Size
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selvovan.util.ViewFinder
import com.ga.editor.basecommon.baseUtil.BaseImageUtils
import com.ga.editor.basecommon.baseUtil.MobileUtils
import com.lanbetec.photoeditor.cache.ImageMemoryCache
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgBlurItem
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgPatternItem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import app.math.MathUtils
import jallavan.cleaner.framework.base.BaseViewModel
import editor.state.FitAction
import editor.state.PhotoStyle
import app.editor.support.PrivateDataUtil

class FitViewModel : BaseViewModel() {
    val loadingState = MutableStateFlow<Bitmap?>(null)
    val loadingStateFlow = loadingState.asStateFlow()

    /**
     * Collectors that subscribe late still receive the most recent emitted values, up to the
     * replay count.
     */
    private val loadingEndFlow = MutableSharedFlow<Boolean>(replay = 7)
    val loadingEvents = loadingEndFlow.asSharedFlow()

    val progressLiveData = MutableLiveData<PhotoStyle>()

    val eventLiveData = MutableLiveData<FitAction>()

    val stateLiveData = MutableLiveData<Int>()

    @JvmField
    var isDecoding = false
    @JvmField
    var isFitMode = false

    /** True while a pattern's detail panel is open. */
    val isEditing: Boolean get() = isFitMode

    /** True while the colour absorb view picks a colour (it was the last thing asked for). */
    val isColorPicking: Boolean get() = eventLiveData.value is FitAction.ShowAbsorbView

    /**
     * Goes through postEvent, so it must be called on the main thread like any LiveData setValue.
     */
    fun onAction(action: FitAction) = postEvent(action)
    var imageMemoryCache: ImageMemoryCache? = null

    var decodeKey = 7
    var currentPath = ""
    val fitItems = arrayListOf<BgBlurItem>()

    var canZoomIn: Boolean = true
    var canZoomOut: Boolean = true
    var canRotateLeft: Boolean = true
    var canRotateRight: Boolean = true
    var canFlipHorizontal: Boolean = true
    var canFlipVertical: Boolean = true
    var canReset: Boolean = true
    var canApply: Boolean = true
    var pendingUpdate: Boolean = true

    val decodeJobs = arrayListOf<Job>()

    class DecodeRequest(
        val context: Context,
        val filePath: String,
        val decodeKey: Int,
        val isForBlur: Boolean,
        val isApply: Boolean,
    )

    /**
     * When the buffer is full the oldest pending request is discarded instead of suspending the
     * sender, so send in loadBitmap never waits.
     */
    private val decodeChannel =
        Channel<DecodeRequest>(
            capacity = Channel.BUFFERED,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    class DecodeResult(
        val bitmap: Bitmap?,
        val decodeKey: Int,
        val isForBlur: Boolean,
        val isApply: Boolean
    )

    /**
     * Receives both immediate cache hits from loadBitmap and results from the channel consumer.
     */
    val bitmapResult = MutableLiveData<DecodeResult?>(null)
    val fitStateLiveData = MutableLiveData<BgPatternItem>()

    companion object {
        // Linearly maps a value clamped to [inMin, inMax] onto [outMin, outMax]
        fun mapRange(value: Int, inMin: Int, inMax: Int, outMin: Int, outMax: Int): Int {
            val clamped = MathUtils.clamp(value, inMin, inMax)
            val ratio = (clamped - inMin).toDouble() / (inMax - inMin).toDouble()
            // Example: scaleToSeekProgress(-100) clamps to -100, ratio is 100/200 = 0.5, giving 10
            // + 0.5 * 90 = 55.
            return ViewFinder.roundToInt(outMin + ratio * (outMax - outMin)).toInt()
        }

        // Non-positive values map onto 10..100 and positive values onto 101..300, so -200 gives
        // 10, 0 gives 100, 100 gives exactly 200 and 200 gives 300.
        fun scaleToSeekProgress(value: Int): Int = if (value <= 0) {
            mapRange(value, -200, 0, 10, 100)
        } else {
            mapRange(value, 1, 200, 101, 300)
        }
    }

    private suspend fun performDecodeJob(request: DecodeRequest) {
        val bitmap = decodeImage(request.context, request.filePath)
        bitmap?.let { imageMemoryCache?.put(request.filePath, it) }
        // Setting value needs the main thread; this holds because the consumer runs on
        // Dispatchers.Main and withContext returns to it. A null bitmap is still posted but not
        // cached.
        bitmapResult.value =
            DecodeResult(bitmap, request.decodeKey, request.isForBlur, request.isApply)
    }

    private suspend fun decodeImage(
        context: Context,
        filePath: String
    ): Bitmap? {
        return withContext(Dispatchers.IO) {
            // Device level 0 uses 0.4, level 2 uses 0.8 and every other level 0.6. For a 1080x2400
            // screen at level 0 the target is 432x960.
            var scale = when (MobileUtils.getDeviceLevel(context)) {
                0 -> 0.4f
                2 -> 0.8f
                else -> 0.6f
            }
            val dm = context.resources.displayMetrics
            val size = Size((dm.widthPixels * scale).toInt(), (dm.heightPixels * scale).toInt())
            BaseImageUtils.decodeBitmapFile(size.width, size.height, filePath)
        }
    }

    suspend fun isExitsParentPath(path: String): Boolean {
        return try {
            val parentName = when {
                path.isNotEmpty() -> {
                    // Touching the map makes sure PrivateDataUtil is initialized
                    PrivateDataUtil.pathToNameMap
                    // For "/a/b/c.jpg" the parent is "/a/b". With no separator the parent is null,
                    // File(null) throws NullPointerException and the catch returns false.
                    val slashIndex = path.lastIndexOf(File.separator)
                    when (slashIndex) {
                        -1 -> null
                        else -> path.substring(0, slashIndex)
                    }
                }

                else -> ""
            }
            withContext(Dispatchers.IO) {
                File(parentName).exists()
            }
        } catch (_: Throwable) {
            false
        }
    }

    fun loadBitmap(
        context: Context,
        filePath: String,
        decodeKey: Int,
        isForBlur: Boolean,
        isApply: Boolean
    ) {
        val cached = imageMemoryCache?.get(filePath)
        // A hit is posted synchronously, so it can reach observers before results of earlier
        // requests still waiting in the channel.
        if (cached != null) {
            bitmapResult.value = DecodeResult(cached, decodeKey, isForBlur, isApply)
            return
        }
        viewModelScope.launch {
            decodeChannel.send(
                DecodeRequest(
                    context.applicationContext,
                    filePath,
                    decodeKey,
                    isForBlur,
                    isApply
                )
            )
        }

    }

    fun postEvent(event: FitAction) {
        eventLiveData.value = event
    }

    fun setLoadingEnd(isEnd: Boolean) {
        // emit is a suspend function, so it is launched in viewModelScope to let callers invoke
        // this from non-suspending code.
        viewModelScope.launch {
            loadingEndFlow.emit(isEnd)
        }
    }

    fun startFitMode(context: Context) {
        // The Job is kept in decodeJobs. Each call launches one more consumer on the same channel.
        decodeJobs.add(
            viewModelScope.launch(Dispatchers.Main) {
                for (request in decodeChannel) {
                    performDecodeJob(request)
                }
            }
        )
        // Cache size depends on the device level
        val level = MobileUtils.getDeviceLevel(context)
        imageMemoryCache = when (level) {
            0 -> ImageMemoryCache(48, 8)
            1 -> ImageMemoryCache(96, 12)
            2 -> ImageMemoryCache(128, 16)
            else -> ImageMemoryCache(48, 8)
        }
    }
}
