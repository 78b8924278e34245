/*
 * Holds the lock screen's verification reply as observable data, next to an optional connection
 * model.
 */
package gallery.photogallery.pictures.vault.album.activity.locker.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import gallery.photogallery.pictures.vault.album.connection.HttpConnectionModel
import verify.HttpVerifyResponse

/** A lock screen's e-mail code request and its reply. */
class LockVerifyViewModel : ViewModel() {
    @JvmField
    val protectData = MutableLiveData<HttpVerifyResponse>()

    var httpConnectionModel: HttpConnectionModel? = null
}
