/*
 * Lays drawables end to end as one strip. onMeasure scales each drawable to the view's cross-axis
 * size (height for VERTICAL, width otherwise), stores one Rect per drawable in rects and returns
 * the strip's bounds. fitRemainder turns those rects into splits of the base area, and swapPieces
 * swaps drawables and rects together before splitting again. When any piece comes out short on the
 * cross axis, a splitter redoes every rect at that smaller size.
 */
package puzzle

import android.annotation.SuppressLint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import com.lanbetec.photo.puzzle.Line.Direction
import java.util.Collections

class StripPuzzleLayout(
    list: ArrayList<Drawable>,
    private val direction: Direction
) : BaseGestureDetector() {
    /**
     * A piece whose scaled main-axis length exceeds this gets exactly this length and is centered
     * on the cross axis.
     */
    private val maxSize = 2147483647f

    private val rects = ArrayList<Rect>()
    private val drawables = ArrayList(list)

    override fun fitRemainder() {
        val edge: Float = if (direction == Direction.VERTICAL) {
            outerArea.width()
        } else {
            outerArea.height()
        }
        // Each step splits the last area at the piece's share of what remains, and the loop stops
        // when the remainder equals the current piece. For example, a width of 1500 with pieces of
        // 500 and 1000 first splits at 500/1500, which leaves low at 1000; the second piece then
        // matches and the loop ends. The extents come from rects, so with an empty rects nothing
        // is split.
        var low = edge.toInt()
        for (i in rects.indices) {
            val rect = rects[i]
            val extent =
                (if (direction === Direction.VERTICAL) rect.width() else rect.height())
            if (low == extent) break
            splitArea(areas.size - 1, direction, extent.toFloat() / low)
            low -= extent
        }
    }

    /**
     * Re-lays pieces at one common cross-axis size. minSize starts at total and drops to the
     * smallest cross-axis size seen, and rectAt gives every rect cursor as its cross-axis size.
     */
    internal abstract class SplitterBase(val total: Float) {
        var cursor = 0f
        var minSize: Float = total
        abstract fun ratio(w: Int, h: Int): Float
        abstract fun advance(cursor: Int, ratio: Float, w: Int, h: Int): Int
        abstract fun updateMin(rect: Rect)
        abstract fun rectAt(start: Int, end: Int): Rect
    }

    override fun swapPieces(fromSlot: Int, toSlot: Int, wrappingDrawable: BitmapDrawable?) {
        if (fromSlot < 0 || fromSlot >= drawables.size || toSlot < 0 || toSlot >= drawables.size) {
            return
        }

        // For the same slot, a non-null drawable replaces the piece and rects is emptied, so
        // fitRemainder splits nothing until onMeasure runs again.
        if (fromSlot == toSlot) {
            if (wrappingDrawable == null) {
                return
            }
            drawables[fromSlot] = wrappingDrawable
            rects.clear()
        } else {
            // Swapping both lists keeps their indexes paired; rects must hold both slots, or
            // Collections.swap throws.
            Collections.swap(drawables, fromSlot, toSlot)
            Collections.swap(rects, fromSlot, toSlot)
            reset()
            fitRemainder()
            updateLayout()
        }
    }

    internal class VerticalSplitter(total: Float) : SplitterBase(total) {
        /**
         * This is the scale that brings a piece's height to minSize, and advance adds the width
         * divided by that scale. For example, a 400x800 piece at minSize 500 has a ratio of 1.6
         * and takes 250.
         */
        override fun ratio(w: Int, h: Int): Float = h / minSize
        override fun advance(cursor: Int, ratio: Float, w: Int, h: Int): Int =
            cursor + (w / ratio).toInt()

        override fun updateMin(rect: Rect) {
            if (rect.height() < minSize) minSize = rect.height().toFloat()
        }

        override fun rectAt(start: Int, end: Int): Rect =
            Rect(start, 0, end, cursor.toInt())
    }

    internal class HorizontalSplitter(total: Float) : SplitterBase(total) {
        override fun ratio(w: Int, h: Int): Float = w / minSize
        override fun advance(cursor: Int, ratio: Float, w: Int, h: Int): Int =
            cursor + (h / ratio).toInt()

        override fun updateMin(rect: Rect) {
            if (rect.width() < minSize) minSize = rect.width().toFloat()
        }

        override fun rectAt(start: Int, end: Int): Rect =
            Rect(0, start, cursor.toInt(), end)
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int): RectF {
        val w = View.MeasureSpec.getSize(widthMeasureSpec)
        val h = View.MeasureSpec.getSize(heightMeasureSpec)
        val wF = w.toFloat()
        val hF = h.toFloat()

        // Returns before rects.clear(), so rects keeps the previous measurement.
        if (drawables.isEmpty()) return RectF(0f, 0f, 0f, 0f)
        rects.clear()
        val xy = FloatArray(2)

        val isV = direction == Direction.VERTICAL
        val splitter: SplitterBase = if (isV) {
            VerticalSplitter(hF)
        } else {
            HorizontalSplitter(wF)
        }

        drawables.forEach { drawable ->
            val w = drawable.intrinsicWidth
            val h = drawable.intrinsicHeight

            // Cross-axis offset that centers a piece capped at maxSize
            var offset = 0f
            val rect = if (isV) {
                val top = xy[0]
                // This is the width the piece gets when its height is scaled to hF; for example,
                // 400x800 at a height of 1000 gives 500.
                val wSplit = w / (h / hF)
                val right = if (wSplit > maxSize) {
                    val bottom = (w / maxSize) * h
                    val d = (hF - bottom) / 2
                    offset = d
                    xy[1] = d + bottom
                    xy[0] += maxSize
                    top + maxSize
                } else {
                    xy[1] = hF
                    xy[0] += wSplit
                    top + wSplit
                }
                Rect(top.toInt(), offset.toInt(), right.toInt(), xy[1].toInt())
            } else {
                val left = xy[1]
                val hSplit = h / (w / wF)
                val bottom = if (hSplit > maxSize) {
                    val right = (h / maxSize) * w
                    val d = (wF - right) / 2
                    offset = d
                    xy[0] = d + right
                    xy[1] += maxSize
                    left + maxSize
                } else {
                    xy[0] = wF
                    xy[1] += hSplit
                    left + hSplit
                }
                Rect(offset.toInt(), left.toInt(), xy[0].toInt(), bottom.toInt())
            }

            splitter.updateMin(rect)
            rects.add(rect)
        }

        // True only when some rect came out shorter than the view on the cross axis; every piece
        // is then redone at that shorter size.
        if (splitter.minSize < splitter.total) {
            rects.clear()
            var cursor = 0
            val batch = ArrayList<Rect>()
            splitter.cursor = 0f + splitter.minSize
            for (drawable in drawables) {
                val w2 = drawable.intrinsicWidth
                val h2 = drawable.intrinsicHeight
                val ratio = splitter.ratio(w2, h2)
                val nextCursor = splitter.advance(cursor, ratio, w2, h2)
                batch.add(splitter.rectAt(cursor, nextCursor))
                cursor = nextCursor
            }
            rects.addAll(batch)
        }

        // The bounds run from the first rect's top-left to the last rect's far edge, with the
        // cross axis kept at no less than minSize. For example, VERTICAL at a height of 1000 with
        // 400x800 and 600x600 pieces gives rects spanning 0–500 and 500–1500, and returns (0, 0,
        // 1500, 1000).
        val last = rects.last()
        val right: Float
        val bottom: Float
        if (direction == Direction.VERTICAL) {
            right = last.right.toFloat()
            bottom = last.bottom.toFloat().coerceAtLeast(splitter.minSize)
        } else {
            right = last.right.toFloat().coerceAtLeast(splitter.minSize)
            bottom = last.bottom.toFloat()
        }
        val first = rects.first()
        @Suppress("LocalVariableName") val rectF3 = RectF(
            first.left.toFloat(), first.top.toFloat(), right,
            bottom
        )
        return rectF3
    }
}

/** The strip is the layout the zoom button works on. */
typealias ZoomPuzzleLayout = StripPuzzleLayout
