/*
 * Collects RecyclerView's remove, move and add requests in pending lists and starts them together
 * in runPendingAnimations: removals first, then all moves as one batch handed to AdjustItem, then
 * additions. A move is set up by shifting the view back with translation so it can slide to its
 * new slot. Subclasses that start an add or remove animation need AddListener or RemoveListener on
 * it, because only those take the holder out of addAnimations or removeAnimations; otherwise
 * isRunning stays true. dispatchFinishedWhenDone reports the end only when all seven lists are
 * empty.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.dispatch.AdjustItem

/**
 * Item animator whose add and remove animations are given by subclasses ([prepareHolder],
 * [runAddAnimation], [runRemoveAnimation]); moves slide the item back from its old place.
 * Pending work is started in one batch by [runPendingAnimations].
 */
abstract class AnimatorBatch : SimpleItemAnimator() {

    /** One pending move: the holder and its old and new positions. */
    class ItemMove(
        @JvmField val holder: RecyclerView.ViewHolder,
        @JvmField val fromX: Int,
        @JvmField val fromY: Int,
        @JvmField val toX: Int,
        @JvmField val toY: Int,
    )

    var interpolator: Interpolator = LinearInterpolator()

    /**
     * Requests that have not started yet; runPendingAnimations empties them, and endAnimation or
     * endAnimations settles them.
     */
    private val pendingRemovals = ArrayList<RecyclerView.ViewHolder>()
    private val pendingAdditions = ArrayList<RecyclerView.ViewHolder>()
    private val pendingMoves = ArrayList<ItemMove>()

    /** The move batches waiting to start; the batch runner removes its list when it starts it. */
    @JvmField
    val pendingBatches = ArrayList<ArrayList<ItemMove>>()

    /** The holders whose move is running. */
    @JvmField
    val animatingHolders = ArrayList<RecyclerView.ViewHolder>()
    /**
     * Holders whose add or remove animation has started; each is removed in its listener's
     * onAnimationEnd.
     */
    private val addAnimations = ArrayList<RecyclerView.ViewHolder>()
    private val removeAnimations = ArrayList<RecyclerView.ViewHolder>()

    /** How long a move lasts. */
    val duration: Long
        get() = moveDuration

    /** Puts an added item in its start state before [runAddAnimation]. */
    open fun prepareHolder(holder: RecyclerView.ViewHolder) {}

    abstract fun runAddAnimation(holder: RecyclerView.ViewHolder)

    abstract fun runRemoveAnimation(holder: RecyclerView.ViewHolder)

