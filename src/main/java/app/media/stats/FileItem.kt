package app.media.stats

/** The path, type and folder of one `media` row. */
class FileItem {
    @JvmField var path: String? = null
    @JvmField var type: Int = 0
    @JvmField var folderName: String? = null
    @JvmField var typeName: String? = null
    /** The file's name and its folder's path, taken from [path] when the row is read. */
    @JvmField var filename: String? = null
    @JvmField var parentPath: String? = null
}
