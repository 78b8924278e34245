package com.lanbetec.photo.puzzle

import android.graphics.PointF
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * A horizontal or vertical dividing line of a layout. Its ends sit on the lines it was drawn
 * between (attachStart, attachEnd), and it may move only between lower and upper.
 */
class StraightLine(start: PointF, end: PointF) : Line {

    private val startPoint = PointF(start.x, start.y)
    private val endPoint = PointF(end.x, end.y)
    private val originStart = PointF(start.x, start.y)
    private val originEnd = PointF(end.x, end.y)
    private val direction = if (start.y == end.y) Line.Direction.HORIZONTAL else Line.Direction.VERTICAL

    var attachStart: StraightLine? = null
    var attachEnd: StraightLine? = null
    var lower: StraightLine? = null
    var upper: StraightLine? = null
    private var previous: Line? = null
    private var next: Line? = null

    /** The y of a horizontal line, the x of a vertical one. */
    fun position(): Float = if (direction == Line.Direction.HORIZONTAL) startPoint.y else startPoint.x

    private fun setPosition(value: Float) {
        if (direction == Line.Direction.HORIZONTAL) {
            startPoint.y = value
            endPoint.y = value
        } else {
            startPoint.x = value
            endPoint.x = value
        }
    }

    /** Moves the line by offset, keeping minGap from the lines that bound it. */
    fun move(offset: Float, minGap: Float): Boolean {
        val low = (lower?.position() ?: Float.NEGATIVE_INFINITY) + minGap
        val high = (upper?.position() ?: Float.POSITIVE_INFINITY) - minGap
        val target = position() + offset
        if (target < low || target > high) return false
        setPosition(target)
        return true
    }

    /** Scales the line from one outer rectangle to another. */
    fun scale(fromStart: Float, fromLength: Float, toStart: Float, toLength: Float) {
        if (fromLength <= 0f) return
        setPosition(toStart + (position() - fromStart) / fromLength * toLength)
    }

    override fun getPrevious(): Line? = previous

    override fun getNext(): Line? = next

    override fun setPrevious(previous: Line?) {
        this.previous = previous
    }

    override fun setNext(next: Line?) {
        this.next = next
    }

    override fun getMirror(): Line? = null

    override fun getStartPoint(): PointF = startPoint

    override fun getEndPoint(): PointF = endPoint

    override fun getDirection(): Line.Direction = direction

    override fun getStartX(): Float = startPoint.x

    override fun getStartY(): Float = startPoint.y

    override fun getLength(): Float = hypot(endPoint.x - startPoint.x, endPoint.y - startPoint.y)

    override fun getAngle(): Float =
        Math.toDegrees(atan2((endPoint.y - startPoint.y).toDouble(), (endPoint.x - startPoint.x).toDouble())).toFloat()

    override fun reset() {
        startPoint.set(originStart)
        endPoint.set(originEnd)
    }

    /** Re-reads the ends from the lines they sit on, after one of those moved. */
    override fun refresh() {
        if (direction == Line.Direction.HORIZONTAL) {
            attachStart?.let { startPoint.x = it.position() }
            attachEnd?.let { endPoint.x = it.position() }
        } else {
            attachStart?.let { startPoint.y = it.position() }
            attachEnd?.let { endPoint.y = it.position() }
        }
    }

    override fun getNeighbor(): Line? = upper

    override fun containsPoint(x: Float, y: Float): Boolean {
        val tolerance = 30f
        return if (direction == Line.Direction.HORIZONTAL) {
            abs(y - startPoint.y) <= tolerance && x >= startPoint.x && x <= endPoint.x
        } else {
            abs(x - startPoint.x) <= tolerance && y >= startPoint.y && y <= endPoint.y
        }
    }
}
