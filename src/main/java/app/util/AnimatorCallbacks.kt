/*
 * Routes Animator events to one target whose class the type code fixes. Type 0 resumes a suspended
 * coroutine when the animation ends, types 1 and 2 step a color index on each repeat, and type 3
 * acts on a text-field target at the end. Other events keep the adapter's default behavior. A
 * mismatched target throws ClassCastException when its event arrives.
 */
package app.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomappbar.BottomAppBar
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import ui.animation.AdjustRangeFilter
import ui.animation.SpinnerState

 class AnimatorCallbacks(
     val  target: Any,
     val type: Int
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if(type!=0){
            if(type==3){
                val p=target as com.google.android.material.textfield.b_2
                val checkableImageButton = p.c;
                checkableImageButton.setChecked(p.k);
                p.q.start();
            }
           else if(type==4){
                val hideBottomViewOnScrollBehavior = target as HideBottomViewOnScrollBehavior<*>;
                // The behavior's finished animator is its own field; it lets go of it itself.
           }
           else{
                super.onAnimationEnd(animation)
           }
        }
        else{
            // The continuation resumes with the ended Animator as its result.
            target as CancellableContinuation<Animator>;
            target.resume(animation)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        if(type!=1){
            if(type!=2){
                super.onAnimationRepeat(animation)
            }
            else{
                super.onAnimationRepeat(animation)
                val p=target as AdjustRangeFilter
                // Advances one color per repeat and wraps, e.g. index 3 with four colors becomes
                // 0; colors must be non-empty or the modulo throws ArithmeticException.
                p.index=(p.index+1)%p.spec.colors.size
                p.restarted=true
            }
        }else{
            super.onAnimationRepeat(animation)
            val p=target as SpinnerState
            // Steps four colors per repeat modulo the color count, e.g. index 2 with five colors
            // becomes 1.
            p.index=(p.index+4)%p.spec.colors.size
        }
    }

    override fun onAnimationStart(animation: Animator) {
        if(type!=5){
            super.onAnimationStart(animation)
        }
        else{
            target as BottomAppBar
            // The bar tells its own animation listeners of the start itself.
            super.onAnimationStart(animation)
        }
    }
}
