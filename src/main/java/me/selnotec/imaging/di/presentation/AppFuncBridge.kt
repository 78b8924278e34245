/*
 * Holds a provider that is looked up once, on first use, from the AppFunctionService returned by
 * ServiceLocator for the application context.
 */
package me.selnotec.imaging.di.presentation

import fa.AppContext
import kotlin.LazyThreadSafetyMode
import rp.AppFunctionService
import zk.ServiceLocator

internal object AppFuncBridge {
    /**
     * The Lazy itself is exposed, so callers read .value to trigger the lookup and then get the
     * cached provider.
     */
    val appFunctionProvider =
        lazy(LazyThreadSafetyMode.NONE) {
            ServiceLocator
                .get(
                    AppContext.context(),
                    AppFunctionService::class.java,
                ).provider()
        }
}
