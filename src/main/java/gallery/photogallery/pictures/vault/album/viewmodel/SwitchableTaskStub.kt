package gallery.photogallery.pictures.vault.album.viewmodel

import app.logging.Logger2
import functions.ConsumerCallback
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel

/** Error side of a vault batch ([kind] 13): the failure is logged and the batch ends. */
class SwitchableTaskStub(private val kind: Int) : ConsumerCallback {
    override fun accept(obj: Any?) {
        Logger2.errorTag(PrivateViewModel.TAG, obj.toString())
    }
}
