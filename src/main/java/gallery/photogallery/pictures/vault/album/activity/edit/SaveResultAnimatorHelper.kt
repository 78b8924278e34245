package gallery.photogallery.pictures.vault.album.activity.edit

import android.graphics.Bitmap
import gallery.photogallery.pictures.vault.album.databinding.FragmentEditSaveBinding

suspend fun SaveResultAnimatorHelper.startSaveResult(toViewBinding: FragmentEditSaveBinding, resultBitmap: Bitmap) {
    try {
        this.startInternal(toViewBinding, resultBitmap)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
