package androidx.media3.transformer

import app.data.model.MainDataBean
import app.logging.Logger2
import gallery.photogallery.pictures.vault.album.bean.MediaFilterType
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.MediaDataProvider
import io.reactivex.functions.Function
import java.util.concurrent.Future

/**
 * An app callback its callers build with a target and a number. For a MainViewModel it maps a tab's
 * filter to that tab's album data: the splash's preloaded result when there is one, else a fresh
 * read ([value] is the column count, passed on as the thumbnail preload size).
 */
class AlbumDataLoader(val target: Any, val value: Int) : Function<Any, Any?> {
    override fun apply(input: Any): Any? {
        val filterType = input as MediaFilterType
        Logger2.infoTag("mainData", "MainViewModel, load album data, type=$filterType")
        var bean: MainDataBean? = null
        try {
            val future = MainViewModel.dataCache.remove(filterType) as? Future<*>
            bean = future?.get() as? MainDataBean
        } catch (e: Throwable) {
            Logger2.errorTag("mainData", "load preloaded album data failed, type=$filterType, error=$e")
        }
        if (bean == null) bean = MediaDataProvider.getMainData(filterType, true)
        if (bean != null) MainViewModel.preloadThumbnails(bean, value, true)
        return bean
    }
}
