/*
 * Shows a bottom sheet explaining a storage mode change for the given folder path, with a button
 * routed to a click handler.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.app.Activity
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.listActivity.DispatchingClickListener
import gallery.photogallery.pictures.vault.album.databinding.DialogSdcardFolderBinding

class SdCardFolderDialog(val activity: Activity, folderPath: String) : BaseBottomSheetHideNavigationDialog<DialogSdcardFolderBinding>(activity) {
    companion object {
        const val DEFAULT_INT = 0
    }

    init {
        CommonHelper.decodeString("", "")
        // When the activity is no longer alive nothing is bound, so both the text and the button
        // listener are left unset.
        if (CompatUtil.isActivityAlive(activity)) {
            binding.textView.text = CompatUtil.getFormattedStringFromResources(R.string.sd_change_mode, folderPath)
            binding.button.setOnClickListener(DispatchingClickListener(this, 23))
        }
    }
}
