package gallery.photogallery.pictures.vault.album.activity.edit.fragments

import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment2
import com.lanbetec.photoeditor.PhotoEditor

open class BaseCropFragment : BaseFragment2() {

    var photoEditor: PhotoEditor? = null
    var editType = 15

    fun isLocked(): Boolean = editType == 19

    fun runInCoroutine(block: suspend () -> Unit) {
        lifecycleScope.launchWhenResumed {
            block()
        }
    }
}
