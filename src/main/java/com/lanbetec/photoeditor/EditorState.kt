package com.lanbetec.photoeditor

import android.graphics.Bitmap

/** What the editor view is set up with for a tool. */
sealed class EditorState {
    /** The photo as captured (base), the current step's photo (main) and who hears of changes. */
    class Input(val baseBitmap: Bitmap?, val mainBitmap: Bitmap, val callback: EditCallback) : EditorState()
}
