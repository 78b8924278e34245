/*
 * Hands the pre-sorted tasks and dependency graph to the concurrent executor, suspending until all
 * tasks finish.
 */
package com.ga.editor.basecommon.startup

import android.content.Context
import app.startup3.StartupTask

/**
 * 执行已排序的任务
 */
internal suspend fun startSortedTasks(
    context: Context,
    sortedTasks: List<StartupTask<*>>,
    dependencyGraph: Map<String, List<String>>,
) {
    executeTasksWithDependency(sortedTasks, dependencyGraph, context)
}
