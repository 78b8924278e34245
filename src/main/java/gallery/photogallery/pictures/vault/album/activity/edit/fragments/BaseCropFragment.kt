package gallery.photogallery.pictures.vault.album.activity.edit.fragments

import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment2
import com.lanbetec.photoeditor.PhotoEditor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class BaseCropFragment : BaseFragment2() {

    var photoEditor: PhotoEditor? = null
    var editType = 15

    fun isLocked(): Boolean = editType == 19

    /** Runs block in the view's lifecycle scope (the ruler collectors of the crop pages). */
    fun launch(block: suspend CoroutineScope.() -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch(block = block)
    }

    fun runInCoroutine(block: suspend () -> Unit) {
        lifecycleScope.launchWhenResumed {
            block()
        }
    }
}
