/*
 * Orders values by one of several modes picked by sortType, casting both arguments to that mode's
 * type, so mixing types throws ClassCastException. Mode 0 compares ObjectCategory scores, mode 1
 * DialogTask priorities, mode 3 TimeCityGroup time groups parsed as integers, and any other value
 * JunkItem sizes. Modes 0 and 3 and the default pass the second argument first, so they order
 * opposite to mode 1.
 */
package app.detect2

import app.detect.ObjectCategory
import app.grouping.TimeCityGroup
import app.selector.JunkItem
import app.util8.AppUtils
import android.text.TextUtils
import gallery.photogallery.pictures.vault.album.helper.DialogTask

class ResultComparator(val sortType: Int) : Comparator<Any?> {
    override fun compare(a0: Any?, a1: Any?): Int {
        return when (sortType) {
            0 -> {
                AppUtils.nullSafeCompare((a1 as ObjectCategory).score, (a0 as ObjectCategory).score)
            }

            1 -> {
                AppUtils.nullSafeCompare((a0 as DialogTask).priority, (a1 as DialogTask).priority)
            }

            // 2: Play services location's ActivityTransition ordering, reached only inside that library.
            2 -> throw UnsupportedOperationException("ResultComparator sortType $sortType")

            3 -> {
                val timeGroup1 = a1 as TimeCityGroup
                val timeGroup0 = a0 as TimeCityGroup
                // A non-numeric timeGroup counts as 0, so "abc" compares equal to "0".
                val group1 = timeGroup1.timeGroup.toIntOrNull() ?: 0
                val group0 = timeGroup0.timeGroup.toIntOrNull() ?: 0
                AppUtils.nullSafeCompare(group1, group0)
            }

            else -> {
                // A null item or empty path counts as 0 and the fixed history path as -1, so under
                // the reversed order it sorts after zero-sized items.
                val size0 =
                    if (a1 as JunkItem? == null || TextUtils.isEmpty(
                            (a1 as JunkItem?)!!.path
                        )
                    ) 0L else if ((a1 as JunkItem?)!!.path == "/storage/emulated/0/.history/junk") -1L else (a1 as JunkItem?)!!.size
                val size1 =
                    if (a0 as JunkItem? == null || TextUtils.isEmpty((a0 as JunkItem?)!!.path)) 0L else if ((a0 as JunkItem?)!!.path == "/storage/emulated/0/.history/junk") -1L else (a0 as JunkItem?)!!.size
                AppUtils.nullSafeCompare(size0, size1)
            }
        }
    }
}
