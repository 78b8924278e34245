/*
 * Coroutine exception handler that sends every uncaught coroutine exception to GLog.logFatal. The
 * caller supplies the context key instead of it being fixed here.
 */
package com.lanbetec.addimage

import com.ga.editor.basecommon.baseUtil.GLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LogExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        GLog.logFatal(exception)
    }
}
