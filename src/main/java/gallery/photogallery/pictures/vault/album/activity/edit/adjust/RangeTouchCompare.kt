package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import android.view.MotionEvent
import com.lanbetec.photoeditor.RealPhotoEditor
import kotlinx.coroutines.CoroutineScope

/** The fix-range panel's press-and-hold compare: the picture without the adjustment while the image is pressed. */
fun FixRangeRVHelper.initSeekbarTouch(event: MotionEvent): suspend CoroutineScope.() -> Unit {
    val action = event.actionMasked
    return {
        val preview = (editorSession as RealPhotoEditor).editorView.adjustPreview
        when (action) {
            MotionEvent.ACTION_DOWN -> preview?.showSource = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> preview?.showSource = false
        }
        preview?.invalidate()
    }
}
