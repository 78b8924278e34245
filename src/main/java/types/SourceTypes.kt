package types

/** Where the files of a move or copy come from. */
object SourceTypes {
    /** One file given by its path, which the media table may not hold (a file opened from outside). */
    const val SINGLE = 1

    @JvmStatic
    fun isSingle(type: Int): Boolean = type == SINGLE
}
