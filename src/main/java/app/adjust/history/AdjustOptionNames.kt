/*
 * Maps each adjust option to its lowercase key string. Options without a branch, such as NONE,
 * fall into the else case and yield an empty string.
 */
package app.adjust.history

import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType

/**
 * Example: AdjustOptionType.WARMTH returns "warmth". Exactly one branch overwrites the local
 * before it is returned.
 */
fun AdjustOptionType.nameOf(): String {
    var type = ""
    when (this) {
        AdjustOptionType.FX_RANGE -> type = "fx_range"
        AdjustOptionType.CURVE -> type = "curve"
        AdjustOptionType.BRIGHTNESS -> type = "brightness"
        AdjustOptionType.EXPOSURE -> type = "exposure"
        AdjustOptionType.CONTRAST -> type = "contrast"
        AdjustOptionType.SATURATION -> type = "saturation"
        AdjustOptionType.SHARPEN -> type = "sharpen"
        AdjustOptionType.HIGHLIGHT -> type = "highlight"
        AdjustOptionType.SHADOW -> type = "shadow"
        AdjustOptionType.WARMTH -> type = "warmth"
        AdjustOptionType.TINT -> type = "tint"
        AdjustOptionType.HSL -> type = "hsl"
        AdjustOptionType.VIGNETTE -> type = "vignette"
        AdjustOptionType.FADE -> type = "fade"
        else -> type = ""
    }

    return type
}
