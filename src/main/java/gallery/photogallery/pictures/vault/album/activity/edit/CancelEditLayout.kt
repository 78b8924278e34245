package gallery.photogallery.pictures.vault.album.activity.edit

internal suspend fun EditOperateCoordinator.cancelEditLayout() {
    cancelView?.let { cancelEdit(it) }
}
