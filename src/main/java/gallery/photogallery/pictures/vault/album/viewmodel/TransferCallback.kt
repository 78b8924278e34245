package gallery.photogallery.pictures.vault.album.viewmodel

import com.ga.editor.basecommon.baseUtil.CompatUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer

/**
 * As a task, moves the selected files (MoveCopyModel.move) and stores the moved rows;
 * as a consumer, shows the result of a move or copy: the failure toast, else the tips popup.
 */
class TransferCallback(private val model: MoveCopyModel, private val showResult: Boolean) :
    ObservableOnSubscribe<Boolean>, Consumer<Boolean> {
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        model.loadMediaList()
        val paths = model.prepareAndProcess(true, showResult)
        if (paths.isNotEmpty()) model.saveMovedMedia(paths)
        emitter.onNext(paths.isNotEmpty())
        emitter.onComplete()
    }

    override fun accept(success: Boolean) {
        if (model.failedPaths.isNotEmpty()) {
            model.showFailureToast(success)
        } else if (success && showResult) {
            model.showResultTips(CompatUtil.getString(if (model.isMove) 2131886358 else 2131886911))
        }
    }
}
