/*
 * Runtime exception whose message names the failed task and its phase.
 */
package com.ga.editor.basecommon.startup

class StartUpException(taskName: String, phase: String, cause: Throwable) :
    RuntimeException("start up task $taskName failed,phase=$phase", cause)
