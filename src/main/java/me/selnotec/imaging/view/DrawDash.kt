/*
 * Draws each path it is given onto the bound canvas with the drawable's single paint.
 */
package me.selnotec.imaging.view

import android.graphics.Canvas
import android.graphics.Path

internal class DrawDash(
    private val canvas: Canvas,
    private val drawable: StickFrameDrawable
): (Path) -> Unit {
    override fun invoke(path: Path) {
        canvas.drawPath(path, drawable.paint)
    }
}
