/*
 * Picks which entries a directory listing keeps during a junk scan, based on the mode given at
 * construction. The two directory modes choose folders to walk into, and the two file modes choose
 * candidate files. In the file modes, a SecurityException from the checks rejects the entry
 * instead of propagating.
 */
package phone.cleaner.cache.junk.app

import com.ga.editor.basecommon.baseUtil.CompatUtil
import java.io.File
import java.io.FileFilter

/**
 * Mode 0: any directory; 1: visible directories other than "Android";
 * 2: files with a 16-character name; otherwise: files starting with the temp prefix.
 */
class JunkFileFilter2(
    val mode: Int
) : FileFilter {

    override fun accept(file: File): Boolean {
        when (mode) {
            0 -> return file.isDirectory
            1 -> {
                return file.isDirectory &&
                        file.name.lowercase() != "android" &&
                        !file.name.startsWith(".")
            }
            2 -> {
                return try {
                    // Only the name length is tested, so any regular file whose name is exactly 16
                    // characters passes, whatever those characters are.
                    val isUuid = file.isFile && file.name.length == 16
                    isUuid
                } catch (e: SecurityException) {
                    false
                }
            }

            else -> {
                return try {
                    file.isFile && file.name.startsWith(CompatUtil.getString2(com.ga.editor.basecommon.R.string.temp_dir))
                } catch (e: SecurityException) {
                    false
                }
            }
        }
    }
}
