/*
 * Runs a one-time batch of startup tasks in dependency order on a fixed thread pool, and hands
 * results and errors back to the main thread. Only the first start call takes tasks. It sorts
 * them, sizes the pool, keeps only dependencies that name tasks in the batch, and rejects cycles
 * before launching startTasks. Each task gets its own coroutine, which polls the shared finished
 * map until its dependencies are marked, then runs an optional main-thread prepare step and
 * createResult. Every path that ends a task, success or failure, marks it finished so its
 * dependents are released.
 */
package com.ga.editor.basecommon.startup

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.startup3.StartupTask
import com.ga.editor.basecommon.baseUtil.GLog
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * As an object, its maps and started flag are process-wide, so a later start call sees the state
 * left by the first.
 */
object AppStartupTaskManager {
    private const val TAG = "StartupTaskManager"
    /**
     * The check uses >, so a dependency wait gives up only after a bit more than this many
     * milliseconds, checked in 50 ms steps.
     */
    private const val WAIT_TIMEOUT_MS = 10_000L

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Written by whichever thread ends a task and read by polling coroutines on other threads,
     * hence concurrent; dependents look only for a true value under a name.
     */
    private val finished = ConcurrentHashMap<String, Boolean>()
    /**
     * Filled only after createResult succeeds with a non-null value, keyed by task name.
     */
    private val results = ConcurrentHashMap<String, Any?>()

    // 启动状态管理
    private var scope: CoroutineScope? = null
    /**
     * Set by the first start call and never cleared, so later calls only log and return, even if
     * the first call was empty or threw on a cycle.
     */
    @Volatile private var started = false
    /**
     * Tasks are added only while started is false, so this ends up holding the first call's tasks.
     */
    private val pending = mutableListOf<StartupTask<*>>()

