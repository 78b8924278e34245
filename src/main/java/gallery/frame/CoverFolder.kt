package gallery.frame

/** A folder's chosen cover: the folder ([folderPath], also read as [parentPath]) and the cover file. */
class CoverFolder() {
    @JvmField
    var folderPath: String? = null

    @JvmField
    var coverPath: String? = null

    var parentPath: String?
        get() = folderPath
        set(value) {
            folderPath = value
        }

    constructor(folderPath: String?, coverPath: String?) : this() {
        this.folderPath = folderPath
        this.coverPath = coverPath
    }
}
