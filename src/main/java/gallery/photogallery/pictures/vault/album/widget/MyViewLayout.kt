/*
 * Frame layout whose draw pass, after the normal frame drawing, issues a rectangle draw spanning
 * the full view width from the top down to the status bar height.
 */
package gallery.photogallery.pictures.vault.album.widget

import android.graphics.Canvas
import android.graphics.Rect
import android.widget.FrameLayout
import com.ga.editor.basecommon.baseUtil.SystemUtil

class MyViewLayout protected constructor() : FrameLayout(null) {
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val viewWidth = width
        height
        val statusBarHeight = SystemUtil.getStatusBarHeight()
        canvas.drawRect(0f, 0f, viewWidth.toFloat(), statusBarHeight.toFloat(), null)
        canvas.drawRect(Rect(0, 0, 0, 0), null)
    }
}
