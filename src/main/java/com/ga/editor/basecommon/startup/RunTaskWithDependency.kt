/*
 * Runs one startup task once its dependencies are done. Any exception is logged, the task is
 * marked failed, and the phase it reached is reported.
 */
package com.ga.editor.basecommon.startup

import android.content.Context
import app.startup3.StartupTask

internal suspend fun runTaskWithDependency(
    task: StartupTask<*>,
    dependencyGraph: Map<String, List<String>>,
    context: Context,
) {
    // Tells whether a failure came while waiting or while executing.
    var phase = "dependency"
    try {
        AppStartupTaskManager.waitForDependencies(task, dependencyGraph)
        phase = "execute"
        AppStartupTaskManager.executeTask(context, task)
    } catch (e: Exception) {
        AppStartupTaskManager.logError("${task.name} execution failed", e)
        AppStartupTaskManager.markFailed(task.name)
        AppStartupTaskManager.reportDependencyFailure(task, phase, e)
    }
}
