/*
 * Gives one FilterState subclass per photo count from one to twenty. Each returns its count from
 * getPhotoCount and passes the same number to layoutPieces, so changing one without the other
 * makes the areas disagree with the photo count.
 */
package puzzle.layout

/** The straight layouts for 1 to 20 photos; each theme is one arrangement (see FilterState.layoutPieces). */
class OnePieceLayout(theme: Int) : FilterState(theme) {
    override fun getPhotoCount() = 1
    /**
     * For any theme, one photo gives one row of one piece, and cutAreaEqually with count 1 cuts
     * nothing, so the area stays whole.
     */
    override fun applyLayout() = layoutPieces(1)
}

class TwoPieceLayout(theme: Int) : FilterState(theme) {
    override fun getPhotoCount() = 2
    /**
     * Theme 0 gives base 2 and rows 1, so the single row is cut vertically into two side-by-side
     * halves; theme 2 raises rows to 2, stacking them.
     */
    override fun applyLayout() = layoutPieces(2)
}

class ThreePieceLayout(theme: Int) : FilterState(theme) {
    override fun getPhotoCount() = 3
    override fun applyLayout() = layoutPieces(3)
}

class FourPieceLayout(theme: Int) : FilterState(theme) {
    override fun getPhotoCount() = 4
    override fun applyLayout() = layoutPieces(4)
}

class FivePieceLayout(theme: Int) : FilterState(theme) {
    override fun getPhotoCount() = 5
    override fun applyLayout() = layoutPieces(5)
}

class SixPieceLayout(theme: Int) : FilterState(theme) {
    override fun getPhotoCount() = 6
    override fun applyLayout() = layoutPieces(6)
}

class SevenPieceLayout(theme: Int) : FilterState(theme) {
    override fun getPhotoCount() = 7
    /**
     * Theme 0 gives base 3, rows 2 and three per row with one extra, which goes to row 0, giving 4
     * then 3; theme 6 shifts it by theme/6, giving 3 then 4.
     */
    override fun applyLayout() = layoutPieces(7)
}

class EightPieceLayout(theme: Int) : FilterState(theme) {
    override fun getPhotoCount() = 8
    override fun applyLayout() = layoutPieces(8)
}

class NinePieceLayout(theme: Int) : FilterState(theme) {
    override fun getPhotoCount() = 9
    override fun applyLayout() = layoutPieces(9)
}

class TenPieceLayout(theme: Int) : FilterState(theme) {
    override fun getPhotoCount() = 10
    override fun applyLayout() = layoutPieces(10)
}

class ElevenPieceLayout(theme: Int) : FilterState(theme) {
    override fun getPhotoCount() = 11
    override fun applyLayout() = layoutPieces(11)
}

class TwelvePieceLayout(theme: Int) : FilterState(theme) {
    override fun getPhotoCount() = 12
    override fun applyLayout() = layoutPieces(12)
}

class ThirteenPieceLayout(theme: Int) : FilterState(theme) {
    override fun getPhotoCount() = 13
    override fun applyLayout() = layoutPieces(13)
}

class FourteenPieceLayout(theme: Int) : FilterState(theme) {
    override fun getPhotoCount() = 14
    override fun applyLayout() = layoutPieces(14)
}

class FifteenPieceLayout(theme: Int) : FilterState(theme) {
    override fun getPhotoCount() = 15
    override fun applyLayout() = layoutPieces(15)
}

class SixteenPieceLayout(theme: Int) : FilterState(theme) {
    override fun getPhotoCount() = 16
    override fun applyLayout() = layoutPieces(16)
}

class SeventeenPieceLayout(theme: Int) : FilterState(theme) {
    override fun getPhotoCount() = 17
    override fun applyLayout() = layoutPieces(17)
}

class EighteenPieceLayout(theme: Int) : FilterState(theme) {
    override fun getPhotoCount() = 18
    override fun applyLayout() = layoutPieces(18)
}

class NineteenPieceLayout(theme: Int) : FilterState(theme) {
    override fun getPhotoCount() = 19
    override fun applyLayout() = layoutPieces(19)
}

class TwentyPieceLayout(theme: Int) : FilterState(theme) {
    override fun getPhotoCount() = 20
    /**
     * Theme 4 gives base 5, rows 6 and three per row with two extra, so the rows hold 4, 4, 3, 3,
     * 3, 3.
     */
    override fun applyLayout() = layoutPieces(20)
}
