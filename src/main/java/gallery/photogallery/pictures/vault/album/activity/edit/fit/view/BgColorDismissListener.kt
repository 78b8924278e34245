/*
 * When the colour dialog is dismissed, sets stateLiveData of the activity-scoped FitViewModel to
 * -1. Nothing happens once the fragment has no activity.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.content.DialogInterface
import androidx.lifecycle.ViewModelProvider
import gallery.photogallery.pictures.vault.album.activity.edit.fit.vm.FitViewModel

class BgColorDismissListener(private val fragment: BgColorFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        val fragmentActivity = fragment.activity ?: return
        // Using the activity as the ViewModelProvider owner returns the same FitViewModel that
        // other fragments of that activity share.
        ViewModelProvider(fragmentActivity).get(FitViewModel::class.java).stateLiveData.value=-1
    }
}
