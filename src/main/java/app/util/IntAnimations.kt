/*
 * Suspends until a linear ValueAnimator between the from and to values finishes over duration
 * milliseconds, passing each frame's Int to callback and resuming with the animator. Cancelling
 * the coroutine runs CancelAction type 0, which detaches update listeners and cancels the
 * animation.
 */
package app.util

import android.animation.Animator
import android.animation.IntEvaluator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun animateInt(
    from: Int,
    to: Int,
    duration: Long,
    callback: (Int) -> Unit
) = suspendCancellableCoroutine<Animator> { cont ->

    val anim = ValueAnimator.ofInt(from, to)
    anim.addUpdateListener(IntUpdateListener(callback))
    anim.addListener(AnimatorCallbacks(cont, 0))
    anim.setEvaluator(IntEvaluator())
    anim.setInterpolator(LinearInterpolator())
    anim.setStartDelay(0L)
    anim.setDuration(duration)
    anim.start()
    cont.invokeOnCancellation(CancelAction(anim, 0))
}
