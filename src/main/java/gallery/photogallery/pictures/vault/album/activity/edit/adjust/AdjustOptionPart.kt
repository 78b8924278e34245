/*
 * Describes one adjust option by its position in a fixed table: index picks the option type from
 * optionTypes, and the same index into defaultValues and valueRange gives that option's string and
 * drawable resource ids. enabled and value are mutable state that callers set, and isModified
 * compares value with the type's resting value.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

/**
 * As a data class with only index in its constructor, equals, hashCode and copy use index alone,
 * so two parts with the same index but different values compare equal, and copy returns enabled
 * false and value 0.
 */
data class AdjustOptionPart(
    @JvmField
    val index: Int
) {
    @JvmField
    var enabled: Boolean = false
    @JvmField
    var value: Int = 0

    /**
     * Looked up on every read, so an index outside 0..9 throws IndexOutOfBoundsException here, not
     * at construction.
     */
    val type: AdjustOptionType
        get() = optionTypes[index]

    val isModified: Boolean
        get() {
            val opType = type
            // SCOPE rests at 50 and every other type at 0, so SCOPE with value 50 is unmodified
            // while EXPOSURE with value 50 is modified.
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
        /**
         * Filled once in init with string resource ids, one per entry of optionTypes, in the same
         * order.
         */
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
            // Titles and icons of the fix range options, in optionTypes' order (icons as PartScaleTouchView pairs them).
            defaultValues.addAll(listOf(R.string.adjust_fx_add, R.string.adjust_fx_range, R.string.adjust_exposure, R.string.adjust_contrast, R.string.adjust_saturation,
                R.string.adjust_sharpen, R.string.adjust_highlight, R.string.adjust_shadow, R.string.adjust_warmth, R.string.adjust_tint))
            valueRange.addAll(listOf(R.drawable.ic_edit_tool_adjust, R.drawable.ic_edit_tool_adjust, R.drawable.ic_partial_item_exposure, R.drawable.ic_partial_item_bright,
                R.drawable.ic_partial_item_sat, R.drawable.ic_partial_item_sharp, R.drawable.ic_partial_item_high, R.drawable.ic_partial_item_shadow, R.drawable.ic_partial_item_warm, R.drawable.ic_partial_item_color))
        }
    }
}
