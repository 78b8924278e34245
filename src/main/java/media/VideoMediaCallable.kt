package media

import app.data.model.MainDataBean
import gallery.photogallery.pictures.vault.album.base.DisplayTypeStore
import gallery.photogallery.pictures.vault.album.bean.MediaFilterType
import gallery.photogallery.pictures.vault.album.viewmodel.MediaDataProvider
import java.util.concurrent.Callable

/** Loads the videos tab's data (kind 1) for the splash's preload, as ImageMediaCallable does for photos. */
class VideoMediaCallable(val kind: Int) : Callable<MainDataBean> {
    override fun call(): MainDataBean {
        val type = MediaFilterType.VIDEO
        return if (DisplayTypeStore.isAlbumDisplay()) {
            MediaDataProvider.getMainData(type, true)
        } else {
            MediaDataProvider.getMainDataForAllFile(type)
        }
    }
}
