/*
 * Drives the cleaner's screens under Robolectric through three flows: the similar-photos list
 * filled from a scan whose groups are stored in the app database, the pruning of stored similar
 * rows whose files are gone, and the junk scan that hands its selection to the clean screen, which
 * deletes it from a test storage volume. The database singleton and the TestMediaStore rows
 * outlive each test, so each test clears or reinstalls them first. Waiting is done by polling:
 * idleUntil advances the main looper's clock, while the clean flow watches files on disk.
 */
package gallery.photogallery.pictures.vault.album.activity.clean

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import app.dispatch.CallbackAdapter
import app.scan.SimilarScanArgs
import com.selvovan.room.bean.SimilarDto
import io.reactivex.Observable
import app.scanmodel.SimilarGroup
import com.adjust.sdk.SimilarResultSaver
import com.dornera.SimilarModel
import com.selvovan.room.AppDatabase
import gallery.photogallery.pictures.vault.album.activity.scan.SimilarListActivity
import gallery.photogallery.pictures.vault.album.activity.scan.scanData.ScanFileModel
import org.junit.Assert.assertEquals
import org.robolectric.annotation.GraphicsMode
import similarity.FileInfo
import android.content.initializer.KotprefInitProvider
import android.os.Looper
import android.os.UserHandle
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import androidx.test.core.app.ApplicationProvider
import gallery.photogallery.pictures.vault.album.TestMediaStore
import org.junit.Assert.assertTrue
import phone.cleaner.cache.junk.clean.JunkDataHolder
import app.selector.ItemGroup
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The cleaner's screens as the tools hub (MoreActivity) opens them. */
@RunWith(RobolectricTestRunner::class)
class CleanerScreensTest {
    /**
     * Read on each use, so every test gets the application of its own run.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * Checks done before each step, so a condition that already holds returns without idling;
     * after 30 s of wall time check throws an IllegalStateException naming what.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // the screens' progress animations and delays run on the main looper's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // A short real sleep lets background threads progress between looper steps.
            Thread.sleep(10)
        }
    }

    /** A storage volume of the device, in the app's files. */
    private fun volume(): File {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        // the app may manage all files (the clean screen closes otherwise)
        TestMediaStore.install()
        // The clean screen closes unless the app holds this permission.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val root = File(app.filesDir, "volume").apply { mkdirs() }
        // Mounts a volume whose path is root, so the app's storage lookups find the files the junk
        // test writes under it.
        shadowOf(app.getSystemService(Context.STORAGE_SERVICE) as StorageManager).addStorageVolume(
            StorageVolume("test", root, root, "test", true, false, true, false, false, 0L,
                UserHandle.getUserHandleForUid(0), null, null, "mounted")
        )
        return root
    }

