/*
 * Answers every frame-size query with a fixed one-by-one point, whatever layout is passed in.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.graphics.PointF
import com.alexvasilkov.gestures.GestureFrameLayout

class FitFrameSizeProvider : GestureFrameLayout.c_2 {
    override fun a(layout: GestureFrameLayout): PointF {
        return PointF(1f, 1f)
    }
}
