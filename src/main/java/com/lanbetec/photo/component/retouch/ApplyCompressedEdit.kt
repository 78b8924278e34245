package com.lanbetec.photo.component.retouch

import android.graphics.Bitmap
import com.lanbetec.photoeditor.DetachAction
import com.lanbetec.photoeditor.util.PhotoFilterUtil
import kotlin.jvm.internal.Ref

/**
 * Waits for the editor view, then applies the compressed bitmap as a retouch action
 * and hands it to the editor view.
 */
internal suspend fun RetouchManager.applyCompressedEdit(compressed: Ref.ObjectRef<Bitmap>) {
    // Waits for the editor view's post before recording the action, then swaps in the same bitmap.
    PhotoFilterUtil.awaitViewPost(editorView)
    editorView.detach(DetachAction.RetouchAction(compressed.element))
    editorView.showBitmap(compressed.element)
}
