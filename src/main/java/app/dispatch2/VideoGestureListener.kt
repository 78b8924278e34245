/*
 * Turns raw touches on the video view into player gestures and reports them to the activity
 * through gestureCallback. onTouch resets the per-gesture flags on each finger down. It passes
 * single-finger events to gestureDetector, whose callbacks are the overrides in this class, and
 * handleActionUp ends an active gesture when the finger lifts. The first scroll step of a drag
 * fixes its direction and screen side in fields that later steps reuse. While locked, the detector
 * still runs, but double taps fall back to onSingleTap and drags do nothing.
 */
package app.dispatch2

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.TextureView
import android.view.View

import com.selvovan.util.ViewFinder
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DensityUtils
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.SystemUtil

import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.video.videoPlay.VideoPlayActivity
import gallery.photogallery.pictures.vault.album.activity.video.view.VideoGestureFrameLayout

import kotlin.math.abs
import kotlin.math.atan2

class VideoGestureListener(
    val activity: VideoPlayActivity,
    val textureView: TextureView?,
    val frameLayout: VideoGestureFrameLayout,
    val gestureCallback: VideoPlayActivity,
) : GestureDetector.SimpleOnGestureListener(),
    View.OnTouchListener {
    /**
     * Read once at construction; onScroll uses it to swap the left and right sides of the screen.
     */
    val isRtl: Boolean
    /**
     * Built with this object as its listener, so the overrides below run only when onTouch feeds
     * it events.
     */
    val gestureDetector = GestureDetector(activity, this)
    var multiTouch = false
    var gestureActive = false
    /**
     * When true, onTouch drops the event and returns false; every finger down resets it.
     */
    var ignoreTouch = false
    /**
     * onDown sets this when unlocked, and the first onScroll of the drag clears it, so direction
     * and side are decided only once per drag.
     */
    var scrollStarted = false
    var isRightSide = false
    var horizontalScroll = false
    var screenHeight = 0
    var locked = false
    var gestureFinished = false
    var screenWidth = 0
    var statusBarHeight = 0
    /**
     * Top y of the bottom band that isInEdgeArea ignores: screen height minus _35sdp.
     */
    var bottomEdge = 0
    /**
     * Chooses xdpi or ydpi to convert a horizontal drag into inches for seeking.
     */
    var useHorizontalDpi = true

    /** Set when the player moves to another video; cleared on the next touch down. */
    var isVideoSwitched = false

    /** Set while a volume drag is past the maximum; a two-finger touch then is not taken as a scale. */
    var isOverMaxVolume = false

    init {
        screenHeight = DensityUtils.getScreenHeight(activity)
        screenWidth = DimensionUtil.getScreenWidth(activity)
        statusBarHeight = SystemUtil.getStatusBarHeight()
        bottomEdge = DensityUtils.getScreenHeight(activity) - CompatUtil.dimenToPx(R.dimen._35sdp)
        DensityUtils.getScreenHeight(activity)
        CompatUtil.dimenToPx(2131165396)
        isRtl = ViewFinder.isRtl()
    }

    /**
     * "and 255" masks off the pointer index bits, and 1 is ACTION_UP, so only the last finger
     * lifting ends a gesture; gestureFinished then blocks a late onLongPress.
     */
    fun handleActionUp(motionEvent: MotionEvent) {
        if (gestureActive && (motionEvent.action and 255) == 1) {
            gestureFinished = true
            gestureCallback.endGesture(horizontalScroll)
        }
    }

    /**
     * The top band is the status bar height and always counts; the bottom band counts only for
     * DOWN or MOVE. Both use view-relative x/y against screen-sized rectangles.
     */
    fun isInEdgeArea(ev: MotionEvent): Boolean {
        val r1 = Rect(0, 0, screenWidth, statusBarHeight)
        val r2 = Rect(0, bottomEdge, screenWidth, screenHeight)
        val topArea = r1.contains(ev.x.toInt(), ev.y.toInt())
        val bottomPressed = r2.contains(ev.x.toInt(), ev.y.toInt()) &&
                (ev.action == MotionEvent.ACTION_DOWN || ev.action == MotionEvent.ACTION_MOVE)
        return topArea || bottomPressed
    }

    override fun onDoubleTap(motionEvent: MotionEvent): Boolean {
        if (!locked) {
            // true means the left half; for example, with a 1080 px width, rawX 400 < 540 gives
            // true.
            gestureCallback.onDoubleTap(motionEvent.rawX < activity.resources.displayMetrics.widthPixels * 0.5f)
        } else {
            gestureCallback.onSingleTap()
        }
        return super.onDoubleTap(motionEvent)
    }

    override fun onDown(motionEvent: MotionEvent): Boolean {
        if (!locked) {
            scrollStarted = true
        }
        return super.onDown(motionEvent)
    }

    override fun onLongPress(motionEvent: MotionEvent) {
        super.onLongPress(motionEvent)
        // A long press counts only if one finger is down, no second finger joined during this
        // touch, and the gesture has not already ended.
        if (!frameLayout.fingerDetector.isMultiFinger && !multiTouch && !gestureFinished) {
            gestureActive = true
            frameLayout.chargeMultiFinger = false
            gestureCallback.onLongPress()
        }
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, x: Float, y: Float): Boolean {
        if (!locked) {
            val startX = e1?.rawX;        // finger down position
            val startY = e1?.rawY;

            val dragY = startY?.let { it - e2.rawY };
            val dragX = startX?.let { it - e2.rawX };
            if (scrollStarted) {
                // x and y are the distances from the previous event, so only the first step
                // decides direction: x=10, y=5 gives atan2 ≈ 26.6°, which is horizontal; y=6 gives
                // ≈ 31°, which is vertical.
                val angle = Math.toDegrees(
                    atan2(
                        abs(y).toDouble(),
                        abs(x).toDouble()
                    ).toFloat().toDouble()
                )
                horizontalScroll = abs(x) >= abs(y) && angle < 30
                if (startX != null) {
                    isRightSide = startX > 0.5f * activity.resources.displayMetrics.widthPixels
                }
                if (isRtl) {
                    isRightSide = !isRightSide
                }
                scrollStarted = false
            }
            if (horizontalScroll) {
                if (dragX != null) {
                    val displayInfo = if (useHorizontalDpi) activity.resources.displayMetrics.xdpi else activity.resources.displayMetrics.ydpi
                    // dragX is start minus current, so a drag to the right is negative and seeks
                    // forward. Example: 160 px right at 320 dpi gives 0.5 inch × 22000 = 11000.
                    val positionIncrement = (-dragX / displayInfo * 22000).toLong()
                    gestureCallback.onHorizontalScroll(positionIncrement)
                    gestureActive = true
                }
            } else {
                // Fraction of the texture view's height, positive when the finger moves up; throws
                // if textureView is null.
                val volumeDelta = if (dragY != null) (dragY / textureView!!.height) else null
                val beganInEdge = e1 != null && isInEdgeArea(e1)
                val endedInEdge = isInEdgeArea(e2)
                // A drag that starts or ends in an edge band is left to the system and does not
                // set gestureActive.
                if (beganInEdge || endedInEdge) {
                    return false
                }
                // The right side goes to onEndVerticalScroll and the left side to
                // onStartVerticalScroll; RTL has already swapped the sides.
                if (isRightSide) {
                    if (volumeDelta != null) {
                        gestureCallback.onEndVerticalScroll(volumeDelta)
                    }
                } else if (volumeDelta != null) {
                    gestureCallback.onStartVerticalScroll(volumeDelta)
                }
                gestureActive = true
            }
            if (gestureActive) {
                frameLayout.chargeMultiFinger = false
            }
        }
        return super.onScroll(e1, e2, x, y)
    }

    override fun onSingleTapConfirmed(motionEvent: MotionEvent): Boolean {
        gestureCallback.onSingleTap()
        return super.onSingleTapConfirmed(motionEvent)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // While locked, every event is consumed and the parent may not intercept; the detector
        // still receives events so that taps reach onSingleTap.
        if (locked) {
            frameLayout.chargeMultiFinger = false
            gestureDetector.onTouchEvent(motionEvent)
            view.parent.requestDisallowInterceptTouchEvent(true)
            return true
        }
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            frameLayout.chargeMultiFinger = true
            multiTouch = false
            gestureActive = false
            ignoreTouch = false
            gestureFinished = false
            view.parent.requestDisallowInterceptTouchEvent(true)
        }
        if (ignoreTouch) {
            return false
        }
        // Multi-finger events never reach the detector; setting multiTouch keeps onLongPress from
        // firing for the rest of this touch.
        if (!frameLayout.fingerDetector.isMultiFinger) {
            textureView!!.parent.requestDisallowInterceptTouchEvent(true)
            gestureDetector.onTouchEvent(motionEvent)
        } else {
            multiTouch = true
        }
        // Runs for every event, including multi-finger ones, so the up action still ends the
        // gesture.
        handleActionUp(motionEvent)
        return true
    }

    interface GestureCallback {
        fun onDoubleTap(doubleTapLeft: Boolean)
        fun onEndVerticalScroll(distY: Float)
        fun onHorizontalScroll(horizontalScroll: Long)
        fun onStartVerticalScroll(distY: Float)
        fun onSingleTap()
        fun onLongPress()
        fun endGesture(isScrollingHorizontal: Boolean)
    }
}
