package gallery.photogallery.pictures.vault.album.activity.edit

internal suspend fun EditOperateCoordinator.cancelEditLayout() {
    cancelView?.let { cancelEdit(it) }
}

/** The tool panel a cancel leaves: the one now shown. */
internal val EditOperateCoordinator.cancelView get() = currentTarget
