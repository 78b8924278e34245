package gallery.photogallery.pictures.vault.album.viewmodel

import app.base.BaseApplication
import gallery.photogallery.pictures.vault.album.dataUtil.MediaFileScanner
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/** Reads the device's media file list once (the splash's kind 9), so the later disk/database compare starts from it. */
class MediaLoadSource(val kind: Int) : ObservableOnSubscribe<Any> {
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        emitter.onNext(MediaFileScanner.getFileList(BaseApplication.getInstance()))
        emitter.onComplete()
    }
}
