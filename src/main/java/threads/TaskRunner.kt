package threads

import com.ga.editor.basecommon.baseUtil.ThreadUtils

/** Runs work off or on the main thread. */
object TaskRunner {
    /** Runs [block] on the shared I/O pool. */
    @JvmStatic
    fun execute(block: () -> Unit) {
        ThreadUtils.getExecutor(ThreadUtils.TYPE_IO).execute(block)
    }

    /** Runs [task] on a new thread named [name] when [background] is set, else posts it to the main thread. */
    @JvmStatic
    fun run(name: String, background: Boolean, task: Runnable) {
        if (background) Thread(task, name).start() else ThreadUtils.mainHandler.post(task)
    }
}
