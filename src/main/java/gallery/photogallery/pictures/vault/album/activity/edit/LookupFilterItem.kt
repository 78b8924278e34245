/*
 * Maps a position in one of four fixed crop-ratio lists to the ratio, icon, label, name and title
 * resource for an editor list item. The flags choose the list in a fixed order: isLookup beats
 * isNight, which beats editMode 2, and anything else uses the default list. The icon and label
 * getters also split the lookup case by isNight. The companion builds parallel lists once, so
 * index n in each list describes the same ratio, and selected is mutable view state kept out of
 * equality.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import gallery.crop.AspectRatio
import gallery.crop.Size2
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

/**
 * position must be a valid index into the chosen list, which has 8 entries for lookup, 10 for
 * default and dark, and 9 for compose; ArrayList.get throws IndexOutOfBoundsException for anything
 * outside that range.
 */
class LookupFilterItem(
    val position: Int,
    val isLookup: Boolean = false,
    val showLabel: Boolean = false,
    val isNight: Boolean = false,
    val editMode: Int = 0
) {
    /**
     * Toggled by callers; since equals and hashCode skip it, an item stays in the same hash bucket
     * when its selection changes.
     */
    var selected: Boolean = false

    /**
     * Lookup items always return a lookupFilters entry whatever isNight says, unlike the icon and
     * label getters, which have a separate dark lookup branch.
     */
    fun getFilterType(): Size2 {
        return when {
            isLookup -> lookupFilters[position]
            isNight -> darkFilters[position]
            editMode == 2 -> composeFilters[position]
            else -> defaultFilters[position]
        }
    }

    fun getIconResId(): Int {
        return when {
            // Both lookup lists come from fill over the same lookupFilters, so either one has 8
            // entries for the same ratios.
            isLookup -> if (isNight) lookupDarkIconIds[position] else lookupIconIds[position]
            isNight -> darkIconIds[position]
            editMode == 2 -> composeIconIds[position]
            else -> defaultIconIds[position]
        }
    }

    /**
     * The label lists are filled with R.drawable ids, so this returns a drawable id rather than a
     * string id.
     */
    fun getLabelResId(): Int {
        return when {
            isLookup -> if (isNight) lookupDarkLabelIds[position] else lookupLabelIds[position]
            isNight -> darkLabelIds[position]
            editMode == 2 -> composeLabelIds[position]
            else -> defaultLabelIds[position]
        }
    }

    /**
     * Names are the decodeString results evaluated once when the companion is initialised, and
     * each names list is as long as its ratio list.
     */
    fun getDisplayName(): String {
        return when {
            isLookup -> lookupNames[position]
            isNight -> darkNames[position]
            editMode == 2 -> composeNames[position]
            else -> defaultNames[position]
        }
    }

    /**
     * Returns what fill stored as titles, which is the ratioTitle string id for the ratio; lookup
     * items read the light list whatever isNight says.
     */
    fun getColorResId(): Int {
        return when {
            isLookup -> lookupColorIds[position]
            isNight -> darkColorIds[position]
            editMode == 2 -> composeColorIds[position]
            else -> defaultColorIds[position]
        }
    }

    // Equality ignores the mutable selection state
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LookupFilterItem

        if (position != other.position) return false
        if (isLookup != other.isLookup) return false
        if (showLabel != other.showLabel) return false
        if (isNight != other.isNight) return false
        return editMode == other.editMode
    }

    override fun hashCode(): Int {
        // Combines the same five fields that equals compares, so equal items always hash equally;
        // two items that differ only in selected give the same result.
        var result = position
        result = 31 * result + isLookup.hashCode()
        result = 31 * result + showLabel.hashCode()
        result = 31 * result + isNight.hashCode()
        result = 31 * result + editMode
        return result
    }

    companion object {
        /**
         * Index order here fixes what a lookup position means, and lookupNames and the lists built
         * by fill follow the same order.
         */
        val lookupFilters = arrayListOf<Size2>(
            AspectRatio.SIZE_178_316_B, AspectRatio.SIZE_1_1, AspectRatio.SIZE_4_5, AspectRatio.SIZE_178_316_C, AspectRatio.SIZE_375_197, AspectRatio.SIZE_178_316, AspectRatio.SIZE_375_187, AspectRatio.SIZE_375_125
        )
        private val lookupIconIds = arrayListOf<Int>()
        private val lookupDarkIconIds = arrayListOf<Int>()
        private val lookupLabelIds = arrayListOf<Int>()
        private val lookupDarkLabelIds = arrayListOf<Int>()
        private val lookupColorIds = arrayListOf<Int>()
        private val lookupNames = arrayListOf<String>(
            CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", "")
        )
        val defaultFilters = arrayListOf<Size2>(
            AspectRatio.SIZE_0_0, AspectRatio.SIZE_NEG1_NEG1, AspectRatio.SIZE_NEG2_NEG2, AspectRatio.SIZE_1_1_B, AspectRatio.SIZE_3_4, AspectRatio.SIZE_4_3, AspectRatio.SIZE_2_3, AspectRatio.SIZE_3_2, AspectRatio.SIZE_9_16, AspectRatio.SIZE_16_9
        )
        private val defaultNames = arrayListOf<String>(
            CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", "")
        )
        private val defaultIconIds = arrayListOf<Int>()
        private val defaultLabelIds = arrayListOf<Int>()
        private val defaultColorIds = arrayListOf<Int>()
        /**
         * Same as defaultFilters but without the second entry, so from position 1 on each index is
         * shifted by one; compose position 1 is SIZE_NEG2_NEG2, which is default position 2.
         */
        val composeFilters = arrayListOf<Size2>(
            AspectRatio.SIZE_0_0, AspectRatio.SIZE_NEG2_NEG2, AspectRatio.SIZE_1_1_B, AspectRatio.SIZE_3_4, AspectRatio.SIZE_4_3, AspectRatio.SIZE_2_3, AspectRatio.SIZE_3_2, AspectRatio.SIZE_9_16, AspectRatio.SIZE_16_9
        )
        private val composeNames = arrayListOf<String>(
            CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", "")
        )
        private val composeIconIds = arrayListOf<Int>()
        private val composeLabelIds = arrayListOf<Int>()
        private val composeColorIds = arrayListOf<Int>()
        private val darkIconIds = arrayListOf<Int>()
        /**
         * Holds the same ten ratios as defaultFilters in another order, so one position can mean a
         * different ratio under isNight; position 3 is SIZE_3_4 here but SIZE_1_1_B in the default
         * list.
         */
        val darkFilters = arrayListOf<Size2>(
            AspectRatio.SIZE_0_0, AspectRatio.SIZE_NEG1_NEG1, AspectRatio.SIZE_NEG2_NEG2, AspectRatio.SIZE_3_4, AspectRatio.SIZE_1_1_B, AspectRatio.SIZE_2_3, AspectRatio.SIZE_9_16, AspectRatio.SIZE_4_3, AspectRatio.SIZE_3_2, AspectRatio.SIZE_16_9
        )
        private val darkNames = arrayListOf<String>(
            CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", "")
        )
        private val darkLabelIds = arrayListOf<Int>()
        private val darkColorIds = arrayListOf<Int>()

        // Each ratio shows the ratio icon (selected or not) and its name.
        init {
            // The init block runs after all property initialisers above it, so every list already
            // exists, empty, before fill appends to it.
            fill(lookupFilters, lookupIconIds, lookupLabelIds, lookupColorIds)
            // The dark lookup pass writes its titles into a throwaway list, so no dark lookup
            // title list exists and getColorResId uses lookupColorIds.
            fill(lookupFilters, lookupDarkIconIds, lookupDarkLabelIds, arrayListOf())
            fill(defaultFilters, defaultIconIds, defaultLabelIds, defaultColorIds)
            fill(composeFilters, composeIconIds, composeLabelIds, composeColorIds)
            fill(darkFilters, darkIconIds, darkLabelIds, darkColorIds)
        }

        /**
         * Appends one entry per size to each of the three lists, so each list ends up as long as
         * sizes; a second call on the same lists would double them.
         */
        private fun fill(sizes: List<Size2>, icons: MutableList<Int>, labels: MutableList<Int>, titles: MutableList<Int>) {
            for (size in sizes) {
                icons.add(R.drawable.ic_crop_ratio_24)
                labels.add(R.drawable.ic_crop_ratio_24)
                titles.add(ratioTitle(size.width, size.height))
            }
        }

        /**
         * Checks run top to bottom and the first match wins: widths 0, -1 and -2 decide on their
         * own whatever the height, so (-1, -1) is original, not 1:1. For example, width 375 with
         * height 197 maps to crop_ratio_191_1. Any pair not listed, 9 by 16 included, falls
         * through to crop_ratio_9_16.
         */
        private fun ratioTitle(width: Float, height: Float): Int = when {
            width == 0f -> R.string.crop_ratio_free
            width == -1f -> R.string.crop_ratio_original
            width == -2f -> R.string.crop_ratio_more
            // Any equal pair that got past the special widths lands here, so 5 by 5 would also get
            // the 1:1 title.
            width == height -> R.string.crop_ratio_1_1
            width == 3f && height == 4f -> R.string.crop_ratio_3_4
            width == 4f && height == 3f -> R.string.crop_ratio_4_3
            width == 2f && height == 3f -> R.string.crop_ratio_2_3
            width == 3f && height == 2f -> R.string.crop_ratio_3_2
            width == 16f && height == 9f -> R.string.crop_ratio_16_9
            width == 4f && height == 5f -> R.string.crop_ratio_4_5
            width == 375f && height == 197f -> R.string.crop_ratio_191_1
            width == 375f && height == 187f -> R.string.crop_ratio_2_1
            width == 375f && height == 125f -> R.string.crop_ratio_3_1
            else -> R.string.crop_ratio_9_16
        }
    }
}
