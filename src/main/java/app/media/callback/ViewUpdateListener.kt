/*
 * Runs an int animation from largeSize to smallSize that sets both the width and the height of the
 * binding's divider view on every frame. It attaches an AnimatorClearListener and stores the
 * animator in TransferAnimatorHolder before starting it.
 */
package app.media.callback

import android.animation.ValueAnimator
import com.lanbetec.photo.component.transfer.databinding.ItemTransferTypeBinding
import com.lanbetec.photo.component.transfer.ui.transfer.AnimatorClearListener
import com.lanbetec.photo.component.transfer.ui.transfer.TransferAnimatorHolder

/** Shrinks a transfer type's status circle from [largeSize] to [smallSize] once it starts transferring. */
class ViewUpdateListener(
    private val largeSize: Int,
    private val smallSize: Int,
    private val binding: ItemTransferTypeBinding
) : Runnable {
    override fun run() {
        val circle = binding.divider
        val animator = ValueAnimator.ofInt(largeSize, smallSize)
        animator.addUpdateListener {
            val size = it.animatedValue as Int
            // Assigning layoutParams back makes the view lay out again at the new square size.
            val params = circle.layoutParams
            params.width = size
            params.height = size
            circle.layoutParams = params
        }
        animator.addListener(AnimatorClearListener())
        TransferAnimatorHolder.animator = animator
        animator.start()
    }
}
