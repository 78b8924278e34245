/*
 * On cancel, hands the helper's own panel binding to showAdjustPanel.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

/**
 * 取消时重新显示调整面板。
 */
internal fun HslHelper.cancel() {
    showAdjustPanel(hslPanelBinding)
}
