/*
 * Builds a cold flow of storage directories that match rows in the residual database, each emitted
 * with its size. It hashes the first two directory levels of every storage volume and makes sure
 * the database file is copied from assets. It then queries the database for those hashes and drops
 * rows tied to an installed package. A final item for the cached size follows when that size is
 * positive.
 */
package phone.cleaner.cache.junk.residual

import android.app.Application
import crypto.HashUtils
import files.folderSize
import java.io.File
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.Locale
import settings.CacheSettings
import app.util.copyDatabaseFromAssets
import app.dispatch5.StorageUtils

object ResidualFlowFactory {
    fun getJunkFlow(application: Application): Flow<ResidualItem> = flow {
        val context = application
        val map = HashMap<String, String?>()
        // Example: on /storage/emulated/0, child Foo is keyed by hash("/Foo") and its child bar by
        // hash("/Foo/bar"). The keys leave out the volume, so the same relative path on a later
        // volume overwrites the earlier entry.
        for (absolutePath in StorageUtils.getStorageVolumePaths(context)) {
            try {
                if (File(absolutePath).exists()) {
                    val list = File(absolutePath).list()
                    if ((list != null) && list.isNotEmpty()) {
                        for (str in list) {
                            val sb2 = StringBuilder("/")
                            sb2.append(str)
                            map[HashUtils.hash(sb2.toString())!!] = "$absolutePath/$str"
                            val list2 = File("$absolutePath/$str").list()
                            if ((list2 != null) && list2.isNotEmpty()) {
                                list2.iterator().forEach {
                                    val sb3 = StringBuilder("/")
                                    sb3.append(str)
                                    sb3.append("/")
                                    sb3.append(it)
                                    map[HashUtils.hash(sb3.toString())!!] = "$absolutePath/$str/$it"
                                }
                            }
                        }
                    }
                }
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }
        coroutineContext.ensureActive()
            // The class lock stops concurrent collections from running the copy step at the same
            // time. If the copy returns false, the flow ends without emitting anything.
            synchronized(ResidualFlowFactory::class.java) {
                val dbPath = CacheSettings.junkDbPath
                if (!copyDatabaseFromAssets(context, "r", dbPath?:"", "6d8101752e56ac3bcf973e834f1f9248")) {
                    return@flow
                }
                CacheSettings.junkDbPath = "6d8101752e56ac3bcf973e834f1f9248"

        }
        val scanContext = ScanContext(context)
        val filePaths = map.keys
        val language = Locale.getDefault().language
        val junkList = ResidualDbHelper.provider.getInstance(
            context.applicationContext
        ).withDatabase(FindAllLambda(filePaths, scanContext, language))

        coroutineContext.ensureActive()

        val noChatPackage = ArrayList<String>()
        try {
            for (packageInfo in scanContext.context.packageManager.getInstalledPackages(0)) {
                val packageName: String = packageInfo.packageName
                // Each package name is wrapped in fixed prefix and suffix strings before hashing,
                // and only these hashes are passed to GetPackageIndexLambda.
                val sb5 = StringBuilder("n3r%(%A3")
                sb5.append(packageName)
                sb5.append("7%U[vV@9")
                noChatPackage.add(HashUtils.hash(sb5.toString())!!)
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }

        // With no hashes the query is skipped, and no row is filtered out as installed.
        val installedIds: List<Long> = if (noChatPackage.isEmpty()) emptyList() else ResidualDbHelper.provider.getInstance(scanContext.context).withDatabase(GetPackageIndexLambda(noChatPackage))
        val temp = HashSet<String>()

        for (item in junkList) {
            coroutineContext.ensureActive()

            // Example: "3,,7" splits into "3", "" and "7". The empty part is dropped, and 3 and 7
            // are checked against installedIds, so parts must parse as Long.
            val parts: List<String> = Regex(",").split(item.packageIndex, 0)

            // Skip entries that belong to an installed package
            if (parts.filter { it.isNotEmpty() }.any { installedIds.contains(it.toLong()) }) {
                continue
            }
            // Only the first row for each pathKey is kept. The key is recorded before the file
            // work, so if that row fails, later duplicates are not tried.
            if (temp.contains(item.pathKey)) {
                continue
            }
            try {
                temp.add(item.pathKey)
                item.absolutePath = map[item.pathKey]
                val file = File(item.absolutePath)
                if (file.exists()) item.size = folderSize(file)
                emit(item)
            } catch (e: CancellationException) {
                throw e
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }

    // Cached junk size, if any
    if(CacheSettings.cachedSize()>0) emit(ResidualItem().apply {
        name =  context.getString(phone.cleaner.cache.junk.R.string.andro)
        size = CacheSettings.cachedSize()
        absolutePath = "/storage/emulated/0/.history/junk"
    })

    }

}
