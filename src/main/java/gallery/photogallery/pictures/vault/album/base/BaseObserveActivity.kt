/*
 * Keeps the app's media records in step with the device's shared images and videos while an
 * activity built on this base class is alive. The activity registers one MyContentObserver on both
 * MediaStore external collections in onCreate and removes it in onDestroy. Each change is resolved
 * on a private single-thread dispatcher to a file path, filtered, mapped to the directory spelling
 * already stored in the tag table, and added to pendingPaths, and a snapshot of that set is
 * emitted into changeFlow. A collector started in the observer's constructor debounces these
 * snapshots, inserts the new paths on IO, and then clears pendingPaths and AppConfig.needRefresh.
 */
package gallery.photogallery.pictures.vault.album.base

import android.database.ContentObserver
import android.database.sqlite.SQLiteFullException
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.base.AppConfig
import app.base.BaseApplication
import app.base.ToastHelper
import com.selvovan.room.AppDatabase
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.baseUtil.ThreadUtils
import com.ga.editor.basecommon.mvpvm.BaseViewModel
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import com.google.common.collect.ConcurrentHashMultiset
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.utils.MediaPathResolver
import host.ActivityHost
import app.logging.Logger2
import app.editor.support.PrivateDataUtil
import app.dispatch5.PathUtil
import sqlquery.SqlQuery
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.io.File
import java.lang.ref.WeakReference
import java.util.Collections

abstract class BaseObserveActivity<VM : BaseViewModel<EmptyPresenter>, T : ViewBinding> : BaseMainActivity<VM, T>() {

    companion object {
        @JvmField
        val TAG = CommonHelper.decode("", "")
    }

