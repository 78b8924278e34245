/*
 * Calls the task's run() directly on the calling thread, without logging.
 */
package com.ga.editor.basecommon.remote

fun runImmediately(wrapper: RemoteS3ResourceManager.Task) {
    wrapper.run()
}
