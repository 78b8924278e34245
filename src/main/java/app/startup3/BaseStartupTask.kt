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
     * Reads the log level for its side effect only; a subclass can override this to use the
     * result.
     */
    override fun onResult(result: T) {
        // 只读取日志级别，结果不使用
        GLog.logLevel
    }

    override fun getResultType(continuation: Continuation2?): UnitValue {
        // 只读取日志级别，结果不使用
        GLog.logLevel
        return UnitValue.INSTANCE
    }

    /**
     * Final, so every task is named by its runtime class's simple name, which also prefixes the
     * error log.
     */
    final override fun getName(): String {
        return this::class.java.simpleName
    }

    /**
     * Final and empty, so no subclass can declare dependencies.
     */
    final override fun dependencies(): List<Class<out BaseStartupTask<out Any?>>> {
        return emptyList()
    }

    override fun onCreate() {
    }

    final override fun reportError(throwable: StartUpException) {
        GLog.logMessageWithError("StartupTask", "${getName()} error", throwable)
    }
}