    fun start(context: Context, tasks: ArrayList<StartupTask<*>>) {
        // toTypedArray copies the list first, so the loop walks a snapshot of the caller's list.
        for (task in tasks.toTypedArray()) {
            if (started) {
                GLog.logMessage(TAG, "AppStartupTaskManager 已启动，任务 ${task.name}，${Thread.currentThread().name}")
                continue
            } else {
                pending.add(task)
                GLog.logMessage(TAG, "任务 ${task.name} 等待启动，AppStartupTaskManager还未启动 ${Thread.currentThread().name}")
            }
        }
        if (started) {
            GLog.logMessage(TAG, "AppStartupTaskManager 重复调用，被拒绝 ${Thread.currentThread().name}！")
            return
        }
        started = true
        val tasksToStart = pending.toList()
        if (tasksToStart.isEmpty()) {
            GLog.logMessage(
                TAG,
                "startup 队列为空，初始化框架被丢弃，${Thread.currentThread().name}！"
            )
            return
        }
        GLog.logMessage(
            TAG,
            "AppStartupTaskManager 启动了${tasksToStart.size}个任务，${Thread.currentThread().name}"
        )
        // 按优先级降序排序，其次非网络任务、CPU 密集任务优先
        val sortedTasks =
            tasksToStart.sortedWith(Comparator { t1, t2 ->
                when {
                    // Subtraction gives descending priority: with t1 = 1 and t2 = 5 it returns 4,
                    // so t1 sorts after t2.
                    t2.priority != t1.priority -> t2.priority - t1.priority
                    t1.isNetWork != t2.isNetWork -> if (!t1.isNetWork) -1 else 1
                    // Both flags are always false here, so tasks with equal priority compare as 0,
                    // and the stable sort keeps the caller's order among them.
                    !t1.isNetWork && !t2.isNetWork -> if (t1.isCpuIntensive != t2.isCpuIntensive) {
                        if (t1.isCpuIntensive) -1 else 1
                    } else 0

                    else -> 0
                }
            })
        // Example: 3 tasks give 3 threads; 10 tasks on 8 cores give 16, capped to 10; 10 tasks on
        // 1 core give 2, raised to 4.
        val threads = when {
            sortedTasks.size <= 4 -> sortedTasks.size
            else -> (Runtime.getRuntime().availableProcessors() * 2).coerceAtLeast(4)
                .coerceAtMost(sortedTasks.size)
        }
        val dispatcher = if (threads > 0) {
            GLog.logMessage(
                TAG,
                "StartupDispatcher已创建，线程数：$threads，${Thread.currentThread().name}"
            )
            val threadIndex = AtomicInteger(0)
            // Core and maximum size are equal, so the pool never grows past threads; the queue is
            // unbounded, and allowCoreThreadTimeOut lets idle threads end after 30 s.
            ThreadPoolExecutor(
                threads, threads,
                30L, TimeUnit.SECONDS,
                LinkedBlockingQueue<Runnable>(),
                ThreadFactory {
                    Thread(it, "StartupDispatcher${threadIndex.getAndIncrement()}").apply {
                        priority = Thread.NORM_PRIORITY //设置优先级
                    }
                }).apply {
                allowCoreThreadTimeOut(true)
            }.asCoroutineDispatcher()
        } else {
            GLog.logMessage(TAG, "任务数量少，没有创建startup 线程池，${Thread.currentThread().name}")
            Dispatchers.Main
        }
        // SupervisorJob keeps one failing child from cancelling the scope and the other tasks.
        scope = CoroutineScope(dispatcher + SupervisorJob())
        // With duplicate names, associateBy keeps the last task, and the finished and results maps
        // also merge them under one key.
        val nameToRef = sortedTasks.associateBy { it.name }
        val deps = mutableMapOf<String, List<String>>()
        for (task in sortedTasks) {
            if (task.dependencyNames.isNotEmpty()) {
                // Dependencies are matched by name only; names outside this batch are logged below
                // and dropped.
                val valid = task.dependencyNames.filter { nameToRef.containsKey(it) }
                for (dep in task.dependencyNames) {
                    if (!nameToRef.containsKey(dep)) {
                        GLog.logMessage(
                            TAG,
                            "Task ${task.name} 依赖 $dep 但不存在或被禁用 ${Thread.currentThread().name}"
                        )
                    }
                }
                // A task whose dependencies were all dropped gets no entry, so it starts without
                // waiting.
                if (valid.isNotEmpty()) {
                    deps[task.name] = valid
                }
            }
        }
        // 简单环检测
        fun hasCycle(
            graph: Map<String, List<String>>,
            node: String,
            visiting: MutableSet<String>,
            visited: MutableSet<String>
        ): Boolean {
            // Depth-first search. visiting holds the current path and visited holds nodes already
            // cleared. For A→B and B→A, the search goes A, then B, then meets A still in visiting,
            // which is a cycle.
            if (visiting.contains(node)) {
                GLog.logMessage(TAG, "检测到循环依赖: ${visiting.joinToString(" -> ")} -> $node ${Thread.currentThread().name}")
                return true
            }
            if (visited.contains(node)) return false
            visiting.add(node)
            // Nodes with no entry in the graph have no dependencies, so they end the search there.
            for (nei in graph[node] ?: emptyList()) {
                if (hasCycle(graph, nei, visiting, visited)) return true
            }
            visiting.remove(node)
            visited.add(node)
            return false
        }

        val visiting = mutableSetOf<String>()
        val visited = mutableSetOf<String>()
        for (t in deps.keys) {
            if (!visited.contains(t) && hasCycle(deps, t, visiting, visited)) {
                // Thrown on the caller's thread before any task is launched, with started and
                // scope already set.
                throw IllegalStateException("Circular dependency detected, tasks cannot be executed")
            }
        }
        // Returns at once; all task work runs on the dispatcher.
        scope?.launch { startTasks(context, sortedTasks, deps) }
        GLog.logMessage(TAG, "AppStartupTaskManager已启动主流程任务，${Thread.currentThread().name}")
    }

    private suspend fun startTasks(
        context: Context,
        sortedTasks: List<StartupTask<*>>,
        dependenciesMap: Map<String, List<String>>
    ) {
        coroutineScope {
            // Every task starts at the same moment. A waiting task suspends in delay, so it holds
            // no pool thread while its dependencies run.
            val jobs = sortedTasks.map { task ->
                async {
                    runCatching {
                        waitForDependencies(task, dependenciesMap)
                    }.onSuccess {
                        GLog.logMessage(
                            TAG,
                            "StartupTask: 准备执行任务【${task.name}】，${Thread.currentThread().name}"
                        )
                        executeTask(context, task)
                    }.onFailure {
                        // TimeoutException comes from waitForDependencies' deadline; any other
                        // throwable is logged as a general wait failure.
                        if (it !is TimeoutException) {
                            logTaskError("[${task.name}] failed to wait for dependencies and trigger asynchronously", it)
                        } else {
                            logTaskError("[${task.name}] [${task.dependencies()}] dependencies wait timeout and trigger asynchronously", it)
                        }
                        // Marks the task finished even though it never ran, so its dependents are
                        // released instead of timing out in turn.
                        markFinished(task.name)
                        postError(task, "dispatch", it)
                    }
                }
            }
            // The launching coroutine stays suspended until every task coroutine has ended.
            jobs.awaitAll()
        }
    }