    /**
     * Settling the holder first keeps it from sitting in two lists; returning true asks the list
     * to call runPendingAnimations.
     */
    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        endAnimation(holder)
        pendingRemovals.add(holder)
        return true
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        endAnimation(holder)
        prepareHolder(holder)
        pendingAdditions.add(holder)
        return true
    }

    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        val view = holder.itemView
        // Includes the current translation so an item stopped mid-slide starts from where it
        // visibly is: with fromX 100 and translationX -30, startX is 70.
        val startX = fromX + view.translationX.toInt()
        val startY = fromY + view.translationY.toInt()
        endAnimation(holder)
        val deltaX = toX - startX
        val deltaY = toY - startY
        // With no distance to cover, the move is reported finished at once, and false means no
        // pending run is needed.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder)
            return false
        }
        // With toX 100 and startX 70, deltaX is 30 and translationX becomes -30, so after layout
        // the view still appears at 70 until the move animates it back to 0.
        if (deltaX != 0) view.translationX = -deltaX.toFloat()
        if (deltaY != 0) view.translationY = -deltaY.toFloat()
        pendingMoves.add(ItemMove(holder, startX, startY, toX, toY))
        return true
    }

    /** Changes are shown at once, without a cross-fade. */
    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder?,
        fromLeft: Int,
        fromTop: Int,
        toLeft: Int,
        toTop: Int,
    ): Boolean {
        // Old and new holders are both reported finished immediately, so there is nothing to run
        // later.
        dispatchChangeFinished(oldHolder, true)
        if (newHolder != null && newHolder !== oldHolder) dispatchChangeFinished(newHolder, false)
        return false
    }

    override fun runPendingAnimations() {
        for (holder in pendingRemovals) {
            removeAnimations.add(holder)
            runRemoveAnimation(holder)
        }
        pendingRemovals.clear()
        if (pendingMoves.isNotEmpty()) {
            // Copied before clearing so the batch survives pendingMoves.clear(); it is put in
            // pendingBatches before running, which keeps isRunning true.
            val moves = ArrayList(pendingMoves)
            pendingBatches.add(moves)
            pendingMoves.clear()
            AdjustItem(-1, this, moves).run()
        }
        for (holder in pendingAdditions) {
            addAnimations.add(holder)
            runAddAnimation(holder)
        }
        pendingAdditions.clear()
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        val view = item.itemView
        view.animate().cancel()
        // Iterating backwards keeps removeAt from shifting entries that have not been checked yet.
        for (i in pendingMoves.indices.reversed()) {
            if (pendingMoves[i].holder === item) {
                view.translationX = 0f
                view.translationY = 0f
                dispatchMoveFinished(item)
                pendingMoves.removeAt(i)
            }
        }
        // A removal that never started is reported finished without animating.
        if (pendingRemovals.remove(item)) dispatchRemoveFinished(item)
        // The view is reset to full alpha and no vertical offset before the add is reported
        // finished.
        if (pendingAdditions.remove(item)) {
            view.alpha = 1f
            view.translationY = 0f
            dispatchAddFinished(item)
        }
        // Fires the overall finish if this holder was the last thing pending or running.
        dispatchFinishedWhenDone()
    }

    override fun endAnimations() {
        for (move in pendingMoves) {
            move.holder.itemView.translationX = 0f
            move.holder.itemView.translationY = 0f
            dispatchMoveFinished(move.holder)
        }
        pendingMoves.clear()
        for (holder in pendingRemovals) dispatchRemoveFinished(holder)
        pendingRemovals.clear()
        for (holder in pendingAdditions) {
            holder.itemView.alpha = 1f
            holder.itemView.translationY = 0f
            dispatchAddFinished(holder)
        }
        pendingAdditions.clear()
        pendingBatches.clear()
        // Cancelling runs the listeners' end callbacks, which remove holders from these lists, so
        // iteration goes over a separate combined copy.
        for (holder in ArrayList(animatingHolders + addAnimations + removeAnimations)) {
            holder.itemView.animate().cancel()
        }
        dispatchAnimationsFinished()
    }

    override fun isRunning(): Boolean =
        pendingAdditions.isNotEmpty() || pendingRemovals.isNotEmpty() || pendingMoves.isNotEmpty() ||
            pendingBatches.isNotEmpty() || animatingHolders.isNotEmpty() || addAnimations.isNotEmpty() ||
            removeAnimations.isNotEmpty()

    /** Tells the list that all animations ended once nothing is running any more. */
    fun dispatchFinishedWhenDone() {
        if (!isRunning) dispatchAnimationsFinished()
    }

    /** Ends an add animation: restores the view and reports it. */
    inner class AddListener(private val holder: RecyclerView.ViewHolder) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            dispatchAddStarting(holder)
        }

        /**
         * Restores the rest state; onAnimationEnd still follows and reports the add finished.
         */
        override fun onAnimationCancel(animation: Animator) {
            holder.itemView.alpha = 1f
            holder.itemView.translationY = 0f
        }

        override fun onAnimationEnd(animation: Animator) {
            // Clears the listener so a recycled view's next animation does not call back into this
            // holder.
            holder.itemView.animate().setListener(null)
            dispatchAddFinished(holder)
            addAnimations.remove(holder)
            dispatchFinishedWhenDone()
        }
    }

    /** Ends a remove animation: restores the view for reuse and reports it. */
    inner class RemoveListener(private val holder: RecyclerView.ViewHolder) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            dispatchRemoveStarting(holder)
        }

        override fun onAnimationEnd(animation: Animator) {
            holder.itemView.animate().setListener(null)
            // A removed view may be recycled, so it is returned to full alpha and no offset first.
            holder.itemView.alpha = 1f
            holder.itemView.translationY = 0f
            dispatchRemoveFinished(holder)
            removeAnimations.remove(holder)
            dispatchFinishedWhenDone()
        }
    }
}
