package app.download

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import app.util8.AppUtils
import com.ga.editor.basecommon.remote.cache.CacheConfig
import gallery.photogallery.pictures.vault.album.MyApp
import gallery.photogallery.pictures.vault.album.activity.listActivity.ObjectFactory
import java.io.File
import java.security.MessageDigest
import java.util.LinkedHashMap
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import videoproxy.VideoProxyServer

/**
 *
 * 资源缓存管理类 (优先级队列版)
 *
 */
object ResourceCache {

     /**
      * Must be assigned before any path or cache-store member is first read, because those are
      * lazy values built from it.
      */
     lateinit var application: MyApp

    // ========== 自定义 ThreadPoolExecutor ========== Thread pool executor
    var executor: ThreadPoolExecutor? = null

    // 后台 HandlerThread（与UI线程分离）- 添加 @Volatile 确保可见性
    // Background HandlerThread (separate from UI thread) - marked @Volatile for visibility
    @Volatile
    var executorThread: HandlerThread? = null
    // 后台线程的 Handler - 添加 @Volatile 确保可见性
    // Handler of the background thread - marked @Volatile for visibility
    @Volatile
    var executorHandler: Handler? = null

    // 当前活跃任务数 - 使用 AtomicInteger 确保线程安全
    // Current active tasks count - using AtomicInteger for thread safety
    val activeCount = AtomicInteger(0)

    // 主线程Handler（用于延迟清理任务）
    // Main thread Handler (for delayed cleanup tasks)
    private val mainHandler = Handler(Looper.getMainLooper())

    // 延迟清理任务（单例）
    // Delayed cleanup task (singleton)
    var cleanupTask: Runnable? = null

    // ========== 线程池配置参数 ========== Thread pool configuration parameters
    // 线程池大小：根据CPU核心数动态调整
    // Thread pool size: dynamically adjusted based on CPU cores
    private val CORE_POOL_SIZE = Math.max(2, Math.min(4, Runtime.getRuntime().availableProcessors()))
    // 线程空闲时间：60秒
    // Thread idle time: 60 seconds
    private val KEEP_ALIVE_TIME = 60L

    // 锁对象（用于线程安全）
    // Lock object (for thread safety)
    val taskLock = Any()

    // ✅ 任务优先级计数器（用于保持FIFO顺序）
    // Task priority counter (to maintain FIFO ordering)
    private val priorityCounter = AtomicLong(0)

    // 核心组件：可复用的 Runnable 类，用于包装 Task 实现优先级队列
    // Core component: reusable Runnable class for wrapping Task implementing priority queue
    class QueuedTask(
        val task: DownloadTask2,
        val priority: Long
    ) : Runnable {
        // A QueuedTask reaches a worker only through the pool; it does not register itself.
        override fun run() {
            try {
                // A URL dropped from nonCoreTasks after queuing, for example replaced in
                // getRemoteResourceSync, is skipped when a thread picks it up.
                val shouldRun = synchronized(taskMapLock) {
                    nonCoreTasks[task.url] === this
                }

                if (!shouldRun) {
                    log("task has been removed from nonCoreTasks, url = ${task.url}")
                    return
                }

                val startTime = SystemClock.elapsedRealtime()
                log("task begin run, url = ${task.url}, priority = $priority, coreType = false")
                // 执行 Task
                task.run()
            } catch (e: Exception) {
                log("task processing error: ${e.message}")
            } finally {
                // Runs on the early return too, so every increment in execute is matched by one
                // decrement.
                val count = activeCount.decrementAndGet()
                try {
                    synchronized(taskMapLock) {
                        if (nonCoreTasks[task.url] === this) {
                            nonCoreTasks.remove(task.url)
                        }
                    }
                } catch (e: Exception) { }
                // Only the task that brings the count to zero asks for cleanup.
                if (count == 0) {
                    scheduleCleanup()
                }
            }
        }
    }

    // 安全恢复Continuation的辅助函数（避免重复代码）
    // Helper function to safely resume continuation (avoid code duplication)
    fun safeResume(
        continuation: CancellableContinuation<Any?>,
        result: Result<Any?> // 接收 Result.success 或 Result.failure
    ) {
        try {
            log("safeResumeWith, continuation is active = ${continuation.isActive},is completed = ${continuation.isCompleted}, is cancelled = ${continuation.isCancelled}, result: $result")
            // Skips a continuation that is already cancelled or resumed, so a late onComplete or
            // onError after cancellation does not throw.
            if (continuation.isActive) {
                continuation.resumeWith(result)
            }
        } catch (e: Exception) {
        }
    }


