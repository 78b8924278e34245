/*
 * Emits a progress update on progressFlow only when stateMachine.advanceTo returns true, so a call
 * where it returns false emits nothing.
 */
package com.lanbetec.photo.component.retouch

/**
 * Handle progress state change.
 */
internal suspend fun RetouchManager.beautyHandleInProgress(
    nextState: RetouchStatus,
    progress: Int
) {
    val moved = stateMachine.advanceTo(nextState)
    if (moved) {
        progressFlow.emit(
            RetouchResult(
                status = stateMachine.target,
                progress = progress
            )
        )
    }
    stateMachine.target.toString()
}
