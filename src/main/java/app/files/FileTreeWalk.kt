package app.files

import app.query.FileSequence
import java.io.File
import java.io.IOException
import java.util.ArrayDeque
import kotlin.collections.AbstractIterator
import kotlin.io.AccessDeniedException
import kotlin.io.FileWalkDirection

/**
 * A file tree walk is [sequence][FileSequence] of all the files and directories under a given start file,
 * where each element is a *"visit"* of the file/directory.
 *
 * With [TOP_DOWN][FileWalkDirection.TOP_DOWN] walk direction a directory is visited before its contents,
 * with [BOTTOM_UP][FileWalkDirection.BOTTOM_UP] after them.
 *
 * A start that is a plain file yields only that file; a start that is neither a file nor a directory
 * yields nothing. [onError] is called for every directory whose contents cannot be listed.
 */
internal class FileTreeWalk(
    private val start: File,
    private val direction: FileWalkDirection,
    private val onError: ((File, IOException) -> Unit)?,
) : FileSequence<File> {

    /**
     * Each call starts a new traversal, so the sequence can be iterated again and directories are
     * listed again each time.
     */
    override fun iterator(): Iterator<File> = FileTreeIterator()

    private inner class FileTreeIterator : AbstractIterator<File>() {

        // Stack of nodes still being visited
        private val stack = ArrayDeque<FileNode>()

        // A start that is neither a directory nor a plain file ends the iteration before any
        // element is produced.
        init {
            if (start.isDirectory)
                stack.push(createNode(start))
            else if (start.isFile)
                stack.push(SingleFileNode(start))
            else
                done()
        }

        override fun computeNext() {
            val nextFile = gotoNextFile()
            if (nextFile != null)
                setNext(nextFile)
            else
                done()
        }

        // Pops exhausted nodes until a node yields a file. Subdirectories are pushed instead of
        // returned, so their own visit comes from their new node.
        private fun gotoNextFile(): File? {
            while (true) {
                val topNode = stack.peek() ?: return null
                val file = topNode.nextFile()
                if (file == null) {
                    stack.pop()
                } else if (file == topNode.file || !file.isDirectory) {
                    return file
                } else if (stack.size >= Int.MAX_VALUE) {
                    return file
                } else {
                    stack.push(createNode(file))
                }
            }
        }

        private fun createNode(dir: File): DirectoryNode {
            return when (direction) {
                FileWalkDirection.TOP_DOWN -> TopDownDirectoryNode(dir)
                FileWalkDirection.BOTTOM_UP -> BottomUpDirectoryNode(dir)
            }
        }

        // Node class for directory
        private inner class TopDownDirectoryNode(cur: File) : DirectoryNode(cur) {
            private var visited = false

            /**
             * Null means either not listed yet or listing failed; listFiles() returns null on
             * failure.
             */
            private var filesList: Array<File>? = null
            private var filesIndex = 0

            override fun nextFile(): File? {
                if (!visited) {
                    visited = true
                    return file
                } else if (filesList != null && filesIndex >= filesList!!.size)
                    return null

                // The listing is deferred until after the directory's own visit has been returned.
                // On failure the node yields null and is popped, so the error is reported once.
                if (filesList == null) {
                    filesList = file.listFiles()
                    if (filesList == null)
                        onError?.invoke(file, AccessDeniedException(file, reason = "Cannot list files in a directory"))
                }

                val files = filesList
                if (files == null || files.isEmpty())
                    return null

                // Post-increment: return the current child, then advance.
                return files[filesIndex++]
            }
        }

        private inner class BottomUpDirectoryNode(cur: File) : DirectoryNode(cur) {
            private var visited = false

            private var finished = false

            private var filesList: Array<File>? = null
            private var filesIndex = 0

            override fun nextFile(): File? {
                // The listing happens on the first call. On failure, finished stops further
                // listing, and the directory itself is still visited once.
                if (!finished && filesList == null) {
                    filesList = file.listFiles()
                    if (filesList == null) {
                        onError?.invoke(file, AccessDeniedException(file, reason = "Cannot list files in a directory"))
                        finished = true
                    }
                }

                val files = filesList
                if (files != null && filesIndex < files.size)
                    return files[filesIndex++]

                // The directory comes after all its children, which gives the bottom-up order.
                if (!visited) {
                    visited = true
                    return file
                }

                return null
            }
        }

        // Node class for a starting file
        private inner class SingleFileNode(file: File) : FileNode(file) {
            private var visited = false

            /**
             * Yields the start file exactly once.
             */
            override fun nextFile(): File? {
                if (visited) return null
                visited = true
                return file
            }
        }
    }

    /**
     * nextFile() returns null once the node has nothing left, which signals the walk to pop it.
     */
    private abstract class FileNode(val file: File) {

        abstract fun nextFile(): File?
    }

    // Node class for a directory
    private abstract class DirectoryNode(cur: File) : FileNode(cur)
}
