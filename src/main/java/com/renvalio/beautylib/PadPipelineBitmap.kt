package com.renvalio.beautylib

import com.renvalio.beautylib.utils.padToEvenSize
import com.renvalio.beautylib.utils.toArgb8888

/**
 * Converts the holder's bitmap to ARGB_8888, padded to even dimensions, and keeps
 * it as the pipeline bitmap.
 */
internal fun BeautyHelper.padPipelineBitmap(holder: BeautyHelper.BeautyViewHolder) {
    // Replaces any earlier pipelineBitmap. The format is converted before the size is padded.
    pipelineBitmap = holder.bitmap.toArgb8888().padToEvenSize()
}
