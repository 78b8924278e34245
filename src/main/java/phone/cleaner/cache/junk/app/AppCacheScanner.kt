/*
 * Finds clearable cache for installed apps and streams each app that has some. getJunks lists
 * packages in a cold flow and keeps those that hold the storage-read permission or are not system
 * apps. It maps each kept app to an inner flow that scans the app's Android/data folder on every
 * storage volume and then calls searchCacheDir. flattenMerge(2) scans at most two apps at once, so
 * results can arrive out of package order. parsePathParts and analyzePathBeans handle rule entries
 * written as root+parent+last: the first splits them, the second resolves them to real paths and
 * sizes, with matchRegex for pattern entries.
 */
package phone.cleaner.cache.junk.app

import android.Manifest
import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import files.folderSize
import java.io.File
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import app.model.path.PathBean
import app.dispatch5.StorageUtils
import app.dispatch7.TaskRunner2
import java.util.Locale

class AppCacheScanner(private val application: Application) {

    /**
     * Used only for its context when queryLocalized opens CacheDatabase.
     */
    private val cacheSettings = ErrorLogger(application)

    /**
     * 缓存分类
     */
    private val categories = hashMapOf<String, String?>()
    /**
     * An inner flow emits only after both of its scans finish; cancelling the collector stops the
     * package loop at its next ensureActive.
     */
    fun getJunks() = flow<AppCacheBean> {
        getJunksSource()
    }.map {
        getJunksMapped(it)
    }.flattenMerge(2)

    private suspend fun FlowCollector<AppCacheBean>.getJunksSource() {
        val packageManager = application.packageManager
        // If the package list can't be read, the source ends without emitting, so getJunks
        // completes empty.
        val packages = try {
            packageManager.getInstalledPackages(0)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        for (appInfo in packages) {
            currentCoroutineContext().ensureActive()

            // A description that can't be read is empty.
            val bean = AppCacheBean(
                appInfo,
                packageManager,
                desc = queryLocalized(application, appInfo.packageName, cacheSettings),
                isSystem = (appInfo.applicationInfo?.flags?.and(ApplicationInfo.FLAG_SYSTEM) != 0),
                icon = null,
            )
            // Android 13 and later check READ_MEDIA_IMAGES instead of READ_EXTERNAL_STORAGE; a
            // package that holds the permission for its SDK level is emitted as it is.
            if (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    packageManager.checkPermission(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        bean.packageName
                    )
                } else {
                    packageManager.checkPermission(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        bean.packageName
                    )
                } == PackageManager.PERMISSION_GRANTED) {
                emit(bean)
                continue
            }
            // A package without that permission goes on, marked soft, only if it is not a system
            // app. isSystem is also true when applicationInfo is null, because null != 0.
            if (!bean.isSystem) {
                bean.soft = true
                emit(bean)
                continue
            }


        }
    }


    /**
     * The Android/data scan runs before searchCacheDir; the app is dropped when cacheSize is still
     * zero or less after both.
     */
    private suspend fun getJunksMapped(bean: AppCacheBean) = flow<AppCacheBean> {

        scanGeneralAppCache(application, bean, this)
        bean.searchCacheDir(application)

        if (bean.cacheSize > 0) emit(bean)
    }

    /**
     * 按当前语言查询本地化文本
     * @param application 上下文
     */
    private fun queryLocalized(
        application: Application, simpleName: String, cacheSettings: ErrorLogger
    ): String {
        // Turns the default locale's tag into a language code: zh-CN gives cn, zh-HK or zh-TW
        // gives tw, zh-Hans-CN falls back to its base zh and so also gives cn, and pt-BR gives pt.
        val locale: String? = Locale.getDefault().toLanguageTag()
        val language = if (locale == null) {
            "en"
        } else if (locale.compareTo("zh-cn", ignoreCase = true) == 0) {
            "cn"
        } else if (locale.compareTo("zh-tw", ignoreCase = true) == 0 ||
            locale.compareTo("zh-hk", ignoreCase = true) == 0
        ) {
            "tw"
        } else {
            //去掉地区部分
            val index = locale.indexOf('-')
            val baseLanguage = if (index != -1) locale.substring(0, index) else locale
            if (baseLanguage.compareTo("zh", ignoreCase = true) == 0) "cn" else baseLanguage
        }
        // Builds the lookup order: pt gives pt then en, and tw gives zh_TW, zh_CN, en; cn is not
        // special here, so it yields cn then en.
        val languages = when {
            language.equals("en", ignoreCase = true) -> arrayOf("en")
            language.equals("tw", ignoreCase = true) -> arrayOf("zh_TW", "zh_CN", "en")
            else -> arrayOf(language, "en")
        }

        // The description is only shown; an app whose text can't be read still has its cache scanned.
        return try {
            // Any exception, including a failed cast when the lookup doesn't return a String, is
            // logged and gives an empty description.
            CacheDatabase.getInstance(cacheSettings.context).withDatabase(
                TaskRunner2(12, simpleName, languages)
            ) as String
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            ""
        }
    }

