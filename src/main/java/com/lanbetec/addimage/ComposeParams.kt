package com.lanbetec.addimage

import crop.CropData

/** What a crop or cutout of an added image hands on to the step it records. */
class ComposeParams(val cropData: CropData? = null, val originalCutout: CutoutResult? = null)
