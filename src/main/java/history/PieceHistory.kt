package history

import com.lanbetec.photo.puzzle.PuzzleOperation
import com.lanbetec.photo.puzzle.PuzzlePiece

/** The edit history kept with one collage piece. */
class PieceHistory(val piece: PuzzlePiece) {
    /** The flips and rotations applied to the piece, in order. */
    val operations = ArrayList<PuzzleOperation>()
}
