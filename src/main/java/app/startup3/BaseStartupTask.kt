/*
 * Gives startup tasks defaults: priority 0, synchronous, no dependencies, empty onCreate and
 * onResult, and a UnitValue result type, while createResult is left to subclasses. Name,
 * dependencies and error reporting are final, so every subclass logs failures through GLog under
 * the tag "StartupTask".
 */
package app.startup3

import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.startup.StartUpException

import base.UnitValue

import coroutines.Continuation2

abstract class BaseStartupTask<T> : StartupTask<T> {

    override fun getPriority(): Int {
        return 0
    }

    override fun isAsync(): Boolean {
        return false
    }


    /**
     * Does nothing with the result; a subclass can override this to use it.
     */
    override fun onResult(result: T) {
    }

    override fun getResultType(continuation: Continuation2<*>?): UnitValue {
        return UnitValue
    }

    final override fun getName(): String {
        // Uses the runtime class, so each subclass reports its own simple name.
        return this::class.java.simpleName
    }

    final override fun dependencies(): List<Class<out BaseStartupTask<out Any?>>> {
        return emptyList()
    }

    override fun onCreate() {
    }

    final override fun reportError(throwable: StartUpException) {
        GLog.logMessageWithError("StartupTask", "${getName()} error", throwable)
    }
}
