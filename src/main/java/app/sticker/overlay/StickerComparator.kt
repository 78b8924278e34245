/*
 * Orders stickers by their StickerParcelData level through AppUtils.nullSafeCompare; a null or
 * non-StickerParcelData element makes the cast throw.
 */
package app.sticker.overlay

import me.selnotec.imaging.view.StickerParcelData
import app.util8.AppUtils

class StickerComparator<T> : Comparator<T?> {
    override fun compare(obj1: T?, obj2: T?): Int {
        return AppUtils.nullSafeCompare(
            (obj1 as StickerParcelData).level,
            (obj2 as StickerParcelData).level
        )
    }
}
