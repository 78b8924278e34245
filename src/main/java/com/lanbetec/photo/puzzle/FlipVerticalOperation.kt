package com.lanbetec.photo.puzzle

/** A mirror of the piece about its horizontal centre line. */
class FlipVerticalOperation : PuzzleOperation
