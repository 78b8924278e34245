/*
 * On subscription reads one tab's data for the filter type, emits it once and completes; the
 * display-type store picks the album-grouped read or the all-files read.
 */
package gallery.photogallery.pictures.vault.album.viewmodel

import gallery.photogallery.pictures.vault.album.base.DisplayTypeStore
import gallery.photogallery.pictures.vault.album.bean.MediaFilterType
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/** Reads a tab's data ahead of showing it, as the display type says. */
class MediaCacheSource(val type: MediaFilterType, val showLoading: Boolean, val kind: Int) : ObservableOnSubscribe<Any> {
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        // The display type is checked on each subscription, so a change of display type applies to
        // the next subscription.
        val data = if (DisplayTypeStore.isAlbumDisplay()) {
            MediaDataProvider.getMainData(type, true)
        } else {
            MediaDataProvider.getMainDataForAllFile(type)
        }
        emitter.onNext(data)
        emitter.onComplete()
    }
}
