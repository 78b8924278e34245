/*
 * Routes touch events from several screens through one View.OnTouchListener, and the mode fixed in
 * the constructor picks the branch. The play-list branch closes the list on a press outside its
 * panel, and two branches hand the event straight to ad SDK helpers. The camera branch detects a
 * short, still tap to focus and then runs a pinch-zoom detector over the same event, keeping its
 * state in the detector's fields between calls. The other branches drive a palette confirm, a
 * guide's auto-scroll and a before/after compare. Unknown modes throw
 * UnsupportedOperationException.
 */
package app.click

import android.graphics.PointF
import com.inmobi.ads.rendering.InMobiAdActivity
import com.inmobi.media.S5_2
import android.view.MotionEvent
import android.view.View
import app.observer.CameraController
import androidx.camera.core.FocusMeteringAction
import androidx.core.util.Preconditions
import com.king.logx.LogX
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustPartGuideHelper
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.CutOutHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.video.playlist.PlayListView
import me.selnotec.imaging.dialog.Gallery2PaletteDialog
import me.selnotec.imaging.dialog.PaletteDialog
import zoom.PinchZoomDetector

/**
 * Touch listener shared by several screens; [mode] selects the behaviour applied to [target].
 *
 * mode:
 * 0 play list outside tap, 1 InMobi ad activity, 2 InMobi media view,
 * 3 camera tap-to-focus and pinch zoom, 4 palette dialog confirm, 5 adjust part guide,
 * 6 cut out compare, other: myTarget banner gestures
 */
