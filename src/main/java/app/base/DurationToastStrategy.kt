/*
 * Builds each toast through the parent ToastStrategy and, when the result is a CustomToast, sets
 * its long and short durations both to duration.
 */
package app.base

import com.hjq.toast.CustomToast
import com.hjq.toast.ToastParams
import com.hjq.toast.ToastStrategy
import com.hjq.toast.config.IToast

class DurationToastStrategy(val duration: Int) : ToastStrategy(0) {
    override fun createToast(params: ToastParams): IToast {
        val toast = super.createToast(params)
        if (toast is CustomToast) {
            toast.setLongDuration(this.duration)
            toast.setShortDuration(this.duration)
        }

        return toast
    }
}
