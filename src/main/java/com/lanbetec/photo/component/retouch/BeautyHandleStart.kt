/*
 * Emits START with progress zero on progressFlow, without touching the state machine.
 */
package com.lanbetec.photo.component.retouch

/**
 * Emit the START status.
 */
internal suspend fun RetouchManager.beautyHandleStart() {
    progressFlow.emit(
        RetouchResult(
            status = RetouchStatus.START,
            progress = 0
        )
    )
}
