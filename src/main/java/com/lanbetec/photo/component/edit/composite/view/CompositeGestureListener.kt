package com.lanbetec.photo.component.edit.composite.view

import com.alexvasilkov.gestures.GestureController
import com.alexvasilkov.gestures.State

/** Hears the edit view's zoom and pan: redraws the added images, and tells [onZoomEnd] when a gesture settles. */
class CompositeGestureListener(
    private val onZoomEnd: () -> Unit,
    private val view: CompositeEditView
) : GestureController.OnStateChangeListener {
    override fun onStateChanged(state: State) {
        view.imgView.invalidate()
    }

    override fun onStateReset(oldState: State, newState: State) {
        onZoomEnd()
    }
}
