/*
 * Models one selectable stroke option for the cutout editor. Its index points into parallel
 * companion lists of icon ids, stroke types and default colors, all six entries long. color starts
 * from colors[index] and can be changed, and selected is set by the kind 0 path of ClickHandler.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fragments

import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import me.selnotec.imaging.core.StrokeType

/**
 * The index must be in the range 0..5; any other value throws IndexOutOfBoundsException when color
 * is initialized.
 */
class StrokeStyle(val index: Int) {
    var color: Int = colors[index]
    var selected = false

    companion object {
        init {
            arrayListOf(
                CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", "")
            )
        }

        @JvmField
        val iconIds = arrayListOf(
            2131232019,
            2131232221,
            2131232222,
            2131232223,
            2131232224,
            2131232225
        )

        /**
         * Same order as iconIds and colors; entry 0 is NONE, which ClickHandler pairs with a fixed
         * color instead of colors[0].
         */
        @JvmField
        val strokeTypes = arrayListOf(
            StrokeType.NONE,
            StrokeType.STROKE_LINE,
            StrokeType.STROKE_DASH,
            StrokeType.STROKE_BORDER,
            StrokeType.STROKE_LEFT_TRANSE,
            StrokeType.STROKE_BROKEN
        )

        /**
         * Entries 3 and 4 are resolved through CompatUtil when the companion is initialized, so
         * resources must be available at the first use of the class.
         */
        @JvmField
        val colors = arrayListOf(
            -1,
            -1,
            -1,
            CompatUtil.getColor(2131099882),
            CompatUtil.getColor(2131099902),
            -1
        )
    }
}
