// Stand-in for AndroidVideoCache's proxy settings (see stubs/videoproxy): where cached files live, how
// they are named, the disk limit, the source-info store and the request headers.
package proxyconfig

import cachedb.VideoCacheDatabase
import diskusage.SizeLimitedUsage
import gallery.photogallery.pictures.vault.album.viewmodel.CacheFileNamer
import injector.RequestHeaderInjector
import java.io.File

class ProxyConfig(
    val cacheRoot: File,
    val fileNamer: CacheFileNamer,
    val diskUsage: SizeLimitedUsage,
    val sourceStorage: VideoCacheDatabase,
    val headerInjector: RequestHeaderInjector
)
