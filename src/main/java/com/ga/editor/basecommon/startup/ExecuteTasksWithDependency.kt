/*
 * Launches one child coroutine per task and suspends until all of them finish. Each child waits
 * for its own dependencies, so independent tasks run at the same time.
 */
package com.ga.editor.basecommon.startup

import android.content.Context
import app.startup3.StartupTask
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun executeTasksWithDependency(
    sortedTasks: List<StartupTask<*>>,
    dependencyGraph: Map<String, List<String>>,
    context: Context,
) = coroutineScope {
    // 每个任务各自启动，在协程内先等待依赖再执行
    for (task in sortedTasks) {
        launch {
            runTaskWithDependency(task, dependencyGraph, context)
        }
    }
}
