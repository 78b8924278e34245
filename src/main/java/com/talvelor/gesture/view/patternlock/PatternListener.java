/*
 * Callbacks for pattern input: one when input starts, one with the detected cell list.
 */
package com.talvelor.gesture.view.patternlock;

import java.util.ArrayList;

public interface PatternListener {
    public abstract void onPatternDetected(ArrayList arraylist);

    public abstract void onStarted();
}
