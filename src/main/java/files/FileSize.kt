package files

import java.io.File

/** Bytes of a file, or of everything under a folder. */
@JvmName("folderSizeOf")
fun folderSize(file: File): Long = file.folderSize()

fun File.folderSize(): Long {
    if (isFile) return length()
    return listFiles()?.sumOf { it.folderSize() } ?: 0L
}
