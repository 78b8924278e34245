/*
 * Pages PictureSignature rows through the project DAO. Each page query also takes roundStartTime,
 * a stored preference that is reloaded on every begin.
 */
package paging

import android.content.Context
import com.selvovan.room.AppDatabase
import app.detect.PictureSignature
import prefs.PreferenceStore

class SignaturePagedLoader(context: Context) : PagedLoader<PictureSignature>(context) {

    var roundStartTime = 0L

    override fun countUntil(baseTime: Long): Int {
        return AppDatabase.DatabaseHolder.instance.projectDao().getSignatureCount(baseTime)
    }

    override fun loadPage(offset: Int, baseTime: Long): List<PictureSignature> {
        return AppDatabase.DatabaseHolder.instance.projectDao().getSignatureList(offset, baseTime, roundStartTime)
    }

    override fun begin(baseTime: Long) {
        super.begin(baseTime)
        // This is read after super.begin, so only later nextPage calls use the new value; the
        // count depends on baseTime alone.
        roundStartTime = PreferenceStore.getLong(0L, "key_picture_detect_round_start").toLong()
    }
}
