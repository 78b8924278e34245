/*
 * Holds one flag, set from whether the crop view is transformed.
 */
package com.lanbetec.photoeditor.croprotateperspective

data class CropHistory(
    val visible: Boolean = false,
)
