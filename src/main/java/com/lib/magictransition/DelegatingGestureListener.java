/*
 * Forwards double-tap, fling and confirmed single-tap events to a settable delegate, falling back
 * to the superclass defaults when none is set.
 */
package com.lib.magictransition;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class DelegatingGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Read once into a local by each callback; null means use the defaults.
     */
    public GestureDetector.SimpleOnGestureListener listener;

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        GestureDetector.SimpleOnGestureListener simpleOnGestureListener = this.listener;
        if (simpleOnGestureListener != null) {
            return simpleOnGestureListener.onDoubleTap(e);
        }
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        GestureDetector.SimpleOnGestureListener simpleOnGestureListener = this.listener;
        // Fling also falls back when either MotionEvent is null, so the delegate only ever
        // receives two non-null events.
        if (simpleOnGestureListener == null || motionEvent == null || motionEvent2 == null) {
            return super.onFling(motionEvent, motionEvent2, f, f2);
        }
        return simpleOnGestureListener.onFling(motionEvent, motionEvent2, f, f2);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        GestureDetector.SimpleOnGestureListener simpleOnGestureListener = this.listener;
        if (simpleOnGestureListener != null) {
            // The delegate's return value is ignored; a confirmed single tap counts as handled
            // whenever a delegate exists.
            simpleOnGestureListener.onSingleTapConfirmed(e);
            return true;
        }
        return super.onSingleTapConfirmed(e);
    }
}
