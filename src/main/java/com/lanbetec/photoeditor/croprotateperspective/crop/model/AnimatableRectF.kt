package com.lanbetec.photoeditor.croprotateperspective.crop.model

import android.graphics.RectF

/** The crop rectangle as a crop animation hands it to its update callbacks. */
class AnimatableRectF : RectF()