    internal suspend fun executeTask(context: Context, task: StartupTask<*>) {
        val taskName = task.name
        // Taken before the prepare step, so the total time that StartupRunnable logs includes
        // prepare, execute and the wait in the main queue.
        val taskStartNs = SystemClock.elapsedRealtimeNanos()
        GLog.logMessage(
            TAG,
            "StartupTask: 任务【${taskName}】已经被触发，${Thread.currentThread().name}"
        )
        try {
            if (task.isAsync) {
                val r = runCatching {
                    // The prepare step runs on the main thread, and its elapsed milliseconds
                    // become the success value of r.
                    withContext(
                        Dispatchers.Main
                    ) { // 准备阶段切换到主线程执行，返回耗时（ms）
                        val prepareStartNs = SystemClock.elapsedRealtimeNanos()
                        task.onAsyncPreparePhase()
                        elapsedMs(prepareStartNs)
                    }
                }
                r.onSuccess {
                    GLog.logMessage(
                        TAG,
                        "StartupTask: 任务【${taskName}】onAsyncPreparePhase已经执行完毕,耗时 $it ms，${Thread.currentThread().name}"
                    )
                }.onFailure {
                    logTaskError(
                        "[${taskName}] prepare phase failed: ${it.message}",
                        it
                    )
                }
                // When prepare fails, createResult is skipped, but the task is still marked
                // finished so its dependents can go on.
                if (r.isFailure) {
                    markFinished(taskName)
                    postError(task, "prepare", r.exceptionOrNull()!!)
                    return
                }
            }
            val executeStartNs = SystemClock.elapsedRealtimeNanos()
            val r =
                runCatching {
                    @Suppress("UNCHECKED_CAST") val taskResult =
                        task.createResult(context) as Any?
                    val executeCost = elapsedMs(executeStartNs)
                    Pair(taskResult, executeCost)
                }
            r.onSuccess {
                GLog.logMessage(
                    TAG,
                    "StartupTask: 任务【$taskName】onAsyncTaskExecutePhase已经执行完毕,耗时 ${it.second} ms，${Thread.currentThread().name}"
                )
            }.onFailure {
                logTaskError(
                    "[${taskName}] execute phase failed: ${it.message}",
                    it
                )
            }
            // Marked before checking for failure or a null result, so dependents go on in every
            // case. They may start before this task's onResult runs on the main thread.
            markFinished(taskName)
            if (r.isFailure) {
                postError(
                    task,
                    "execute",
                    r.exceptionOrNull() ?: RuntimeException("Unknown error")
                )
                return
            }
            // A null result is reported as an error and is neither stored nor posted to onResult.
            val result = r.getOrThrow().first
                ?: run {
                    postError(
                        task,
                        "execute",
                        IllegalStateException("Task [$taskName] return null result!")
                    )
                    return
                }
            results[taskName] = result
            // onResult runs later, on the main thread.
            mainHandler.post(
                StartupRunnable(task, result, taskName, taskStartNs) //主线程中运行
            )
        } catch (e: Exception) {
            logTaskError("[$taskName] task execution exception", e)
            // Skips a second mark if the exception came after markFinished had already run.
            if (finished[taskName] != true) {
                markFinished(taskName)
            }
            postError(task, "unknown", e)
        }
    }

