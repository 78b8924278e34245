/*
 * Draws each path onto the bound canvas twice: first with the drawable's paint, then with
 * secondPaint layered on top.
 */
package me.selnotec.imaging.view

import android.graphics.Canvas
import android.graphics.Path

internal class DrawBroken(
    private val canvas: Canvas,
    private val drawable: StickFrameDrawable
): (Path) -> Unit {
    override fun invoke(path: Path) {
        canvas.drawPath(path, drawable.paint)
        canvas.drawPath(path, drawable.secondPaint)
    }
}
