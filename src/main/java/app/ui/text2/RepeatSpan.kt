/*
 * Replaces its text range with up to count copies of one mark, laid out in a fixed width of three
 * marks.
 */
package app.ui.text2

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class RepeatSpan(
    private val count: Int,
    private val rtl: Boolean,
    private val spacing: Int
) : ReplacementSpan() {

    private val width = 3 * spacing

    companion object {
        private val text = CommonHelper.decodeString("", "")
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // The fixed width ignores the covered text and count, so the line keeps the same layout as
        // marks are added.
        return width
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // RTL fills from the right edge: with spacing 10, copies land at x+20, x+10 and x, while
        // LTR gives x, x+10, x+20.
        if (rtl) {
            for (i in 0 until count) {
                val step = -(i + 1) * spacing
                canvas.drawText(RepeatSpan.text, x + width + step, y.toFloat(), paint)
            }
        } else {
            for (i in 0 until count) {
                val step = i * spacing
                canvas.drawText(RepeatSpan.text, x + step, y.toFloat(), paint)
            }
        }
    }
}
