/*
 * Renders the photo editor view into a bitmap, with or without its foreground, by passing the
 * render call to d_2.d with 3.
 */
package com.lanbetec.photoeditor.util

import android.graphics.Bitmap
import com.lanbetec.photoeditor.view.PhotoEditorView
import me.selnotec.imaging.utils.d_2

internal suspend fun captureFromViewWork(
    photoEditorView: PhotoEditorView,
    drawForeground: Boolean
): Bitmap? {
    return d_2.d(3) {
        photoEditorView.renderBitmap(drawForeground)
    }
}
