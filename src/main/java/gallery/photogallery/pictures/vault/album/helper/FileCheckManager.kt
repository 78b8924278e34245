/*
 * Removes stored records of private files missing from disk and tells observers when records were
 * deleted. Paths are read from the database on the IO dispatcher and handed to a lazily built
 * helper, whose missing-file callback deletes them and emits true on a shared flow that
 * observePrivateFilesChanges collects.
 */
package gallery.photogallery.pictures.vault.album.helper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.selvovan.room.AppDatabase
import com.ga.editor.basecommon.baseUtil.GLog
import gallery.photogallery.pictures.vault.album.MyApp
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.logging.Logger2
import app.editor.support.PrivateDataUtil

class FileCheckManager(private val activity: PrivateListActivity) {
    /**
     * With no replay or buffer, an emission made while nothing collects is dropped, and emit
     * suspends until every current collector has taken the value.
     */
    private val mutableChanges = MutableSharedFlow<Boolean>()
    val changes = mutableChanges.asSharedFlow()

    private val helper by lazy {
        object : FileCheckHelper(activity) {
            override suspend fun handleMissingFiles(missing: Set<String>) {
                Logger2.debug("FileCheckManager,Missing file: ${missing.size}")
                // An empty set returns early, so no delete runs and observers are not notified.
                if (missing.isEmpty()) return
                withContext(Dispatchers.IO) { PrivateDataUtil.batchDeletePaths(missing.toList()) { } }
                // Notify observers on the main thread
                withContext(Dispatchers.Main) { mutableChanges.emit(true) }
            }
        }
    }

    /** The helper that deletes the records of missing private files, for the screen's value supplier. */
    fun privateFileCheck(): FileCheckHelper = helper

    init {
        // Check the private files each time the activity reaches STARTED
        activity.lifecycleScope.launch {
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // While MyApp.isProcessStarted is false, this start passes without any check.
                if (MyApp.isProcessStarted) checkPrivateFilesNow()
            }
        }
    }

    fun checkPrivateFilesNow() {
        activity.lifecycleScope.launch {
            // Load the stored private paths off the main thread
            val paths = withContext(Dispatchers.IO) {
                try {
                    PrivateDataUtil.pathToNameMap
                    // A null media list makes the !! throw, which the catch below turns into an
                    // empty list, so no check is started.
                    AppDatabase.Holder.instance.tagDao().getMediaList()!!.map { it.path }
                } catch (t: Throwable) {
                    GLog.e(t)
                    emptyList()
                }
            }
            if (paths.isNotEmpty()) {
                helper.checkFiles(paths)
            }
        }
    }

    fun observePrivateFilesChanges(callback: (Boolean) -> Unit) {
        // Each call starts another collector that lives until the activity's lifecycle scope ends,
        // so two calls run two callbacks per change, and collection is not paused while the
        // activity is stopped.
        activity.lifecycleScope.launch {
            changes.collect { callback(it) }
        }
    }
}
