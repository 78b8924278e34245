package videocallback

import android.graphics.Bitmap

/** What the video control panel asks of the player screen (VideoPlayActivity implements it). */
interface VideoPlayCallback {
    fun doFastForward(offset: Int, times: Int)
    fun showVideoGuideView()
    fun showToast(type: Int)
    fun showPlayList()
    fun getVideoBitmap(): Bitmap?
    fun isErrorViewShow(): Boolean
    fun showVideoSpeedDialog()
}
