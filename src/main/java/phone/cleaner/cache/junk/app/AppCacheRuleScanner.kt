/*
 * Scans installed apps for cache junk as a cold Flow of AppCacheBean, in two stages. The first
 * stage lists installed apps and matches them against the cache database's rules. It then resolves
 * each rule path into parts and passes them, with the storage volumes' top-level folders, to
 * analyzePathBeans, which emits into the same flow. flatMapConcat takes each emitted bean in order
 * and fills in the app label. A bean without rule paths then goes to scanGeneralAppCache; any
 * other has its paths' display names localized and is emitted. categories gets localized names
 * under "cache", "temp" and "log" before any bean is emitted, and each ensureActive ends the work
 * once the collector is cancelled.
 */
package phone.cleaner.cache.junk.app

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.codec.StringCodec
import app.locale.LocaleState
import app.prefs.AppPrefs
import app.util.DbFileUtils
import app.dispatch5.StorageUtils
import app.util4.AppUtils
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import java.io.File
import java.io.FileFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class AppCacheRuleScanner(var application: Application, var cacheSettings: CacheEntry, var categories: HashMap<String, String>) {
    @OptIn(ExperimentalCoroutinesApi::class)
    fun getJunks(): Flow<AppCacheBean> {
        return flow {
            app.util5.DebugLog.log("AppCacheScanner start---")
            // Package listing runs on the IO dispatcher; an empty list ends the flow with nothing
            // emitted.
            val apps = withContext(Dispatchers.IO){queryInstallApp(application)}
            if (apps.isEmpty()) {
                app.util5.DebugLog.log("AppCacheScanner No install app")
                return@flow
            }
            app.util5.DebugLog.log("AppCacheScanner find ${apps.size} apps")
            currentCoroutineContext().ensureActive()
            // Prepares the cache database once per version; stops the scan when that fails
            synchronized(AppCacheScanner::class.java) {
                val version = AppPrefs.cacheDbVersion
                // The stored version is written only after checkDatabase succeeds, so a failed
                // check leaves the old value and the next scan checks again. Locking on
                // AppCacheScanner's class object keeps two scans that take this lock from running
                // the check at once.
                if (!DbFileUtils.checkDatabase(application, "c", version ?: "", "5e2be0985485653391f988438e21e706")) {
                    return@flow
                }
                AppPrefs.cacheDbVersion = "5e2be0985485653391f988438e21e706"
            }
            val queryList = ArrayList<AppCacheBean>()
            AppCacheDatabase.get(cacheSettings.context).query { db -> db.queryAppInfos(apps, cacheSettings, queryList) }
            currentCoroutineContext().ensureActive()
            // noQueries are the apps whose pathBeans are still empty after queryAppInfos has
            // filled queryList.
            val noQueries = apps.filter { it.pathBeans.isEmpty() }.toMutableList()
            if (queryList.isEmpty() && noQueries.isEmpty()) {
                app.util5.DebugLog.log("AppCacheScanner no app need to check")
                return@flow
            }
            categories["cache"] = queryLocalized(application, "1", cacheSettings)
            categories["temp"] = queryLocalized(application, "21", cacheSettings)
            categories["log"] = queryLocalized(application, "8", cacheSettings)
            // Only below Android 11 are apps without rules emitted at this point, so only there do
            // they reach scanGeneralAppCache in the second stage.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                noQueries.forEach { emit(it) }
            }
            val queryData = HashMap<String, Any>()
            for (query in queryList) {
                for (bean in query.pathBeans) {
                    val path = bean.path
                    // A path of the form "base//sub" carries a sub path
                    if (path.contains("//")) {
                        val split = path.split("//")
                        // A path that splits into other than two parts, such as "a//b//c", is
                        // skipped and neither parsed nor marked. "Android/data/x//cache" gives the
                        // base "Android/data/x" and the subPath "cache".
                        if (split.size == 2) {
                            parsePathParts(queryData, bean, split[0])
                            bean.hasSubPath = true
                            bean.subPath = split[1]
                        }
                        continue
                    }
                    parsePathParts(queryData, bean, path)
                    bean.hasSubPath = false
                }
            }
            currentCoroutineContext().ensureActive()
            AppCacheDatabase.get(cacheSettings.context).query { db -> db.updatePathInfos(queryData) }
            currentCoroutineContext().ensureActive()
            // Maps the URL-encoded name of each top-level folder on every storage volume to its
            // absolute path. A volume that is missing, cannot be listed or throws is skipped, and
            // the other volumes still count.
            val pathList = HashMap<String, String>()
            val storagePaths = StorageUtils.getStorageVolumePaths(application)
            for (path in storagePaths) {
                try {
                    val file = File(path)
                    if (!file.exists()) continue
                    val files = file.listFiles(FileFilter { it.isDirectory }) ?: continue
                    for (chi in files) {
                        pathList[StoryUtils.encodeForUrl(chi.name)] = path + "/" + chi.name
                    }
                } catch (ee: Exception) {
                    ee.printStackTrace()
                }
            }
            // analyzePathBeans is given the flow collector (this), so the beans it emits go on to
            // the second stage.
            analyzePathBeans(queryData, queryList, pathList, this)
        }.flatMapConcat { appCacheBean ->
            flow {
                currentCoroutineContext().ensureActive()
                val context: Context = application
                var label = ""
                try {
                    val applicationInfo = context.packageManager.getApplicationInfo(appCacheBean.packageName, PackageManager.GET_META_DATA)
                    label = context.packageManager.getApplicationLabel(applicationInfo).toString()
                } catch (e: Exception) {
                    // the label stays empty when the package can't be resolved
                }
                appCacheBean.appName = label
                if (appCacheBean.pathBeans.isEmpty()) {
                    scanGeneralAppCache(application, appCacheBean, this)
                } else {
                    // Turns the locale tag into the text database's language code. Null gives
                    // "en", "zh-CN" gives "cn", and "zh-TW" or "zh-HK" give "tw". Any other tag
                    // gives its part before the first dash, with "zh" becoming "cn", so "pt-BR"
                    // gives "pt" and "zh-SG" gives "cn".
                    val language = AppUtils.getLanguageTag(LocaleState.current)
                    val langCode = if (language == null) {
                        "en"
                    } else if (language.compareTo("zh-cn", ignoreCase = true) == 0) {
                        "cn"
                    } else if (language.compareTo("zh-tw", ignoreCase = true) == 0 || language.compareTo("zh-hk", ignoreCase = true) == 0) {
                        "tw"
                    } else {
                        val dash = language.indexOf('-')
                        val base = if (dash != -1) language.substring(0, dash) else language
                        if (base.compareTo("zh", ignoreCase = true) == 0) "cn" else base
                    }
                    for (pathBean in appCacheBean.pathBeans) {
                        // Fallback order for the display text: "tw" tries zh_TW, then zh_CN, then
                        // en; any other code tries itself and then en, e.g. ["pt", "en"].
                        val langs = if (langCode.equals("en", ignoreCase = true)) {
                            arrayOf("en")
                        } else if (langCode.equals("tw", ignoreCase = true)) {
                            arrayOf("zh_TW", "zh_CN", "en")
                        } else {
                            arrayOf(langCode, "en")
                        }
                        val textId = pathBean.textId
                        pathBean.displayName = AppCacheDatabase.get(cacheSettings.context).query { db -> db.queryText(textId, langs) } as String
                    }
                    emit(appCacheBean)
                }
            }
        }
    }

    private fun queryInstallApp(context: Context): List<AppCacheBean> {
        val list = ArrayList<AppCacheBean>()
        try {
            val installedPackages = context.packageManager.getInstalledPackages(0)
            installedPackages.size
            for (info in installedPackages) {
                // The app's own package is left out of the scan.
                if (info.packageName == context.packageName) continue
                val bean = AppCacheBean()
                bean.packageCode = StringCodec.encode("E69t^?+P" + info.packageName + "N^Rh69T(")!!
                bean.packageName = info.packageName
                list.add(bean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }
}
