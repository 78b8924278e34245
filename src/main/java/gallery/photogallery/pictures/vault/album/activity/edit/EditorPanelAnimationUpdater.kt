/*
 * Update listener whose kind picks the target's type and the effect: 0 scrolls the add-image list
 * to an absolute Int offset, 1 sets one alpha on each View in a list, 2 pushes a ViewGroup down by
 * a fraction of its height, and any other kind fades the curve panel. The target must match its
 * kind or the cast throws.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import app.ui.callbacks.MultiCallback
import gallery.photogallery.pictures.vault.album.databinding.EditorCurvePanelBinding

class EditorPanelAnimationUpdater(
    val target: Any,
    val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val v = MultiCallback.getAnimatorValue("", "UUUanmid", animator)
                val helper = target as AddImageRVHelper
                val dx = (v as Int) - helper.addImagePanel.recyclerView.computeHorizontalScrollOffset()
                helper.addImagePanel.recyclerView.scrollBy(dx, 0)
            }
            1 -> {
                val v = MultiCallback.getAnimatorValue("", "", animator)
                val alpha = v as Float
                val views = target as List<*>
                // Every element must be a View; an empty list changes nothing.
                for (element in views) {
                    (element as View).alpha = alpha
                }
            }
            2 -> {
                val v = MultiCallback.getAnimatorValue("", "", animator)
                val progress = v as Float
                val layout = target as ViewGroup
                // Progress 0 leaves the layout in place; 0.5 with a measured height of 400 moves
                // it 200 pixels down, and 1 moves it by its full height.
                layout.translationY = progress * layout.measuredHeight
            }
            else -> {
                val v = MultiCallback.getAnimatorValue("", "", animator)
                val binding = target as EditorCurvePanelBinding
                binding.panelLayout.alpha = v as Float
            }
        }
    }
}
