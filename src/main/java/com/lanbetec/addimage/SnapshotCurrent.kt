/*
 * Returns the editor view's snapshot bitmap from a suspending call.
 */
package com.lanbetec.addimage

import android.graphics.Bitmap

suspend fun AddImageManager.snapshotCurrent(): Bitmap {
    return editorView.snapshot()
}
