/*
 * Represents one recorded edit step per editor tool as a sealed hierarchy, so a `when` over a
 * StepOperation can cover every kind. Most subclasses are data classes that pair an EditType with
 * the tool's own step payload. Filter also keeps a property map and a string. Fit and Enhance
 * carry only their payload and define equality by hand.
 */
package com.lanbetec.photoeditor

import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.step.Blur2Operation
import com.lanbetec.photoeditor.step.ComposeEditStep
import com.lanbetec.photoeditor.step.CropStep
import com.lanbetec.photoeditor.step.CutoutStep
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.step.FitOperation
import com.lanbetec.photoeditor.step.GraffitiOperation
import com.lanbetec.photoeditor.step.PlainOperation
import com.lanbetec.photoeditor.step.ResultOperation
import com.lanbetec.photoeditor.step.StepIndex
import com.lanbetec.photoeditor.step.TextSnapshotOperation
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

sealed class StepOperation {
    /**
     * Each data class here gets generated equals, hashCode, copy and toString over both
     * constructor values.
     */
    data class Crop(val editType: EditType, val cropOperation: CropStep) : StepOperation()
    data class Text(val editType: EditType, val textOperation: TextSnapshotOperation) : StepOperation()
    /**
     * Holds one FilterProperty per DepthTypeOptions key plus the alphaFile string, and equality
     * compares the whole map and the string.
     */
    data class Filter(
        val editType: EditType,
        val filterProperties: Map<DepthTypeOptions, FilterProperty>,
        val alphaFile: String,
    ) : StepOperation()

    data class Compose(val editType: EditType, val composeOperation: ComposeEditStep) : StepOperation()
    data class Blur2(val editType: EditType, val blurOperation: Blur2Operation) : StepOperation()
    data class Retouch(val editType: EditType, val retouchOperation: PlainOperation) : StepOperation()
    data class Graffiti(val editType: EditType, val operation: GraffitiOperation) : StepOperation()
    data class Blur(val editType: EditType, val blurOperation: StepIndex) : StepOperation()

    /**
     * Has no EditType and no generated copy or toString, and two instances are equal exactly when
     * their fitOperation values are equal.
     */
    class Fit(val fitOperation: FitOperation) : StepOperation() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // A null other gives a null class and fails here, as does any other StepOperation
            // subclass.
            if (other?.javaClass != javaClass) return false
            return fitOperation == (other as Fit).fitOperation
        }

        override fun hashCode(): Int {
            return fitOperation.hashCode()
        }
    }

    /**
     * Uses the same equality scheme as Fit, keyed only on enhanceOperation.
     */
    class Enhance(val enhanceOperation: ResultOperation) : StepOperation() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false
            return enhanceOperation == (other as Enhance).enhanceOperation
        }

        override fun hashCode(): Int {
            return enhanceOperation.hashCode()
        }
    }

    data class CutOut(val editType: EditType, val cutOutOperation: CutoutStep) : StepOperation()
}
