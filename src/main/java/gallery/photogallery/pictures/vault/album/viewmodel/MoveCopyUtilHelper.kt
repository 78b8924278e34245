package gallery.photogallery.pictures.vault.album.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import gallery.photogallery.pictures.vault.album.utils.SdcardPermissionHelper
import io.reactivex.functions.Consumer

/**
 * MoveCopyModel's helper as its state handler reads it: whether the sd-card permission sheet shows,
 * and the processing state (true while a move or copy runs), handed to an observer's consumer.
 */
class MoveCopyUtilHelper(private val sheet: SdcardPermissionHelper) : MutableLiveData<Boolean>() {
    fun isSheetShowing(): Boolean = sheet.isSheetShowing()

    fun observe(owner: LifecycleOwner?, consumer: Consumer<Any>) {
        if (owner != null) observe(owner, Observer<Boolean> { consumer.accept(it) })
    }
}
