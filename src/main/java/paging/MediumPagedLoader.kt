/*
 * Counts and pages MediaLocation rows through the tag DAO, passing baseTime as the cutoff and
 * offset as the row where each page starts.
 */
package paging

import android.content.Context
import com.selvovan.room.AppDatabase
import app.detect.MediaLocation

class MediumPagedLoader(context: Context) : PagedLoader<MediaLocation>(context) {
    override fun countUntil(baseTime: Long): Int {
        return AppDatabase.DatabaseHolder.instance.tagDao().getMediumCountBeforeTime(baseTime)
    }

    override fun loadPage(offset: Int, baseTime: Long): List<MediaLocation> {
            return AppDatabase.DatabaseHolder.instance.tagDao().getMediumBeforeTime(offset, baseTime)
    }
}
