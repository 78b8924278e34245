package app.files

import java.io.File

/**
 * A data class that holds the root component of a path and the segments that make up the rest
 * of the path.
 *
 * @property root the root component of the path, such as a drive letter or the root directory.
 * @property segments the rest of the path, split into individual file names.
 */
data class FilePathComponents(val root: File, val segments: List<File>)
