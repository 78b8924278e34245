/*
 * Cancellation handler that stops the work a coroutine was waiting on. Type 0 strips update
 * listeners from a ValueAnimator and cancels it; any other type cancels an OkHttp Call unless it
 * is already cancelled.
 */
package app.util

import android.animation.ValueAnimator
import okhttp3.Call

class CancelAction(
     val target: Cloneable,
     val type: Int
) : Function1<Throwable?, Unit> {
    override fun invoke(it: Throwable?) {
        val p=target;
        if(type==0){
            val p=p as ValueAnimator
            p.removeAllUpdateListeners()
            p.cancel()

        }
        else{
            val p=p as Call;
            run {
                if(!p.isCanceled()){
                    p.cancel()
                }
            }
        }
    }
}
