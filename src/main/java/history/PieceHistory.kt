package history

import com.lanbetec.photo.puzzle.PuzzlePiece

/** The edit history kept with one collage piece. */
class PieceHistory(val piece: PuzzlePiece)
