package com.lanbetec.photoeditor.graffiti

/**
 * Stroke styles drawn as lines; each takes the chosen colour, except the eraser.
 */
enum class LineBrushStyle : ColorSupportProvider {
    ROUND, ROUND_ARROW, FLAT, HIGH_LIGHTER, DASH, DASH_ARROW, FLUORESCENT, ERASER;

    override fun getSupportColor(): Boolean = this != ERASER
}
