/*
 * Rewrites a group's touch stream so that, once two distinct pointers have gone down, only those
 * two are tracked. interceptEvent keeps three pieces of state across calls until ACTION_UP or
 * ACTION_CANCEL clears them. Events for tracked pointers are rebuilt by MotionEventSplitter.split
 * to hold only activePointers, and some untracked cases return null instead of an event.
 */
package com.lanbetec.photo.component.edit.composite.view

import android.view.MotionEvent
import gesture2.MotionEventSplitter

/**
 * Handles the interception of touch events in Multi-Touch scenarios.
 */
internal class MultiTouchFilter : CompositeImageGroup.OnGestureInterceptor {
    // Pointers pressed before pinching started (2 of them start a pinch)
    private val firstPointers = mutableSetOf<Int>()

    // Pointers currently forwarded in the split events
    private val activePointers = mutableSetOf<Int>()

    /**
     * Set when the second distinct pointer goes down and kept until the gesture ends, so no
     * pointer after the first two is ever tracked.
     */
    private var pinching = false

    override fun interceptEvent(group: CompositeImageGroup, event: MotionEvent): MotionEvent? {
        val action = event.actionMasked
        val pointerId = event.getPointerId(event.actionIndex)
        return when (action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                if (!pinching) {
                    // A repeated DOWN for a known id changes nothing, so the size check below
                    // counts distinct pointers only.
                    if (!firstPointers.contains(pointerId)) {
                        firstPointers.add(pointerId)
                        activePointers.add(pointerId)
                    }
                    if (firstPointers.size == 2) {
                        pinching = true
                    }
                    event
                } else {
                    // A tracked pointer pressed again after lifting rejoins the split stream; any
                    // other pointer returns null.
                    if (firstPointers.contains(pointerId)) {
                        activePointers.add(pointerId)
                        return MotionEventSplitter.split(
                            event,
                            activePointers,
                            action,
                            pointerId
                        )
                    }
                    null
                }
            }

            MotionEvent.ACTION_POINTER_UP -> {
                if (activePointers.contains(pointerId)) {
                    // The index is the pointer's place in activePointers' insertion order: with
                    // {0, 1} and pointer 1 lifting, the action is 6 or (1 shl 8) = 262, and a last
                    // remaining pointer gets ACTION_UP.
                    val index = activePointers.toList().indexOf(pointerId)
                    val realAction = if (activePointers.size != 1) {
                        MotionEvent.ACTION_POINTER_UP or (index shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    } else {
                        MotionEvent.ACTION_UP
                    }
                    val pointerUpEvent =
                        MotionEventSplitter.split(event, activePointers, realAction, pointerId)
                    // Removed only after splitting, so the up event still carries the lifting
                    // pointer.
                    activePointers.remove(pointerId)
                    pointerUpEvent
                } else {
                    null
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // With a third finger during a pinch, or exactly one tracked pointer, moves are
                // cut down to the tracked pointers.
                if ((event.pointerCount > 2 && pinching) || activePointers.size in 1..1) {
                    return MotionEventSplitter.split(event, activePointers, action, null)
                }
                if (pinching && activePointers.isEmpty()) {
                    null
                } else {
                    event
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Clearing here lets the next ACTION_DOWN start a new pair.
                firstPointers.clear()
                activePointers.clear()
                pinching = false
                event
            }

            else -> event
        }
    }
}
