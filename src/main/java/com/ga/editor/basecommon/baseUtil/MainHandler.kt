package com.ga.editor.basecommon.baseUtil

import android.os.Handler
import app.mainthread.MainThreadHandler

/**
 * The main-looper Handler, reached as get(), getInstance() or getHandler(). It is the one held by
 * MainThreadHandler, so work posted under any of these names shares one queue.
 */
object MainHandler {

    @JvmStatic
    fun get(): Handler = MainThreadHandler.handler

    @JvmStatic
    fun getInstance(): Handler = MainThreadHandler.handler

    @JvmStatic
    fun getHandler(): Handler = MainThreadHandler.handler
}
