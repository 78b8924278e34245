package gallery.photogallery.pictures.vault.album.viewmodel

import app.util4.AppUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/** Reads all the files of the tab at position [type]. */
class MediumDataSource(val type: Int) : ObservableOnSubscribe<Any> {
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        emitter.onNext(MediaDataProvider.getMainDataForAllFile(AppUtils.toMediaFilterType(type)))
        emitter.onComplete()
    }
}
