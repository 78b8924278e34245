package com.lanbetec.addimage.step;

/** What an {@link OpacityStep} records: an opacity change, or a move/scale of the sticker. */
public enum OpacityOperationType {
    OPACITY,
    SCALE_MOVE
}
