// Stand-in for gesture2.MotionEventSplitter of the app's private fork of gesture-views (not published):
// makes a copy of a touch event that holds only some of its pointers, like the platform's hidden
// MotionEvent.split.
package gesture2

import android.view.MotionEvent

object MotionEventSplitter {

    /**
     * A new event with the pointers of [event] whose ids are in [pointerIds]. [action] is a masked
     * action; for a pointer down or up, [actionPointerId] names the pointer it is about (a down or up
     * of the only kept pointer becomes ACTION_DOWN or ACTION_UP). Null when no pointer is kept.
     */
    @JvmStatic
    fun split(event: MotionEvent, pointerIds: Set<Int>, action: Int, actionPointerId: Int?): MotionEvent? {
        val indices = (0 until event.pointerCount).filter { event.getPointerId(it) in pointerIds }
        if (indices.isEmpty()) return null
        val properties = Array(indices.size) { MotionEvent.PointerProperties() }
        val coords = Array(indices.size) { MotionEvent.PointerCoords() }
        indices.forEachIndexed { i, index ->
            event.getPointerProperties(index, properties[i])
            event.getPointerCoords(index, coords[i])
        }
        var newAction = action
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            val newIndex = properties.indexOfFirst { it.id == actionPointerId }
            newAction = when {
                newIndex < 0 -> MotionEvent.ACTION_MOVE
                indices.size == 1 && action == MotionEvent.ACTION_POINTER_DOWN -> MotionEvent.ACTION_DOWN
                indices.size == 1 -> MotionEvent.ACTION_UP
                else -> action or (newIndex shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)
            }
        }
        return MotionEvent.obtain(
            event.downTime, event.eventTime, newAction, indices.size, properties, coords,
            event.metaState, event.buttonState, event.xPrecision, event.yPrecision,
            event.deviceId, event.edgeFlags, event.source, event.flags
        )
    }
}
