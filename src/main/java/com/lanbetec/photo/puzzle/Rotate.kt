/*
 * Holds a rotation in degrees as one puzzle operation.
 */
package com.lanbetec.photo.puzzle

data class Rotate(@JvmField val degree: Float) : PuzzleOperation
