/*
 * Cuts area 0 with cutAreaEqually using size and a line direction, horizontal when theme is 0 and
 * otherwise vertical, and reports two photos.
 */
package puzzle.layout

import com.lanbetec.photo.puzzle.Line

class PuzzleLineLayout(themeId: Int, @JvmField val size: Int) : FilterState(themeId) {

    override fun applyLayout() {
        val direction = if (theme == 0) Line.Direction.HORIZONTAL else Line.Direction.VERTICAL
        cutAreaEqually(0, size, direction)
    }

    override fun getPhotoCount(): Int {
        return 2
    }

}

typealias PuzzleLayoutLine = PuzzleLineLayout
