/*
 * Scans storage for known ad folders and emits one AdJunk per non-empty folder found. It first
 * makes sure the bundled database is in place and recorded, then reads path codes plus English and
 * locale-specific name maps. resolveName turns each code into a relative folder, and the first
 * storage volume holding that folder wins.
 */
package phone.cleaner.cache.junk.ad

import android.content.Context
import android.text.TextUtils
import files.folderSize
import crypto.HashUtils
import java.io.File
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import locale.SupportedLanguages
import settings.CacheSettings
import app.util.copyDatabaseFromAssets
import app.dispatch5.StorageUtils

internal suspend fun FlowCollector<AdJunk>.collectJunks(context: Context) {
    // Locks on the AdJunkScanner class so the copy check and version update run as one step across
    // concurrent scans.
    synchronized(AdJunkScanner::class.java) {
        if (!copyDatabaseFromAssets(
                context,
                "a",
                CacheSettings.currentVersion ?: "",
                "9f528292ac46c186e67fe3aec764376c"
            )
        ) {
            return
        }
        CacheSettings.currentVersion = "9f528292ac46c186e67fe3aec764376c"
    }

    val paths = AdJunkDatabase.provider.getInstance(context.applicationContext).withDatabase(FindAdPathsQuery)
    if (paths == null || paths.isEmpty()) {
        return
    }

    val key = AdJunkDatabase.provider.getInstance(context.applicationContext)
        .withDatabase(FindAdDescMapQuery("en"))
    // Builds the name-map key from the locale tag: zh-CN becomes cn, zh-TW and zh-HK become tw,
    // and others keep the part before the first dash, so pt-BR gives pt and zh gives cn.
    val loc: String? = SupportedLanguages.systemLocale.toLanguageTag()
    var token = loc ?: "en"
    if (token.equals("zh-cn", true)) {
        token = "cn"
    } else if (token.equals("zh-tw", true) || token.equals("zh-hk", true)) {
        token = "tw"
    } else {
        val dash = token.indexOf('-')
        if (-1 != dash) {
            token = token.substring(0, dash)
        }
        if (token.equals("zh", true)) {
            token = "cn"
        }
    }
    val names = AdJunkDatabase.provider.getInstance(context.applicationContext)
        .withDatabase(FindAdDescMapQuery(token))
    val volumePaths = StorageUtils.getStorageVolumePaths(context)

    for (item in paths) {
        val im = item.pathCode
        val pkg = item.index
        // Throws if the collecting coroutine was cancelled, so a cancelled scan stops between
        // items.
        coroutineContext.ensureActive()

        val nm = resolveName(im)
        if (nm == null || nm.isEmpty()) {
            continue
        }

        var pathFound = ""
        // Keeps the first volume root where the folder exists; an exception on one root is printed
        // and the next is tried.
        for (vp in volumePaths) {
            val combined = "$vp$nm/"
            try {
                if (File(combined).exists()) {
                    pathFound = combined
                    break
                }
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }

        val junk = AdJunk()
        if (pathFound.isNotEmpty()) {
            val df = File(pathFound)
            val fs = folderSize(df)
            val pkgs = df.list()
            // A folder that exists but lists no entries, or cannot be listed, is not emitted.
            if (null != pkgs && pkgs.isNotEmpty()) {
                junk.size = fs
                junk.path = pathFound
                // Tries the localized name first, then the English one; if both are empty the name
                // stays the empty default.
                val pkgName = names[pkg]
                if (!TextUtils.isEmpty(pkgName)) {
                    junk.name = pkgName!!
                } else {
                    val fallbackName = key[pkg]
                    if (!TextUtils.isEmpty(fallbackName)) {
                        junk.name = fallbackName!!
                    }
                }
                emit(junk)
            }
        }
    }
}

// Walks the '+'-separated code part by part, indexing the sub-folders of each resolved path.
private fun resolveName(code: String?): String? {
    if (code.isNullOrEmpty()) {
        return null
    }
    val map = AdJunkConfig.adNameMap
    if (map.containsKey(code)) {
        return map[code]
    }

    val jin = Regex("\\+").split(code, 0).toTypedArray()
    var result = "/"
    var key = ""
    var value = ""
    // Each round extends value by one '+' part and descends one level. With base /s and code
    // H1+H2, round 0 maps hash(Foo) to /Foo for child Foo; if H1 matches, round 1 maps
    // H1+hash(Bar) to /Foo/Bar.
    for (i in jin.indices) {
        if (i == 0) {
            value = jin[i]
        } else {
            value += "+" + jin[i]
        }

        val seen = AdJunkConfig.addedKeys
        var process = false
        // addedKeys holds directory paths already indexed, so each directory is listed only once
        // across calls; the check and insert share one lock.
        synchronized(AdJunkConfig) {
            if (!seen.contains(result)) {
                seen.add(result)
                map.put(key, result)
                process = true
            }
        }
        if (process) {
            for (base in AdJunkConfig.adPaths) {
                val df = File(base + result)
                if (df.exists() && df.isDirectory) {
                    val fs = df.listFiles(DirectoryFilter(0))
                    if (fs != null && fs.isNotEmpty()) {
                        for (f in fs) {
                            val absolutePath = f.absolutePath
                            val prefix = if (key.isEmpty()) key else "$key+"
                            var name = f.name
                            if (name.startsWith("/")) {
                                name = name.substring(1)
                            }
                            val hashed = if (TextUtils.isEmpty(name)) {
                                ""
                            } else {
                                val parts = name.split("/").toTypedArray()
                                val sb = StringBuilder()
                                for (j in parts.indices) {
                                    if (!TextUtils.isEmpty(parts[j])) {
                                        // Each non-empty '/'-separated segment is hashed between
                                        // two fixed strings, and the segments are joined with '+'
                                        // to match the code format.
                                        sb.append(HashUtils.hash("xZZ?&8(2" + parts[j] + "7%U[vV@9"))
                                    }
                                    if (j != parts.size - 1) {
                                        sb.append('+')
                                    }
                                }
                                sb.toString()
                            }
                            val keyString = prefix + hashed

                            synchronized(AdJunkConfig) {
                                // Stores the path relative to the base, so the same key works for
                                // every volume root later prefixed to it.
                                map.put(keyString, absolutePath.substring(base.length))
                            }
                        }
                    }
                }
            }
        }

        // If no folder matched this prefix, the whole code cannot be resolved and null is
        // returned.
        result = map[value] ?: return null
        key = value
    }

    return if (TextUtils.isEmpty(result)) null else result
}
