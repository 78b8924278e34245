package vaultactions

import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel

/**
 * Run on the main thread when a hide needs the SD card's folder access first; [kind] 1: ask for
 * it, and once granted hide the selection into the vault folder [folderName] again.
 */
class DispatchTaskStub(private val viewModel: PrivateViewModel, private val folderName: String?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val activity = viewModel.activity ?: return
                viewModel.fileHelper.showSdcardSheet(activity) { granted ->
                    if (granted) viewModel.saveSubtitle(folderName ?: "", false)
                }
            }
            else -> throw IllegalStateException("no vault task of kind $kind")
        }
    }
}
