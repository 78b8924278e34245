package com.selvovan.util

import android.content.Context
import kotlinx.coroutines.flow.MutableSharedFlow

/** Small helpers the ad placements and editors share. */
object AdUtil {

    /** [value] as a [T], or null when it is something else. */
    inline fun <reified T> castOrNull(value: Any?): T? = value as? T

    /** The name an ad source is logged under: its class name. */
    @JvmStatic
    fun getSlotName(slot: Any): String = slot.javaClass.simpleName

    /**
     * A shared flow with the default settings (no replay, no extra buffer); [defaults] is the mask
     * of defaulted arguments the callers pass, 7 = all three.
     */
    @JvmStatic
    fun createSharedFlow(defaults: Int): MutableSharedFlow<Any?> = MutableSharedFlow()

    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
