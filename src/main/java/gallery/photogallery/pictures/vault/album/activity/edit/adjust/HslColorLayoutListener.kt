/*
 * Runs on each global layout and records in the shared flag that the color show view was visible.
 * When the view is hidden or null, the color pick layout is hidden. If the view had been shown,
 * the adjust preview also stops showing the source and redraws, and the flag is cleared.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import android.view.View
import android.view.ViewTreeObserver
import gallery.photogallery.pictures.vault.album.widget.colorpick.ColorShowView
import kotlin.jvm.internal.Ref

class hslColorLayoutListener(val colorShowView: ColorShowView?, val shownFlag: Ref.BooleanRef, val helper: HslHelper): ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (colorShowView?.visibility == View.VISIBLE) {
            shownFlag.element = true
        } else {
            helper.hslPanelBinding.colorPickLayout.visibility = View.GONE
            if (helper.photoEditorView.adjustPreview?.takeIf { shownFlag.element }?.apply {
                    showSource = false
                    invalidate()
                } != null) {
                shownFlag.element = false
            }
        }
    }
}
