/*
 * Hands the source and target bitmaps, the HSL properties and the current depth type to the editor
 * view's HSL preview.
 */
package com.lanbetec.photoeditor

import android.graphics.Bitmap
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

internal suspend fun RealPhotoEditor.updateAdjustPreviewByHsl(
    fromBitmap: Bitmap,
    toBitmap: Bitmap,
    properties: Map<DepthTypeOptions, FilterProperty>,
) {
    val depthTypeOptions = getCurrentDepthType()
    editorView.applyHslPreview(
        fromBitmap,
        toBitmap,
        properties,
        depthTypeOptions
    )
    // This call is skipped when adjustPreview is null.
    editorView.adjustPreview?.setJumpReset(true)
}
