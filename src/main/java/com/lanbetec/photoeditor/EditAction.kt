package com.lanbetec.photoeditor

import android.graphics.Bitmap
import com.lanbetec.photoeditor.step.ComposeEditStep

/**
 * Sealed, so a when over all three actions needs no else branch.
 */
sealed class EditAction {

    data class RotateAction(@JvmField val degree: Float) : EditAction()

    data object FlipAction : EditAction()

    data object MirrorAction : EditAction()

    /** The photo after the added images were applied, the photo before, and the step that recorded it (null: none). */
    class EditSnapshot(val bitmap: Bitmap?, val originBitmap: Bitmap?, val step: ComposeEditStep?)
}
