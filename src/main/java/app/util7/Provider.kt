/*
 * Returns the app version number by calling VersionUtils.getVersion.
 */
package app.util7

import app.version.VersionUtils

object Provider {
    fun getVersion(): Int {
        return VersionUtils.getVersion()
    }
}
