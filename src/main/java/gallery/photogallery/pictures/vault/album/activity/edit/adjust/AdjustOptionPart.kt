package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

data class AdjustOptionPart(
    @JvmField
    val index: Int
) {
    @JvmField
    var enabled: Boolean = false
    @JvmField
    var value: Int = 0

    val type: AdjustOptionType
        get() = optionTypes[index]

    val isModified: Boolean
        get() {
            val opType = type
            return if (opType === AdjustOptionType.SCOPE) {
                value != 50
            } else {
                value != 0
            }
        }

    companion object {
        val optionTypes: ArrayList<AdjustOptionType> = arrayListOf(
            AdjustOptionType.ADD,
            AdjustOptionType.SCOPE,
            AdjustOptionType.EXPOSURE,
            AdjustOptionType.CONTRAST,
            AdjustOptionType.SATURATION,
            AdjustOptionType.SHARPEN,
            AdjustOptionType.HIGHLIGHT,
            AdjustOptionType.SHADOW,
            AdjustOptionType.WARMTH,
            AdjustOptionType.TINT
        )
        val defaultValues: ArrayList<Int> = arrayListOf()
        val valueRange: ArrayList<Int> = arrayListOf()

        init {
            // The list built here is not stored
            arrayListOf(
                CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", "")
            )
        }
    }
}
