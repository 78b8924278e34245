/*
 * Chains several DataSource2 sources and serves them one after another. reset must run first: it
 * works out a removable-storage path and builds the media sources that exclude it, adding a
 * provider source and two more media sources when flags is positive, then resets each one. hasNext
 * then moves index to the first source that still has data, and getFiles and getType read from
 * that source.
 */
package app.transfer.source

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import app.data.TaskDispatcher
import app.dispatch5.StorageUtils
import app.prefs.PreferenceStore
import app.transport2.TransportFile
import com.ga.editor.basecommon.baseUtil.GLog
import java.io.File
import java.util.regex.Pattern

class CompositeSource(
    private val context: Context,
    private val config: TaskDispatcher?,
    private val flags: Int
) : DataSource2 {

    private val sources: ArrayList<DataSource2> = ArrayList()
    /**
     * Index of the current source. It is set to sources.size once every source is exhausted, after
     * which getFiles returns an empty list and getType returns 0.
     */
    private var index: Int = 0

    override fun getFiles(): List<TransportFile> {
        return if (index < sources.size) {
            sources[index].getFiles()
        } else {
            emptyList()
        }
    }

    override fun getType(): Int {
        return if (index < sources.size) sources[index].getType() else 0
    }

    /**
     * The search starts at index itself, so the current source keeps serving while it has more.
     * Sources before index are never checked again until reset rebuilds the list.
     */
    override fun hasNext(): Boolean {
        GLog.logMessage("transferData", "hasNext next,startIndex: $index")
        for (i in index until sources.size) {
            if (sources[i].hasNext()) {
                index = i
                return true
            }
        }
        index = sources.size
        return false
    }

    override fun reset() {
        index = 0
        sources.clear()

        val externalSecondary = StorageUtils.sdCardPaths
        val appContext = context

        val candidateSet = HashSet<String>()
        val externalEnv = System.getenv("EXTERNAL_STORAGE")
        val secondaryEnv = System.getenv("SECONDARY_STORAGE") ?: ""
        val emulatedEnv = System.getenv("EMULATED_STORAGE_TARGET") ?: ""

        if (TextUtils.isEmpty(emulatedEnv)) {
            val dirs = appContext.getExternalFilesDirs(null)
            val dirList = dirs.filterNotNull().mapTo(ArrayList()) { it.absolutePath }
            // Each app files dir is cut back to its volume root, so
            // /storage/emulated/0/Android/data/pkg/files gives /storage/emulated/0/. The trailing
            // slash stays until the trim below.
            dirList.forEach { path ->
                val base = path.substring(0, path.indexOf("Android/data"))
                candidateSet.add(base)
            }
        } else {
            val storagePath = Environment.getExternalStorageDirectory().absolutePath
            val pathParts = Pattern.compile("/").split(storagePath)
            // Only a numeric last segment is kept. /storage/emulated/0 yields 0, so the candidate
            // becomes the emulated target plus /0, while a non-numeric segment leaves the target
            // alone.
            var lastPart = pathParts[pathParts.size - 1]
            try {
                lastPart.toInt()
            } catch (e: NumberFormatException) {
                lastPart = ""
            }
            if (TextUtils.isEmpty(lastPart)) {
                candidateSet.add(emulatedEnv)
            } else {
                candidateSet.add(emulatedEnv + File.separator + lastPart)
            }
        }

        if (!TextUtils.isEmpty(secondaryEnv)) {
            val parts = secondaryEnv.split(File.pathSeparator.toRegex())
            candidateSet.addAll(
                parts.dropLastWhile(String::isEmpty)
            )
        }

        val normalizedPaths = candidateSet.map { it.trimEnd('/') }.toTypedArray()
        val secondaries = ArrayList<String>()
        for (path in normalizedPaths) {
            // Drops paths equal to the primary storage path or to /storage/emulated/0 in any case.
            // When the otg_partition_2 preference is set, paths starting with it are dropped too.
            if (path != StorageUtils.getPrimaryStoragePath(appContext) &&
                !path.equals("/storage/emulated/0", ignoreCase = true)
            ) {
                StorageUtils.getFileHelper(appContext)
                val partitionKey = PreferenceStore.instance.getString("otg_partition_2", "")!!
                val partition = if (partitionKey.isNotEmpty()) {
                    StorageUtils.getFileHelper(appContext)
                    PreferenceStore.instance.getString("otg_partition_2", "")!!
                } else null
                if (partition == null || !path.startsWith(partition)) {
                    secondaries.add(path)
                }
            }
        }

        // A volume named like /storage/1A2B-3C4D is preferred. Otherwise the first path not found
        // in StorageUtils.sdCardPaths after lowercasing is used, and failing that /storage/sdcard1
        // or the first remaining path.
        val sdCardPathPattern = Pattern.compile("^/storage/[A-Za-z0-9]{4}-[A-Za-z0-9]{4}$")
        var preferredPath = secondaries.firstOrNull { sdCardPathPattern.matcher(it).matches() }
        if (preferredPath == null) {
            preferredPath = secondaries.firstOrNull { it.lowercase().let { lower -> lower !in externalSecondary } } ?: ""
        }
        var sdcardPath: String = preferredPath
        if (sdcardPath.trimEnd('/').isEmpty()) {
            val path0 = File("/storage/sdcard1")
            sdcardPath = if (path0.exists()) path0.absolutePath else (secondaries.firstOrNull() ?: "")
        }
        // As a last resort, /storage is scanned for an entry named like XXXX-XXXX. With several
        // matches the last one listed wins, and a failed listing leaves the path empty.
        if (sdcardPath.isEmpty()) {
            val fallbackPath = Pattern.compile("^[A-Za-z0-9]{4}-[A-Za-z0-9]{4}$")
            try {
                val storageDir = File("/storage")
                val files = storageDir.listFiles()
                if (files != null) {
                    for (file in files) {
                        if (fallbackPath.matcher(file.name).matches()) {
                            sdcardPath = "/storage/" + file.name
                        }
                    }
                }
            } catch (e: Exception) {
                // /storage not readable: keep the empty path
            }
        }
        sdcardPath = sdcardPath.trimEnd('/')
        GLog.logMessage("transferCore", "sdcard path: $sdcardPath")

        // The data value picks the rows: 0 is non-private non-video, 2 is video non-private, 1 is
        // private non-video and 3 is private video. The sources with limit 10 also cap each batch
        // at 3221225472 bytes (3 GiB).
        val mediaPrivate = MediaTransferSource(100, 0L, 0, sdcardPath)
        val mediaImage = MediaTransferSource(10, 3221225472L, 2, sdcardPath)
        val mediaVideo = MediaTransferSource(100, 0L, 1, sdcardPath)
        val mediaPassword = MediaTransferSource(10, 3221225472L, 3, sdcardPath)
        val providerSource = ProviderSource(appContext, config)
        sources.add(mediaPrivate)
        sources.add(mediaImage)
        if (flags > 0) {
            sources.add(providerSource)
            sources.add(mediaVideo)
            sources.add(mediaPassword)
        }

        // This clears each source's read counters, so every source reports data on its first
        // hasNext.
        for (source in sources) {
            source.reset()
        }
    }
}
