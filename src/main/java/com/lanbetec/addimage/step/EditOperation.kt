/*
 * Closed set of edit commands that EditHistory.createStep maps to history steps. Each variant
 * pairs a ComposeEditType with one payload, which createStep places in a slot of its own: layer,
 * replaceData or lookupData, cropData, filterData, cacheData, addData or cutoutData. Because the
 * class is sealed and createStep uses its when as an expression, a new variant fails to compile
 * there until it gets a branch. Each toString prints a short name with labelled fields.
 */
package com.lanbetec.addimage.step

import camera.CaptureResultWrapper
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

sealed class EditOperation {
    data class NewBitmapOperation(val editType: ComposeEditType, val operation: NewBitmapStep) :
        EditOperation() {
        override fun toString(): String {
            return "NewBitmap(editType=$editType, newBitmapOperation=$operation)"
        }
    }

    /**
     * The map is keyed by bitmap id; COMPOSE_ADJUST routes it to replaceData and any other type to
     * lookupData, where findFilterProperty reads the target bitmap's entry.
     */
    data class FilterOperation(
        val editType: ComposeEditType,
        val filterProperties: HashMap<Long, FilterProperty>
    ) : EditOperation() {
        override fun toString(): String {
            return "Filter(editType=$editType, filterPropertyMap=$filterProperties)"
        }
    }

    data class CopyOperation(val editType: ComposeEditType, val operation: CopyStep) : EditOperation() {
        override fun toString(): String {
            return "Copy(editType=$editType, copyOperation=$operation)"
        }
    }

    data class CropOperation(val editType: ComposeEditType, val operation: CaptureResultWrapper) :
        EditOperation() {
        override fun toString(): String {
            return "Crop(editType=$editType, cropOperation=$operation)"
        }
    }

    data class EraserOperation(val editType: ComposeEditType, val operation: CompositeStepData) : EditOperation() {
        override fun toString(): String {
            return "Eraser(editType=$editType, eraserOperation=$operation)"
        }
    }

    data class NormalOperation(val editType: ComposeEditType, val operation: ScaleOperation) :
        EditOperation() {
        override fun toString(): String {
            return "Normal(editType=$editType, scaleOperation=$operation)"
        }
    }

    data class CutOutOperation(val editType: ComposeEditType, val operation: ComposeCutoutOperation) :
        EditOperation() {
        override fun toString(): String {
            return "CutOut(editType=$editType, cutOutOperation=$operation)"
        }
    }
}
