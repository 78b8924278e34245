/*
 * On subscription loads the selected rows, copies them through MoveCopyModel, saves the copied
 * rows only when paths came back, and emits whether any did.
 */
package gallery.photogallery.pictures.vault.album.viewmodel

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/** 2: copies the selected files (MoveCopyModel.copy) and stores the copied rows. */
class ModelTask(private val model: MoveCopyModel, private val showResult: Boolean, private val kind: Int) :
    ObservableOnSubscribe<Boolean> {
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        model.loadMediaList()
        // false picks copy; TransferCallback passes true to move.
        val paths = model.prepareAndProcess(false, showResult)
        if (paths.isNotEmpty()) model.saveCopiedMedia()
        emitter.onNext(paths.isNotEmpty())
        emitter.onComplete()
    }
}
