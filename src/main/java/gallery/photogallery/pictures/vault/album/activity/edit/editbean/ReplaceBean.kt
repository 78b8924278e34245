package gallery.photogallery.pictures.vault.album.activity.edit.editbean

data class ReplaceBean(val replacePosition: Int, val newPath: String, val lastDirectoryP: Int, val replacePath: String, val parentPath: String) {
    override fun hashCode(): Int {
        var result = newPath.hashCode()
        result = result * 31 + replacePath.hashCode()
        result = result * 31 + replacePosition.hashCode()
        result = result * 31 + lastDirectoryP.hashCode()
        return result * 31 + parentPath.hashCode()
    }

    override fun toString(): String =
        "ReplaceBean(newPath=$newPath, replacePath=$replacePath, replacePosition=$replacePosition, lastDirectoryP=$lastDirectoryP, parentPath=$parentPath)"
}
