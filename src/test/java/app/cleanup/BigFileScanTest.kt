/*
 * Checks the large-file scan. Two Medium rows are stored, ScanTask runs to completion against a
 * CleanBigFileViewModel, and the model's entries with showType 1 must hold only the larger file's
 * path.
 */
package app.cleanup

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.brinelin.cleanmodel.clean.model.CleanBigFileViewModel
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.Medium
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BigFileScanTest {

    /**
     * Builds a Medium whose filename and parentPath are cut from path at its last slash, e.g.
     * trip.mp4 and /storage/emulated/0/Movies.
     */
    private fun video(path: String, size: Long) = Medium().apply {
        this.path = path
        this.filename = path.substringAfterLast('/')
        this.parentPath = path.substringBeforeLast('/')
        this.size = size
        this.type = 2
        this.lastModified = 1_700_000_000_000L
    }

    /** The large-file list holds the big video and not the small one. */
    @Test
    fun largeFileListHoldsTheBigFileOnly() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The sizes are 80 MiB (83,886,080 bytes) and 1 MiB (1,048,576 bytes).
        AppDatabase.getInstance().tagDao().insertAll(
            listOf(video("/storage/emulated/0/Movies/trip.mp4", 80L shl 20), video("/storage/emulated/0/Movies/clip.mp4", 1L shl 20))
        )
        val model = CleanBigFileViewModel(app)

        // blockingLast waits on this thread until the scan completes, and it throws if the scan
        // emits nothing.
        Observable.create(ScanTask(model, false, LinkedHashSet<String>())).blockingLast()
        // The model's results arrive through the main looper, so the looper is run before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        val files = model.getImageList().value!!.filter { it.showType == 1 }.map { it.imageBean.path }
        assertEquals(listOf("/storage/emulated/0/Movies/trip.mp4"), files)
    }
}
