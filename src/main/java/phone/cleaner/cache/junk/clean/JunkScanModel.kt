/*
 * Runs several junk scanners at once and turns what they emit into (group, payload) pairs for
 * seven fixed groups. The scan width comes from free memory. Two merge limits set how many
 * scanners run together and how many items are converted at the same time. App caches become a
 * folder followed by its path wrappers. Residual files, ads, APKs and other junk are wrapped and
 * routed to their group. A pair with a null payload marks that a scanner for that group has
 * finished.
 */
package phone.cleaner.cache.junk.clean

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import app.base.BaseApplication
import com.ga.editor.basecommon.baseUtil.CompatUtil
import device.AppUtils
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.transform
import phone.cleaner.cache.junk.R
import phone.cleaner.cache.junk.ad.AdJunkScanner
import phone.cleaner.cache.junk.app.AppCacheBean
import phone.cleaner.cache.junk.app.AppCacheScanner
import app.selector.ItemGroup
import app.selector.ItemWrapper
import app.selector.JunkFolder
import phone.cleaner.cache.junk.clean.uibean.ResidualItem
import phone.cleaner.cache.junk.common.EmptyFolderScanner
import phone.cleaner.cache.junk.common.IsolateFileScannerFlow
import phone.cleaner.cache.junk.residual.ResidualBean
import phone.cleaner.cache.junk.residual.ResidualFlowFactory
import scanutil.JunkComparator
import scanutil.MemoryInfoHelper
import androidx.core.content.ContextCompat
import app.selector.JunkItem
import phone.cleaner.cache.junk.ad.AdJunk
import phone.cleaner.cache.junk.common.ApkJunk

class JunkScanModel {
    val application: Application = BaseApplication.getInstance()

    val cacheItem = ItemGroup(CompatUtil.getString2(R.string.junk_cache), 1, false, false)
    val obbItem = ItemGroup(CompatUtil.getString2(R.string.junk_obb), 2, false, false)
    val appCacheItem =
        ItemGroup(CompatUtil.getString2(R.string.junk_app_cache), 3, false, false)
    val residualItem =
        ItemGroup(CompatUtil.getString2(R.string.junk_residual), 4, false, false)
    val apkItem = ItemGroup(CompatUtil.getString2(R.string.junk_apk), 5, false, false)
    val adItem = ItemGroup(CompatUtil.getString2(R.string.junk_ad), 6, false, true)
    val otherItem =
        ItemGroup(CompatUtil.getString2(R.string.junk_other), 7, true, false)

    /**
     * Built once, on first access through `junkList`, in a fixed order. It holds the same group
     * instances that the scan emits into.
     */
    val junksLazy: Lazy<List<ItemGroup>> =
        lazy {
            mutableListOf(
                cacheItem,
                obbItem,
                appCacheItem,
                residualItem,
                apkItem,
                adItem,
                otherItem
            )
        }

    val packageManager: PackageManager = BaseApplication.getInstance().getPackageManager()
    /**
     * Paths of a package listed here are not pre-checked in onAppCache. Nothing shown here adds
     * entries to it.
     */
    val seenPackages = ArrayList<String>()
    val deferredPackages = ArrayList<String>()

    /**
     * The folder is emitted before any of its wrappers, so a consumer sees the parent first. Paths
     * that are not deep are pre-checked unless the package is in `seenPackages`.
     */
    private suspend fun onAppCache(
        appCache: AppCacheBean,
        collector: FlowCollector<Pair<ItemGroup, Any?>>
    ) {
        val packageName: String = appCache.pkgName
        val appName = appCache.appName

        val folder = JunkFolder(packageManager, appName)
        folder.setPackageName(packageName)
        collector.emit(Pair(appCacheItem, folder))

        var totalSize: Long = 0
        // 有几个可以直接选择
        var count = 0
        val contain = seenPackages.contains(packageName)
        for (item in appCache.pathBeans) {
            val wrapper = ItemWrapper(item)
            totalSize += item.size
            if (!item.isDeep && !contain) {
                wrapper.checked = (true)
                count++
            }
            wrapper.setParent(folder)
            folder.children.add(wrapper)

            collector.emit(Pair(appCacheItem, wrapper))
        }

        // 重新修改大小
        folder.setSize(totalSize)

        val childList = folder.children
        // The sort runs after the children were already emitted, so it only reorders the folder's
        // own list.
        Collections.sort(
            childList,
            JunkComparator(0)
        )

        // The state is 0 when nothing is pre-checked, 2 when some are, and 1 when all are. For
        // example, 3 paths with 2 pre-checked give 2. An app with no paths ends in state 0.
        if (count == 0) {
            folder.state = (0)
        } else if (count != childList.size) {
            folder.state = (2)
        } else {
            folder.state = (1)
        }
    }

