package consumers

import app.editor.support.PrivateDataUtil
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel
import reactive.DataCallback
import reactive.Emitter

/** Background work of the vault list; [kind] 4: bring the vault's records in line with its files (all of them when [loadAll]). */
class DispatchTask3(private val viewModel: PrivateViewModel, private val loadAll: Boolean, private val kind: Int) : DataCallback {
    override fun emit(emitter: Emitter) {
        when (kind) {
            4 -> {
                if (loadAll) PrivateDataUtil.checkPrivateFiles()
                emitter.onNext(loadAll)
                emitter.onComplete()
            }
            else -> throw IllegalStateException("no vault load of kind $kind")
        }
    }
}
