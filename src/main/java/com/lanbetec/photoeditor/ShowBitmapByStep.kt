package com.lanbetec.photoeditor

import android.os.Parcelable
import android.util.SparseArray
import com.lanbetec.photoeditor.step.EditStep
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.step.GraffitiStep
import com.lanbetec.photoeditor.PhotoEditorDefaults
import support.isCurrentStep

/**
 * Internal helper to show the bitmap of the given step, restoring saved view state
 * for text and compose steps.
 *
 * @param step The operation step to be processed.
 * @param state Saved view state to restore, or null to use the one stored in the step.
 */
internal suspend fun RealPhotoEditor.showBitmapByStep(
    step: EditStep,
    state: SparseArray<Parcelable>?
) {
    // Reuse the cached step bitmap only when it belongs to this step; otherwise rebuild it with
    // defaults applied.
    val bitmap =
        if (stepBitmap.isCurrentStep(step)) {
            stepBitmap?.bitmap
        } else PhotoEditorDefaults.applyStepDefaults(
            this,
            step,
            useDefaults = true
        )
    // Nothing is shown when no bitmap is available, including when the cached bitmap is null.
    bitmap ?: return

    when (step.type) {
        EditType.TEXT -> {
            (state
                ?: step.updateOperation?.snapshots
                ?: return).let {
                restoreTextStep(
                    step,
                    bitmap,
                    state = it
                )
            }
        }

        EditType.COMPOSE -> {
            (state ?: step.composeOperation?.composeState ?: return)
                .let {
                    restoreComposeStep(
                        step,
                        bitmap,
                        state = it
                    )
                }
        }

        // Steps of this type that are not GraffitiStep show nothing.
        EditType.GRAFFITI -> {
            (step as? GraffitiStep)?.let {
                editorView.imageView.setImage(bitmap)
            }
        }

        else -> {
            // The bitmap must be set before the image view and editor state are refreshed.
            editorView.showBitmap(bitmap)
            editorView.imgView.refresh()
            editorView.refreshState()
        }
    }
}
