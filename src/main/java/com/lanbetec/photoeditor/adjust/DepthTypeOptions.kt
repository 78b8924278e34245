package com.lanbetec.photoeditor.adjust

/** Which part of a depth-split photo an adjustment applies to. */
enum class DepthTypeOptions {
    ALL,
    FRONT,
    BACK
}
