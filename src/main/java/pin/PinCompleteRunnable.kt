package pin

import app.ui.text2.CountdownBanner

/**
 * The loading banner's countdown ([CountdownBanner.checkAt]): once the banner's time is up while it
 * is still running, it stops the ticks and reports the timeout; until then it checks again every
 * second. A paused banner is not checked; resuming posts this again.
 */
class PinCompleteRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        val banner = target as CountdownBanner
        if (banner.running || banner.isPaused) return
        if (System.currentTimeMillis() - banner.startTime > banner.DURATION) {
            banner.running = true
            banner.handler.removeCallbacksAndMessages(null)
            banner.onAnimationEnd?.invoke()
        } else {
            banner.handler.postDelayed(this, 1000)
        }
    }
}
