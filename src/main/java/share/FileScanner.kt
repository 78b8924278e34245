/*
 * Zips the attachments at zipPath. A file is stored under its own name, and a folder is walked so
 * each file inside is stored as folder/relative/path. Missing paths are dropped, and if none are
 * left no zip is written.
 */
package share

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Packs the attachments of a feedback mail, files and whole folders, into one zip. */
object FileScanner {
    @JvmStatic
    fun scan(zipPath: String, attachments: List<*>) {
        val files = attachments.map { File(it.toString()) }.filter { it.exists() }
        if (files.isEmpty()) return
        ZipOutputStream(File(zipPath).outputStream()).use { zip ->
            for (root in files) {
                root.walkTopDown().filter { it.isFile }.forEach { file ->
                    zip.putNextEntry(ZipEntry(if (file == root) root.name else root.name + "/" + file.relativeTo(root).path))
                    file.inputStream().use { it.copyTo(zip) }
                    zip.closeEntry()
                }
            }
        }
    }
}
