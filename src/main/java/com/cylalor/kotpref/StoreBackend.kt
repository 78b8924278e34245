package com.cylalor.kotpref

import android.annotation.SuppressLint
import android.content.Context

/** The application context the preference stores open their files with; KotprefInitProvider sets it at process start. */
@SuppressLint("StaticFieldLeak")
object StoreBackend {
    @JvmField
    var context: Context? = null
}
