/*
 * Logs the task item's URL at debug level, then runs the task on the calling thread.
 */
package com.ga.editor.basecommon.remote

import com.selvovan.util.LogUtil

fun runTask(task: RemoteS3ResourceManager.Task) {
    LogUtil.d("task begin run, url = ${task.item.url}")
    task.run()
}
