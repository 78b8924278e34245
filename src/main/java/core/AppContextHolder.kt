package core

import android.app.Application
import android.content.Context
import app.base.BaseApplication
import java.io.File

/** The application context as its callers reach it (BaseApplication's instance), and the remote-resource folder once made. */
object AppContextHolder {
    @JvmStatic
    fun getContext(): Context = BaseApplication.getInstance()

    @JvmStatic
    fun get(): Context = getContext()

    @JvmStatic
    val application: Application get() = BaseApplication.getInstance()

    @JvmStatic
    fun app(): Application = BaseApplication.getInstance()

    /** The folder remote resources are cached in; made on first use by its caller. */
    @JvmStatic
    var remoteDir: File? = null
}
