package com.lanbetec.photo.puzzle

import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable

/** A collage template: an outer rectangle cut into areas, one piece each. */
interface PuzzleLayout {
    fun setOuterBounds(bounds: RectF)
    fun areaCount(): Int
    fun getArea(index: Int): Area
    fun pieceAt(index: Int): Area = getArea(index)
    fun maxPieceCount(): Int = areaCount()
    fun layoutWidth(): Float
    fun layoutHeight(): Float
    fun getLines(): List<StraightLine>
    fun setPadding(padding: Float)
    fun setRadian(radian: Float)
    fun reset()
    fun updateLayout()

    /** The size the layout wants for the given specs; empty when it takes what it is given. */
    fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int): RectF = RectF()

    fun swapPieces(fromSlot: Int, toSlot: Int, wrappingDrawable: BitmapDrawable?) = Unit

    /** Lays the piece in [fromSlot] out again for its new [drawable] (the strip sizes slots by their image). */
    fun updatePiece(fromSlot: Int, toSlot: Int, drawable: BitmapDrawable?) = swapPieces(fromSlot, toSlot, drawable)
}