    /**
     * 等待所有依赖的任务完成，如果等待时间超过 WAIT_TIMEOUT_MS，则抛出超时异常
     *
     * @param task 需要等待依赖的任务
     * @param dependenciesMap 任务依赖关系的映射，key 为任务名，value 为依赖任务名列表
     * @throws TimeoutException 等待所有依赖的任务完成的时间超过 WAIT_TIMEOUT_MS
     */
    @Throws(TimeoutException::class)
    internal suspend fun waitForDependencies(task: StartupTask<*>, dependenciesMap: Map<String, List<String>>) {
        // Tasks without an entry, and tasks with an empty list, return at once.
        val depNames = dependenciesMap[task.name] ?: return
        if (depNames.isEmpty()) return
        val start = SystemClock.elapsedRealtimeNanos()
        while (true) {
            val allDone = depNames.all { finished[it] == true }
            if (allDone) {
                GLog.logMessage(
                    TAG,
                    "StartupTask: 任务【${task.name}】等待依赖项【${depNames.joinToString(",")}】执行完毕后，本任务被触发了，等待依赖项耗时${elapsedMs(start)} ms，${Thread.currentThread().name}"
                )
                return
            }
            // Example: with dependencies [A, B], if A is done but B is not after 10 s, the
            // exception lists [B].
            if (elapsedMs(start) > WAIT_TIMEOUT_MS) {
                val unfinished = depNames.filter { finished[it] != true }
                val message = "${task.name} wait for dependencies timeout, unfinished: $unfinished"
                GLog.logMessage(TAG, message)
                throw TimeoutException(message)
            }
            // Suspends instead of blocking, which frees the pool thread for other tasks.
            delay(50)
        }
    }

    /**
     * Integer division truncates: 1,999,999 ns gives 1 ms.
     */
    private fun elapsedMs(startNs: Long) = (SystemClock.elapsedRealtimeNanos() - startNs) / 1_000_000


    /**
     * Putting true again is harmless, so marking a task twice changes nothing.
     */
    private fun markFinished(taskName: String) {
        finished[taskName] = true
        GLog.logMessage(
            TAG,
            "StartupTask: 任务【$taskName】被置为已执行，${Thread.currentThread().name}"
        )
    }

    private fun postError(task: StartupTask<*>, phase: String, error: Throwable) {
        // Posting makes reportError run on the main thread, after whatever is already queued
        // there.
        mainHandler.post { reportTaskError(task, phase, error) }
    }

    private fun reportTaskError(task: StartupTask<*>, phase: String, error: Throwable) {
        // Wraps the cause with the task name and phase, which is prepare, execute, dispatch or
        // unknown.
        val r = runCatching { task.reportError(StartUpException(task.name, phase, error)) }
        // An exception thrown by reportError is logged only and never posted again, so a failing
        // callback cannot loop.
        r.exceptionOrNull()?.let { reportError -> //onError自身发生异常，只记录，不递归上报
            logTaskError(
                "[${task.name}] onError callback execution failed: ${reportError.message}",
                reportError
            )
        }
    }

    // The names runTaskWithDependency calls: a failed task counts as finished so its dependents go ahead.
    internal fun logError(message: String, error: Throwable) = logTaskError(message, error)
    internal fun markFailed(taskName: String) = markFinished(taskName)
    internal fun reportDependencyFailure(task: StartupTask<*>, phase: String, error: Throwable) = postError(task, phase, error)

    private fun logTaskError(message: String, error: Throwable) {
        GLog.logMessageWithError(
            TAG, "$message, run on ${Thread.currentThread().name}", error
        )
    }
}

// StartupTask declares these as functions; the manager reads them under these short names.
internal val StartupTask<*>.name: String get() = getName()
private val StartupTask<*>.priority: Int get() = getPriority()
private val StartupTask<*>.isAsync: Boolean get() = isAsync()
// No task declares network or CPU needs, so these sort keys never differ.
private val StartupTask<*>.isNetWork: Boolean get() = false
private val StartupTask<*>.isCpuIntensive: Boolean get() = false
// Dependencies are matched by task name, the simple class name that getName returns.
private val StartupTask<*>.dependencyNames: List<String> get() = dependencies().map { it.simpleName }

// The prepare step is the task's suspend getResultType, called without a continuation.
private fun StartupTask<*>.onAsyncPreparePhase() {
    // The return value is dropped; only a throw counts, because executeTask treats a throw as a
    // failed prepare phase.
    getResultType(null)
}

/**
 * Hands a finished task its result on the main thread and logs the time since it started.
 */
private class StartupRunnable(
    val task: StartupTask<*>,
    val result: Any,
    val taskName: String,
    val startNs: Long
) : Runnable {
    /**
     * result is never null here, because executeTask posts this runnable only after its null
     * check.
     */
    override fun run() {
        @Suppress("UNCHECKED_CAST")
        (task as StartupTask<Any>).onResult(result)
        GLog.logMessage(
            "StartupTaskManager",
            "StartupTask: 任务【$taskName】完成，总耗时 ${(SystemClock.elapsedRealtimeNanos() - startNs) / 1_000_000} ms"
        )
    }
}
