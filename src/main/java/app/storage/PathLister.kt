/*
 * Lists every entry of one directory through a directory stream with the match-all glob, and use
 * closes the stream even on the early return.
 */
package app.storage

import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path

object PathLister : StoryUtils(0) {
    @Throws(IOException::class)
    fun listEntries(path: Path): List<Path> {
        Files.newDirectoryStream(path, "*").use {
            // The list follows the order the stream yields, which is not sorted.
            return it.toList()
        }
    }
}
