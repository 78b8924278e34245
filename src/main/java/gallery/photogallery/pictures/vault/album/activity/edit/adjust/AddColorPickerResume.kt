/*
 * Passes null to addColorPicker, so no callback dispatcher is attached.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

/**
 * 不带回调地重新调用添加取色器。
 */
internal suspend fun HslHelper.resumeAddColorPicker() {
    addColorPicker(null)
}
