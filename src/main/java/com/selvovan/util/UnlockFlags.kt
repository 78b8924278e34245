package com.selvovan.util

/** Whether an unhide batch is still being reported; cleared once its result has been handed on. */
object UnlockFlags {
    @JvmField
    var inProgress = false
}
