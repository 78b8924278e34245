package app.channel

/** Gives the size in bytes of the file at a path (the story component asks it for each medium). */
interface ByteSizeProvider {
    fun getFileSize(path: String): Long
}