    /**
     * Writes a 64x64 PNG whose pixel (x, y) is color(x, y) and returns its path.
     */
    private fun picture(dir: File, name: String, color: (Int, Int) -> Int): String {
        val bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
        for (y in 0 until 64) for (x in 0 until 64) bitmap.setPixel(x, y, color(x, y))
        val file = File(dir, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun similarPhotosScreenListsTheNearIdenticalPair() {
        TestMediaStore.install()
        AppDatabase.Holder.instance.clearAllTables()
        val dir = File(app.filesDir, "DCIM").apply { mkdirs() }
        // x * 4 over 0..63 gives 0..252, so every channel stays within 0..255.
        val gradient = { x: Int, y: Int -> Color.rgb(x * 4, y * 4, 128) }
        val original = picture(dir, "a.png", gradient)
        // Differs from a.png only in its 4x4 top-left corner (16 of 4096 pixels).
        val touched = picture(dir, "b.png") { x, y -> if (x < 4 && y < 4) Color.WHITE else gradient(x, y) }
        // A checkerboard of 16 px squares: for x = 20, y = 5, 1 + 0 is odd, so the pixel is white.
        val other = picture(dir, "c.png") { x, y -> if ((x / 16 + y / 16) % 2 == 0) Color.BLACK else Color.WHITE }
        // the tools hub's scan: the engine compares the pictures, its "complete" observer stores the groups
        val engine = SimilarModel()
        engine.startScan(ArrayList(listOf(original, touched, other).map { FileInfo().apply { picPath = it } }), 2)
        // Runs on this thread with the engine's groups, so the rows are stored before the screen
        // opens.
        SimilarResultSaver(SimilarScanArgs(ScanFileModel(), listOf(original, touched, other)), engine.similarGroups, 0, 2).run()

        // MoreActivity: startActivity(SimilarListActivity::class.java)
        val screen = Robolectric.buildActivity(SimilarListActivity::class.java, Intent(app, SimilarListActivity::class.java)).setup().get()
        val adapter = SimilarListActivity.getSimilarListAdapter(screen)
        idleUntil("the similar list") { adapter.data.isNotEmpty() }
        // Exactly one group, holding a.png and b.png, with c.png in none.
        assertEquals(listOf(setOf(original, touched)), adapter.data.map { (it as SimilarGroup).items.map { dto -> dto.path }.toSet() })
    }

    @Test
    fun similarRowsOfVanishedFilesAreDropped() {
        AppDatabase.Holder.instance.clearAllTables()
        val kept = picture(File(app.filesDir, "DCIM").apply { mkdirs() }, "kept.png") { _, _ -> Color.RED }
        // This path is never written, so its file does not exist.
        val gone = File(app.filesDir, "DCIM/gone.png").path
        // Both rows are keyed to kept's path.
        AppDatabase.Holder.instance.similarDao().insertAll(listOf(kept, gone).map { SimilarDto().apply { path = it; keyPath = kept } })
        // the similar screen's check for files deleted outside the app
        Observable.create(CallbackAdapter(21)).blockingFirst()
        // Only the row whose file exists remains.
        assertEquals(listOf(kept), AppDatabase.Holder.instance.similarDao().queryAll().map { it.path })
    }

    @Test
    fun junkScanScreenListsTheJunkAndItsCleanScreenDeletesIt() {
        val root = volume()
        // Nested empty folders; the wait below requires Empty/Inner to be removed.
        val empty = File(root, "Empty/Inner").apply { mkdirs() }
        val log = File(root, "Docs/run.log").apply { parentFile!!.mkdirs(); writeText("log") }
        val apk = File(root, "Download/old.apk").apply { parentFile!!.mkdirs(); writeText("apk") }
        // Sits in the same folder as run.log but must survive the clean.
        val keep = File(root, "Docs/notes.txt").apply { writeText("keep") }

        // A bare Activity starts the scan, so its started intent can be read back from its shadow.
        val hub = Robolectric.buildActivity(Activity::class.java).setup().get()
        JunkScanActivity.start(hub, "", System.currentTimeMillis())
        // Built from the intent the hub started for result.
        val scan = Robolectric.buildActivity(JunkScanActivity::class.java, shadowOf(hub).nextStartedActivityForResult.intent)
            .setup().get()
        idleUntil("the scan's list") { scan.listReady }
        assertTrue(scan.binding.cleanButton.isEnabled)
        // the user ticks each group that found something (its badge's selectAll)
        scan.adapter.groups.items.map { it as ItemGroup }.filter { it.children.isNotEmpty() }.forEach { it.selectAll(true) }

        // The button first starts the step with request code 3710, then the clean screen.
        scan.binding.cleanButton.performClick()
        idleUntil("the clean screen") {
            // Only peeks here, leaving the clean screen's intent queued for the build below.
            val forResult = shadowOf(scan).peekNextStartedActivityForResult()
            // Answers that request with RESULT_OK, so the scan goes on to start the clean screen.
            if (forResult != null && forResult.requestCode == 3710) {
                // the system's cache cleaner is asked first; it answers done
                shadowOf(scan).receiveResult(shadowOf(scan).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
            }
            shadowOf(scan).peekNextStartedActivity()?.component?.className == JunkCleanActivity::class.java.name
        }
        // The scan screen finishes itself once it has handed over.
        assertTrue(scan.isFinishing)
        // the clean screen takes the scan's selection: the junk, not the kept file
        val selected = JunkDataHolder.junkGroups.flatMap { it.children }.filter { it.getCheckedState() == 1 }.map { File(it.getPath()).name }
        assertTrue(selected.toString(), selected.containsAll(listOf(log.name, apk.name)) && keep.name !in selected)

        // Takes the intent peeked above and removes it from the queue.
        Robolectric.buildActivity(JunkCleanActivity::class.java, shadowOf(scan).nextStartedActivity).setup()
        // the clean runs in the background; the main looper is left alone, as the result's post falls
        // on the one channel all hidden event names share and the screens' observers answer it in a loop
        val end = System.currentTimeMillis() + 30_000
        // Polls the files in wall time only, with a 30 s limit.
        while (log.exists() || apk.exists() || empty.exists()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for the clean" }
            Thread.sleep(20)
        }
        assertTrue(keep.exists())
    }
}
