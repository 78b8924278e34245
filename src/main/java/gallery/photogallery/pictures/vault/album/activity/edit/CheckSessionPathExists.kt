/*
 * Reports whether the parent path exists for the add-image helper's session tag.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

suspend fun EditOperateCoordinator.checkSessionPathExists(): Boolean {
    return activity.addImageHelper.isParentPathExists(activity.addImageHelper.sessionTag)
}
