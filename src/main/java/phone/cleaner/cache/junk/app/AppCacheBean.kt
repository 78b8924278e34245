/*
 * Holds one app's cache scan result: its identity, label, flags, icon and a list of PathBean
 * entries whose sizes are summed into cacheSize and size. The second constructor fills the
 * identity from a PackageInfo. Equality and hashing use only packageName, appName,
 * packageNameHash, size and pathBeans, so desc, the flags, icon and cacheSize never affect them.
 */
package phone.cleaner.cache.junk.app

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import app.model.path.PathBean

class AppCacheBean {
    var packageName = ""
    var appName = ""
    var packageNameHash = ""
    var size = 0L
    val pathBeans = mutableListOf<PathBean>()
    var desc = ""
    var isSystem = false
    /** A non-system app without storage access: only its general cache is looked at. */
    var soft = false
    var icon: Drawable? = null
    var cacheSize = 0L
    /**
     * Read-only alias that always returns packageName.
     */
    val pkgName: String get() = packageName

    constructor()

    constructor(info: PackageInfo, packageManager: PackageManager, desc: String, isSystem: Boolean, icon: Drawable?) {
        packageName = info.packageName
        // loadLabel runs only when applicationInfo is non-null; otherwise the package name doubles
        // as the label.
        appName = info.applicationInfo?.loadLabel(packageManager)?.toString() ?: info.packageName
        this.desc = desc
        this.isSystem = isSystem
        this.icon = icon
    }

    /** Totals the cache paths found for the app. */
    fun searchCacheDir(context: Context) {
        // context is not read. Two paths of 100 and 250 give 350, and an empty list gives 0, so
        // call this after pathBeans is filled.
        cacheSize = pathBeans.sumOf { it.size }
        size = cacheSize
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppCacheBean) return false

        if (packageName != other.packageName) return false
        if (appName != other.appName) return false
        if (packageNameHash != other.packageNameHash) return false
        if (size != other.size) return false
        if (pathBeans != other.pathBeans) return false

        return true
    }

    /**
     * Because size and pathBeans take part, the hash changes whenever a scan adds paths or totals
     * them.
     */
    override fun hashCode(): Int {
        var result = packageName.hashCode()
        result = 31 * result + appName.hashCode()
        result = 31 * result + packageNameHash.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + pathBeans.hashCode()
        return result
    }

    override fun toString(): String {
        return "AppCacheBean(packageName=$packageName, appName=$appName, packageNameHash=$packageNameHash, size=$size, pathBeans=$pathBeans)"
    }

}
