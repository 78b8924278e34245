package cropstep

import android.graphics.RectF
import crop.CropData

/** A crop step of one added image: its view id, its visible rect and the crop applied. */
class StepImageData(val viewId: Long, val data: RectF?, val cropData: CropData)
