/*
 * A RelativeLayout that catches and prints any Throwable raised during layout or size changes, and
 * declines every touch event.
 */
package gallery.photogallery.pictures.vault.album.widget

import android.provider.Settings
import android.view.MotionEvent
import android.widget.RelativeLayout
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class MediaSideScroll : RelativeLayout {
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        try {
            super.onLayout(changed, l, t, r, b)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        try {
            super.onSizeChanged(w, h, oldw, oldh)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    private val currentBrightness: Int
        get() {
            try {
                throw NullPointerException()
            } catch (e: Settings.SettingNotFoundException) {
                return 70
            }
        }

    private val currentVolume: Int
        get() {
            throw NullPointerException(CommonHelper.decodeString("", ""))
        }

    /**
     * Returning false means this view never consumes a gesture, so after ACTION_DOWN the rest of
     * that gesture's events do not come here.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {

        return false
    }

    protected constructor() : super(null)

}
