/*
 * Callbacks for a dialog's show, dismiss and cancel events.
 */
package gallery.photogallery.pictures.vault.album.dialog

/**
 * 对话框回调接口
 */
interface DialogCallback {
    fun onShow()
    fun onDismiss()
    fun onCancel()
}