    private suspend fun scanGeneralAppCache(
        app: Application,
        bean: AppCacheBean,
        collector: FlowCollector<AppCacheBean>
    ) {
        //获取SD存放路径
        StorageUtils.getStorageVolumePaths(app).forEach { parent ->

            val fileMain = File(parent + "/Android/data/")
            if (!fileMain.exists()) {
                return@forEach
            }
            // Checked once per volume, so a cancellation takes effect between volumes, not inside
            // one folder.
            currentCoroutineContext().ensureActive()
            //扫描路径
            val file = File(fileMain, bean.packageName + "/")
            //判断是否存在
            if (!file.exists()) {
                return@forEach
            }
            //获取文件夹下所有文件
            val fileList: Array<File> = file.listFiles() ?: return@forEach
            //判断是否是空文件夹 直接返回
            if (fileList.isEmpty()) {
                return@forEach
            }
            //遍历文件
            fileList.forEach {
                val name = it.name
                // Takes the text after the last dot, or the whole name when there is no dot, since
                // lastIndexOf gives -1: app.log gives log, logs gives logs, catalog.db gives db.
                val manifest = name.substring(name.lastIndexOf('.') + 1).lowercase()
                // Matches on substrings and the first match wins: logs and syslog map to log, tmp
                // and temp both map to temp, and db matches nothing.
                val key = when {
                    manifest.contains("tmp") -> "temp"
                    manifest.contains("temp") -> "temp"
                    manifest.contains("log") -> "log"
                    manifest.contains("cache") -> "cache"
                    else -> {
                        null
                    }
                }
                //可清理 添加数据
                if (key != null) {
                    // Each match is marked deep and sized as a whole through folderSize; desc
                    // falls back to empty when categories has no text for the key.
                    val extent = PathBean()
                    extent.isDeep = true
                    extent.cleanPath = it.absolutePath
                    extent.size = it.folderSize()
                    extent.desc = categories[key] ?: ""
                    bean.pathBeans.add(extent)
                }
            }
        }
    }


