/*
 * Orders two kinds of values for sorting: Pairs by their Long first component when kind is 0, and
 * IntArrays by their first element otherwise.
 */
package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import app.util8.AppUtils
import java.util.Comparator
import kotlin.Pair

class PairComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(l1: Any?, l2: Any?): Int {
        return when (kind) {
            0 -> {
                val first1 = l1 as Pair<*, *>
                val first2 = l2 as Pair<*, *>
                AppUtils.nullSafeCompare(first1.first as Long, first2.first as Long)
            }

            else -> {
                val array1 = l1 as IntArray
                val array2 = l2 as IntArray
                // The first elements are subtracted, so [3, …] against [5, …] gives -2 and the
                // first array sorts earlier.
                array1[0] - array2[0]
            }
        }
    }
}
