package com.lanbetec.photoeditor

import android.os.Parcelable
import android.util.SparseArray
import com.lanbetec.photoeditor.step.EditStep
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.step.GraffitiStep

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
        if (cachedStep?.step === step) {
            cachedStep?.bitmap
        } else applyStepDefaults(
            step,
            useDefaults = true
        )
    // Nothing is shown when no bitmap is available, including when the cached bitmap is null.
    bitmap ?: return

    when (step.type) {
        EditType.TEXT -> {
            (state
                ?: step.textOperation?.snapshots
                ?: return).let {
                restoreTextAndSetBitmap(
                    step,
                    bitmap,
                    states = it
                )
            }
        }

        EditType.COMPOSE -> {
            (state ?: step.composeOperation?.composeState ?: return)
                .let {
                    restoreComposeAndSetBitmap(
                        step,
                        bitmap,
                        states = it
                    )
                }
        }

        // Steps of this type that are not GraffitiStep show nothing.
        EditType.GRAFFITI -> {
            (step as? GraffitiStep)?.let {
                editorView.showBitmap(bitmap)
            }
        }

        else -> {
            // The bitmap must be set before the image view and editor state are refreshed.
            editorView.showBitmap(bitmap)
            // No added image or text of a later (undone) step stays on the layer over this one.
            editorView.imgView.restoreHierarchyState(SparseArray())
            editorView.imgView.refresh()
            editorView.refreshState()
        }
    }
}