    // 延迟清理线程池资源
    // Delayed cleanup of thread pool resources
    fun scheduleCleanup() {
        synchronized(taskLock) {
            // At most one cleanup is pending at a time.
            if (cleanupTask == null) {
                // 创建清理任务
                cleanupTask = Runnable {
                    synchronized(taskLock) {
                        // Checked again when the cleanup runs, because tasks may have started
                        // during the 30 s delay.
                        if (activeCount.get() == 0) {
                            // 没有活跃任务，释放线程池资源
                            // No active tasks, release thread pool resources
                            val oldExecutor = executor
                            executor = null
                            // shutdown lets already queued tasks finish. Clearing the field makes
                            // the next obtainExecutor build a fresh pool.
                            oldExecutor?.shutdown()
                        }
                        cleanupTask = null
                    }
                }
                // 使用 mainHandler 延迟 30 秒执行清理任务
                // Use mainHandler to execute cleanup task after 30 seconds delay
                mainHandler.postDelayed(cleanupTask!!, 30000L)
            }
        }
    }

    // 获取或创建线程池（单例）
    // Get or create thread pool (singleton)
    fun obtainExecutor(): ThreadPoolExecutor {
        // Callers hold taskLock. Cancelling the pending cleanup keeps the pool from being shut
        // down just after new work arrives.
        cleanupTask?.let { mainHandler.removeCallbacks(it) }
        cleanupTask = null

        // Every Runnable given to this pool must be a QueuedTask, or the queue comparator throws
        // ClassCastException. Smaller priority runs first: counter tasks get 0, 1, 2…, and -1
        // jumps ahead of all of them.
        if (executor == null || executor!!.isShutdown) {
            // ✅ 使用PriorityBlockingQueue实现优先级队列
            val priorityQueue = PriorityBlockingQueue<Runnable>(
                50, // 初始容量
                compareBy<Runnable> { (it as QueuedTask).priority } // 按优先级排序（值越小优先级越高）
            )

            // Core and max sizes are equal because the priority queue is unbounded, so the pool
            // would never grow past its core size anyway.
            executor = ThreadPoolExecutor(
                CORE_POOL_SIZE,
                CORE_POOL_SIZE,
                KEEP_ALIVE_TIME,
                TimeUnit.SECONDS,
                priorityQueue,
                ShareRunnable() // 自定义线程工厂
            )

            // 如果 HandlerThread 为空或已死亡，重新创建
            // If the HandlerThread is null or dead, recreate it
            if (executorThread == null || !executorThread!!.isAlive) {
                // The HandlerThread is recreated only together with a rebuilt pool.
                executorThread = HandlerThread("S3ProgressHandler").apply {
                    start()
                }
                // 创建专用Handler（关键：指向专用线程）
                // Create dedicated Handler (key: point to dedicated thread)
                executorHandler = Handler(executorThread!!.looper)
            }
        }
        return executor!!
    }

    private val fontCachePath: String by lazy { File(application.cacheDir, "fonts").absolutePath }
    /**
     * 1024 * 1024 * 1024 = 1,073,741,824 bytes, 1 GiB.
     */
    var cacheSizeLimit = 1024 * 1024 * 1024L
    @get:JvmName("remoteDirPathValue")
    private val remoteDirPath by lazy {
        remoteDir.absolutePath
    }

    private val remoteDir: File by lazy {
        File(
            application.filesDir,
            "remote"
        )
    }

    // 任务管理
    // ✅ 存储 QueuedTask，以便在完成时通过 task.url 移除
    private val taskMapLock = Any()

    /**
     * Both maps are keyed by URL; one URL has at most one entry across them. Lock order is
     * taskMapLock, then taskLock (see execute), never the reverse.
     */
    private val coreTasks = LinkedHashMap<String, QueuedTask>()

    private val nonCoreTasks = LinkedHashMap<String, QueuedTask>()

    val proxyLazy = lazy {
        ObjectFactory(7).invoke() as VideoProxyServer
    }
    // No separate store is made: remote files are kept in the remote folder (cacheFileFor).
    private val cacheStoreLazy: Lazy<CacheConfig?> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { null }

