/*
 * Takes the same editor-view snapshot as snapshotCurrent, under another name.
 */
package com.lanbetec.addimage

import android.graphics.Bitmap

suspend fun AddImageManager.snapshotCurrentAlt(): Bitmap {
    return editorView.snapshot()
}
