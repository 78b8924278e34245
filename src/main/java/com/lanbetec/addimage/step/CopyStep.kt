/*
 * Copy-step record; EditHistory clones its optional filterProperty when resolving filters after a
 * copy.
 */
package com.lanbetec.addimage.step

import android.graphics.RectF
import base.BaseStep
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

class CopyStep(
    val bitmapId: Long,
    val bounds: RectF,
    val paths: ArrayList<Any>,
    val filterProperty: FilterProperty?,
    path: String
) : BaseStep(path)
