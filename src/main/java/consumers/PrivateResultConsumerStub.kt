package consumers

import app.base.ToastHelper
import app.editor.support.IndexedLabel
import app.editor.support.ScanResult
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import functions.ConsumerCallback
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel

/**
 * What a hide into the vault folder [folderName] reports ([kind] 4): how many moved, or why it
 * stopped; the selection is cleared and the lists hear that the batch is done.
 */
class PrivateResultConsumerStub(
    private val viewModel: PrivateViewModel,
    private val showDialog: Boolean,
    private val folderName: String,
    private val kind: Int,
) : ConsumerCallback {
    override fun accept(obj: Any?) {
        val result = obj as? ScanResult ?: return
        val message = result.message
        if (result.movedCount == 0 && !message.isNullOrEmpty()) {
            ToastHelper.showToast(message)
        } else {
            viewModel.showProgressToast(result.movedCount, result.total)
        }
        viewModel.imageSet.clear()
        LiveEventBus.get().with(IndexedLabel::class.java.name).post(IndexedLabel(1, 1))
    }
}
