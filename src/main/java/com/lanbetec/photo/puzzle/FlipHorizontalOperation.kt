package com.lanbetec.photo.puzzle

/** A mirror of the piece about its vertical centre line. */
class FlipHorizontalOperation : PuzzleOperation
