package com.lanbetec.photoeditor.adjust.localAdjust

import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType

/** The local-adjust point the user selected: its id and the option it adjusts. */
data class ShapeSelection(val id: Long, val type: AdjustOptionType)
