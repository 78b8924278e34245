package com.lanbetec.addimage.step

/**
 * The edits made to one added image. The order matters: AddImageManager and AddImageClickHandler
 * branch on the ordinal (2 add: the picker's add request, 9 replace: its replace request, 12 copy:
 * the step that carries the copied image's erase strokes and filter).
 */
enum class ComposeEditType {
    NONE,
    COMPOSE_FLIP,
    COMPOSE_ADD,
    COMPOSE_ADJUST,
    COMPOSE_CROP,
    COMPOSE_CUTOUT,
    COMPOSE_LOOKUP,
    COMPOSE_ERASER,
    COMPOSE_OPACITY,
    COMPOSE_REPLACE,
    COMPOSE_MOVE_SCALE,
    COMPOSE_DELETE,
    COMPOSE_COPY;

    /** Edits that give the added image a new bitmap. */
    fun isNewBitmapType(): Boolean =
        this == COMPOSE_REPLACE || this == COMPOSE_CROP || this == COMPOSE_CUTOUT || this == COMPOSE_ADD

    fun isNewEraserType(): Boolean = this == COMPOSE_ERASER

    fun isCropType(): Boolean = this == COMPOSE_CROP

    fun isFilterType(): Boolean = this == COMPOSE_ADJUST || this == COMPOSE_LOOKUP

    /** A new bitmap makes the earlier eraser strokes meaningless. */
    fun needClearEraser(): Boolean = isNewBitmapType()

    /** Edits that leave the image's pixels as they were. */
    fun ignoreCacheBitmap(): Boolean = when (this) {
        NONE, COMPOSE_FLIP, COMPOSE_OPACITY, COMPOSE_COPY, COMPOSE_MOVE_SCALE, COMPOSE_DELETE -> true
        else -> false
    }
}
