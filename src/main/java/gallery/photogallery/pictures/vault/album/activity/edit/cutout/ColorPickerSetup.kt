/*
 * Prepares the color-picker overlay for the cut-out editor. It takes the source bitmap and pick
 * frame from the cut-out manager, falling back to a snapshot of the composite edit view and to the
 * cut-out view group's visible frame, and stores both on the owner. On the first run it creates a
 * ColorShowView and adds it to the root layout; later runs reuse that view. Either way the view
 * gets the bitmap and a pick frame shifted down by the cut-out view's top offset.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.cutout

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.drawToBitmap

import app.dispatch2.DispatchingCallback

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.utils.setVisible

import app.detect.MediaQueries

import me.selnotec.imaging.utils.e_2
import me.selnotec.imaging.view.ColorShowView

/**
 * Captures the current bitmap and pick-frame, then creates the ColorShowView and adds it to the layout,
 * or refreshes and shows the existing one.
 **/
private class ColorPickerSetup(
    private val owner: CutOutHelper,
    private val callBack: e_2<Int?>
) {

	suspend fun run () {
        val pair = owner.cutOutManager.getPickColorData()
        owner.cachedBitmap = pair?.first
        owner.pickFrame = pair?.second
        // When the manager supplied no bitmap, the composite edit view is drawn instead.
        // drawToBitmap throws if that view is not laid out; the exception is caught, so the run
        // goes on with a null bitmap.
        if (owner.cachedBitmap == null) {
            try {
                owner.cachedBitmap = owner.editorBinding.compositeEditView.drawToBitmap()
            } catch (e: Exception) {
                e.printStackTrace()
                owner.editorBinding.compositeEditView.currentBitmap
            }
        }
        if (owner.pickFrame == null) {
            owner.pickFrame = owner.cutOutManager.cutOutView().cutOutViewGroup?.bitmapVisibleFrame
        }
        owner.pendingProgress = owner.cutOutManager.cutOutViewTop
        CommonHelper.decodeString("", "")
        val progress = owner.pendingProgress
        if (owner.colorView == null) {
            owner.colorView = ColorShowView(
                owner.activity,
                CutoutVisibilityCallback(owner, 1),
                DispatchingCallback(callBack, 17)
            )
            owner.cachedBitmap?.let { bm ->
                if (!bm.isRecycled) {
                    owner.colorView?.setBitmap(bm)
                }
            }
            // The frame's top and bottom are moved by the cut-out view's top offset, changing the
            // frame object itself. With a top of 40 and an offset of 120, the picker gets a top of
            // 160.
            owner.pickFrame?.let { frame ->
                frame.top += progress
                frame.bottom += progress
                owner.colorView?.setPickRectF(frame)
            }
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Sizes the overlay to the composite edit view's measured size, which is zero if that
            // view has not been measured yet.
            params.width = owner.editorBinding.compositeEditView.measuredWidth
            params.height = owner.editorBinding.compositeEditView.measuredHeight
            owner.editorBinding.rootLayout.addView(owner.colorView, params)
            owner.colorView?.setVisibleListener(MediaQueries(22))
        } else {
            owner.cachedBitmap?.let { bm ->
                if (!bm.isRecycled) {
                    owner.colorView?.setBitmap(bm)
                }
            }

            owner.pickFrame?.let { frame ->
                frame.top += progress
                frame.bottom += progress
                owner.colorView?.setPickRectF(frame)
            }
            owner.colorView?.visibility = View.VISIBLE
        }
        owner.colorView?.I = true
        owner.colorView?.setVisible()
    }
}
