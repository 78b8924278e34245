package com.lanbetec.photoeditor.adjust.adjuststep

/** The adjust panel's options and the history entries they record. */
enum class AdjustOptionType {
    NONE,
    BRIGHTNESS,
    EXPOSURE,
    CONTRAST,
    SATURATION,
    SHARPEN,
    HIGHLIGHT,
    SHADOW,
    WARMTH,
    TINT,
    HSL,
    CURVE,
    VIGNETTE,
    FADE,
    FX_RANGE,
    SCOPE,
    ADD,
    RESTORE,
    VIEW_STATE
}
