/*
 * Backs a video trim screen. setupEditor must run first: it creates the player, looks up the
 * Medium and reads duration and size off the main thread, and loadVideoThumbnails and loadFrame
 * wait on or skip around that job. Preview frames travel from loadFrame through the one-slot
 * frameRequests channel to an IO decode, then to currentFrame and the LRU cache, and then through
 * frameResults to an ARGB_8888 copy that replaces the cached entry. Trim ranges are saved as
 * three-Long entries on two LinkedList stacks for undo and redo. Export runs after a disk-space
 * estimate, and the result is scanned into the media store and reported through processResult.
 */
package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import analytics.EventTracker
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.StatFs
import android.text.TextUtils
import android.util.LruCache
import android.util.Size
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import bootstrap.ConfigInitializer
import app.video.clip.ClipCommand
import app.video.clip.VideoClipCommand
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.ImageBean
import com.selvovan.room.bean.Medium
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.baseUtil.MemoryUtils
import com.ga.editor.basecommon.baseUtil.MobileUtils
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.BaseViewModel
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import app.util4.RemoteConfig
import app.dispatch5.PathUtil
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.video.EditorVideoActivity
import gallery.photogallery.pictures.vault.album.helper.PlayerFactory
import gallery.photogallery.pictures.vault.album.utils.ImageUtils
import gallery.photogallery.pictures.vault.album.viewmodel.MultiCallbackHub
import gallery.photogallery.pictures.vault.album.viewmodel.QueryBuilder
import io.microshow.rxffmpeg.RxFFmpegInvoke
import java.io.File
import java.util.ArrayList
import java.util.LinkedList
import kotlin.math.abs
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Logger2
import prefs.PreferenceStore
import process.ProcessListener
import process.VideoProcessRunner
import videoexport.VideoExporter
import videoprocess.FfmpegVideoProcessor

/**
 * The instance registers a ComponentCallbacks2 with the application and starts two consumer
 * coroutines in init; onCleared unregisters the callback and closes both channels.
 */
