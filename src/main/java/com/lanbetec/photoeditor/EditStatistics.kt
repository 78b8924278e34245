/*
 * Reduces a list of edit steps to one flag per kind of edit, each computed once at construction
 * from the set of step types and from the croppers of the steps that have a crop operation.
 */
package com.lanbetec.photoeditor

import com.lanbetec.photoeditor.step.EditStep
import com.lanbetec.photoeditor.step.EditType

/** Which kinds of edit the steps up to the current one hold; the editor logs them when the photo is saved. */
class EditStatistics(steps: List<EditStep>) {
    private val types = steps.map { it.type }.toSet()
    private val crops = steps.mapNotNull { it.cropOperation?.cropper }

    val hasCrop = crops.any { it.doCrop }
    val hasRotate = crops.any { it.rotateDegree != 0f } || EditType.ROTATE in types
    val hasFlipHorizontal = crops.any { it.doMirror }
    val hasFlipVertical = crops.any { it.doFlip }
    /**
     * Counts from a nonzero ruler angle in any cropper or from any PERSPECTIVE step.
     */
    val hasStraighten = crops.any { it.scrollDegree != 0f } || EditType.PERSPECTIVE in types
    val hasAdjust = EditType.ADJUST in types || EditType.PART_ADJUST in types
    val hasCutout = EditType.CUTOUT in types
    /**
     * True only when every step type is CUTOUT or NONE: {CUTOUT, NONE} gives true, {CUTOUT, TEXT}
     * false.
     */
    val cutoutOnly = hasCutout && types.all { it == EditType.CUTOUT || it == EditType.NONE }
    val hasFilter = EditType.LOOKUP in types || EditType.FILTER in types
    val hasRetouch = EditType.RETOUCH in types || EditType.BEAUTY in types
    val hasText = EditType.TEXT in types
    val hasSticker = EditType.GRAFFITI in types
    val hasAddImage = EditType.COMPOSE in types
}
