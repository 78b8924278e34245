package gallery.photogallery.pictures.vault.album.activity.edit.fragments

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment2
import com.lanbetec.photoeditor.PhotoEditor
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class BaseCropFragment : BaseFragment2() {

    var photoEditor: PhotoEditor? = null
    var editType = 15

    fun isLocked(): Boolean = editType == 19

    /** A crop page works on the photo editor of the editor screen it is attached to. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (photoEditor == null) photoEditor = (activity as? EditorActivity)?.photoEditor
    }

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
