package spanlib

import android.graphics.Bitmap

/** A grid item's picture taken for the span-change animation; fallback tells it was drawn from the view. */
class ItemSnapshot(val bitmap: Bitmap?, val fallback: Boolean)
