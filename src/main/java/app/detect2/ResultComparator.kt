package app.detect2

import app.detect.ObjectCategory
import app.grouping.TimeCityGroup
import app.selector.JunkItem
import app.util8.AppUtils
import android.text.TextUtils
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.location.ActivityTransition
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

            2 -> {
                val a = a0 as ActivityTransition
                val b = a1 as ActivityTransition
                Preconditions.checkNotNull(a)
                Preconditions.checkNotNull(b)
                when {
                    a.a != b.a -> {
                        if (a.a < b.a) -1 else 1
                    }

                    a.b == b.b -> {
                        0
                    }

                    a.b < b.b -> -1
                    else -> 1
                }
            }

            3 -> {
                val timeGroup1 = a1 as TimeCityGroup
                val timeGroup0 = a0 as TimeCityGroup
                val group1 = timeGroup1.timeGroup.toIntOrNull() ?: 0
                val group0 = timeGroup0.timeGroup.toIntOrNull() ?: 0
                AppUtils.nullSafeCompare(group1, group0)
            }

            else -> {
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
