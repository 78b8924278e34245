/*
 * Waits until PhotoFilterUtil.awaitViewPost returns for the editor view, then sends the cutout
 * result to the editor as a CutOutAction. It also stores the result as the editor's compressed
 * bitmap, but only when it is not null.
 */
package com.lanbetec.matting.manager

import android.graphics.Bitmap
import com.lanbetec.photoeditor.DetachAction
import com.lanbetec.photoeditor.util.PhotoFilterUtil

internal class HandleResultLambda(
    private val cutoutManager: CutoutManager,
    private val compressedResultBitmap: Bitmap?
) {

    suspend operator fun invoke() {
        PhotoFilterUtil.awaitViewPost(view = cutoutManager.getEditorView())
        cutoutManager.getEditorView().execute(
            DetachAction.CutOutAction(
                compressedResultBitmap
            )
        )
        compressedResultBitmap?.let { bitmap ->
            cutoutManager.getEditorView().setCompressedBitmap(bitmap)
        }
    }
}
