/*
 * Keeps dialog tasks in a concurrent map keyed by name and runs each one at most once per
 * insertion. runTask removes the task before running it, so a repeated or unknown name does
 * nothing. An exception from the runnable is logged and not rethrown. pendingTaskNames reports
 * what is still waiting, in ascending priority order.
 */
package gallery.photogallery.pictures.vault.album.helper

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import app.logging.Logger2
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock

/**
 * 弹窗任务队列管理器（线程安全）
 */
object DialogTaskQueue {
    private val lock = ReentrantLock()

    @JvmField
    val currentTasks = ConcurrentHashMap<String, DialogTask>()

    fun runTask(taskName: String) {
        // remove returns null for a missing name, and the safe call then skips everything,
        // including the log lines.
        val task = currentTasks.remove(taskName)
        task?.also {
            try {
                it.runnable.run()
                Logger2.infoTag(CommonHelper.decodeString("", ""), "executeTask success for task: $taskName")
                Logger2.debugTag(CommonHelper.decodeString("", ""), "当前剩余任务队列: ${pendingTaskNames()}")
            } catch (e: Exception) {
                Logger2.errorTag(CommonHelper.decodeString("", ""), "executeTask error for task: $taskName", e)
            }
        }
    }

    @JvmStatic
    fun hasTask(taskName: String): Boolean = currentTasks.containsKey(taskName)

    fun pendingTaskNames(): ArrayList<String> {
        val list = ArrayList<String>()
        // The sort is stable, so tasks with equal priority keep the map's iteration order.
        currentTasks.values.sortedBy { it.priority }.forEach { list.add(it.name) }
        return list
    }

}
