package com.lib.magictransition

import android.graphics.RectF
import android.view.View

/**
 * Define the dest anim info.
 *
 * @param itemView the dest view, as target view.
 * @param area the target area.
 */
data class TargetArea(val itemView: View?, val area: RectF?)
