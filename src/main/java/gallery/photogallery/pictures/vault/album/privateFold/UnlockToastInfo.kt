package gallery.photogallery.pictures.vault.album.privateFold

/** What the tip after an unhide says: one folder (kept or renamed) or several, and which. */
data class UnlockToastInfo(val type: Type, val count: Int, val folders: List<UnlockFolderItem>) {
    enum class Type {
        SINGLE_FOLDER,
        SINGLE_FOLDER_RENAMED,
        MULTI_FOLDER
    }
}
