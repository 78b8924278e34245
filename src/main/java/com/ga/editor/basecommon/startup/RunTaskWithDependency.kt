package com.ga.editor.basecommon.startup

import android.content.Context
import app.startup3.StartupTask

internal suspend fun runTaskWithDependency(
    task: StartupTask<*>,
    dependencyGraph: Map<String, List<String>>,
    context: Context,
) {
    // Exceptions from waiting or running are caught and recorded here, so they don't cancel
    // sibling tasks' coroutines.
    try {
        AppStartupTaskManager.waitForDependencies(task, dependencyGraph)
        AppStartupTaskManager.executeTask(context, task)
    } catch (e: Exception) {
        AppStartupTaskManager.logError("${task.name} execution failed", e)
        AppStartupTaskManager.markFailed(task.name)
        AppStartupTaskManager.reportDependencyFailure(task, "dependency", e)
    }
}
