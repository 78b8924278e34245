/*
 * Reads stored picture stories from the Room database and filters them, decides whether stories or
 * detection modules are disabled, and schedules the background story work. The disable decisions
 * draw on remote config, an optional ServiceLoader interceptor and device checks.
 * startStoryProcess is the entry point: it records today's start in PreferenceStore, gathers the
 * disable flags into a StoryConfig and registers a one-shot main-thread idle handler. That handler
 * enqueues PictureStoryWorker as unique WorkManager work with the config as input data. The shared
 * flag logEnabled gates logging as well as the emulator and interceptor checks, and
 * startStoryProcess sets it to false before it reads those flags.
 */
package com.lanbetec.photo.component.artificial.story

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Build
import android.os.Looper
import android.os.MessageQueue
import android.util.Log
import androidx.annotation.Keep
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.channel.ByteSizeProvider
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.baseUtil.DeviceUtils
import com.ga.editor.basecommon.baseUtil.TimeUtils
import com.lanbetec.photo.component.artificial.story.intercept.PictureStoryInterceptor
import com.lanbetec.photo.component.artificial.story.work.PictureStoryWorker
import app.util4.RemoteConfig
import dispatch.ShowListenerAdapter
import gallery.photogallery.pictures.vault.album.activity.story.StoryTitleManager
import gallery.photogallery.pictures.vault.album.service.FileSizeReader
import java.util.Calendar
import java.util.Locale
import kotlin.collections.ArrayDeque
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import prefs.PreferenceStore
import java.io.File
import java.util.ServiceLoader

object PictureStoryManager {

