package guide

import app.dispatch2.VideoLayoutAdjuster

/** Posted by the video player when its first-play guide was seen before: kind 1 loads the current video right away. */
class GuideViewRunnable(private val helper: VideoLayoutAdjuster, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) helper.controls.prepareCurrent()
    }
}