    /**
     * Resolves each app's rule entries against real storage. Each root name goes through
     * storageRootWithSymlinks to a key of paths, and that directory is listed once and cached by
     * child name. Entries that resolve get a cleanPath and size, and the rest are dropped. An app
     * with kept entries is emitted with their summed size; one with none loses all its entries.
     */
    private suspend fun analyzePathBeans(
        storageRootWithSymlinks: HashMap<String?, String?>,
        list: List<AppCacheBean>,
        paths: HashMap<String?, String?>,
        collector: FlowCollector<AppCacheBean>
    ): MutableList<AppCacheBean> {
        val resultList = mutableListOf<AppCacheBean>()
        //遍历数据
        val cache =
            mutableMapOf<String?, Map<String?, String?>>() // 存储路径 -> (file_name  file_path)

        for (data in list) {
            currentCoroutineContext().ensureActive()
            try {
                //初始化清理size
                var cleanSize = 0L
                val recordList = mutableListOf<PathBean>()
                //筛选文件
                data.pathBeans.filter {
                    try {
                        val root = it.root
                        // An entry stays only if its root is set and maps to a storage directory
                        // in paths; with no parentFolder, that directory itself is the target.
                        if (root.isNullOrEmpty()) return@filter false
                        // 这里变为link
                        val linkPath = storageRootWithSymlinks[root]
                        // 判断存储路径是否添加
                        if (!paths.containsKey(linkPath)) return@filter false
                        //父路径为空 直接使用根目录
                        if (it.parentFolder.isNullOrEmpty()) return@filter true
                        //保存key
                        val key = paths[linkPath]!!
                        // Lists each storage directory once and reuses the listing for later
                        // entries and apps; an unreadable directory caches an empty map, so every
                        // entry under it is dropped. For example, a listing of /storage/emulated/0
                        // maps Download to /storage/emulated/0/Download.
                        val pathMap = cache.getOrPut(key) {
                            File(key).listFiles()?.associate { file -> file.name as String? to file.absolutePath as String? } ?: emptyMap() // (file_name  file_path)
                        }
                        // 获取link路径
                        val pathKey = storageRootWithSymlinks[it.parentFolder]
                        //判断获取的key是否存在
                        if (!pathMap.containsKey(pathKey)) {
                            // parentFolder is also translated through storageRootWithSymlinks and
                            // must name a child found in that listing.
                            return@filter false
                        }
                        // On Android 11 and later, targets whose path ends in /android/data
                        // (compared in lower case) are skipped.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            //跳过 /android/data 目录
                            val tmpValue = pathMap[pathKey].toString().lowercase(Locale.ROOT)
                            if (tmpValue.endsWith("/android/data")) return@filter false
                        }
                        true
                    } catch (e: Exception) {
                        // A failure in these checks drops only this entry, not the app.
                        false
                    }
                }.forEach {
                    //保存跟目录
                    val root = it.root
                    //地址变为link
                    val linkPath = storageRootWithSymlinks[root]
                    if (!it.parentFolder.isNullOrEmpty()) {
                        if (!it.last.isNullOrEmpty()) {
                            try {
                                // The !! holds because the filter cached a listing for every entry
                                // that has a parentFolder.
                                val pathMaps = cache[paths[linkPath]!!]!!
                                val pathKey = storageRootWithSymlinks[it.parentFolder]
                                // Builds the child path parent/last: a plain entry needs this path
                                // to exist, while a pattern entry lists it as a folder and matches
                                // its children.
                                val regex = pathMaps[pathKey].toString() + "/" + it.last!!
                                if (!it.hasRegex) {
                                    val tmpFile = File(regex)
                                    // If the file is missing, cleanPath and size keep whatever
                                    // values they had before.
                                    if (tmpFile.exists()) {
                                        it.cleanPath = regex
                                        //部分类型按文件夹统计大小
                                        it.size = when (it.type) {
                                            // Types 1, 2, 5 and 6 are sized as folders through
                                            // folderSize; every other type uses File.length alone.
                                            1, 2, 5, 6 -> tmpFile.folderSize()
                                            else -> tmpFile.length()
                                        }
                                    }
                                } else {
                                    matchRegex(it, regex)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            // Without a last part, the listed parent folder itself is the target;
                            // any error, such as a missing key, leaves the entry unresolved.
                            try {
                                val pathMaps = cache[paths[linkPath]!!]!!
                                val pathKey = storageRootWithSymlinks[it.parentFolder]
                                val file = pathMaps[pathKey]!!
                                if (it.hasRegex) {
                                    matchRegex(it, file)
                                } else {
                                    val tmpFile = File(file)
                                    it.cleanPath = file
                                    //添加大小
                                    it.size = when (it.type) {
                                        1, 2, 5, 6 -> tmpFile.folderSize()
                                        else -> tmpFile.length()
                                    }
                                }
                            } catch (e: Exception) {
                                //忽略异常 继续判断
                            }
                        }
                    } else {
                        //直接使用根目录
                        try {
                            // Without a parentFolder, the storage directory from paths is the
                            // target; an error here skips the entry completely.
                            val file = paths[linkPath]!!
                            if (it.hasRegex) {
                                matchRegex(it, file)
                            } else {
                                val tmpFile = File(file)
                                it.size = when (it.type) {
                                    1, 2, 5, 6 -> tmpFile.folderSize()
                                    else -> tmpFile.length()
                                }
                                it.cleanPath = file
                            }
                        } catch (e: Exception) {
                            return@forEach
                        }
                    }
                    //判断是否为空
                    try {
                        val deletePath = it.cleanPath
                        if (!deletePath.isNullOrEmpty()) {
                            // A target of zero size is kept only if it has children; a null
                            // listing, for a file or an unreadable folder, throws on !! and the
                            // catch skips it.
                            if (it.size <= 0L) {
                                val children = File(deletePath).list()!!
                                if (children.isEmpty()) return@forEach
                            }
                            //获取文件列表大小
                            cleanSize += it.size
                            //添加文件
                            recordList.add(it)
                        }
                    } catch (e: Exception) {
                        //忽略异常
                    }
                }

                // Kept entries replace the originals and their sizes add up to data.size; for
                // example, entries of 3 MB and 1 MB give 4 MB.
                if (recordList.isNotEmpty()) {
                    data.pathBeans.clear()
                    data.pathBeans.addAll(recordList)
                    data.size = cleanSize
                    collector.emit(data)
                } else {
                    data.pathBeans.clear()
                    // When nothing is kept, Android 11 and later skip the app, while older
                    // versions still emit it with an empty list.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) continue
                    collector.emit(data)
                }
            } catch (e: Exception) {
                // A failure for one app is printed and the loop moves on to the next app.
                e.printStackTrace()
            }

        }
        return resultList
    }

    /**
     * 缓存扫描规则
     */
    private fun parsePathParts(map: HashMap<String?, String?>, it: PathBean, s: String) {
        try {
            // Splits a rule on +: sd+Download+x.log gives root sd, parentFolder Download and last
            // x.log; parts after the second are joined with no separator, so a+b+c+d gives last
            // cd.
            val arrays = s.split("\\+".toRegex()).toTypedArray()
            if (arrays.isNotEmpty()) {
                it.root = arrays[0]
                // The root and parentFolder are recorded in map as keys with null values.
                map[arrays[0]] = null
            }
            if (arrays.size > 1) {
                it.parentFolder = arrays[1]
                map[arrays[1]] = null
            }
            if (arrays.size > 2) {
                it.last = arrays[2]
            }
            if (arrays.size > 3) {
                it.last =
                    arrays.drop(2).joinToString("")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /** Points an entry whose last part is a pattern at the files of the folder that match it. */
    private fun matchRegex(bean: PathBean, folder: String) {
        // Regex.matches needs the whole name to match, so .*\.log matches a.log but not a.log.bak.
        // If the folder can't be listed, the bean is left as it is; otherwise cleanPath becomes
        // the folder itself and size adds up only the matching children, giving zero when none
        // match.
        val regex = Regex(bean.regex)
        val matches = File(folder).listFiles()?.filter { regex.matches(it.name) } ?: return
        bean.cleanPath = folder
        bean.size = matches.sumOf { it.folderSize() }
    }
}
