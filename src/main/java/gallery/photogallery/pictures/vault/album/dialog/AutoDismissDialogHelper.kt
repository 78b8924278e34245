package gallery.photogallery.pictures.vault.album.dialog

import android.app.Activity
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import gallery.photogallery.pictures.vault.album.databinding.DialogFirstOrganizationBinding

/**
 * The first-organization tip dialog, which closes itself after a while ([dismissTask], posted on its
 * content view); a tap on it closes it at once (ClickHandler kind 25 drops the pending close and dismisses).
 */
class AutoDismissDialogHelper(activity: Activity) {
    val binding: DialogFirstOrganizationBinding =
        DialogFirstOrganizationBinding.inflate(LayoutInflater.from(activity))
    val dialog: AlertDialog = AlertDialog.Builder(activity).setView(binding.root).create()
    val dismissTask = Runnable { if (dialog.isShowing) dialog.dismiss() }
}
