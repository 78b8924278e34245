/*
 * Runs the junk scan and clean on a storage volume mounted inside the app's files folder.
 * mountVolume starts the Kotpref provider by hand and adds the volume to the shadow
 * StorageManager. Each test then writes a small tree of files, starts JunkScanViewModel and polls
 * it through waitFor. The first test checks which group each file lands in, then selects every
 * group and cleans them through JunkCleanViewModel. The second test reruns a scan on the same
 * model and compares the totals.
 */
package phone.cleaner.cache.junk.clean

import android.app.Application
import android.content.Context
import android.content.initializer.KotprefInitProvider
import android.os.Looper
import android.os.UserHandle
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import androidx.test.core.app.ApplicationProvider
import gallery.photogallery.pictures.vault.album.activity.clean.JunkCleanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class JunkScanCleanTest {

    private fun waitFor(what: String, done: () -> Boolean) {
        // The deadline is 30 seconds of wall time; once it passes, check throws
        // IllegalStateException naming the wait.
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Each round drains the main looper so results posted there arrive, then sleeps 20 ms
            // so other threads can progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Mounts an empty storage volume in the app's files folder and returns its root. */
    private fun mountVolume(): File {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The manifest's provider sets the preference stores' context at process start; Robolectric starts no provider.
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        val root = File(app.filesDir, "volume").apply { mkdirs() }
        val storage = app.getSystemService(Context.STORAGE_SERVICE) as StorageManager
        // The volume is added with the state "mounted", and its root and path are both the folder
        // made above.
        shadowOf(storage).addStorageVolume(
            StorageVolume("test", root, root, "test", true, false, true, false, false, 0L,
                UserHandle.getUserHandleForUid(0), null, null, "mounted")
        )
        return root
    }

    /** A scan of a storage volume finds what was put there as junk, and cleaning the selection deletes it. */
    @Test
    fun scanFindsJunkAndCleanRemovesIt() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val root = mountVolume()
        // The file keeps only Inner; the final check is that this nested folder is gone after
        // cleaning.
        val empty = File(root, "Empty/Inner").apply { mkdirs() }
        val docs = File(root, "Docs").apply { mkdirs() }
        val log = File(docs, "run.log").apply { writeText("log") }
        val temp = File(docs, "part.tmp").apply { writeText("tmp") }
        val keep = File(docs, "notes.txt").apply { writeText("keep") }
        val apk = File(root, "Download/old.apk").apply { parentFile!!.mkdirs(); writeText("apk") }
        // The cache folder sits under this app's own package path and holds one file.
        val cache = File(root, "Android/data/${app.packageName}/cache").apply { mkdirs() }
        File(cache, "img.cache").writeText("cached bytes")
        // A folder the residual rules (assets/r) give to an app that isn't installed.
        val leftover = File(root, "UCDownloads").apply { mkdirs() }
        File(leftover, "page.html").writeText("left behind")

        val scan = JunkScanViewModel()
        scan.startScan(null)
        // SCAN_SUCCESS is the only state waited for; any other end state times out after 30
        // seconds.
        waitFor("the scan") { scan.progressState.value == ProgressState.SCAN_SUCCESS }

        val model = scan.scanModel
        val otherPaths = model.otherItem.children.map { it.path }
        assertTrue(otherPaths.toString(), otherPaths.containsAll(listOf(empty.path, log.path, temp.path)))
        // notes.txt must not be counted as junk, unlike the .log and .tmp files beside it.
        assertFalse(otherPaths.contains(keep.path))
        assertEquals(listOf(apk.path), model.apkItem.children.map { it.path })
        // The app cache children are JunkFolder groups, so their own children are flattened into
        // one path list.
        val cachePaths = model.appCacheItem.children.flatMap { (it as app.selector.JunkFolder).children }.map { it.getPath() }
        assertEquals(listOf(cache.path), cachePaths)
        assertEquals(listOf(leftover.path), model.residualItem.children.map { it.path })

        // A new list holding the same group objects: later changes to model.junkList do not alter
        // what is cleaned, but a selection set on a group is shared.
        val groups = ArrayList(model.junkList)
        groups.forEach { it.selectAll(true) }
        // setJunkGroups receives the groups before clean runs on them.
        JunkDataHolder.setJunkGroups(groups)
        val clean = JunkCleanViewModel()
        // The activity is built but never set up, so no lifecycle step runs on it.
        clean.clean(Robolectric.buildActivity(JunkCleanActivity::class.java).get(), groups)
        waitFor("the clean") { clean.cleanDone.value == true }

        // Every junk item, the nested empty folder included, must be gone, while notes.txt stays.
        listOf(empty, log, temp, apk, cache, leftover).forEach { assertFalse("$it is still there", it.exists()) }
        assertTrue(keep.exists())
    }

    /** A second scan on the same view model (as the scan page reruns it) shows the same total as the first, not both added up. */
    @Test
    fun secondScanShowsTheSameTotalAsTheFirst() {
        val root = mountVolume()
        File(root, "Download/old.apk").apply { parentFile!!.mkdirs(); writeText("apk") }
        File(root, "Docs/run.log").apply { parentFile!!.mkdirs(); writeText("log") }

        val scan = JunkScanViewModel()
        // The callback counts finished scans; waiting for 1 and then for 2 keeps the first finish
        // from satisfying the second wait.
        var ends = 0
        scan.startScan { ends++ }
        waitFor("the first scan") { ends == 1 }
        // value!! fails if the first scan posted no total.
        val first = scan.totalSize.value!!
        assertTrue(first > 0)
        scan.startScan { ends++ }
        waitFor("the second scan") { ends == 2 }
        // Equal totals mean the second scan replaced the first total instead of adding to it.
        assertEquals(first, scan.totalSize.value)
    }
}
