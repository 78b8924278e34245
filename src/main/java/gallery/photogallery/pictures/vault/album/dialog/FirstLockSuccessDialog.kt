/*
 * Bottom sheet with no view wiring of its own: initViews is empty, and the dialog only carries a
 * FirstLockHelper.Callback in successCallback for callers to assign.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.content.Context
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog
import gallery.photogallery.pictures.vault.album.databinding.DialogFirstLockBinding
import gallery.photogallery.pictures.vault.album.utils.FirstLockHelper

class FirstLockSuccessDialog(contextIn: Context) :
    BaseBottomSheetHideNavigationDialog<DialogFirstLockBinding>(contextIn) {

    var successCallback: FirstLockHelper.Callback? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun initViews() {}
}
