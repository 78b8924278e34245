/*
 * Declares keyed checks, actions, lookups and event logging; the companion lazily builds a
 * ModuleProvider value.
 */
package app.lifecycle2

import app.dispatch5.ModuleProvider
import app.request.RequestConfig

interface TaskRegistry {

    fun isReady(key: String): Boolean

    fun runAction(key: String)

    fun getValue(key: String): String

    fun logEvent(json: String)

    companion object {

        val factoryLazy = lazy(ModuleProvider(21))

        // A provider value of another type throws ClassCastException here.
        fun getInstance(): RequestConfig {
            return factoryLazy.value as RequestConfig
        }
    }

}