    /**
     * Gates every log helper here and also whether isModuleDisabled and isStoryDisabled consult
     * the interceptor and run the emulator checks; startStoryProcess sets it to false.
     */
    @JvmField
    var logEnabled = true
    /**
     * Defaults are no-ops, so callers must assign these to receive anything.
     */
    var onInfoLog: (String) -> Unit = {}
    var onErrorLog: (Exception) -> Unit = {}
    /** Set when no object detector could be made; detection then waits for a later run. */
    @Volatile
    var modelDownloadFailed = false
    /** Whether the user black list has been reported through [onInfoLog] in this process. */
    var userBlackListReported = false
    /** Set to end the worker's story rounds after the current one. */
    @Volatile
    var progressFinished = false
    var started = false
    @Volatile
    var initialized: kotlin.Boolean = false
    var syncing = false
    /**
     * Takes the service passed to startStoryProcess, but only while the deque is empty, so at most
     * one entry is added per call.
     */
    val pendingQueue: ArrayDeque<ByteSizeProvider?> =
        ArrayDeque<ByteSizeProvider?>()
    /**
     * Overwritten on every startStoryProcess call, even when that call returns early.
     */
    var storyService: ShowListenerAdapter? = null
    /**
     * Uses the first PictureStoryInterceptor that ServiceLoader finds, or null if none is
     * registered or loading throws an Exception. Mode NONE does no locking, so first access should
     * happen on one thread.
     */
    val storyInterceptor: PictureStoryInterceptor? by lazy<PictureStoryInterceptor?>(LazyThreadSafetyMode.NONE) {
        try {
            ServiceLoader.load(PictureStoryInterceptor::class.java).firstOrNull()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Switches to Dispatchers.IO; a failed query is logged and yields an empty list rather than
     * throwing.
     */
    suspend fun getAllReadyRecommendStories(): MutableList<ImageStory> {
        return withContext(Dispatchers.IO) {
            val storyList = try {
                AppDatabase.getInstance().mediaDao().getReadyStories()
            } catch (e: Exception) {
                logThrowable(
                    "ImageStory",
                    "getAllReadyRecommendStories failed",
                    e
                )
                listOf<ImageStory>()
            }

            // Keeps stories whose id is above 112 plus those for which either TimeUtils same-day
            // check on matchDate holds. The same filter is repeated in the next two methods.
            storyList.filter {
                it.storyId > 112 || TimeUtils.isSameDayLastYear(it.matchDate) || TimeUtils.isSameDayPriorYear(
                    it.matchDate
                )
            }
                .toMutableList()
        }
    }

    /**
     * Like getAllReadyRecommendStories, but starts from every stored story instead of the ready
     * ones.
     */
    suspend fun getAllRecommendStories(): MutableList<ImageStory> {
        return withContext(Dispatchers.IO) {
            val storyList = try {
                AppDatabase.getInstance().mediaDao().getAllStories()
            } catch (e: Exception) {
                logThrowable(
                    "ImageStory",
                    "getAllRecommendStories failed",
                    e
                )
                listOf<ImageStory>()
            }

            storyList.filter {
                it.storyId > 112 || TimeUtils.isSameDayLastYear(it.matchDate) || TimeUtils.isSameDayPriorYear(
                    it.matchDate
                )
            }
                .toMutableList()
        }
    }

    /**
     * Runs the query on the calling thread, so it blocks, and returns an ArrayList for callers
     * that need one; errors give an empty list.
     */
    fun getRecommendStoriesForSync(context: Context): ArrayList<ImageStory> {
        val storyList = try {
            AppDatabase.getInstance().mediaDao().getAllStories()
        } catch (e: Exception) {
            logThrowable(
                "ImageStory",
                "getAllRecommendStoriesExceptTodayForSync failed",
                e
            )
            listOf<ImageStory>()
        }

        return storyList.filter {
            it.storyId > 112 || TimeUtils.isSameDayLastYear(it.matchDate) || TimeUtils.isSameDayPriorYear(
                it.matchDate
            )
        }
            .toCollection(ArrayList())
    }

    /** Loads each story's title and subtitle ahead of showing them. */
    suspend fun preLoadTitle(stories: List<ImageStory>) {
        stories.forEach { StoryTitleManager.getStoryTitleAndSubtitle(it) }
    }

    /** Whether stories may be shown on this device (see [isStoryDisabled]). */
    fun isStoryAvailable(context: Context): Boolean = !isStoryDisabled(context)

    /**
     * The interceptor's config wins when logEnabled is true and it returns a non-empty string;
     * otherwise the remote config string is used.
     */
    fun isModuleDisabled(module: String): Boolean {
        var disableConfig: String
        val interceptor: PictureStoryInterceptor? = storyInterceptor

        if (logEnabled && interceptor != null) {
            disableConfig = interceptor.getModuleDisableConfig() ?: ""
            if (disableConfig.isEmpty()) {
                disableConfig = this.getRemoteModuleDisableConfig()
            }
        } else {
            disableConfig = this.getRemoteModuleDisableConfig()
        }

        logError("ImageStory", "get $module disable config = $disableConfig")
        // Maps an empty config to -1 and otherwise to 1 or 0 by exact match of the module name, so
        // only a result of 1 counts as disabled.
        val disableStatus: Int = (if (disableConfig.isEmpty()) -1 else {
            val split: List<String> =
                Regex("[,;:\\s]+|(?<=\\d)-(?=\\d)").split(disableConfig, 0)
            logError("ImageStory", "after split,disable list = $split")
            (if (split.indexOf(module) > -1) 1 else 0)
        })
        logError("ImageStory", "get $module module disable status = $disableStatus")
        return (disableStatus > 0)
    }

    /**
     * Returns stories from the database query given local midnight 30 days ago; database
     * exceptions are not caught and reach the caller.
     */
    suspend fun getRecommendStoriesBeforeDay(): List<ImageStory> {
        val beforeDay = 30
        return withContext(Dispatchers.IO) {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, -beforeDay)
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            AppDatabase.getInstance().mediaDao().getStoriesByTime(calendar.timeInMillis)
        }
    }

    fun getRemoteModuleDisableConfig(): String {
        val disableConfig = RemoteConfig.getString("detect_module_disable_config", "")
        logError("ImageStory", "get remote detect module disable config = $disableConfig")
        return disableConfig
    }

    /**
     * An empty value or one that does not parse as an Int gives 0. For example, "1" gives 1, which
     * isStoryDisabled treats as disabled, while "abc" gives 0.
     */
    fun getRemoteStoryFeatureDisableConfig(): Int {
        val disableConfig = RemoteConfig.getString("story_feature_disable_config", "0")
        logError("ImageStory", "get story feature disable config = $disableConfig")
        if (disableConfig.isEmpty()) {
            return 0
        }
        return try {
            disableConfig.toInt()
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Returns the start of today's month and day in each year from the year of [startTime] up to last year.
     */
    fun getSameDayOfPreviousYears(calendar: Calendar, startTime: Long): ArrayList<Long> {
        // Reads the start year first, because the same calendar is then reset to today's midnight.
        calendar.timeInMillis = startTime
        var year = calendar[Calendar.YEAR]
        calendar.timeInMillis = System.currentTimeMillis()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val currentYear = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        val dayList = ArrayList<Long>()
        // Yields one entry per whole year before the current one. If startTime falls three years
        // back, the list holds that year and the next two. It is empty when startTime is in the
        // current or a later year.
        while (year < currentYear) {
            // On a lenient Calendar, a day of 29 set in a February that has no such day rolls over
            // to the first of March.
            calendar[Calendar.YEAR] = year
            calendar[Calendar.MONTH] = month
            calendar[Calendar.DAY_OF_MONTH] = day
            dayList.add(calendar.timeInMillis)
            year++
        }
        return dayList
    }

    suspend fun getStoryById(id: Int): ImageStory? {
        return withContext(Dispatchers.IO) {
            AppDatabase.getInstance().mediaDao().getStoryById(id)
        }
    }

    /**
     * Checks for an emulator only while logEnabled is true, and a hit returns true before any
     * config is read.
     */
    fun isStoryDisabled(context: Context): Boolean {
        if (logEnabled) {
            val deviceInfo = arrayOf(
                Build.MODEL,
                Build.MANUFACTURER,
                Build.BRAND,
                Build.PRODUCT,
                Build.DEVICE,
                Build.HARDWARE
            ).map { it.lowercase(Locale.getDefault()) }
            val emulatorKeywords = arrayOf(
                "sdk", "emulator", "simulator", "genymotion", "bluestacks", "nox", "andy", "mumu",
                "leidian", "droid4x", "windroy", "memu", "android sdk", "virtual", "vbox", "qemu", "goldfish"
            )
            val isEmulator = run {
                // Matches are substrings of the lowercased build fields, so short keywords such as
                // "nox" or "andy" also match longer names that contain them.
                if (deviceInfo.any { info -> emulatorKeywords.any { info.contains(it) } }) {
                    return@run true
                }
                val fingerprint = Build.FINGERPRINT.lowercase(Locale.getDefault())
                if (fingerprint.contains("generic") || fingerprint.contains("unknown") ||
                    fingerprint.contains("emulator") || fingerprint.contains("sdk") ||
                    fingerprint.contains("genymotion") || fingerprint.contains("vbox") ||
                    fingerprint.contains("test-keys")
                ) {
                    return@run true
                }
                try {
                    val hardware = Build.HARDWARE.lowercase(Locale.getDefault())
                    if (hardware.contains("goldfish") || hardware.contains("ranchu")) {
                        return@run true
                    }
                    // An x86 primary ABI counts as an emulator unless DeviceUtils reports a
                    // PC-brand device.
                    val abis = Build.SUPPORTED_ABIS
                    if (abis.isNotEmpty()) {
                        val primaryAbi = abis[0].lowercase(Locale.getDefault())
                        if (primaryAbi.contains("x86") && !DeviceUtils.isPcBrandDevice()) {
                            return@run true
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val emulatorFiles = arrayOf(
                    "/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace",
                    "/system/bin/qemu-props", "/dev/socket/qemud", "/dev/qemu_pipe",
                    "/dev/socket/baseband_genyd"
                )
                if (emulatorFiles.any { File(it).exists() }) {
                    return@run true
                }
                try {
                    // The result is discarded; any exception is only printed, and the check falls
                    // through to false.
                    BluetoothAdapter.getDefaultAdapter()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                false
            }
            if (isEmulator) {
                logError("ImageStory", "isEmulator,disable story feature")
                return true
            }
        }

        val interceptor: PictureStoryInterceptor? = storyInterceptor
        var storyFeatureDisabled: Int
        // The interceptor returning -1 means it has no opinion, so the remote value is used; any
        // value above 0 disables stories.
        if (logEnabled && interceptor != null) {
            storyFeatureDisabled = interceptor.isStoryFeatureDisabled()
            if (storyFeatureDisabled == -1) {
                storyFeatureDisabled = getRemoteStoryFeatureDisableConfig()
            }
        } else {
            storyFeatureDisabled = getRemoteStoryFeatureDisableConfig()
        }
        logError("ImageStory", "get story product config = $storyFeatureDisabled")
        return storyFeatureDisabled > 0
    }

    /**
     * Returns the start of today's month and day one year ago.
     */
    fun getSameDayLastYearStart(calendar: Calendar): Long {
        calendar.timeInMillis = System.currentTimeMillis()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        // Only the year changes, so the result is local midnight of today's month and day one year
        // earlier. On a lenient Calendar, the 29th of February rolls to the first of March.
        calendar[Calendar.YEAR] = year - 1
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = day
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    fun getTodayStartMillis(): Long {
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    /**
     * With no stored build status (default 0) or a status below 2, generation is allowed straight
     * away. Otherwise it needs a detect status of exactly 5 and an incremental detected count at
     * or above the threshold. For example, status 3, detect 5, count 40 and threshold 50 returns
     * false.
     */
    fun isStoryGenerationReady(iteratorThreshold: Int): kotlin.Boolean {
        val logTag = "ImageStory"
        val buildStatus =
            PreferenceStore.getInt(0, "key_story_process_status")
        if (logEnabled) {
            Log.e(logTag, "story generate,build status = $buildStatus")
        }

        if (buildStatus < 2) {
            return true
        }

        val detectStatus =
            PreferenceStore.getInt(
                0, "key_picture_detect_status"
            )
        if (logEnabled) {
            Log.e(logTag, "story generate, detect Status = $detectStatus")
        }

        if (detectStatus != 5) {
            return false
        }

        val detectedCount =
            PreferenceStore.getInt(
                0,
                "key_picture_increment_detected_count"
            )
        if (logEnabled) {
            Log.e(
                logTag,
                "story generate, get new detect medium  count = $detectedCount, iteratorThreshold = $iteratorThreshold"
            )
        }

        return detectedCount >= iteratorThreshold
    }

    @JvmStatic
    fun logThrowable(tag: String?, message: String, throwable: Throwable) {
        if (logEnabled) {
            Log.e(tag, message, throwable)
        }
    }

    /**
     * The message lambda is evaluated only when logging is enabled.
     */
    fun logErrorLazy(tag: String?, message: () -> String) {
        if (logEnabled) {
            Log.e(tag, message())
        }
    }

    @JvmStatic
    fun logError(tag: String?, message: String) {
        if (logEnabled) {
            Log.e(tag, message)
        }
    }

    fun startStoryProcess(
        context: Context,
        service: FileSizeReader?,
        iteratorService: ShowListenerAdapter?,
        countryCode: String,
        iteratorThreshold: Int
    ) {
        storyService = iteratorService

        // A second call returns early when the stored start time is unset or already equals
        // today's midnight. A call on a later day goes on and schedules the work again.
        if (started) {
            val lastStartTime =
                PreferenceStore.getLong(0, "key_story_last_start_time")
            if (lastStartTime <= 0 || lastStartTime == getTodayStartMillis()) {
                return
            }
        }

        // Set before the module and product checks below, so during this call those checks skip
        // the interceptor and the emulator test and use remote config only.
        logEnabled = false
        started = true

        val currentDayStart = getTodayStartMillis()
        val startTime = PreferenceStore.getLong(
            0,
            "key_story_last_start_time"
        )
        // Persists today's midnight, which the early-return test above compares against on the
        // next call.
        if (startTime != currentDayStart) {
            PreferenceStore.putLong(
                currentDayStart,
                "key_story_last_start_time"
            )
        }

        val debugDailyRecommendThreshold = PreferenceStore.getInt(
            0,
            "story_debug_daily_recommend_limit"
        )
        logError(
            "StoryWorker",
            "prepare story process, iterator threshold = $iteratorThreshold, debug daily threshold = $debugDailyRecommendThreshold,current country code: $countryCode, real code = $countryCode"
        )

        val isObjectModuleDisabled = isModuleDisabled("object")
        val isLabelModuleDisabled = isModuleDisabled("label")
        val isProductFeatureDisabled = isStoryDisabled(context)

        val storyConfig = StoryConfig(
            iteratorThreshold = iteratorThreshold,
            dailyRecommend = debugDailyRecommendThreshold,
            countryCode = countryCode,
            isLabelModuleDisabled = isLabelModuleDisabled,
            isObjectModuleDisabled = isObjectModuleDisabled,
            isProductDisabled = isProductFeatureDisabled
        )

        val idleQueue = StoryWorkScheduler(context.applicationContext, storyConfig)
        val mainLooper = Looper.getMainLooper()
        // The idle handler fires the next time the main looper goes idle, so scheduling is
        // deferred until then rather than done inside this call.
        mainLooper.getQueue().addIdleHandler(idleQueue)

        if (pendingQueue.isEmpty()) {
            pendingQueue.addLast(service)
        }
    }

    /**
     * Turns a StoryConfig into worker input data and enqueues the worker once, the first time the
     * main queue is idle.
     */
    class StoryWorkScheduler(
        val context: Context,
        val config: StoryConfig
    ) : MessageQueue.IdleHandler {
        override fun queueIdle(): Boolean {
            val inputData = Data.Builder().apply {
                // A negative threshold and a daily count of 0 or less are left out of the data, so
                // the worker sees those keys as absent.
                if (config.iteratorThreshold >= 0) {
                    putInt("key_picture_story_iterator_threshold", config.iteratorThreshold)
                }
                if (config.dailyRecommend > 0) {
                    putInt("key_picture_story_daily_recommend_count", config.dailyRecommend)
                }
                putString("key_picture_story_country_code", config.countryCode)
                // Test mode is always sent as false; StoryConfig.isTest is not passed on.
                putBoolean("key_picture_story_test_mode", false)
                putBoolean("key_object_module_disabled", config.isObjectModuleDisabled)
                putBoolean("key_label_module_disabled", config.isLabelModuleDisabled)
                putBoolean("key_story_product_disabled", config.isProductDisabled)
            }.build()

            val request = OneTimeWorkRequestBuilder<PictureStoryWorker>()
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                        .build()
                )
                .addTag("gallery_2_picture_story_work_tag")
                .setInputData(inputData)
                .build()

            logError("StoryWorker", "begin unique work for story.")
            // REPLACE cancels any pending or running work under the same unique name and starts
            // this request instead.
            WorkManager.getInstance(context).beginUniqueWork(
                "gallery_2_picture_story_work",
                ExistingWorkPolicy.REPLACE,
                request
            ).enqueue()
            // Returning false removes the handler from the queue after this single run.
            return false
        }
    }

    /**
     * Carries the values gathered in startStoryProcess to StoryWorkScheduler; it has no behaviour
     * of its own.
     */
    data class StoryConfig(
        val iteratorThreshold: kotlin.Int,
        val dailyRecommend: kotlin.Int,
        val countryCode: kotlin.String,
        /** For test  */
        val isTest: Boolean = false,
        val isLabelModuleDisabled: Boolean,
        val isObjectModuleDisabled: Boolean,
        val isProductDisabled: Boolean
    )

    @Keep
    class LabelDownloadException(cause: String) :
        IllegalStateException(cause)

}
