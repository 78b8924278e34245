/*
 * Defines a closed set of editor events. Each is a data class that carries the parameters for one
 * filter or blur request.
 */
package com.lanbetec.photoeditor

import android.graphics.Bitmap
import android.util.Size
import com.lanbetec.photoeditor.lookup.LookupFilter

sealed class EditorEvent {
    data class Filter(
        val lookupFilter: LookupFilter,
        val duration: Long,
        val isStepToGetBitmap: Boolean
    ) : EditorEvent()

    /**
     * Mask, bokeh shape, resolution and blur type are nullable, so a Blur2 event can leave them
     * out.
     */
    data class Blur2(
        val strength: Float,
        val progress: Int,
        val angle: Float,
        val blurType: BokehBlurType?,
        val maskBitmap: Bitmap?,
        val bokehShapeBitmap: Bitmap?,
        val bokehBlurStrength: Float,
        val resolution: Size?,
        val isAreaBlur: Boolean
    ) : EditorEvent()

    data class Blur(
        val progress: Int,
        val isStepToGetBitmap: Boolean = false
    ) : EditorEvent()

}
