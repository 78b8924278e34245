/*
 * Accepts only directories; mode 0 takes all of them, and other modes also skip names starting
 * with a dot.
 */
package phone.cleaner.cache.junk.ad

import java.io.File
import java.io.FileFilter

class DirectoryFilter(private val t: Int) : FileFilter {

    override fun accept(pathname: File?): Boolean {
        return when (t) {
            0 -> pathname!!.isDirectory
            else -> pathname!!.isDirectory && !pathname.name.startsWith(".")
        }
    }
}
