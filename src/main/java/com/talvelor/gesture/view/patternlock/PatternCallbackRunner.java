/*
 * Runnable that, when run, calls the view's animatePattern with the view's binding, mode, minScale
 * and duration read at that moment plus the stored listener, so the call can be posted and run
 * later.
 */
package com.talvelor.gesture.view.patternlock;

import lock.pattern.anim.PatternDotState;

public final class PatternCallbackRunner implements Runnable {

    public final PatternLockView view;
    public final PatternDotState listener;

    public PatternCallbackRunner(PatternLockView view, PatternDotState listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void run() {
        view.animatePattern(
                view.binding,
                view.mode,
                view.minScale,
                view.duration,
                listener,
                null
        );
    }
}
