/*
 * Defines the closed set of results for leaving an editing mode, one subclass per mode. Nearly
 * every bitmap field is nullable, so a handler must allow for a detach that produced no image.
 * LookupAction is a single data object, so it carries no payload.
 */
package com.lanbetec.photoeditor

import android.graphics.Bitmap
import com.lanbetec.photoeditor.step.ComposeEditStep
import com.lanbetec.photoeditor.step.TextSnapshotOperation

sealed class DetachAction {
    // All instances are equal; the bitmap is always null.
    class Text : DetachAction() {
        /**
         * Equality depends only on the type, which gives this field-less class value semantics.
         */
        override fun equals(other: Any?): Boolean = this === other || other is Text

        /**
         * A constant hash keeps hashCode consistent with the type-only equals, so every instance
         * lands in the same hash bucket.
         */
        override fun hashCode(): Int = 0

        override fun toString(): String = "Text(bitmap=null)"
    }

    data class DetachText2Action(
        val bitmapForAnimation: Bitmap?,
        val bitmap: Bitmap?,
        val textOperation: TextSnapshotOperation?
    ) : DetachAction()

    data class AddImageAction(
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

    data class CropAction(val bitmap: Bitmap?) : DetachAction()

    data object LookupAction : DetachAction()
    data class RetouchAction(val bitmap: Bitmap?) : DetachAction()
    /**
     * Unlike AddImageAction and DetachGraffitiAction, this result holds only the animation bitmap
     * and no current bitmap.
     */
    data class CutOutAction(val bitmapForAnimation: Bitmap?) : DetachAction()
    data class BlurAction(val bitmap: Bitmap?) : DetachAction()
    data class BlurEffectAction(val origin: Bitmap?) : DetachAction()

    data class DetachGraffitiAction(
        val bitmapForAnimation: Bitmap?,
        val currentBitmap: Bitmap?
    ) : DetachAction()

    data class GPUAction(val bitmap: Bitmap?) : DetachAction()
}
