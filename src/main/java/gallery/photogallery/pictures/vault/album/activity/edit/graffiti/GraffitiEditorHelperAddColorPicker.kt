/*
 * Opens a color picker over the edit canvas. The composite edit view is snapshotted into a bitmap.
 * A ColorShowView is created once, added to the root layout at the edit view's measured size, and
 * reused on later calls. Each call refreshes the bitmap and the pick rectangle, and picked colors
 * go to the callback given when the view was created.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.graffiti

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.drawToBitmap
import gallery.photogallery.pictures.vault.album.utils.visible
import me.selnotec.imaging.view.ColorShowView

fun GraffitiEditorHelper.addColorPickerTask(callBack: (color: Int) -> Unit) {
    // If drawing the view throws or yields nothing, the picker is not shown.
    val tempBitmap = try {
        activityBinding.compositeEditView.drawToBitmap() ?: return
    } catch (e: Exception) {
        e.printStackTrace()
        return
    }
    val imageGroup = activityBinding.compositeEditView.compositeImageGroup
    // Without a visible content rectangle there is nothing to pick from.
    val rectF = imageGroup.contentImageVisibleRectF ?: return
    val graffitiViewTop = imageGroup.top
    if (colorShowView == null) {
        colorShowView = ColorShowView(
            activity, { }, { color -> callBack(color) },
        )
        if (!tempBitmap.isRecycled) colorShowView?.setBitmap(tempBitmap)
        // Offset by the image group's top into root-layout coordinates, e.g. a rect top of 40 in a
        // group at top 120 becomes 160.
        rectF.top += graffitiViewTop
        rectF.bottom += graffitiViewTop
        colorShowView?.pickRectF = rectF
        val params = FrameLayout.LayoutParams(
            activityBinding.compositeEditView.measuredWidth,
            activityBinding.compositeEditView.measuredHeight
        )
        activityBinding.rootLayout.addView(colorShowView, params)
    } else {
        if (!tempBitmap.isRecycled) colorShowView?.setBitmap(tempBitmap)
        rectF.top += graffitiViewTop
        rectF.bottom += graffitiViewTop
        colorShowView?.pickRectF = rectF
        colorShowView?.visibility = View.VISIBLE
    }
    // Both branches end here, with touch enabled and the view visible.
    colorShowView?.let {
        it.setTouch(true)
        it.visible()
    }
}
