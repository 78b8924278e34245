// Stand-in for a_2, the GestureController of the app's private fork of gesture-views (not published; its
// member names are minified). It is the served controller plus the fork's settings object and listener
// lists, with the fork's short names for the calls the app makes.
package com.alexvasilkov.gestures

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import gesture2.GestureSettings

open class a_2(view: View) : GestureControllerForPager(view) {

    /** Told of the zoom relative to the base zoom [E] on each state change, and of resets. */
    interface c_2 {
        fun onScaleChanged(scale: Float)
        fun onReset()
    }

    /** Told of each state change, with a copy of the new state. */
    interface e_2 {
        fun f(state: d_2)
    }

    /** Told when a gesture starts (e), ends (g) and flings (b). */
    interface f_2 {
        fun e()
        fun g()
        fun b(e: MotionEvent, e1: MotionEvent)
    }

    @JvmField val settings = GestureSettings(getSettings())
    @JvmField val e = mutableListOf<e_2>()
    @JvmField val f = mutableListOf<c_2?>()
    @JvmField var d: f_2? = null

    private val current = d_2()

    /**
     * The fork's touch record: pointers down now (k) and at most during the gesture (l), the first
     * touch point while a finger is down (m), the bounds helper (e) and the fork's drag and zoom
     * factors (f, g) with their switch (h).
     */
    class TouchRecord(private val owner: a_2) {
        @JvmField var k = 0
        @JvmField var l = 0
        @JvmField var m: PointF? = null
        @JvmField var e: com.alexvasilkov.gestures.c_2? = null
        @JvmField var f = 1f
        @JvmField var g = 1f
        @JvmField var h = false

        /** The zoom at which the content fits the viewport. */
        fun c(): Float = owner.stateController.getFitZoom(owner.state)
    }

    /** The fork's gesture switches; i: the frame takes multi-finger gestures over its children. */
    class Switches {
        @JvmField var i = false
    }

    @JvmField val I = TouchRecord(this)
    @JvmField val j = Switches()

    /** The fork's gesture mode switches, kept for the callers that set them. */
    @JvmField var w = 0
    @JvmField var D = 0

    /** The state the running animation moves to. */
    @JvmField val B = d_2()

    /** The fork's name for its settings. */
    val G: GestureSettings get() = settings

    /** The base zoom the scale listeners measure against. */
    @JvmField var E = 1f

    init {
        addOnStateChangeListener(object : OnStateChangeListener {
            override fun onStateChanged(state: State) {
                current.e(state)
                e.toList().forEach { it.f(current) }
                f.toList().forEach { it?.onScaleChanged(if (E == 0f) 1f else state.zoom / E) }
            }

            override fun onStateReset(oldState: State, newState: State) {
                onStateChanged(newState)
                f.toList().forEach { it?.onReset() }
            }
        })
        setOnGesturesListener(object : SimpleOnGestureListener() {
            override fun onDown(event: MotionEvent) {
                d?.e()
            }

            override fun onUpOrCancel(event: MotionEvent) {
                d?.g()
            }
        })
    }

    override fun onFling(e1: MotionEvent, e2: MotionEvent, vx: Float, vy: Float): Boolean {
        d?.b(e1, e2)
        return super.onFling(e1, e2, vx, vy)
    }

    override fun onTouchInternal(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                I.m = PointF(event.x, event.y)
                I.k = 1
                I.l = 1
            }
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_MOVE -> {
                I.k = event.pointerCount
                I.l = maxOf(I.l, I.k)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                I.k = 0
                I.l = 0
                I.m = null
            }
        }
        return super.onTouchInternal(view, event)
    }

    override fun animateStateTo(endState: State?): Boolean {
        if (endState != null) B.set(endState)
        return super.animateStateTo(endState)
    }

    /** Moves the content back to its fitted state. */
    fun k() = resetState()

    fun a(listener: e_2) {
        e.add(listener)
    }

    /** Drops the state listeners of the given type. */
    fun j(type: Class<*>) {
        e.removeAll { type.isInstance(it) }
        f.removeAll { type.isInstance(it) }
    }

    private var forkStateController: b_2? = null

    // Created on first use: the served constructor may ask for it before this class's fields are set.
    override fun getStateController(): b_2 =
        forkStateController ?: b_2(getSettings()).also { forkStateController = it }

    /** The fork's state source: [current] is the state the controller shows now. */
    val stateSource = StateSource(this)

    class StateSource(private val owner: a_2) {
        val current: d_2 get() = owner.current
    }

    /** Applies the current state's changes. */
    fun g() = updateState()

    /** Stops running animations. */
    fun l() = stopAllAnimations()

    companion object {
        /** Zooms [controller]'s content to [zoom] about the viewport's centre, at once. */
        @JvmStatic
        fun e(controller: a_2, zoom: Float) {
            val settings = controller.getSettings()
            controller.state.zoomTo(zoom, settings.viewportW / 2f, settings.viewportH / 2f)
            controller.updateState()
        }
    }

    /** Moves to [state], animated or at once. */
    fun c(state: State, animate: Boolean) {
        if (animate) {
            animateStateTo(state)
        } else {
            this.state.set(state)
            updateState()
        }
    }
}
