package com.lanbetec.photoeditor

import android.graphics.Bitmap
import editbase.EditorParams

/** Sets a tool up on the bitmap of the current step. */
interface EditStepCallback {
    suspend fun initialize(params: EditorParams?, bitmap: Bitmap?)
}
