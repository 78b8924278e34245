package gallery.photogallery.pictures.vault.album.viewmodel

import io.reactivex.functions.Consumer

/** Shows the result of a copy started after the name conflicts were settled (MoveCopyModel.startCopy). */
class CopyResultConsumer(private val model: MoveCopyModel) : Consumer<Boolean> {
    override fun accept(success: Boolean) = TransferCallback(model, true).accept(success)
}
