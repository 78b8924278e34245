package com.lanbetec.addimage

import android.graphics.Bitmap

/** An added image as it was before a cutout: the file it came from and its bitmap. */
class CutoutResult(val path: String?, val bitmap: Bitmap?)
