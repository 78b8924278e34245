package adapters

import android.view.View
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel
import vaultactions.DispatchTaskStub

/** The button of the vault's "needs access" tip: runs the waiting [task] for [folderPath]. */
class ProgressCallbackStub(
    private val viewModel: PrivateViewModel,
    private val task: DispatchTaskStub,
    private val folderPath: String,
    private val label: String,
) : (View) -> Unit {
    override fun invoke(view: View) {
        task.run()
    }
}