    private suspend fun scanResidual(
        residual: ResidualBean,
        collector: FlowCollector<Pair<ItemGroup, Any?>>
    ) {
        // Each residual becomes one pre-checked entry with a fixed file icon. No parent folder is
        // built for it.
        val item = ResidualItem(
            residual.getPath()
        )
        item.setName(residual.getName())
        item.setSize(residual.getSize())
        item.setIcon(ContextCompat.getDrawable(application, R.drawable.ic_residual_file))
        // 默认选择
        item.isChecked = (true)

        collector.emit(Pair(residualItem, item))
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun getJunks(): Flow<Pair<ItemGroup, Any?>> {
        if (AppUtils.instance == null) {
            AppUtils.instance = AppUtils(8)
        }
        val context = BaseApplication.getInstance()
        // 并行数量
        var params: IntArray
        try {
            // The first value caps how many scanner flows run at once. The second caps how many
            // items are converted concurrently.
            params = intArrayOf(2, 2)

            // 内存信息预初始化
            synchronized(MemoryInfoHelper::class.java) {
                if (MemoryInfoHelper.instance == null) {
                    MemoryInfoHelper.instance = MemoryInfoHelper()
                }
            }

            val memoryInfo: ActivityManager.MemoryInfo = ActivityManager.MemoryInfo()
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

            activityManager.getMemoryInfo(memoryInfo)
            // 可用内存
            val available: Int = (memoryInfo.availMem / 1024 / 1024).toInt() - 200
            // 低内存, 默认不变
            if (available >= 1000) {
                // 高内存, 并发数量继续提升
                if (available < 2000) {
                    params[0] = 2
                    params[1] = 2
                } else if (available < 4000) {
                    params[0] = 3
                    params[1] = 4
                } else {
                    params[0] = 4
                    params[1] = 6
                }
            }
        } catch (e: Exception) {
            // Any failure while reading memory falls back to the defaults.
            params = intArrayOf(2, 2)
        }

        // Each scanner adds an end-marker pair after its own items. Both the empty-folder and the
        // isolated-file scanners mark the "other" group, so that group gets two markers.
        val appCacheScanner = AppCacheScanner(application).getJunks()
            .onCompletion<Any?> { emit(Pair(appCacheItem, null)) }
        val residualScanner =
            ResidualFlowFactory.getJunkFlow(application)
                .onCompletion<Any?> { emit(Pair(residualItem, null)) }
        val emptyScanner =
            EmptyFolderScanner.getJunks(application)
                .onCompletion<Any?> { emit(Pair(otherItem, null)) }
        val bigScanner =
            IsolateFileScannerFlow.getJunks(application)
                .onCompletion<Any?> { emit(Pair(otherItem, null)) }
        val adScanner = AdJunkScanner.getJunks(application)
            .onCompletion<Any?> { emit(Pair(adItem, null)) }

        // Items from different scanners come out interleaved, not grouped by scanner.
        return flowOf(
            appCacheScanner,
            residualScanner,
            emptyScanner,
            bigScanner,
            adScanner,
        ).flattenMerge(params[0])
            .flatMapMerge(params[1]) { item ->
                flow<Pair<ItemGroup, Any?>> {
                    // Ready-made pairs, including the end markers, pass through unchanged. Items
                    // of any type not matched here emit nothing.
                    if (item is AppCacheBean) {
                        onAppCache(item, this)
                    } else if (item is ResidualBean) {
                        scanResidual(item, this)
                    } else if (item is Pair<*, *>) {
                        @Suppress("UNCHECKED_CAST")
                        emit(item as Pair<ItemGroup, Any?>)
                    } else if (item is AdJunk) {
                        // Ad findings are copied into a plain `JunkItem(0)` carrying name, path
                        // and size under the ad group.
                        emit(Pair(adItem, JunkItem(0).apply { name = item.name; path = item.path; size = item.size }))
                    } else if (item is JunkItem) {
                        // Empty folders, logs and temp files are "other" junk; APKs have their own group.
                        emit(Pair(if (item is ApkJunk) apkItem else otherItem, item))
                    }
                }
            }
            .flowOn(Dispatchers.IO)
            .transform { pair ->
                emit(pair)
            }
    }

    /**
     * Always returns the same lazily built list of the seven groups.
     */
    val junkList: List<ItemGroup>
        get() = junksLazy.value
}