    // 日志输出已关闭
    fun log(msg: String) {
    }

    fun cacheFileFor(url: String): File {
        return File(getRemoteDirPath(), AppUtils.cacheKeyFromUrl(url))
    }

    fun cacheKeyFor(url: String): String {
        return AppUtils.cacheKeyFromUrl(url)
    }


    fun isFileValid(
        file: File,
        md5: String,
    ) =
        file.exists() && file.length() > 0 && when {
            // An empty md5 skips hashing, so only existence and a non-zero length are checked.
            md5.isEmpty() -> true
            else -> runCatching {
                // Streams in 8 KiB chunks, so large files are never loaded whole.
                val buffer = ByteArray(8 * 1024)
                val digest = MessageDigest.getInstance("MD5")
                val digestBytes = file.inputStream().use { fis ->
                    var bytesRead: Int
                    while (fis.read(buffer).also { bytesRead = it } != -1) {
                        digest.update(buffer, 0, bytesRead)
                    }
                    digest.digest()
                }
                // Lowercase hex compared case-sensitively; an uppercase md5 never matches. Any
                // read error yields false.
                digestBytes
                    .joinToString("") { "%02x".format(it) }
                    .equals(md5, ignoreCase = false)
            }.onFailure { it.printStackTrace() }.getOrDefault(false)
        }


    fun getFontCacheDir(): String {
        return fontCachePath
    }


    fun isResourceCached(res: CacheKey): Boolean {
        return hasCachedFile(res.downloadUrl, res.md5)
    }

    /**
     * Any exception counts as not cached.
     */
    fun hasCachedFile(remoteUrl: String, md5: String): Boolean = runCatching {
        cacheFileFor(remoteUrl).let { file ->
            file.exists() && isFileValid(file, md5)
        }
    }.onFailure { it.printStackTrace() }.getOrDefault(false).also {
        log("remoteUrl: $remoteUrl, hasCached: $it")
    }


    fun getAppResourceFile(path: String): File? {
        return getCachedFile(APP_RES_PREFIX + path)
    }

    // 获取代理 URL
    // Get proxy URL
    fun toProxyUrl(url: String): String {
        val proxyUrl = proxyLazy.value.getProxyUrl(url)
        log("proxy url: $proxyUrl")
        return proxyUrl
    }


    /** The cached file of [remoteUrl] once it is downloaded and checks against [md5] (empty: any). */
    fun resolveFile(remoteUrl: String, md5: String): File? =
        getCachedFile(remoteUrl)?.takeIf { isFileValid(it, md5) }

    // 获取已缓存的远程资源文件
    // Get cached remote resource file
    fun getCachedFile(remoteUrl: String): File? {
        val file = runCatching {
            val cacheStore = getCacheStore()
            // Prefers the cache store's entry and falls back to the local path. Validity is
            // checked without md5, so only existence and a non-zero length count.
            cacheStore?.get(remoteUrl) ?: cacheFileFor(remoteUrl)
        }.getOrDefault(null)

        return file?.takeIf {
            isFileValid(
                it,
                ""
            )
        }
    }

    fun submitTask(task: DownloadTask2) {
        synchronized(taskMapLock) {
            // A second submit for a queued URL is dropped, not merged.
            if (coreTasks.containsKey(task.url) || nonCoreTasks.containsKey(task.url)) {
                log("task already exists: ${task.url}")
                return
            }
            // 使用全局递增计数器为任务分配优先级
            val priority = priorityCounter.getAndIncrement()
            val queuedTask = QueuedTask(task, priority)
            log("send task to queue, url = ${task.url}, priority = $priority")
            nonCoreTasks[task.url] = queuedTask
            execute(queuedTask)
        }
    }

    // 统一执行任务逻辑
    // Unified task execution logic
    fun execute(
        queuedTask: QueuedTask
    ) {
        // 获取或创建线程池
        // Get or create thread pool
        synchronized(taskLock) {
            // Called inside taskMapLock, which fixes the lock order.
            val taskExecutor = obtainExecutor()
            // 增加活跃任务计数
            // Increase active tasks count
            val count = activeCount.incrementAndGet()
            log("Task submitted to pool, active count: $count, url = ${queuedTask.task.url}")
            taskExecutor.execute(queuedTask)
        }
    }


    fun getRemoteDirPath(): String {
        return remoteDirPath
    }

