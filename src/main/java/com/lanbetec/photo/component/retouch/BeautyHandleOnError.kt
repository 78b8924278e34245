/*
 * Reports a failure on progressFlow with errorCode and throwable, leaving status at the machine's
 * current target.
 */
package com.lanbetec.photo.component.retouch

/**
 * Handle error state.
 */
internal suspend fun RetouchManager.beautyHandleOnError(errorCode: Int, error: Throwable?) {
    progressFlow.emit(
        RetouchResult(
            status = stateMachine.target,
            errorCode = errorCode,
            throwable = error
        )
    )
}
