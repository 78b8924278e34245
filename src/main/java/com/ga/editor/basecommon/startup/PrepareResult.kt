/*
 * Awaits a task's result and returns the time spent waiting, in nanoseconds on the
 * elapsed-realtime clock.
 */
package com.ga.editor.basecommon.startup

import android.os.SystemClock
import app.startup3.StartupTask

internal suspend fun prepareResult(task: StartupTask<*>, taskName: String): Long {
    val startTimeNano = SystemClock.elapsedRealtimeNanos()
    task.getResult()
    val cost = AppStartupTaskManager.elapsedSince(startTimeNano)
    return cost
}
