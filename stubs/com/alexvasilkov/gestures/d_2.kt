// Stand-in for d_2, the State class of the app's private fork of gesture-views (not published; its member
// names are minified). It is the served State with the fork's short names for the calls the app makes.
package com.alexvasilkov.gestures

import android.graphics.Matrix

open class d_2 : State() {
    /** The zoom. */
    val e: Float get() = zoom

    /** The rotation. */
    val f: Float get() = rotation

    /** A copy of this state, as the callers compare it. */
    val value: State get() = copy()
    fun value(): State = copy()

    fun e(other: State) = set(other)
    fun f(dx: Float, dy: Float) = translateBy(dx, dy)
    fun i(factor: Float, pivotX: Float, pivotY: Float) = zoomBy(factor, pivotX, pivotY)
    fun c(rotation: Float, pivotX: Float, pivotY: Float) = rotateTo(rotation, pivotX, pivotY)
    fun a(matrix: Matrix) = get(matrix)
    fun d(x: Float, y: Float, zoom: Float, rotation: Float) = set(x, y, zoom, rotation)
    fun g(x: Float, y: Float) = translateTo(x, y)
    fun j(zoom: Float, pivotX: Float, pivotY: Float) = zoomTo(zoom, pivotX, pivotY)
}
