/*
 * The three modes a lock screen's gesture entry runs in.
 */
package com.talvelor.gesture.core;

public final class GestureContains {

    public enum GestureMode {
        LOCK,
        UNLOCK,
        NORMAL;

        GestureMode() {
        }
    }
}
