package fileutil

import java.io.File

/** Whether a file stands at this path. */
fun String.fileExists(): Boolean = File(this).exists()