class TouchDispatcher(
    private val target: Any,
    private val mode: Int,
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (mode) {
            0 -> {
                val playList = target as PlayListView
                // Hit-testing compares raw screen coordinates with the panel's on-screen bounds,
                // so the result does not depend on which view carries the listener. Points on the
                // edge count as inside because the ranges are closed.
                val root = playList.binding.contentLayout
                val rawX = event.rawX
                val rawY = event.rawY
                CommonHelper.decode("", "")
                val location = IntArray(2)
                root.getLocationOnScreen(location)
                val left = location[0]
                val top = location[1]
                val right = left + root.width
                val bottom = top + root.height
                if ((rawX !in left.toFloat()..right.toFloat() || rawY !in top.toFloat()..bottom.toFloat()) &&
                    event.actionMasked == MotionEvent.ACTION_DOWN
                ) {
                    // Pressing outside the list closes it
                    PlayListView.animateHide(playList, 3)
                }
                // Every event is consumed, including presses inside the panel and all moves and
                // ups.
                return true
            }
            1 -> {
                return InMobiAdActivity.c(target as InMobiAdActivity, v, event)
            }
            2 -> {
                return S5_2.c(target as S5_2, v, event)
            }
            3 -> {
                val activity = target as CameraController
                // Tap detection runs only for single-pointer events; with two or more fingers
                // down, only the zoom logic below sees the event.
                if (event.pointerCount == 1) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            activity.isTapCandidate = true
                            activity.downX = event.x
                            activity.downY = event.y
                            activity.downTime = System.currentTimeMillis()
                        }

                        MotionEvent.ACTION_MOVE -> {
                            val dx = activity.downX - event.x
                            val dy = activity.downY - event.y
                            // Each move recomputes the flag from the straight-line distance to the
                            // down point, so only the last move counts. A finger at (12, 16) from
                            // the start is exactly 20 px away and cancels the tap, and moving back
                            // closer restores it.
                            activity.isTapCandidate =
                                Math.sqrt((dy * dy + dx * dx).toDouble()).toFloat() < 20.0f
                        }

                        MotionEvent.ACTION_UP -> {
                            // A tap also needs the finger lifted within 150 ms of the press, and
                            // nothing happens while no camera is bound.
                            if (activity.isTapCandidate && activity.downTime + 150L > System.currentTimeMillis()) {
                                val touchX = event.x
                                val touchY = event.y
                                val camera = activity.camera
                                if (camera != null) {
                                    val factory = activity.previewView.meteringPointFactory
                                    // Map view coordinates into the preview's normalized space
                                    val point = factory.createPoint(touchX, touchY)
                                    val action = FocusMeteringAction.Builder(point).build()
                                    // Focus starts only when the camera reports support for this
                                    // metering action; otherwise the tap has no effect.
                                    if (camera.cameraInfo.isFocusMeteringSupported(action)) {
                                        camera.cameraControl.startFocusAndMetering(action)
                                        LogX.d("startFocusAndMetering: %f, %f", touchX, touchY)
                                    }
                                }
                            }
                        }
                    }
                }
                // Zoom state lives in the detector's fields and carries over from one event to the
                // next, so every event, tap or not, must reach this code in order.
                val detector = activity.zoomDetector
                event.eventTime
                val listener = detector.listener
                val action: Int = event.actionMasked
                // Quick-scale gestures go to the detector's own gesture detector before the span
                // logic runs.
                if (detector.isQuickScaleEnabled) {
                    detector.gestureDetector.onTouchEvent(event)
                }
                val pointerCount: Int = event.pointerCount
                // Stylus scaling depends on the primary stylus button being held.
                val stylusScaleEnabled =
                    (event.buttonState and MotionEvent.BUTTON_STYLUS_PRIMARY) != 0
                // Consider the gesture finished if either a pointer is lifted,
                // or if a stylus button is released during a stylus scale gesture.
                val isGestureFinished: Boolean =
                    detector.anchoredScaleMode == 2 && !stylusScaleEnabled
                val shouldEndGesture =
                    (action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL) || isGestureFinished
                // A new down or any ending event closes a running scale with a final factor and an
                // End event, or quietly clears a pending anchored one. Ending events then return
                // at once, so no new scale can begin on them.
                if ((action == MotionEvent.ACTION_DOWN) || shouldEndGesture) {
                    // Scale ended.
                    if (detector.inProgress) {
                        detector.calculateScaleFactor()
                        listener.onZoomEvent(PinchZoomDetector.ZoomEvent.End())
                        detector.inProgress = false
                        detector.initialSpan = 0f
                        detector.anchoredScaleMode = 0
                    } else if (detector.isInAnchoredScaleMode() && shouldEndGesture) {
                        detector.inProgress = false
                        detector.initialSpan = 0f
                        detector.anchoredScaleMode = 0
                    }
                    if (shouldEndGesture) {
                        return true
                    }
                }

                if (!detector.inProgress && detector.isStylusScaleEnabled && !detector.isInAnchoredScaleMode() &&
                    !shouldEndGesture && stylusScaleEnabled
                ) {
                    // Start an anchored scale at the stylus position.
                    detector.anchoredFocusX = event.x
                    detector.anchoredFocusY = event.y
                    // Anchored mode 2 is the value isGestureFinished tests for, so a later release
                    // of the stylus button ends this gesture.
                    detector.anchoredScaleMode = 2
                    detector.initialSpan = 0f
                }

                // Pointer-count changes shift the focus and span abruptly, so they are flagged to
                // reset the span baseline below instead of being read as a scale.
                val configChanged: Boolean = (action == MotionEvent.ACTION_DOWN) ||
                    (action == MotionEvent.ACTION_POINTER_UP) ||
                    (action == MotionEvent.ACTION_POINTER_DOWN) || isGestureFinished
                val pointerUp: Boolean = action == MotionEvent.ACTION_POINTER_UP
                // On a pointer-up the lifting finger is still in the event, so its index is
                // skipped and the divisor reduced. With three pointers and one lifting, the
                // averages use the other two.
                val skipIndex: Int = if (pointerUp) event.actionIndex else -1
                val div: Int = if (pointerUp) pointerCount - 1 else pointerCount
                val focusY: Float
                val focusX: Float
                if (detector.isInAnchoredScaleMode()) {
                    focusX = detector.anchoredFocusX
                    focusY = detector.anchoredFocusY
                    // In anchored mode the focus stays at the anchor, and isAboveAnchor records
                    // whether the current pointer is above it.
                    detector.isAboveAnchor = event.y < focusY
                } else {
                    var sumX = 0f
                    var sumY = 0f
                    for (ii in 0 until pointerCount) {
                        if (skipIndex == ii) continue

                        sumX += event.getX(ii)
                        sumY += event.getY(ii)
                    }
                    focusY = sumY / div
                    focusX = sumX / div
                }
                var devSumX = 0f
                var devSumY = 0f
                for (ii in 0 until pointerCount) {
                    if (skipIndex == ii) continue

                    devSumX += Math.abs(event.getX(ii) - focusX)
                    devSumY += Math.abs(event.getY(ii) - focusY)
                }
                // Span is twice the mean distance from the focus on each axis. Pointers at (100,
                // 200) and (300, 200) give focus (200, 200), spanX 200, spanY 0 and span 200.
                val devX: Float = devSumX / div
                val devY: Float = devSumY / div
                val spanX: Float = 2 * devX
                val spanY: Float = 2 * devY
                // In anchored mode only the vertical spread counts, so moving the stylus up or
                // down is what zooms.
                val span: Float =
                    if (detector.isInAnchoredScaleMode()) spanY else Math.hypot(spanX.toDouble(), spanY.toDouble()).toFloat()

                val wasInProgress: Boolean = detector.inProgress
                // These checks throw IllegalArgumentException if the focus comes out NaN or
                // infinite.
                Preconditions.checkArgumentFinite(focusX, "focusX")
                Preconditions.checkArgumentFinite(focusY, "focusY")

                // Leaving a regular scale gesture ends it; a new one begins once the slop is reached.
                if (!detector.isInAnchoredScaleMode() && detector.inProgress && (span < 0 || configChanged)) {
                    detector.calculateScaleFactor()
                    listener.onZoomEvent(PinchZoomDetector.ZoomEvent.End())
                    detector.inProgress = false
                    // Keeping the current span as initialSpan, together with wasInProgress below,
                    // lets the gesture restart on this same event without waiting for the slop.
                    detector.initialSpan = span
                }
                if (configChanged) {
                    // On any pointer-count change all three spans snap to the new value, so the
                    // next move measures its factor from here instead of jumping.
                    detector.previousSpan = span
                    detector.currentSpan = detector.previousSpan
                    detector.initialSpan = detector.currentSpan
                }
                // Anchored scaling needs a span of at least spanSlop before it can start; regular
                // scaling has no minimum span.
                val slop: Int = if (detector.isInAnchoredScaleMode()) detector.spanSlop else 0
                // Check if a gesture has already started, or if scale has encountered the min
                // threshold.
                if (!detector.inProgress && span >= slop && (wasInProgress || Math.abs(
                        span - detector.initialSpan
                    ) > detector.spanSlop)
                ) {
                    // A scale begins when it was running just before this event, or when the span
                    // has moved more than spanSlop from its initial value. With initialSpan 200
                    // and spanSlop 16, a span of 217 begins one.
                    detector.previousSpan = span
                    detector.currentSpan = detector.previousSpan
                    listener.onZoomEvent(PinchZoomDetector.ZoomEvent.Begin())
                    detector.inProgress = true
                }
                if (action == MotionEvent.ACTION_MOVE) {
                    // Only moves report a scale factor, and previousSpan advances after each one,
                    // so the next factor is measured from this event's span.
                    detector.currentSpan = span
                    if (detector.inProgress) {
                        val scaleFactor = detector.calculateScaleFactor()
                        listener.onZoomEvent(PinchZoomDetector.ZoomEvent.Move(scaleFactor))
                    }
                    detector.previousSpan = detector.currentSpan
                }
                return true
            }
            4 -> {
                // Any touch on this view, not just a release, confirms the dialog's current colour
                // and dismisses it; returning false leaves the event unconsumed.
                val view = target as Gallery2PaletteDialog
                view.callback.invoke(view.selectedColor, PaletteDialog.Status.CONFIRM)
                view.dismiss()
                return false
            }
            5 -> {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    val guide = target as AdjustPartGuideHelper
                    // Pressing stops the guide's pending auto-scroll task.
                    guide.autoScrollEnabled = false
                    guide.handler.removeCallbacks(guide.autoScrollTask)
                } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    val guide = target as AdjustPartGuideHelper
                    guide.autoScrollEnabled = false
                    guide.handler.removeCallbacks(guide.autoScrollTask)
                    // The flag was just cleared, so this branch runs on every up or cancel and
                    // reposts auto-scroll to restart 2000 ms after release. The earlier
                    // removeCallbacks keeps only one task pending.
                    if (!guide.autoScrollEnabled) {
                        guide.autoScrollEnabled = true
                        guide.handler.postDelayed(guide.autoScrollTask, 2000L)
                    }
                }
                (target as AdjustPartGuideHelper).gestureDetector?.onTouchEvent(event)
                // Every event also reaches the guide's gesture detector when one exists, and the
                // event is consumed.
                return true
            }
            6 -> {
                val view = target as CutOutHelper
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // While pressed, the cutout manager shows the original image and the compare
                    // button looks pressed; ACTION_UP reverses both, and all events are consumed.
                    view.cutoutManager.setShowOriginal(true)
                    view.binding.ivCompare.isPressed = true
                    // compareGuideLogged is a one-shot latch: the first press after it is set logs
                    // an event and clears it.
                    if (view.compareGuideLogged) {
                        view.compareGuideLogged = false
                        view.logEvent(CommonHelper.decode("", ""))
                    }
                } else if (event.action == MotionEvent.ACTION_UP) {
                    view.cutoutManager.setShowOriginal(false)
                    view.binding.ivCompare.isPressed = false
                }
                return true
            }
            // else: InMobi and myTarget internals, reached only inside the SDK.
            else -> throw UnsupportedOperationException("TouchDispatcher mode $mode")
        }
    }
}
