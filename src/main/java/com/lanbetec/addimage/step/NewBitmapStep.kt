/*
 * Records a new bitmap layer: its id, bounds and BaseStep path.
 */
package com.lanbetec.addimage.step

import android.graphics.RectF
import base.BaseStep

class NewBitmapStep(
    val bitmapId:Long,
    val bounds: RectF,
    path:String) : BaseStep(path)
