/*
 * Waits autoDismissDelayMs, then closes the popup window if it is still open.
 */
package gallery.photogallery.pictures.vault.album.dialog

import kotlinx.coroutines.delay

suspend fun CollageSuccessPopup.startAutoDismiss() {
    delay(autoDismissDelayMs)
    // 检查PopupWindow是否仍在显示
    if (popupWindow.isShowing) {
        popupWindow.dismiss()
    }
}
