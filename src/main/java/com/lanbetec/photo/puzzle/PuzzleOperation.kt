package com.lanbetec.photo.puzzle

/**
 * One flip or rotation applied to a piece; the piece keeps them in order so the same transform can
 * be replayed on its bitmap.
 */
interface PuzzleOperation
