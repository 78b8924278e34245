/*
 * Measures, for one corner of a four-corner shape, how far along that corner's row or column the
 * opposite edges lie. Vertices are packed x,y pairs indexed modulo 8, so four corners are read,
 * and only the two edges not touching the given corner are tested.
 */
package com.lanbetec.photoeditor.croprotateperspective.perspective

/** Edge measures of the tilted corner box that BitmapMatrixHelper fits into the crop area. */
object EdgeOffsets {

    /**
     * Measures from the vertex at [linePosition] to where the following edges cross its
     * row (direction 0, x distance) or its column (direction 1, y distance).
     */
    fun computeEdgeOffset(
        linePosition: Int,
        edgeDirection: Int,
        vertices: FloatArray
    ): Float {
        var offset: Float

        val currentX: Float = vertices[linePosition * 2]
        val currentY: Float = vertices[linePosition * 2 + 1]
        var result = 0f

        // Example: square (0,0),(10,0),(10,10),(0,10), corner 0, direction 0: the first edge is
        // vertical at x = 10, giving 10; the second lies at y = 10, misses row 0, and 10 is
        // returned.
        for (i in 0..1) {
            val previousX: Float = vertices[(linePosition + i + 1) * 2 % 8]
            val previousY: Float = vertices[(linePosition + i + 1) * 2 % 8 + 1]
            val nextX: Float = vertices[(linePosition + i + 2) * 2 % 8]
            val nextY: Float = vertices[(linePosition + i + 2) * 2 % 8 + 1]

            when (edgeDirection) {

                0 -> {

                    when {

                        (previousY >= currentY && nextY <= currentY)
                                || (previousY <= currentY && nextY >= currentY) -> {

                            // The slope formula is reached only when the edge's ends differ in y,
                            // because a flat edge that spans currentY has currentY == previousY,
                            // so it never divides by zero.
                            offset = if (previousX == nextX || currentY == previousY) {

                                previousX - currentX

                            } else if (currentY == nextY) {

                                nextX - currentX

                            } else {

                                (currentY - previousY) *
                                        (nextX - previousX) /
                                        (nextY - previousY) +
                                        previousX -
                                        currentX
                            }

                            // Keeps the larger offset by magnitude, but returns at once when an
                            // edge is not larger; a first edge giving 0 ends the call with 0.
                            if (kotlin.math.abs(result) < kotlin.math.abs(offset)) {

                                result = offset

                            } else {

                                return result
                            }
                        }
                    }
                }

                1 -> {

                    if ((previousX >= currentX && nextX <= currentX)
                        || (previousX <= currentX && nextX >= currentX)
                    ) {

                        offset = if (previousY == nextY || currentX == previousX) {

                            previousY - currentY

                        } else if (currentX == nextX) {

                            nextY - currentY

                        } else {

                            (currentX - previousX) *
                                    (nextY - previousY) /
                                    (nextX - previousX) +
                                    previousY -
                                    currentY
                        }

                        if (kotlin.math.abs(result) < kotlin.math.abs(offset)) {

                            result = offset

                        } else {

                            return result
                        }
                    }
                }
            }
        }

        // Also 0 when no edge crosses, or the direction is neither 0 nor 1.
        return result
    }
}
