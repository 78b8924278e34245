package gallery.photogallery.pictures.vault.album.activity.more

import functions.ConsumerCallback
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateListActivity
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel

/** [kind] 16: the vault's records were brought in line; the open vault list reads them again. */
class LoadSubscriberStub(private val viewModel: PrivateViewModel, private val kind: Int) : ConsumerCallback {
    override fun accept(obj: Any?) {
        (viewModel.activity as? PrivateListActivity)?.loadList()
    }
}
