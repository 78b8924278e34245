/*
 * Gives a held-press preview: pressing applies the blur edit and dims the image to half opacity,
 * and lifting resets the blur and restores full opacity.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.view.MotionEvent
import com.lanbetec.photoeditor.step.EditType

suspend fun BlurImgHelper.handleBlurTouch(event: MotionEvent) {
    when (event.action) {
        MotionEvent.ACTION_DOWN -> {
            if (!started) {
                started = true
            }
            photoEditor.applyEdit(EditType.BLUR)
            imageView.alpha = 0.5f
        }
        MotionEvent.ACTION_UP -> {
            photoEditor.resetEdit(EditType.BLUR)
            imageView.alpha = 1f
        }
    }
}