    /**
     * Set only after both registrations succeed, so unregisterFileUpdateListener has nothing to
     * remove if registration threw.
     */
    private var observer: MyContentObserver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerFileUpdateListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterFileUpdateListener()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Registration failures are swallowed, so the activity still starts, but it receives no media
     * updates.
     */
    fun registerFileUpdateListener() {
        try {
            // The observer holds the activity weakly, so a registered observer does not keep a
            // destroyed activity reachable; once it is gone, its lifecycleScope is unreachable and
            // no work is launched.
            val observer = MyContentObserver(WeakReference(this))
            // The true flag also delivers changes for descendant URIs, such as single-item URIs,
            // and those are what onChange resolves to paths.
            contentResolver.registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer
            )
            contentResolver.registerContentObserver(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, observer
            )
            this.observer = observer
        } catch (e: Exception) {
        }
    }

    fun unregisterFileUpdateListener() {
        try {
            if (observer != null) {
                contentResolver.unregisterContentObserver(observer!!)
            }
        } catch (e: Exception) {
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    class MyContentObserver : ContentObserver {
        private val activityRef: WeakReference<ActivityHost>
        /**
         * Paths waiting to be inserted. Adds come only from the single-thread dispatcher after a
         * contains check, so each path is held at most once until the collector clears the set.
         */
        private val pendingPaths: ConcurrentHashMultiset<String> = ConcurrentHashMultiset.create()
        /**
         * replay of 1 with DROP_OLDEST means emit never suspends; a newer snapshot simply replaces
         * an uncollected one.
         */
        private val changeFlow = MutableSharedFlow<List<String>>(
            replay = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        /**
         * A one-thread pool per observer serialises the onChange work, so pendingPaths checks and
         * parentPathCache access never run concurrently.
         */
        private val dispatcher = (ThreadUtils.newThreadPool(1)).asCoroutineDispatcher()

        // Access-ordered cache from a lowercase parent directory to the stored parent path.
        private val parentPathCache: LinkedHashMap<String, String> = object : LinkedHashMap<String, String>(128, 0.75f, true) {
            // With access order, the least recently read entry is the eldest, so after the 201st
            // distinct directory is inserted that entry is dropped and the cache stays at 200.
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, String>?): Boolean {
                return this.size > 200
            }
        }

        constructor(
            activityRef: WeakReference<ActivityHost>
        ) : super(null) {
            this.activityRef = activityRef
            // The collector lives in the activity's lifecycleScope, so it stops when the activity
            // is destroyed. The handler logs any uncaught failure and, for a full database, shows
            // a toast while the activity is still reachable.
            activityRef.get()?.lifecycleScope?.launch(
                Dispatchers.Main + CoroutineExceptionHandler { _, se ->
                    Logger2.errorTag(
                        CommonHelper.decode("", ""), "content observer failed by ${se.message}"
                    )
                    if (se is SQLiteFullException) {
                        activityRef.get()?.let {
                            ToastHelper.showWithDefaults(
                                2131232041,
                                2131232474,
                                CompatUtil.getString2(2131886755)
                            )
                        }
                    }
                }
            ) {
                // Because every emitted list is a snapshot of the whole pending set, letting
                // through only the last list of a burst (no new emit for 500 ms) still delivers
                // every queued path.
                changeFlow.debounce(500)
                    .catch { t ->
                        Logger2.errorTag(
                            CommonHelper.decode("", ""), "content observer catch ${t.message}"
                        )
                    }
                    .flowOn(Dispatchers.Main)
                    .map { list ->
                        Logger2.infoTag(
                            CommonHelper.decode("", ""), "insert from content observer,size=" + list.size
                        )
                        insertDataFromContentObserveAndRefreshApp(list)
                        list
                    }
                    .flowOn(Dispatchers.IO)
                    .collectLatest { list ->
                        if (list.isEmpty()) {
                            return@collectLatest
                        }
                        logObserveList(list)
                        // Clearing after the insert lets the same directory path be queued again
                        // by later changes.
                        pendingPaths.clear()
                        AppConfig.needRefresh = false
                    }
            }
        }

        override fun onChange(selfChange: Boolean, uri: Uri?, flags: Int) {
            try {
                // The base call is guarded so that a failure in the default overload chain cannot
                // stop the path handling below.
                super.onChange(selfChange, uri, flags)
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            Logger2.infoTag(
                CommonHelper.decode("", ""), "onChange, is selfChange = " + selfChange + ", uri = " + uri + ", flags = " + flags
            )
            activityRef.get()?.lifecycleScope?.launch(dispatcher) {
                try {
                    // A null uri or a path the resolver cannot produce ends this change here.
                    val path = uri?.let { MediaPathResolver.resolvePath(it) }
                    if (path.isNullOrEmpty()) {
                        Logger2.errorTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
                        return@launch
                    }
                    // Hidden names such as ".nomedia" are ignored.
                    if (PathUtil.getFileName(path).startsWith(".")) {
                        Logger2.errorTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
                        return@launch
                    }
                    // Together with the check below, work continues only when needRefresh reads
                    // false and the tag table has no row for this exact path.
                    if (!AppConfig.needRefresh) {
                        if (AppDatabase.DatabaseHolder.instance.tagDao().findPaths(listOf<String>(path)).isNotEmpty()) {
                            return@launch
                        }
                        AppConfig.needRefresh = false
                    }

                    if (AppConfig.needRefresh) {
                        Logger2.errorTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
                        return@launch
                    }
                    if (!FileUtil.isValidFile(path)) {
                        Logger2.errorTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
                        return@launch
                    }
                    // Returned unchanged unless the tag table stores the parent directory under a
                    // different spelling.
                    val observePath = resolveDirectoryPath(path)
                    if (pendingPaths.contains(observePath)) {
                        Logger2.errorTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
                        return@launch
                    }
                    Logger2.errorTag(CommonHelper.decode("", ""), "onChange: $observePath")
                    pendingPaths.add(observePath)
                    // A copy is emitted so the collector never iterates the live set while later
                    // changes add to it.
                    val list = ArrayList(pendingPaths)
                    Logger2.errorTag(
                        CommonHelper.decode("", ""), "onChange: emit flow,size=" + list.size
                    )
                    changeFlow.emit(list)
                } catch (t: Throwable) {
                    Logger2.errorTag(CommonHelper.decode("", ""), "onFailure: $t")
                }
            }
        }

        /**
         * Looks up the canonical parent directory, cached under its lowercase form, so paths that
         * differ only in letter case share one cache entry. On a miss, the tag DAO is queried with
         * the parent path and its first result becomes the base path. With no result, with no
         * parent, or when canonicalisation throws, the input path is returned.
         */
        private fun resolveDirectoryPath(filePath: String): String {
            val parentPath: String
            try {
                parentPath = File(filePath).parentFile?.canonicalPath ?: ""
                if (parentPath.isEmpty()) return filePath
            } catch (e: Exception) {
                return filePath
            }

            val normalizedKey = parentPath.lowercase()
            val cachedBasePath = parentPathCache[normalizedKey]
            val basePath: String

            if (cachedBasePath.isNullOrEmpty()) {
                val sql = CommonHelper.decode(
                    "", ""
                )
                val list = AppDatabase.DatabaseHolder.instance.tagDao().rawQueryPaths(
                    SqlQuery(sql, arrayOf(parentPath))
                )
                // Misses are not cached, so a directory unknown to the table is queried again on
                // its next change.
                basePath = list.firstOrNull() ?: return filePath
                parentPathCache[normalizedKey] = basePath
                Logger2.errorTag(
                    CommonHelper.decode("", ""),
                    "convertFilePath,wantParent: $basePath"
                )
            } else {
                basePath = cachedBasePath
            }

            // For example, parent "/storage/emulated/0/DCIM/camera" with stored base
            // "/storage/emulated/0/DCIM/Camera" differs, so FileUtil.resolveChildPath builds the
            // result from the file path and the stored base; equal strings return the file path as
            // is.
            if (basePath != parentPath) {
                return FileUtil.resolveChildPath(filePath, basePath)
            }

            return filePath
        }

        /**
         * Formatting errors are logged rather than thrown, so they cannot fail the collector.
         */
        private fun logObserveList(list: List<String>) {
            try {
                val builder: StringBuilder = StringBuilder()
                builder.append(CommonHelper.decode("", ""))
                builder.append(CommonHelper.decode("", ""))
                for (item in list) {
                    val itp: String = item
                    builder.append(itp + "")
                }
                builder.append(" observePathSize:" + list.size)
                Logger2.debugTag(
                    CommonHelper.decode("", ""), builder.toString()
                )
            } catch (e: Exception) {
                Logger2.errorTag(
                    CommonHelper.decode("", ""), "logObserveList failure: $e"
                )
            }
        }

        /**
         * Runs on IO from the flow's map step. Duplicates are dropped first, and batchDeletePaths
         * reports through its callback which paths it handled. diffLists leaves the remainder,
         * which is inserted and then scanned one path at a time. The UI is notified only when
         * something was added.
         */
        private fun insertDataFromContentObserveAndRefreshApp(list: List<String>) {
            if (ListUtil.isNotEmpty(list)) {

                val distinctList: List<String> = FileUtil.distinctByKey(list) {
                    it
                }

                val deletePathList = mutableListOf<String>()
                PrivateDataUtil.batchDeletePaths(distinctList) { deletedPaths ->
                    deletePathList.addAll(deletedPaths.filterIsInstance<String>())
                }
                val listAdd = PrivateDataUtil.diffLists(distinctList, deletePathList)

                if (listAdd.isNotEmpty()) {
                    Logger2.infoTag(
                        "insertDataFromContentObserveAndRefreshApp",
                        "distinctList size:" + distinctList.size + ",listAdd size:" + listAdd.size
                    )
                    PrivateDataUtil.insertMediaFromPaths(listAdd.filterNotNull())

                    for (i in listAdd.indices) {
                        PrivateDataUtil.scanMediaFile(
                            BaseApplication.getInstance(), listAdd[i]
                        )
                    }
                    // The retry counter is reset so later story processing starts fresh with the
                    // new media.
                    StoryUtils.retryCount = 0
                    PrivateDataUtil.notifyNormalUi()
                } else {
                    Collections.emptyList<String>()
                }
            } else {
                Collections.emptyList<String>()
            }
        }
    }
}
