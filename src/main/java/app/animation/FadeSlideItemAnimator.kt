/*
 * Slides added rows down into place from a quarter of their height above while fading them in, and
 * sends removed rows back up while fading them out, each row delayed by its position.
 * prepareHolder sets the start pose that runAddAnimation undoes. A main-thread runnable detaches
 * the animator from recyclerView once resetDelay has passed since lastStartTime.
 */
package app.animation

import android.os.Handler
import android.os.Looper
import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ga.editor.basecommon.widget.CustomRecyclerView

class FadeSlideItemAnimator : AnimatorBatch() {

    /**
     * Time in milliseconds that resetRunnable measures resetDelay from.
     */
    @Volatile
    var lastStartTime = 0L
    var animating = false
    var recyclerView: CustomRecyclerView? = null
    val handler = Handler(Looper.getMainLooper())
    val resetDelay = 1000L

    // 超过等待时间后关闭并移除列表的条目动画，否则继续延迟检查
    val resetRunnable: Runnable = object : Runnable {
        override fun run() {
            try {
                val t = System.currentTimeMillis()
                if (t - lastStartTime >= resetDelay) {
                    (recyclerView?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                    recyclerView?.itemAnimator = null
                } else {
                    // Waits only for the remaining time: for example, 300 ms after lastStartTime
                    // it re-posts itself for 700 ms.
                    handler.postDelayed(this, resetDelay - (t - lastStartTime))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    init {
        interpolator = object : Interpolator {
            override fun getInterpolation(input: Float): Float = input
        }
    }

    override fun prepareHolder(holder: RecyclerView.ViewHolder) {
        holder.itemView.translationY = -(holder.itemView.height * 0.25f)
        holder.itemView.alpha = 0f
    }

    override fun runAddAnimation(holder: RecyclerView.ViewHolder) {
        val animation = holder.itemView.animate()
        animation.translationY(0f)
        animation.alpha(1f)
        animation.duration = addDuration
        animation.interpolator = interpolator
        // The delay is a quarter of addDuration for each adapter position, so position 4 with a
        // 300 ms duration starts after 300 ms; abs keeps NO_POSITION (-1) from giving a negative
        // delay.
        val delay: Long = Math.abs((holder.adapterPosition * addDuration / 4).toLong())
        animation.setListener(AddListener(holder))
        animation.startDelay = delay
        animation.start()
    }

    override fun runRemoveAnimation(holder: RecyclerView.ViewHolder) {
        val animation = holder.itemView.animate()
        animation.translationY(-(holder.itemView.height * 0.25f))
        animation.alpha(0f)
        animation.duration = removeDuration
        animation.interpolator = interpolator
        val delay: Long = Math.abs((holder.oldPosition * removeDuration / 4).toLong())
        animation.setListener(RemoveListener(holder))
        animation.startDelay = delay
        animation.start()
    }
}
