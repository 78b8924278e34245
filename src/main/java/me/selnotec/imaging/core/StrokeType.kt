package me.selnotec.imaging.core

/** The outline drawn around a cut-out subject or a text: none, or one of the line styles. */
enum class StrokeType {
    NONE,
    STROKE_BORDER,
    STROKE_BROKEN,
    STROKE_LINE,
    STROKE_DASH,
    STROKE_LEFT_TRANSE
}
