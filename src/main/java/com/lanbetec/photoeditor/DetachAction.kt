package com.lanbetec.photoeditor

import android.graphics.Bitmap
import com.lanbetec.photoeditor.step.ComposeEditStep
import com.lanbetec.photoeditor.step.TextSnapshotOperation

/**
 * Sealed for exhaustive when checks, as with AttachAction.
 */
sealed class DetachAction {
    // All instances are equal; the bitmap is always null.
    class DetachTextAction : DetachAction() {
        override fun equals(other: Any?): Boolean = this === other || other is DetachTextAction

        /**
         * Constant hash satisfies the equals contract: every instance is equal, so all must share
         * one hash.
         */
        override fun hashCode(): Int = 0

        /**
         * Matches the data class toString style of its siblings.
         */
        override fun toString(): String = "DetachTextAction(bitmap=null)"
    }

    data class DetachText2Action(
        val bitmapForAnimation: Bitmap?,
        val bitmap: Bitmap?,
        val textOperation: TextSnapshotOperation?
    ) : DetachAction()

    data class DetachAddImageAction(
        val bitmapForAnimation: Bitmap?,
        val currentBitmap: Bitmap?,
        val composeOperation: ComposeEditStep?
    ) : DetachAction()

    data class DetachFitAction(
        val viewId: Int,
        val bitmapForAnimation: Bitmap?,
        val currentBitmap: Bitmap?,
        val hasComposeStep: Boolean
    ) : DetachAction()

    data class DetachCropAction(val bitmap: Bitmap?) : DetachAction()

    /**
     * A data object is a single instance whose toString is just the name.
     */
    data object DetachLookupAction : DetachAction()
    data class DetachRetouchAction(val bitmap: Bitmap?) : DetachAction()
    data class DetachCutOutAction(val bitmapForAnimation: Bitmap?) : DetachAction()
    data class DetachBlurAction(val bitmap: Bitmap?) : DetachAction()
    data class DetachBlurEffectAction(val origin: Bitmap?) : DetachAction()

    data class DetachGraffitiAction(
        val bitmapForAnimation: Bitmap?,
        val currentBitmap: Bitmap?
    ) : DetachAction()

    data class DetachGPUAction(val bitmap: Bitmap?) : DetachAction()
}
