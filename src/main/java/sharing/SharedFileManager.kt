package sharing

/** State shared by the list screens after a file operation: set when trash items were restored. */
object SharedFileManager {
    @JvmField
    var isSearchMode2 = false
}
