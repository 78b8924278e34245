/*
 * Holds shared ad-junk state: every storage volume path, found on first use, plus a name map and a
 * key set that start empty.
 */
package phone.cleaner.cache.junk.ad

import app.dispatch5.StorageUtils
import app.base.BaseApplication

object AdJunkConfig {
    val adPaths = ArrayList<String>()
    val adNameMap = HashMap<String, String>()
    val addedKeys = HashSet<String>()

    init {
        adPaths.addAll(StorageUtils.getStorageVolumePaths(BaseApplication.getInstance()))
    }
}