class VideoProcessViewModel(applicationContext: Application) :
    BaseViewModel<EmptyPresenter>(applicationContext) {

    companion object {
        private val LOG_TAG = CommonHelper.decodeString("", "")

        init {
            CommonHelper.decodeString("", "")
            CommonHelper.decodeString("", "")
            CommonHelper.decodeString("", "")
            CommonHelper.decodeString("", "")
            CommonHelper.decodeString("", "")
            CommonHelper.decodeString("", "")
            CommonHelper.decodeString("", "")
            CommonHelper.decodeString("", "")
        }

        /**
         * Pops start, end and flag in that order from the head of the list, and a stored 0 means
         * true; returns null when fewer than three values remain or a pop throws.
         */
        fun popTriple(q: LinkedList<Long>): Triple<Long, Long, Boolean>? {
            return try {
                if (q.size < 3) null
                else {
                    val a = q.pop()
                    val b = q.pop()
                    val c = q.pop()
                    Triple(a, b, c == 0L)
                }
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Pushes in reverse so popTriple reads them back in order: pushTriple(500, 3000, true, q)
         * leaves 500, 3000, 0 at the head, and popTriple then returns (500, 3000, true).
         */
        fun pushTriple(a: Long, b: Long, c: Boolean, q: LinkedList<Long>) {
            q.push(if (c) 0L else 1L)
            q.push(b)
            q.push(a)
        }

        /**
         * Decode a frame of the given file at the requested size on the IO dispatcher.
         */
        suspend fun loadThumbnailBitmap(width: Int, height: Int, application: Application, path: String) {
            withContext(Dispatchers.IO) {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(application, Uri.fromFile(File(path)))
                    val frame = retriever.getFrameAtTime(0)
                    if (frame != null && width > 0 && height > 0) {
                        Bitmap.createScaledBitmap(frame, width, height, true)
                    }
                } catch (_: Exception) {
                } finally {
                    // Release sits in finally so the native retriever is freed even when
                    // setDataSource or the frame grab throws.
                    retriever.release()
                }
            }
        }
    }

    /**
     * Keys are frame-aligned positions in ms, and the size limit is counted in bytes because
     * BitmapCache measures each entry by byteCount.
     */
    val frameCache: BitmapCache
    /**
     * Kept in a field so onCleared can unregister the same instance that init registered.
     */
    private val memoryCallback: ComponentCallbacks2
    /**
     * Assigned in setupEditor from the database lookup; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var medium: Medium
    var filePath = ""
    var outputPath = ""
    /**
     * When non-empty, onCleared deletes this file on the IO dispatcher.
     */
    var tempFilePath: String = ""

    /**
     * Target frame size used by loadCurrentFrame for mode 1; the end pair is used for other modes,
     * and -1 (or any non-positive value) makes extractFrame return an unscaled frame.
     */
    var startWidth: Int = -1
    var endWidth: Int = -1
    var startHeight: Int = -1
    var endHeight: Int = -1
    /**
     * Filled from the video metadata in setupEditor, and stays -1 when the metadata lacks the
     * value.
     */
    var sourceWidth: Int = -1
    var sourceHeight: Int = -1
    var thumbWidth: Int = -1
    var thumbHeight = -1
    var pendingSeekTime: Long = -1L

    // Queues and LiveData
    val startHandles = LinkedList<Long>()
    /**
     * Together with startHandles, this forms the undo and redo stacks of trim ranges, three Longs
     * per entry written by pushTriple; whether each stack is empty drives selectionFlags.
     */
    val endHandles = LinkedList<Long>()
    /**
     * Start and end as percentages from 0 to 100 of the duration, plus the entry's flag; set with
     * setValue, so it is updated on the main thread only.
     */
    val trimState = MutableLiveData<Triple<Float, Float, Boolean>>()
    val playbackController = VideoPlaybackController()
    /**
     * Capacity 1 with DROP_OLDEST means send never suspends and a newer request replaces one not
     * yet taken, so a fast scrub decodes only the latest position.
     */
    internal val frameRequests =
        Channel<Pair<Long, Int>>(1, BufferOverflow.DROP_OLDEST)
    /**
     * Unlimited capacity, so the send at the end of loadCurrentFrame never waits for the
     * conversion consumer.
     */
    private val frameResults =
        Channel<Pair<Long, Bitmap>>(Channel.UNLIMITED, BufferOverflow.SUSPEND)

    /**
     * After a successful export, modes 22 and 27 also decode a thumbnail of the result.
     */
    var processMode = 15
    internal var previousMedium: Medium? = null
    var imageBean: ImageBean? = null
    /**
     * Written on the main thread by loadFrame and read on IO by loadCurrentFrame, which decodes
     * whatever position is latest when the IO block runs, not the one queued with the request.
     */
    @Volatile
    internal var lastFrameTime: Long = 0L
    /**
     * Duration in ms from the metadata; used whenever the player does not yet report a positive
     * duration.
     */
    private var fallbackDuration: Long = 0L
    var newFileDuration: Long = 0L
    /**
     * Metadata parse job from setupEditor. loadFrame enqueues nothing while it runs, and
     * loadVideoThumbnails joins it before reading the parsed values.
     */
    private var loadJob: Job? = null
    /**
     * Codes posted in this class are 1 for success, -1 when the output file is missing after
     * export, and -2 when the space estimate exceeds free storage (payload is the estimate).
     */
    val processResult = MutableLiveData<ProcessEvent?>()
    val thumbnailSize = MutableLiveData<Size>()
    val thumbnails = MutableLiveData<List<Bitmap?>>()
    val selectionFlags = MutableLiveData<Int>()
    /**
     * Reset at the end of init; logLoadingTime reports the elapsed seconds since then.
     */
    var startTime = 0L

    var isInitialized = false
    val trimStateHolder = TrimState()
    val currentFrame = MutableLiveData<Bitmap?>()

    init {
        try {
            ConfigInitializer.ensureInitialized()
            TextUtils.equals(RemoteConfig.getString("v1253_use_ffmpeg_retriever", ""), "YES")
        } catch (e: Exception) {
        }

        // Frame cache size depends on the device level
        var limitMb = 12 * 8
        // The base is 96 MB; device level 0 gives 96, level 1 gives 256 and level 2 gives 352, and
        // any other level keeps 96.
        when (MobileUtils.getDeviceLevel(applicationContext)) {
            0 -> limitMb = 16 * 6
            1 -> limitMb = 16 * 16
            2 -> limitMb = 16 * 22
        }

        // Converted to bytes for the LruCache: 96 MB becomes 100663296.
        frameCache = BitmapCache(limitMb * 1024 * 1024)
        memoryCallback = object : ComponentCallbacks2 {
            override fun onConfigurationChanged(newConfig: Configuration) {}

            override fun onLowMemory() {
                GLog.logMessage(
                    CommonHelper.decodeString("", ""),
                    CommonHelper.decodeString("", "")
                )
                frameCache.evictAll()
            }

            override fun onTrimMemory(level: Int) {
                GLog.logMessage(
                    CommonHelper.decodeString("", ""),
                    "onTrimMemory level =$level"
                )
                // 40 is TRIM_MEMORY_BACKGROUND, so that level and the higher background levels
                // clear the cache, while the lower running-state levels keep it.
                if (level >= 40) frameCache.evictAll()
            }
        }
        GLog.logMessage(
            CommonHelper.decodeString("", ""),
            CommonHelper.decodeString("", "")
        )
        applicationContext.registerComponentCallbacks(memoryCallback)

        // The handler swallows exceptions so a failed decode does not crash the app; such an
        // exception still ends the consumer coroutine it occurs in.
        val safeHandler = CoroutineExceptionHandler { _, _ -> }

        // A single consumer handles requests one at a time, so frame decodes never overlap.
        viewModelScope.launch(Dispatchers.Main + safeHandler) {
            for (req in frameRequests) loadCurrentFrame(req.second)
        }
        // A separate consumer does the config copy, so conversion does not hold up the next
        // decode.
        viewModelScope.launch(Dispatchers.Main + safeHandler) {
            for (result in frameResults) {
                convertBitmapConfig(result.first, result.second)
            }
        }
        startTime = System.currentTimeMillis()
    }

    // =========================================================================
    // Event emission
    // =========================================================================
    internal fun postEvent(path: String, code: Int, payload: Any?) {
        PreferenceStore.logInfo(CommonHelper.decodeString("", ""))
        processResult.postValue(ProcessEvent(path, code, payload))
    }

    /**
     * Restore a trim state from one stack and push the current one onto the other:
     *   1. Pop a start/end pair from [startQueue].
     *   2. Push the controller's current start/end onto [endQueue].
     *   3. Update the trim markers and seek the player to the restored start.
     */
    fun onTrimChanged(startQueue: LinkedList<Long>, endQueue: LinkedList<Long>) {
        if (startQueue.isEmpty()) return
        val triple = popTriple(startQueue) ?: return
        // The flag selects which edge gets previewed and is carried over unchanged into the entry
        // pushed on the other stack.
        val (startMs, endMs, closeCurrentPlayer) = triple

        playbackController.pausePlayback()

        // Taken after pausing and before seeking, so the range pushed for the reverse step is the
        // one being replaced.
        val snapshot = Pair(playbackController.startPosition, playbackController.endPosition)

        pushTriple(snapshot.first, snapshot.second, closeCurrentPlayer, endQueue)
        // Runs after the push so the flags see both stacks in their new state.
        updateFlags()

        // Example: with a duration of 10000 ms, a start of 2500 becomes 25f and an end of 10000
        // becomes 100f.
        trimState.setValue(
            Triple(
                normalizePosition(startMs) * 100f,
                normalizePosition(endMs) * 100f,
                closeCurrentPlayer
            )
        )

        val framePosition = if (closeCurrentPlayer) startMs else endMs

        // The player always seeks to the restored start, even when the preview frame shows the
        // end.
        playbackController.seekTo(startMs, false)

        // Only load a preview frame while the player is not playing
        if (!playbackController.isPlaying) loadFrame(1, framePosition)
    }

    /**
     * Only clips requested at 20 to 120 s are checked against the real output duration. For
     * example, a request of 30000 ms that yields 27500 ms differs by 2500, which is over the 2000
     * ms limit, so the logging and success event run inside a launched coroutine instead of
     * inline.
     */
    fun onVideoProcessSuccess(command: VideoClipCommand, outputPath: String, outputFile: File) {
        val clipDuration = command.trimEndMs - command.trimStartMs
        if (clipDuration in 20000L..120000L) {
            val retriever = MediaMetadataRetriever()
            retriever.setDataSource(outputPath)
            val durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            val actualDuration = if (durationText != null) durationText.toLong() else 0L
            retriever.release()
            // The output duration differs noticeably from the requested clip
            if (abs(clipDuration - actualDuration) > 2000L) {
                viewModelScope.launch {
                    logLoadingTime()
                    sendProcessSuccessEvent(outputFile)
                }
                return
            }
        }
        logLoadingTime()
        sendProcessSuccessEvent(outputFile)
    }

    /**
     * Runs on Main, but the file checks in insertFile and the delete switch to IO. An empty path
     * from insertFile means the output is missing, which posts code -1 after an attempt to delete
     * the file.
     */
    internal fun sendProcessSuccessEvent(outputFile: File) {
        PreferenceStore.logInfo(CommonHelper.decodeString("", ""))
        viewModelScope.launch(Dispatchers.Main) {
            val resultPath = insertFile(getApp(), outputFile)
            if (!resultPath.isEmpty()) {
                LiveEventBus.get().with(CommonHelper.decodeString("", ""))
                    .post(CommonHelper.decodeString("", ""))

                if (processMode == 22 || processMode == 27) {
                    loadThumbnailBitmap(thumbWidth, thumbHeight, getApp(), resultPath)
                }
                sendEvent(resultPath)
                // Posted after the event bus message and the optional thumbnail load have
                // completed.
                processResult.postValue(ProcessEvent(resultPath, 1, null))
            } else {
                withContext(Dispatchers.IO) {
                    if (outputFile.exists()) outputFile.delete()
                }
                processResult.postValue(ProcessEvent(resultPath, -1, null))
            }
        }
    }

    /**
     * Returns an empty string when the file does not exist. scanFile with a null callback is
     * asynchronous, so the path is returned before the media scan finishes.
     */
    private suspend fun insertFile(application: Application, file: File): String =
        withContext(Dispatchers.IO) {
            if (!file.exists()) return@withContext ""
            MediaScannerConnection.scanFile(application, arrayOf(file.absolutePath), null, null)
            file.absolutePath
        }

    private suspend fun sendEvent(path: String) {
        withContext(Dispatchers.IO) {
            GLog.logMessage(LOG_TAG, path)
        }
    }

    /**
     * Logs one of two events depending on whether the current trim differs from the full video, as
     * hasChanges reports.
     */
    fun logStartEvent() {
        if (this.hasChanges) {
            EventTracker.logVedit(CommonHelper.decodeString("", ""))
        } else {
            EventTracker.logVedit(CommonHelper.decodeString("", ""))
        }
    }

    /**
     * Loading time is rounded up to whole seconds, so 2300 ms since init gives
     * vedit_loading_time_3.
     */
    fun logLoadingTime() {
        if (this.hasChanges) {
            EventTracker.logVedit(CommonHelper.decodeString("", ""))
        } else {
            EventTracker.logVedit(CommonHelper.decodeString("", ""))
        }
        EventTracker.logVedit(
            "vedit_loading_time_" + ceil((System.currentTimeMillis() - this.startTime) / 1000.0f).toInt()
        )
        val newFileDuration = this.newFileDuration.toDouble()
        // The new-file duration falls into one of three buckets: up to 0.5, up to 1.0, or
        // otherwise the value divided by 1000 and rounded up, so 4200 becomes 5, which is passed
        // to QueryBuilder.concatWithInt with an underscore.
        EventTracker.logVedit(
            "vedit_newfile_time" + (
                if (newFileDuration <= 0.5) CommonHelper.decodeString("", "")
                else if (newFileDuration <= 1.0) CommonHelper.decodeString("", "")
                else QueryBuilder.concatWithInt(
                    ceil(this.newFileDuration / 1000.0f).toInt(),
                    "_"
                )
                )
        )
    }

    /**
     * Recompute selection flags bitmask:
     *   bit 0 (1) -- at least one start handle exists
     *   bit 1 (2) -- at least one end handle exists
     */
    fun updateFlags() {
        val a = if (this.startHandles.isEmpty()) 0 else 1
        val b = if (this.endHandles.isEmpty()) 0 else 2
        // A missing value counts as -1, which no mask from 0 to 3 equals, so the first call always
        // publishes.
        val current = selectionFlags.value ?: -1
        val next = a or b
        // setValue runs only on change, so observers are not notified again with the same mask;
        // this must be called on the main thread.
        if (current != next) selectionFlags.setValue(next)
    }

    /** Undo/redo of a trim: restores the range saved on [from] and saves the current one on [to]. */
    fun undoFlags(from: LinkedList<Long>, to: LinkedList<Long>) {
        val triple = popTriple(from) ?: return
        val controller = playbackController
        pushTriple(controller.startPosition, controller.endPosition, triple.third, to)
        controller.startPosition = triple.first
        controller.endPosition = triple.second
        controller.seekTo(triple.first, false)
        loadFrame(1, if (triple.third) triple.first else triple.second)
        updateFlags()
    }

    /**
     * The channels are closed so the two consumer loops from init end; cached frames are dropped
     * and the player is released here.
     */
    override fun onCleared() {
        super.onCleared()
        val msg = CommonHelper.decodeString("", "")
        GLog.logMessage(LOG_TAG, msg)
        getApp().unregisterComponentCallbacks(memoryCallback)
        frameRequests.close()
        frameResults.close()
        frameCache.evictAll()
        playbackController.player?.release()
        playbackController.handler.removeCallbacksAndMessages(null)
        // An event with code 0 stops the running FFmpeg task and deletes the file at that event's
        // path.
        if (processResult.value != null && processResult.value!!.isFailed) {
            RxFFmpegInvoke.getInstance().exit()
            val f = File(if (processResult.value != null) processResult.value!!.path else "")
            if (f.exists()) viewModelScope.launch(Dispatchers.IO) { f.delete() }
        }
        if (tempFilePath.isNotEmpty() && tempFilePath.length > 0) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val file = File(tempFilePath)
                    if (file.exists()) {
                        file.delete()
                        Logger2.infoTag(
                            CommonHelper.decodeString("", ""),
                            "Cleaned up temp file: $tempFilePath"
                        )
                    }
                } catch (e: Exception) {
                    Logger2.errorTag(
                        CommonHelper.decodeString("", ""),
                        "Failed to cleanup temp file: ${e.message}"
                    )
                }
            }
        }
    }

    /**
     * Snap a time down to a 42 ms frame boundary, except for the start and the end.
     */
    fun alignToFrame(timeMs: Long): Long {
        if (timeMs != 0L && timeMs != getDuration()) {
            val frameDurationMs = 42L
            return (timeMs / frameDurationMs) * frameDurationMs
        }
        return timeMs
    }

    /**
     * Show the frame at a position. Aligns to frame boundary, throttles duplicates.
     */
    fun loadFrame(mode: Int, position: Long) {
        // Negative positions mean no position and are ignored.
        if (position <= -1L) return
        val aligned =
            if (position == 0L || position == getDuration()) position else this.alignToFrame(position)
        // Skips work when the same aligned frame is already on screen; if nothing is shown yet,
        // the same position is still served.
        if (lastFrameTime == aligned && currentFrame.value != null) return

        // Check in-memory cache first
        val cached = frameCache.get(aligned)
        if (cached != null) {
            currentFrame.setValue(cached)
            lastFrameTime = aligned
            return
        }

        // Enqueue for async loading
        val running = loadJob
        // While the metadata job is still running, nothing is queued and lastFrameTime keeps its
        // old value, so a later call with the same position can try again.
        val notRunning = running == null || running.isCompleted
        if (notRunning && lastFrameTime != aligned) {
            // Set before the request is sent, because loadCurrentFrame reads this field, not the
            // request, to choose the position it decodes.
            lastFrameTime = aligned
            viewModelScope.launch {
                frameRequests.send(Pair(aligned, mode))
            }
        }
    }

    fun setupEditor(player: EditorVideoActivity, filePath: String, listener: EditorVideoActivity) {
        val refreshRate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            (player.display ?: player.windowManager.defaultDisplay).refreshRate
        } else {
            player.windowManager.defaultDisplay.refreshRate
        }
        // Nanoseconds per display refresh: at 60 Hz this is 1000000000 / 60 = 16666666. A reported
        // rate of 0 falls back to 60.
        val threshold = (1_000_000_000 / (if (refreshRate == 0.0f) 60.0f else refreshRate)).toLong()

        playbackController.player = PlayerFactory.createPlayer(player) { }
        // The controller hears the player's state (ready -> duration and end position) and errors
        SwitchActionFunction(playbackController, 0).invoke(playbackController.player)
        playbackController.listener = listener
        playbackController.switchThreshold = threshold
        // With an empty path, the player and listener are set up but medium, filePath and the
        // metadata stay unset.
        if (TextUtils.isEmpty(filePath)) return

        this.filePath = filePath

        // The !! throws when the database has no Medium for this path.
        medium = AppDatabase.Holder.instance.tagDao().getMediumByPath(this.filePath)!!
        val parseHandler = CoroutineExceptionHandler { _, _ -> }
        loadJob = viewModelScope.launch(Dispatchers.Main + parseHandler)
        {
            withContext(Dispatchers.IO) {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(this@VideoProcessViewModel.filePath)
                    fallbackDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        ?.toLongOrNull() ?: 0L
                    sourceWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                        ?.toIntOrNull() ?: -1
                    sourceHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                        ?.toIntOrNull() ?: -1
                } finally {
                    retriever.release()
                }
            }
            // Posted back on Main after the IO block finishes; a missing dimension is sent as -1.
            thumbnailSize.value = Size(sourceWidth, sourceHeight)
        }

    }

    fun loadVideoThumbnails(w: Int, h: Int) {
        val safeHandler = CoroutineExceptionHandler { _, _ -> }
        viewModelScope.launch(Dispatchers.Main + safeHandler) {
            // Waiting here ensures fallbackDuration and the source size from setupEditor are
            // available.
            loadJob?.join()

            val dur = getDuration()
            launch {
                trimStateHolder.duration = dur
            }

            var total = dur
            val fallback = fallbackDuration
            // The parsed metadata duration takes precedence over the player's duration for spacing
            // the thumbnails.
            if (fallback > 0L) total = fallback

            val frameCount = 10
            val timeStamps = ArrayList<Long>(frameCount)
            for (i in 0 until frameCount) {
                // Timestamps are in microseconds: for 10000 ms they are 0, 1000000, up to 9000000,
                // so the last thumbnail sits at 90% of the video.
                timeStamps.add((1000 * total * i) / frameCount)
            }

            val dst = ImageUtils.computeEvenSize(sourceWidth, sourceHeight, w, h)
            launch(Dispatchers.IO) {
                val frames = ArrayList<Bitmap?>()
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(filePath)
                    for (timeUs in timeStamps) {
                        // OPTION_CLOSEST_SYNC takes the nearest sync frame, and a null frame stays
                        // in the list as a null entry, so positions line up with timestamps.
                        val frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                        frames.add(frame?.let { Bitmap.createScaledBitmap(it, dst.width, dst.height, true) })
                    }
                } catch (_: Exception) {
                } finally {
                    retriever.release()
                }
                // Posted even after an exception, in which case the list holds only the frames
                // decoded before it.
                thumbnails.postValue(frames)
            }
        }
    }

    /**
     * Returns the fraction of the duration, capped at 1, so 12000 of 10000 gives 1.0; a
     * non-positive position or an unknown duration gives 0.
     */
    fun normalizePosition(position: Long): Float {
        if (position > 0) {
            val dur = getDuration()
            if (dur > 0L) {
                return (position.toFloat() / dur).coerceAtMost(1.0f)
            }
        }
        return 0.0f
    }

    /**
     * Return video duration in ms, trying the player first, then the parsed fallback.
     */
    fun getDuration(): Long {
        // Returns 0 when neither source is known, which callers such as normalizePosition and
        // checkDiskSpace treat as an unknown duration.
        val dur = playbackController.duration
        if (dur > 0L) return dur
        val fb = fallbackDuration
        if (fb > 0L) return fb
        return 0L
    }

    /**
     * A non-positive end position means the end is not trimmed, so the full duration is used.
     */
    fun getEndTime(): Long {
        val k = playbackController.endPosition
        return if (k > 0L) k else getDuration()
    }

    /**
     * Check disk space and post a -2 event if the estimated output does not fit.
     * @return true if space is insufficient
     */
    fun checkDiskSpace(process: ClipCommand, toBelongToTask: Boolean): Boolean {
        val outputPath = process.outputPath
        val available = if (toBelongToTask) {
            MemoryUtils.getAvailableStorage()
        } else if (PathUtil.isSdCardPath(outputPath)) {
            try {
                StatFs(File(outputPath).parent ?: outputPath).availableBytes
            } catch (e: Exception) {
                MemoryUtils.getAvailableStorage()
            }
        } else {
            MemoryUtils.getAvailableStorage()
        }
        val size = File(filePath).length()
        val dur = getDuration()
        var total = 0L
        if (dur > 0L) {
            total = (size * (getEndTime() - playbackController.startPosition)) / dur
        }
        if (total > available) {
            postEvent(process.outputPath, -2, total)
            return true
        }
        return false
    }

    /**
     * Dispatch to the appropriate video processor (V2 or FFmpeg).
     */
    fun startVideoProcess(process: ClipCommand, useQ: Boolean, unfoldedT: String) {
        val outputPath = process.outputPath
        val processor: VideoProcessRunner = if (useQ) {
            VideoExporter(getApp())
        } else {
            FfmpegVideoProcessor()
        }
        processor.run(process, SimpleVideoProcessCallback(outputPath, unfoldedT, this, process))
    }

    /**
     * Always runs the FFmpeg processor, and only when the space check passes. General storage is
     * checked whenever the output path differs from unfoldedT.
     */
    fun videoProcessFallback(process: ClipCommand, useQ: Boolean, unfoldedT: String) {
        if (!checkDiskSpace(process, process.outputPath != unfoldedT)) {
            viewModelScope.launch {
                startVideoProcess(process, false, unfoldedT)
            }
        }
    }

    /**
     * Load the frame at a time in ms, scaled to the given size when both are positive.
     */
    fun extractFrame(timeUs: Long, maxWidth: Int, maxHeight: Int): Bitmap? {
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(this.filePath)
        val w = if (maxWidth > 0) maxWidth else -1
        val h = if (maxHeight > 0) maxHeight else -1
        var frame: Bitmap? = null
        try {
            if (maxWidth > 0 && maxHeight > 0) {
                val sdkInt = Build.VERSION.SDK_INT
                if (sdkInt > 29) {
                    val options = MediaMetadataRetriever.BitmapParams().apply {
                        preferredConfig = Bitmap.Config.RGB_565
                    }
                    frame = retriever.getScaledFrameAtTime(
                        timeUs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, w, h, options
                    )
                } else {
                    frame = if (sdkInt > 26) {
                        retriever.getScaledFrameAtTime(
                            timeUs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, w, h
                        )
                    } else {
                        retriever.getFrameAtTime(timeUs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                    }
                }
            } else {
                frame = retriever.getFrameAtTime(
                    timeUs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                )
            }
        } catch (_: Exception) {
        }
        return frame
    }

    /**
     * Convert a loaded frame to another bitmap config and cache it on the main thread.
     */
    private suspend fun convertBitmapConfig(position: Long, bitmap: Bitmap) {
        val newBitmap = withContext(Dispatchers.IO) {
            bitmap.copy(Bitmap.Config.ARGB_8888, false)
        }
        withContext(Dispatchers.Main) {
            if (newBitmap != null) {
                frameCache.put(position, newBitmap)
                if (lastFrameTime == position) currentFrame.value = newBitmap
            }
        }
    }

    /**
     * Load the frame at the last requested position and publish it.
     */
    private suspend fun loadCurrentFrame(mode: Int) {
        var w: Int
        var h: Int
        if (mode == 1) {
            w = startWidth
            h = startHeight
        } else {
            w = endWidth
            h = endHeight
        }

        val result = withContext(Dispatchers.IO) {
            val position = lastFrameTime
            val frame = extractFrame(position, w, h)
            if (frame != null) Pair(position, frame) else null
        }

        val bmp = result?.second ?: return
        val timeUs = result.first

        // The decoded frame is shown and cached at once, then sent on for the ARGB_8888 copy that
        // later replaces it.
        currentFrame.value = bmp
        frameCache.put(timeUs, bmp)
        frameResults.send(Pair(timeUs, bmp))
    }

    /**
     * True when the start is past 0 or the end is before the duration; for example, a start of 0
     * with an end of 8000 out of 10000 counts as changed.
     */
    val hasChanges: Boolean
        get() = playbackController.startPosition > 0L || getEndTime() < getDuration()

    class BitmapCache(maxSize: Int) : LruCache<Long, Bitmap>(maxSize) {
        // Measuring entries in bytes makes the cache limit a memory budget rather than a frame
        // count.
        override fun sizeOf(key: Long, value: Bitmap): Int = value.byteCount
    }

    /**
     * A no-op base, so subclasses override only the callbacks they need.
     */
    open class DefaultProcessCallback : ProcessListener {
        override fun onFinish() {}
        override fun onError(error: String) {}
    }

    /**
     * isSuccess matches code 1 and isFailed matches code 0, so the codes -1 and -2 are neither.
     */
    class ProcessEvent(val path: String, val code: Int, val payload: Any?) {
        val isSuccess = code == 1
        val isFailed = code == 0
    }

    /**
     * equals and hashCode compare only the thumbs, restorePosition and duration, so two states
     * that differ only in isSeeking or isDragging are equal.
     */
    class TrimState {
        var thumbLeft: Float = 0f
        var thumbRight: Float = 100f
        var restorePosition: Long = 0L
        var duration: Long = 0L
        var isSeeking: Boolean = false
        var isDragging: Boolean = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TrimState) return false
            if (thumbLeft.compareTo(other.thumbLeft) != 0) return false
            if (thumbRight.compareTo(other.thumbRight) != 0) return false
            if (restorePosition != other.restorePosition) return false
            return duration == other.duration
        }

        override fun hashCode(): Int {
            var result = thumbLeft.hashCode()
            result = 31 * result + thumbRight.hashCode()
            result = 31 * result + restorePosition.hashCode()
            result = 31 * result + duration.hashCode()
            return result
        }

        override fun toString(): String = "VideoProcessState(thumbLeft=$thumbLeft, thumbRight=$thumbRight, mRestorePosition=$restorePosition, mDuration=$duration)"
    }

}
