package app.popup

import android.view.ViewTreeObserver
import gallery.photogallery.pictures.vault.album.base.basepop.BasePopup

/** Keeps the popup's width and height at its content's laid-out size. */
class PopupLayoutListener(private val popup: BasePopup<*, *>) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val content = popup.popupWindow?.contentView ?: return
        if (content.width > 0) popup.width = content.width
        if (content.height > 0) popup.height = content.height
    }
}
