package app.crop

import android.graphics.Bitmap

/** What the crop view hands back: the cropped bitmap and the settings that made it. */
class CropResult(@JvmField val bitmap: Bitmap?, @JvmField val filter: CropFilter)
