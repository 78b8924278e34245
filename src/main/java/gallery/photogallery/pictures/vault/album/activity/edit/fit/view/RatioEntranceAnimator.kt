/*
 * Plays the expand animation on the first layout after handleOptionClick inserts the lookup items
 * and calls notifyDataSetChanged, then unregisters itself. It reverses RatioCollapseAnimator. Each
 * laid-out item first jumps back to where it sat before the insert. All items then slide to their
 * real positions over 600 ms while the lookup items fade in.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.PathInterpolator

/**
 * 展开动画
 */
class RatioEntranceAnimator(
    private val ratioView: RatioSelectedView,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int,
        oldRight: Int, oldBottom: Int,
    ) {
        v.removeOnLayoutChangeListener(this)
        //do animation
        ratioView.isAnimating = true
        val adapter = ratioView.adapter ?: return
        val allCount = adapter.itemCount
        val animators = mutableListOf<Animator>()
        val headerCount = ratioView.headerCount
        val diffCount = allCount - headerCount
        var transX = 0
        // Start offsets mirror the collapse. With three 100 px lookup items, they start
        // transparent at 0, -100 and -200, each later item starts at -300, and all of them animate
        // to 0.
        for (i in 0 until diffCount) {
            val viewHolder =
                ratioView.findViewHolderForLayoutPosition(i + headerCount)
            val item = ratioView.options[i + headerCount]
            viewHolder?.run {
                val isLookup = item.isLookup
                if (isLookup) {
                    transX += itemView.width
                }
                val offsetX = if (isLookup) (transX - itemView.width).toFloat() else transX.toFloat()
                itemView.translationX = -offsetX
                itemView.alpha = when (isLookup) {
                    true -> 0f
                    else -> 1f
                }
                val anim1 = ObjectAnimator.ofFloat(
                    itemView, View.ALPHA,
                    itemView.alpha, 1f
                )
                val anim = ObjectAnimator.ofFloat(
                    itemView, View.TRANSLATION_X,
                    itemView.translationX, 0f
                )
                animators.add(anim1)
                animators.add(anim)
            }
        }
        AnimatorSet().run {
            playTogether(animators)
            interpolator = PathInterpolator(.3f, 0f, .1f, 1f)
            duration = 600
            addListener(RatioSelectedAnimatorListener(ratioView))
            start()
        }
    }


}
