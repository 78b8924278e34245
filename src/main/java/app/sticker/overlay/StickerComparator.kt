package app.sticker.overlay

import me.selnotec.imaging.view.StickerParcelData
import util.AppUtils

class StickerComparator<T> : Comparator<T?> {
    override fun compare(obj1: T?, obj2: T?): Int {
        return AppUtils.nullSafeCompare(
            (obj1 as StickerParcelData).c,
            (obj2 as StickerParcelData).c
        )
    }
}
