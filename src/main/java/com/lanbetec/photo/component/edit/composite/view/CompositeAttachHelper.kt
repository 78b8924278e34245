package com.lanbetec.photo.component.edit.composite.view

import android.graphics.Rect
import android.graphics.RectF
import android.util.Size

/** Where a new composite sticker goes: a free spot of the frame's size that overlaps no other sticker. */
object CompositeAttachHelper {

    /** A frame-sized spot inside [content] that touches none of [positions]; empty when there is none. */
    @JvmStatic
    fun findFreeArea(content: RectF, positions: List<RectF>?, frame: RectF): RectF {
        val w = frame.width()
        val h = frame.height()
        if (w <= 0f || h <= 0f || w > content.width() || h > content.height()) return RectF()
        val stepX = w / 2f
        val stepY = h / 2f
        var top = content.top
        while (top + h <= content.bottom) {
            var left = content.left
            while (left + w <= content.right) {
                val spot = RectF(left, top, left + w, top + h)
                if (positions.isNullOrEmpty() || positions.none { RectF.intersects(it, spot) }) return spot
                left += stepX
            }
            top += stepY
        }
        return RectF()
    }

    /** As [findFreeArea], for a sticker dropped at [dropRect]. */
    @JvmStatic
    fun findAttachRect(dropRect: RectF, avoid: List<RectF>?, bounds: RectF): RectF = findFreeArea(dropRect, avoid, bounds)

    /** The frame-sized spot at the centre of [content]. */
    @JvmStatic
    fun defaultArea(frameSize: Size, content: Rect): RectF {
        val left = content.exactCenterX() - frameSize.width / 2f
        val top = content.exactCenterY() - frameSize.height / 2f
        return RectF(left, top, left + frameSize.width, top + frameSize.height)
    }

    @JvmStatic
    fun defaultAttachRect(content: Rect, frameSize: Size): RectF = defaultArea(frameSize, content)

    /** Moves [area] so it lies inside [container] (its left and top edges win when it is larger). */
    @JvmStatic
    fun keepInside(container: Rect, area: RectF) {
        var dx = 0f
        var dy = 0f
        if (area.right > container.right) dx = container.right - area.right
        if (area.left + dx < container.left) dx = container.left - area.left
        if (area.bottom > container.bottom) dy = container.bottom - area.bottom
        if (area.top + dy < container.top) dy = container.top - area.top
        area.offset(dx, dy)
    }
}
