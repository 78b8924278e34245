package com.lanbetec.photoeditor.view

/** The channel a ColorRadioButtonKt stands for in the curve panel. */
enum class ColorType {
    RGB,
    RED,
    GREEN,
    BLUE
}
