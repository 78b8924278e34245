/*
 * Builds a straight-line puzzle layout in a fixed order. setOuterBounds copies the rectangle, and
 * reset turns it into four border lines and one area. The subclass's fitRemainder then cuts that
 * area through splitArea or cutAreaEqually, and updateLayout refreshes the cut lines and reapplies
 * padding and radian. Neighbouring areas share the same StraightLine objects. Each split puts its
 * two parts where the old area stood, so areas stays in reading order.
 */
package puzzle

import android.graphics.PointF
import android.graphics.RectF
import com.lanbetec.photo.puzzle.Area
import com.lanbetec.photo.puzzle.Line
import com.lanbetec.photo.puzzle.PuzzleLayout
import com.lanbetec.photo.puzzle.StraightLine

/**
 * Base of the straight-line layouts: the outer rectangle is cut by horizontal and vertical lines
 * (fitRemainder), and every area reads its bounds from the lines around it.
 */
abstract class BaseGestureDetector : PuzzleLayout {
    /**
     * Copied in setOuterBounds; until then it is empty, so layoutWidth and layoutHeight return
     * zero.
     */
    val bounds = RectF()
    /**
     * Assigned by reset; reading it before the first reset throws.
     */
    lateinit var outerArea: Area
    val areas = ArrayList<Area>()
    /**
     * Holds only the cut lines made by splitArea; the four border lines go to outerLines, so
     * getLines and updateLayout never see them.
     */
    val lines = ArrayList<StraightLine>()
    val outerLines = ArrayList<StraightLine>()
    /**
     * Kept so updateLayout can apply the last padding and radian to areas created after setPadding
     * or setRadian.
     */
    private var padding = 0f
    private var radian = 0f

    /** Cuts outerArea into the layout's areas. */
    abstract fun fitRemainder()

    override fun setOuterBounds(bounds: RectF) {
        this.bounds.set(bounds)
        // reset builds the border from this.bounds, so the copy must come first; fitRemainder then
        // splits the single area that reset leaves at index 0.
        reset()
        fitRemainder()
        updateLayout()
    }

    override fun reset() {
        lines.clear()
        areas.clear()
        outerLines.clear()
        val lt = PointF(bounds.left, bounds.top)
        val rt = PointF(bounds.right, bounds.top)
        val lb = PointF(bounds.left, bounds.bottom)
        val rb = PointF(bounds.right, bounds.bottom)
        val left = StraightLine(lt, lb)
        val top = StraightLine(lt, rt)
        val right = StraightLine(rt, rb)
        val bottom = StraightLine(lb, rb)
        outerLines.addAll(listOf(left, top, right, bottom))
        outerArea = Area(left, top, right, bottom)
        areas.add(outerArea)
    }

    override fun updateLayout() {
        lines.forEach { it.refresh() }
        areas.forEach {
            it.setPadding(padding)
            it.setRadian(radian)
        }
    }

    /**
     * Splits the area at index with a line of the given direction placed at ratio of its extent;
     * the two parts take its place in order.
     */
    fun splitArea(index: Int, direction: Line.Direction, ratio: Float): List<Area> {
        val area = areas[index]
        val line: StraightLine
        val first: Area
        val second: Area
        if (direction == Line.Direction.HORIZONTAL) {
            // For a HORIZONTAL cut with top at 0, bottom at 100 and ratio 0.25, y is 25: first
            // spans 0 to 25 and second spans 25 to 100.
            val y = area.lineTop.position() + (area.lineBottom.position() - area.lineTop.position()) * ratio
            line = StraightLine(PointF(area.lineLeft.position(), y), PointF(area.lineRight.position(), y))
            line.attachStart = area.lineLeft
            line.attachEnd = area.lineRight
            line.lower = area.lineTop
            line.upper = area.lineBottom
            first = Area(area.lineLeft, area.lineTop, area.lineRight, line)
            second = Area(area.lineLeft, line, area.lineRight, area.lineBottom)
        } else {
            val x = area.lineLeft.position() + (area.lineRight.position() - area.lineLeft.position()) * ratio
            line = StraightLine(PointF(x, area.lineTop.position()), PointF(x, area.lineBottom.position()))
            line.attachStart = area.lineTop
            line.attachEnd = area.lineBottom
            line.lower = area.lineLeft
            line.upper = area.lineRight
            first = Area(area.lineLeft, area.lineTop, line, area.lineBottom)
            second = Area(line, area.lineTop, area.lineRight, area.lineBottom)
        }
        lines.add(line)
        areas.removeAt(index)
        areas.add(index, first)
        areas.add(index + 1, second)
        return listOf(first, second)
    }

    /** Cuts the area at index into count equal parts. */
    fun cutAreaEqually(index: Int, count: Int, direction: Line.Direction) {
        // For count 3, k 0 splits off a third at ratio 1/3, then the remaining two thirds, now at
        // index+1, split at 1/2, leaving three equal parts; a count of 1 or less cuts nothing.
        for (k in 0 until count - 1) {
            splitArea(index + k, direction, 1f / (count - k))
        }
    }

    override fun areaCount(): Int = areas.size

    override fun getArea(index: Int): Area = areas[index]

    override fun layoutWidth(): Float = bounds.width()

    override fun layoutHeight(): Float = bounds.height()

    override fun getLines(): List<StraightLine> = lines

    override fun setPadding(padding: Float) {
        this.padding = padding
        areas.forEach { it.setPadding(padding) }
    }

    override fun setRadian(radian: Float) {
        this.radian = radian
        areas.forEach { it.setRadian(radian) }
    }
}
