/*
 * Checks the media index from three entry points: the full processData pass, the CompareDataWorker
 * job and the MediaFileScanner file list. Each test takes the Robolectric application, seeds files
 * through the TestMediaStore helpers and runs one entry point on the test thread. It then reads
 * back either the `media` rows through AppDatabase's tagDao or the sets the scanner returns. No
 * test calls another, but the scanner's mPaths field lives on a shared object, so the
 * hidden-folder test resets it before scanning.
 */
package gallery.photogallery.pictures.vault.album.service

import android.app.AppOpsManager
import android.app.Application
import android.os.Process
import androidx.exifinterface.media.ExifInterface
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.common.util.concurrent.Futures
import com.selvovan.room.AppDatabase
import gallery.photogallery.pictures.vault.album.dataUtil.MediaFileScanner
import gallery.photogallery.pictures.vault.album.TestMediaStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class MediumDataProcessorTest {

    /** The media index reads the folders MediaStore knows and puts their files into the `media` table. */
    @Test
    fun indexPutsMediaStoreFilesIntoTheMediaTable() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // install runs before putSample, the same order the hidden-folder test keeps before its
        // own put calls.
        TestMediaStore.install()
        val files = TestMediaStore.putSample(app)

        MediumDataProcessor.processData(app)

        // The check uses containsAll, not equality, so the table may hold rows beyond the sample;
        // on failure the message prints every stored path.
        val stored = AppDatabase.getInstance().tagDao().listModifyBeans().map { it.path }
        assertTrue("stored: $stored", stored.containsAll(files.map { it.absolutePath }))
    }

    /** A photo copied into an indexed folder is added by the compare job with the date it was taken, not its file time. */
    @Test
    fun compareAddsANewPhotoWithItsExifTakenTime() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The target is the folder of the first indexed sample file; the !! throws if that file
        // has no parent.
        val camera = TestMediaStore.indexSample(app)[0].parentFile!!
        // "All files access" is an app op (Environment.isExternalStorageManager reads it)
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        // The image bytes must exist on disk before ExifInterface opens the path, and
        // saveAttributes rewrites that same file with the new tag.
        val photo = File(camera, "IMG_2020.jpg").apply { writeBytes(TestMediaStore.jpeg(0xFF996633.toInt())) }
        ExifInterface(photo.path).apply {
            // The EXIF date text uses the same pattern the expected value is parsed with below, so
            // both name one instant.
            setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, "2020:05:01 10:00:00")
            saveAttributes()
        }

        // As WorkManager runs it after the start-up scan (CompareDataRepository.refresh)
        val direct = Executor { it.run() }
        // The parameters are built by hand: a random id, no input data or tags, attempt and
        // generation 0, and progress and foreground updaters that return completed futures so
        // reporting never waits. The Result that doWork returns is not checked.
        CompareDataWorker(
            app,
            WorkerParameters(
                UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, direct,
                WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(),
                ProgressUpdater { _, _, _ -> Futures.immediateVoidFuture() },
                ForegroundUpdater { _, _, _ -> Futures.immediateVoidFuture() }
            )
        ).doWork()

        // single fails if the photo has no row or has more than one, so a duplicate insert also
        // fails the test.
        val row = AppDatabase.getInstance().tagDao().queryBeans("select * from media").single { it.path == photo.absolutePath }
        // SimpleDateFormat parses in the JVM's default time zone, so the expected millis stand for
        // 10:00 local time on that date.
        assertEquals(SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse("2020:05:01 10:00:00")!!.time, row.takenTime)
    }

    /** The MediaStore scan leaves out media kept in a hidden folder, as the recent list does. */
    @Test
    fun fileScanLeavesOutMediaInHiddenFolders() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        TestMediaStore.install()
        val shown = TestMediaStore.put(app, "DCIM/Camera", "IMG_0001.jpg", "image/jpeg", TestMediaStore.jpeg(0xFFCC3333.toInt()))
        TestMediaStore.put(app, "DCIM/.thumbnails", "IMG_0002.jpg", "image/jpeg", TestMediaStore.jpeg(0xFF3366CC.toInt()))
        // mPaths is set to an empty set so paths gathered by earlier scans in the same process do
        // not enter this result.
        MediaFileScanner.mPaths = hashSetOf()

        // The sets must be exactly equal: the image in the dotted folder must be absent, the shown
        // one present, and no other image may appear.
        assertEquals(setOf(shown.absolutePath), MediaFileScanner.getFileList(app).images)
    }
}
