/*
 * A SimpleBitmapOperation result file and bitmap tagged with a filterId.
 */
package com.lanbetec.photoeditor.step

import android.graphics.Bitmap

class ResultOperation(
    val filterId: Int,
    bitmap: Bitmap?,
    resultFilePath: String
) : SimpleBitmapOperation(resultFilePath, bitmap)
