/*
 * Crop UI state, visibility and touch-down, both defaulting to false.
 */
package com.lanbetec.photoeditor.croprotateperspective

data class CropState(
    val visible: Boolean = false,
    val isTouchDown: Boolean = false
)
