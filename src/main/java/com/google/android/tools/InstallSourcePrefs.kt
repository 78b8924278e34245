package com.google.android.tools

import android.content.Context
import android.content.SharedPreferences
import app.base.BaseApplication

/**
 * Where the install came from, as the install-referrer handling records it ("bu_flag",
 * "fl_meta_referrer").
 */
object InstallSourcePrefs {
    private const val PREFS = "install_source"

    @JvmStatic
    fun prefs(context: Context): SharedPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun edit(context: Context): SharedPreferences.Editor = prefs(context).edit()

    /** The recorded install source; 0 until the referrer has been read. */
    @JvmStatic
    fun installSource(): Int = prefs(BaseApplication.getInstance()).getInt("bu_flag", 0)

    /** Whether the install came through a Meta (Facebook/Instagram) referrer. */
    @JvmStatic
    fun hasMetaReferrer(): Boolean = !prefs(BaseApplication.getInstance()).getString("fl_meta_referrer", null).isNullOrEmpty()
}
