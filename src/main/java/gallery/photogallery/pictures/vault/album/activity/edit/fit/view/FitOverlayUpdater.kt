/*
 * Reacts to each listener callback by refreshing the fit overlay. It hands the manager's shared
 * image matrix to state.a and to the foreground view, then measures where the image sits using
 * GravityUtils. The image's center and edges are compared with the sandwich view's available
 * region to rebuild the snap flags. The guideline drawable then gets new bounds, visibility and a
 * transformed outline. The group is redrawn only when snapping or visibility changed, and a new
 * snap vibrates the device only when clipType is 2.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import com.alexvasilkov.gestures.d_2
import com.ga.editor.basecommon.baseUtil.VibratorUtils
import com.lanbetec.photo.component.edit.composite.view.CompositeImageGroup
import com.lanbetec.photoeditor.view.SnapHelper
import android.graphics.Rect
import com.alexvasilkov.gestures.utils.GravityUtils

class FitOverlayUpdater(
    private val manager: FitViewManager,
    private val imageGroup: CompositeImageGroup,
    private val snapHelper: SnapHelper,
    private val guidelineDrawable: GuidelineDrawable
) : FitViewManager.FitViewListener {
    override fun f(state: d_2) {
        val imageMatrix = manager.imageMatrix
        state.a(imageMatrix)
        imageGroup.foregroundView?.applyParentMatrix(imageMatrix)

        val position = RectF()
        val controller = imageGroup.controller
        val settings = controller.settings
        val positionRect = Rect()
        GravityUtils.getImagePosition(
            controller.state,
            settings.base,
            positionRect
        )
        position.set(positionRect)

        val availableRegion = manager.sandwichView.availableRegion
        val positionLeft = position.left
        val positionTop = position.top
        val positionRight = position.right
        val positionBottom = position.bottom

        // Snap flags: 1 center Y, 2 center X, 4 left, 8 top, 16 right, 32 bottom.
        val snapChanged: Boolean
        // With snapping off, the previous flags stay untouched and no change is reported, so this
        // callback neither redraws nor vibrates because of snapping.
        if (!snapHelper.enabled) {
            snapChanged = false
        } else {
            // Midpoint of the image rectangle: left 0 and right 200 give a center x of 100.
            val center = PointF((positionLeft + positionRight) * 0.5f, 0.5f * (positionTop + positionBottom))
            val centerX = availableRegion.centerX()
            val centerY = availableRegion.centerY()
            // The old set is kept before clearing so that a change in any bit can be detected
            // later; the flags are rebuilt from zero on every call rather than added to.
            val oldFlags = snapHelper.snapFlags
            snapHelper.snapFlags = 0
            val threshold = snapHelper.threshold
            if (SnapHelper.inRange(center.y, centerY - threshold, centerY + threshold)) {
                snapHelper.snapFlags = snapHelper.snapFlags or 1
            }
            if (SnapHelper.inRange(center.x, centerX - threshold, centerX + threshold)) {
                snapHelper.snapFlags = snapHelper.snapFlags or 2
            }
            val regionLeft = availableRegion.left
            val outerThreshold = snapHelper.outerThreshold
            // The window is lopsided, reaching outerThreshold outside the region but only
            // threshold inside it. With regionLeft 100, threshold 10 and outerThreshold 30, a left
            // edge of 95 or 75 snaps, but 115 does not.
            if (SnapHelper.inRange(positionLeft, regionLeft - outerThreshold, regionLeft + threshold)) {
                snapHelper.snapFlags = snapHelper.snapFlags or 4
            }
            val regionTop = availableRegion.top
            if (SnapHelper.inRange(positionTop, regionTop - outerThreshold, regionTop + threshold)) {
                snapHelper.snapFlags = snapHelper.snapFlags or 8
            }
            val regionRight = availableRegion.right
            // For the right and bottom edges the outside of the region lies above the edge value,
            // so the wide outerThreshold side of the window is added rather than subtracted.
            if (SnapHelper.inRange(positionRight, regionRight - threshold, regionRight + outerThreshold)) {
                snapHelper.snapFlags = snapHelper.snapFlags or 0x10
            }
            val regionBottom = availableRegion.bottom
            if (SnapHelper.inRange(positionBottom, regionBottom - threshold, regionBottom + outerThreshold)) {
                snapHelper.snapFlags = snapHelper.snapFlags or 0x20
            }
            // Any differing bit counts, so going from 6 to 2 (losing the center-Y snap and the
            // left snap) is a change just like going from 0 to 4.
            snapChanged = oldFlags != snapHelper.snapFlags
        }
        // Falls back to the sticker group's bitmap rectangle when no visible content rectangle is
        // available.
        val bounds = imageGroup.contentImageVisibleRectF ?: imageGroup.stickerGroup.bitmapRect

        // toInt truncates, so fractional bounds such as 10.7 become 10 and the outline below is
        // built from these whole-pixel values.
        val left = bounds.left.toInt()
        val top = bounds.top.toInt()
        val right = bounds.right.toInt()
        val bottom = bounds.bottom.toInt()

        guidelineDrawable.setBounds(left, top, right, bottom)
        // Read before setVisible so that a flip in visibility can trigger the redraw further down.
        val wasVisible = guidelineDrawable.isVisible
        // Shown only while controller.I.m is non-null; the false second argument asks the drawable
        // not to restart.
        guidelineDrawable.setVisible(
            imageGroup.controller.I.m != null,
            false
        )

        val transform = guidelineDrawable.transform
        // Reset to identity before being passed to state.a, so no leftover values from the
        // previous callback carry into it.
        transform.reset()
        state.a(transform)
        // The outline is rebuilt each time as the bounds rectangle mapped in place through the
        // matrix, so the drawn guideline follows the same transform as the image.
        guidelineDrawable.outlinePath.apply {
            reset()
            addRect(RectF(guidelineDrawable.bounds), Path.Direction.CW)
            close()
            transform(transform)
        }

        // Redrawing only on a snap or visibility change avoids invalidating the group on every
        // gesture frame.
        if (snapChanged || wasVisible != guidelineDrawable.isVisible) {
            imageGroup.invalidate()
        }

        // The device vibrates only when the flags change to a non-empty set, so releasing every
        // snap (flags back to 0) stays silent.
        if (snapChanged && snapHelper.snapFlags != 0 && imageGroup.controller.settings.clipType == 2) {
            VibratorUtils.vibrateDefault(imageGroup.context)
        }
    }
}
