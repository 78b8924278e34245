/*
 * Decides which entries a FileFilter-based directory listing keeps, using an integer mode and
 * plain filename suffix checks.
 */
package phone.cleaner.cache.junk.app

import java.io.File
import java.io.FileFilter

// mode 0 只接受目录；其他模式接受目录以及 .log/.tmp/.apk/.xlog 文件
class JunkFileFilter(val mode: Int) : FileFilter {
    override fun accept(file: File): Boolean {
        // Any nonzero mode, negative included, takes the suffix branch; endsWith is
        // case-sensitive, so "A.LOG" fails.
        when (mode) {
            0 -> return file.isDirectory()
            else -> return file.isDirectory || file.name.endsWith(".log") || file.name.endsWith(".tmp") || file.name.endsWith(
                ".apk"
            ) || file.name.endsWith(
                ".xlog"
            )
        }

    }


}
