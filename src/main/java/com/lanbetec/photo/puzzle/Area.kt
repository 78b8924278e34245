package com.lanbetec.photo.puzzle

import android.graphics.Path
import android.graphics.RectF

/** One cell of a puzzle layout, bounded by four lines and drawn inset by padding with round corners. */
class Area(
    val lineLeft: StraightLine,
    val lineTop: StraightLine,
    val lineRight: StraightLine,
    val lineBottom: StraightLine
) {
    @set:JvmName("assignPadding")
    var padding = 0f
    @set:JvmName("assignRadian")
    var radian = 0f

    fun setPadding(padding: Float) {
        this.padding = padding
    }

    fun setRadian(radian: Float) {
        this.radian = radian
    }

    fun left(): Float = lineLeft.position() + padding
    fun top(): Float = lineTop.position() + padding
    fun right(): Float = lineRight.position() - padding
    fun bottom(): Float = lineBottom.position() - padding
    fun width(): Float = right() - left()
    fun height(): Float = bottom() - top()

    fun areaRect(): RectF = RectF(left(), top(), right(), bottom())
    fun viewRect(): RectF = areaRect()
    fun viewLeft(): Float = left()
    fun viewTop(): Float = top()
    fun viewRight(): Float = right()
    fun viewBottom(): Float = bottom()
    fun viewCenterX(): Float = (left() + right()) / 2
    fun viewCenterY(): Float = (top() + bottom()) / 2

    fun path(): Path = Path().apply { addRoundRect(areaRect(), radian, radian, Path.Direction.CW) }

    fun lines(): List<Line> = listOf(lineLeft, lineTop, lineRight, lineBottom)

    fun contains(x: Float, y: Float): Boolean = areaRect().contains(x, y)
}

typealias AlphaBlendFilter = Area
typealias PuzzleArea = Area
