/*
 * Hands the manager's host context, both model file paths and the current bitmap to Matting.matte,
 * and returns its result.
 */
package com.lanbetec.matting.manager

import android.graphics.Bitmap
import com.lanbetec.matting.Matting
import com.lanbetec.matting.MattingResult
import java.io.File

class AiCutOutMattingTask(
    private val manager: CutoutManager,
    private val seg:File,
    private val matting:File,
    private val currentBitmap: Bitmap?
) {
    fun run(): MattingResult? {
        val hostContext = manager.hostContext
        // A null bitmap returns null before any matting runs.
        val bitmap = currentBitmap ?: return null
        return Matting.matte(hostContext,seg.path,matting.path,bitmap,1)
    }
}
