package com.lanbetec.photoeditor.step

/**
 * The editor's tools and the kinds of step they record. The order matters: the tool bar's click
 * dispatcher (TabRvClickAction) branches on the ordinal.
 */
enum class EditType {
    NONE,
    COMPOSE,
    CROP,
    ROTATE,
    ADJUST,
    LOOKUP,
    FIT,
    TEXT,
    ENHANCE,
    RETOUCH,
    GRAFFITI,
    PERSPECTIVE,
    BLUR2,
    CUTOUT,
    BLUR,
    BLUR_EFFECT,
    VIGNETTE,
    TILT_SHIFT,
    PART_ADJUST,
    FILTER,
    BEAUTY,
    ADJUSTMENTS,
    COMPOSE_ADJUST,
    COMPOSE_LOOKUP;

    /** Steps that leave a new base bitmap behind, from which later steps are replayed. */
    fun isNewBitmapType(): Boolean = when (this) {
        TEXT, COMPOSE, CUTOUT, RETOUCH, BLUR2, FIT, ENHANCE, GRAFFITI -> true
        else -> false
    }

    fun isCropType(): Boolean = this == CROP || this == ROTATE || this == PERSPECTIVE

    /** Steps drawn as stickers over the image. */
    fun isStickerType(): Boolean = this == TEXT || this == COMPOSE || this == GRAFFITI

    fun isGraffitiType(): Boolean = this == GRAFFITI

    /** Sticker steps draw from the preview bitmap rather than from the step's own image. */
    val usePreviewToDraw: Boolean
        get() = isStickerType()
}
