/*
 * Declares what a startup task supplies: ordering hints through priority, the async flag and
 * dependencies, a createResult that builds a possibly null value from a Context, and callbacks for
 * the result and errors.
 */
package app.startup3

import android.content.Context

import com.ga.editor.basecommon.startup.StartUpException

import base.UnitValue

import coroutines.Continuation2

/**
 * 启动组件接口
 */
interface StartupTask<T> {
    fun getPriority(): Int

    fun isAsync(): Boolean

    /**
     * 获取当前组件的名称
     */
    fun getName(): String

    fun dependencies(): List<Class<out BaseStartupTask<*>>>

    fun onCreate()

    fun createResult(application: Context): T?

    fun onResult(result: T)

    fun getResultType(continuation: Continuation2<*>?): UnitValue

    fun reportError(throwable: StartUpException)
}
