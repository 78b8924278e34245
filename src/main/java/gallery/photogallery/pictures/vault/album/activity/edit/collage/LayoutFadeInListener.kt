/*
 * Plays a one-shot entry animation for the ratio list after its next layout. Items after position
 * 0 start shifted toward the start, and lookup items start invisible; all of them then slide back
 * to their laid-out place while lookup items fade in. Selection mode stays on for the 600 ms run,
 * and NotifyEndListener turns it off and rebinds the adapter.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.PathInterpolator

class LayoutFadeInListener(private val adjustPanel: CollageFragment) : View.OnLayoutChangeListener {

    override fun onLayoutChange(view: View,left: Int,top: Int,right: Int,bottom: Int,oldLeft: Int,oldTop: Int,oldRight: Int,oldBottom: Int) {
        // Removing itself first makes the animation run for one layout pass only.
        view.removeOnLayoutChangeListener(this)
        adjustPanel.binding.ratioRecyclerView.adapter?.let {
            val itemCount = it.itemCount
            adjustPanel.isSelectionMode = true

            val anims = mutableListOf<Animator>()

            var width = 0
            // items start shifted to the collapsed position and animate back into place
            for (i in 1 until itemCount) {
                // Only bound holders are animated, so positions outside the laid-out range are
                // skipped and get no offset.
                val holder = adjustPanel.binding.ratioRecyclerView.findViewHolderForLayoutPosition(i)
                // photoItems is read at the layout position, so it must line up with adapter
                // positions.
                val item = adjustPanel.photoItems[i]
                if (holder != null) {
                    val itemView = holder.itemView
                    val isLookup = item.isLookup
                    if (isLookup) {
                        width += itemView.width
                    }
                    // A lookup item sits at the sum of the earlier lookup widths, and any other
                    // item sits behind all lookups so far. Widths 100 and 100 followed by a plain
                    // item give offsets 0, -100 and -200.
                    itemView.translationX = -if (isLookup) {
                        (width - itemView.width).toFloat()
                    } else {
                        width.toFloat()
                    }

                    // The alpha is set now so the first frame already shows the start state.
                    itemView.alpha = if (isLookup) 0F else 1F
                    val alpha = ObjectAnimator.ofFloat(itemView, View.ALPHA, if (isLookup) 0F else 1F, 1F)
                    val transAnim = ObjectAnimator.ofFloat(itemView, View.TRANSLATION_X, itemView.translationX, 0F)

                    anims.add(alpha)
                    anims.add(transAnim)
                }
            }

            val animSet = AnimatorSet()
            animSet.playTogether(anims)
            animSet.interpolator = PathInterpolator(0.3f, 0f, 0.1f, 1f)
            animSet.setDuration(600)
            animSet.addListener(NotifyEndListener(adjustPanel))
            animSet.start()
        }
    }
}
