/*
 * Builds objects on demand as a no-argument function, with the kind number fixed at construction
 * choosing what invoke returns. Most kinds hand back a single small value or a new object such as
 * a main-looper Handler, a new fragment or an empty list. Kind 7 assembles a VideoProxyServer from
 * a remote directory, a cache database, a file namer, a disk-size limit and a header injector.
 * Kinds outside 0 to 7 return UnitValue.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper

import cachedb.VideoCacheDatabase

import com.ga.editor.basecommon.baseUtil.DimensionUtil

import base.UnitValue

import core.AppContextHolder

import diskusage.SizeLimitedUsage

import gallery.photogallery.pictures.vault.album.fragment.AllImageFragment
import gallery.photogallery.pictures.vault.album.viewmodel.CacheFileNamer

import injector.RequestHeaderInjector

import java.io.File
import java.util.ArrayList

import me.selnotec.imaging.fragment.FragmentTrackHelper

import proxyconfig.ProxyConfig

import videoproxy.CacheDirs
import videoproxy.VideoProxyServer

class ObjectFactory(val kind: Int) : Function0<Any> {

    override fun invoke(): Any {
        when (this.kind) {
            0 -> return MediumListActivity.provideDefault()
            1 -> return Handler(Looper.getMainLooper())
            2 -> return UnitValue
            3 -> return AllImageFragment.newInstance()
            4 -> return FragmentTrackHelper()
            5 -> return ArrayList<Any>()
            6 -> return DimensionUtil.dp2px(6.0f)
            7 -> {
                // The remote directory is resolved once as filesDir/remote, cached in
                // AppContextHolder and then created on disk if it is missing.
                var remoteDir = AppContextHolder.remoteDir
                if (remoteDir == null) {
                    remoteDir = File(AppContextHolder.application.filesDir, "remote")
                    AppContextHolder.remoteDir = remoteDir
                }
                if (!remoteDir.exists()) {
                    remoteDir.mkdirs()
                }
                val context: Context = AppContextHolder.application
                val sourceStorage = VideoCacheDatabase(context, "AndroidVideoCache.db", null, 1)
                var storageState = ""
                // If getExternalStorageState throws NullPointerException, the state does not match
                // mounted and the internal cache is used.
                try {
                    storageState = Environment.getExternalStorageState()
                } catch (e: NullPointerException) {
                }
                val logger = CacheDirs.LOG
                // external app cache directory when storage is mounted, else the internal one
                var cacheDir: File? = null
                // With mounted storage the path is <external
                // storage>/Android/data/<package>/cache. If that directory neither exists nor can
                // be created, a warning is logged and cacheDir stays null.
                if ("mounted" == storageState) {
                    val androidDir = File(Environment.getExternalStorageDirectory(), "Android")
                    val dataDir = File(androidDir, "data")
                    val packageDir = File(dataDir, context.packageName)
                    val externalCacheDir = File(packageDir, "cache")
                    if (!externalCacheDir.exists() && !externalCacheDir.mkdirs()) {
                        logger.warn("Unable to create external cache directory")
                    } else {
                        cacheDir = externalCacheDir
                    }
                }
                if (cacheDir == null) {
                    cacheDir = context.cacheDir
                }
                // The last fallback builds the /data/data/<package>/cache/ path by hand.
                if (cacheDir == null) {
                    val path = "/data/data/" + context.packageName + "/cache/"
                    logger.warn("Can't define system cache directory! '" + path + "%s' will be used.")
                    cacheDir = File(path)
                }
                File(cacheDir, "video-cache")
                SizeLimitedUsage(536870912L)
                val headerInjector = RequestHeaderInjector(28)
                val fileNamer = CacheFileNamer(23)
                // The proxy config joins remoteDir, the file namer, a disk limit of 1073741824
                // bytes (1 GiB), the cache database and the header injector.
                val diskUsage = SizeLimitedUsage(1073741824L)
                val config = ProxyConfig(remoteDir, fileNamer, diskUsage, sourceStorage, headerInjector)
                return VideoProxyServer(config)
            }
            else -> return UnitValue
        }
    }
}
