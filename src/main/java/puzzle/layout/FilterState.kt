package puzzle.layout

import com.lanbetec.photo.puzzle.Line
import kotlin.math.ceil
import kotlin.math.sqrt
import puzzle.BaseGestureDetector

/** A straight layout for a fixed number of photos; theme picks one of its arrangements. */
abstract class FilterState(@JvmField val theme: Int) : BaseGestureDetector() {

    abstract fun applyLayout()

    abstract fun getPhotoCount(): Int

    override fun fitRemainder() = applyLayout()

    /**
     * Lays count photos out in rows (columns for odd themes). Themes step through fewer or more
     * rows than the square root, and through which rows take the photos left over.
     */
    fun layoutPieces(count: Int) {
        val direction = if (theme % 2 == 0) Line.Direction.HORIZONTAL else Line.Direction.VERTICAL
        val cross = if (direction == Line.Direction.HORIZONTAL) Line.Direction.VERTICAL else Line.Direction.HORIZONTAL
        val base = ceil(sqrt(count.toFloat())).toInt()
        val rows = (base - 1 + (theme / 2) % 3).coerceIn(1, count)
        val perRow = count / rows
        val extra = count % rows
        val plan = IntArray(rows) { row -> perRow + if ((row + theme / 6) % rows < extra) 1 else 0 }
        cutAreaEqually(0, rows, direction)
        // Rows are cut from the last one so the indexes of the rows before stay valid.
        for (row in rows - 1 downTo 0) {
            cutAreaEqually(row, plan[row], cross)
        }
    }
}
