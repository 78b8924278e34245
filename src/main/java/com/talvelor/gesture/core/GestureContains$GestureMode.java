package com.talvelor.gesture.core;

public enum GestureContains$GestureMode {
    LOCK,
    UNLOCK,
    NORMAL;

    GestureContains$GestureMode() {
    }
}
