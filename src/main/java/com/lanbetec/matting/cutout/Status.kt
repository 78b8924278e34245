package com.lanbetec.matting.cutout

/** State of a cutout / depth matting run, as CutoutManager and DepthFunctionManager report it. */
enum class Status {
    NONE,
    DOWNLOADING,
    START_PROGRESS,
    IN_PROGRESS,
    SUCCESS,
    MANUAL_SUCCESS,
    FAILURE,
    FAILURE_DOWNLOAD
}