    // 同步获取远程资源（如果已存在返回文件，否则提交下载任务）
    // Synchronously get remote resource (return file if exists, otherwise submit download task)
    suspend fun getRemoteResourceSync(
        remoteUrl: String,
        md5: String = "",
        resourceName: String = "",
        progressListener: ((Int) -> Unit)? = null
    ): Any? {

        // Resumes with a File on success, or with the exception from DownloadCallback.onError.
        return suspendCancellableCoroutine { continuation ->
            // 检查是否已缓存
            val cacheStore = getCacheStore()
            val cachedFile = cacheStore?.get(
                remoteUrl
            ) ?: cacheFileFor(remoteUrl)
            if (isFileValid(cachedFile, md5)) {
                safeResume(continuation, Result.success(cachedFile))
                return@suspendCancellableCoroutine
            }

            // 创建同步回调
            val callback = DownloadCallback(progressListener, continuation)

            synchronized(taskMapLock) {
                // A running download is reused: this caller's callback takes its listener's
                // place and passes each event on to it, so earlier callers are notified too.
                coreTasks[remoteUrl]?.let { existingTask ->
                    callback.previous = (existingTask.task as? CacheDownloadTask)?.listener
                    if (existingTask.task.running && existingTask.task is CacheDownloadTask) {
                        existingTask.task.listener = callback
                        return@suspendCancellableCoroutine
                    }
                    log("task exists in core but not running, remove and resubmit, url = $remoteUrl")
                    // Removing the stale entry makes its queued QueuedTask skip itself when
                    // dequeued.
                    coreTasks.remove(remoteUrl)
                }

                nonCoreTasks[remoteUrl]?.let { existingTask ->
                    callback.previous = (existingTask.task as? CacheDownloadTask)?.listener
                    if (existingTask.task.running && existingTask.task is CacheDownloadTask) {
                        existingTask.task.listener = callback
                        return@suspendCancellableCoroutine
                    }
                    log("task exists in non core but not running, remove and resubmit, url = $remoteUrl")
                    nonCoreTasks.remove(remoteUrl)
                }

            // 创建下载任务
            val task = CacheDownloadTask(
                remoteUrl, md5,
                getCacheStore(), callback, resourceName
            )

            // 使用独立函数提交任务
            submitAndRunImmediately(task, remoteUrl)
            }
        }
    }

    // 独立的直接执行任务函数
    private fun submitAndRunImmediately(
        task: DownloadTask2,
        remoteUrl: String
    ) {
        // Priority -1 places this ahead of every submitTask entry; several -1 tasks have no
        // defined order among themselves.
        val queuedTask = QueuedTask(task, -1)
        synchronized(taskMapLock) {
            // 检查任务是否已存在
            if (coreTasks.containsKey(remoteUrl) || nonCoreTasks.containsKey(remoteUrl)) {
                log("task already exists after creation, url = $remoteUrl")
                return
            }

            log("submitAndRunImmediately with high priority, url = $remoteUrl")
            nonCoreTasks[remoteUrl] = queuedTask
            execute(queuedTask)
        }
    }

    // 获取应用资源（如果已存在返回文件，否则提交下载任务）
    // Get app resource (return file if exists, otherwise submit download task)
    suspend fun getRemoteResource(
        path: String,
        md5: String = "",
        progressListener: ((Int) -> Unit)? = null
    ): Any? {
        // App resources are addressed as the fixed prefix plus path, and share the URL cache.
        return getRemoteResourceSync(
            "$APP_RES_PREFIX$path",
            md5,
            "",
            progressListener
        )
    }


    /** The address a player streams the app resource [path] from: its CDN address through the caching proxy. */
    fun getResourceUrl(path: String): String = toProxyUrl("$APP_RES_PREFIX$path")

    /** The file of [url], downloaded when not yet cached with [md5]; throws when it can't be had. */
    suspend fun downloadFile(url: String, md5: String = "", progressListener: ((Int) -> Unit)? = null): File {
        val result = getRemoteResourceSync(url, md5, "", progressListener)
        return result as? File ?: throw (result as? Exception ?: java.io.IOException("download failed: $url"))
    }

    fun getCacheStore(): CacheConfig? {
        return cacheStoreLazy.value
    }

    private const val APP_RES_PREFIX = "https://cdn.example/appself/gallery.photogallery.pictures.vault.album"
}
