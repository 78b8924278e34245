package com.lanbetec.photo.component.transfer.ui.receiver

/** How a preparation step of the receiver ended. */
enum class PrepareStatus {
    SUCCESS,
    FAILED
}
