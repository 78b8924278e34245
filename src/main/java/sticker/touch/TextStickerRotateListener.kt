package sticker.touch

import android.graphics.Matrix
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.sqrt
import me.selnotec.imaging.view.FunctionButton
import me.selnotec.imaging.view.IMGStickerView
import me.selnotec.imaging.view.IMGTextSticker

/**
 * Rotates and scales a sticker while its function button is dragged.
 */
class TextStickerRotateListener(
    val stickerView: IMGStickerView,
    val button: FunctionButton,
    val stickerHelper: StickerHelper<IMGTextSticker>
) : StickerRotator(stickerView.context), View.OnTouchListener {

    /**
     * Screen-space center of the sticker, taken on down and used as the pivot for every move.
     */
    var pivotX = 0f
    var pivotY = 0f
    /**
     * Handle's screen position at down; each move adds the finger's displacement since down to it.
     */
    var handleX = 0f
    var handleY = 0f
    /**
     * Distance from pivot to handle. It is replaced by the current distance after each accepted
     * scale, so the next ratio is relative to that.
     */
    var radius = 0.0
    /**
     * Handle angle from the pivot at down, in degrees from atan2, so within (-180, 180].
     */
    var startAngle = 0.0
    var initialRotation = 0f
    var downRawX = 0f
    var downRawY = 0f
    /**
     * Last applied rotation, compared on each move to choose the snap direction; a down does not
     * reset it.
     */
    var lastAngle = 0f

    var isTouching = false
    val tempLocation = IntArray(2)

    init {
        button.setOnTouchListener(this)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Start editing once per gesture and notify when the gesture ends
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                if (!isTouching) {
                    stickerHelper.startEdit()
                    isTouching = true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // An up or cancel with no move before it still calls startEdit before onAction.
                if (!isTouching) {
                    stickerHelper.startEdit()
                }
                isTouching = false
                stickerHelper.imgView?.compositeCallback?.onAction()
            }
        }

        val handled = when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Down is declined unless the button is visible, has alpha 1, d is true and e is
                // 0.
                if (button.visibility != View.VISIBLE || button.alpha != 1.0f || !button.d) {
                    false
                } else if (button.e != 0) {
                    false
                } else {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    stickerView.setHandledRotate(true)
                    stickerView.setDrawAround(false)
                    downRawX = event.rawX
                    downRawY = event.rawY
                    (stickerView.parent as View).getLocationOnScreen(tempLocation)

                    // Sticker bounds as seen on screen, including the parent's scale and translation
                    val visibleRect = stickerView.getVisibleRect()
                    visibleRect.offset(stickerView.translationX, stickerView.translationY)
                    val parentView = stickerView.parent as View
                    val matrix = Matrix()
                    // Scales about the rect's own center and then adds the parent's translation,
                    // giving the sticker's bounds as seen on screen.
                    matrix.postScale(parentView.scaleX, parentView.scaleY, visibleRect.centerX(), visibleRect.centerY())
                    matrix.postTranslate(parentView.translationX, parentView.translationY)
                    matrix.mapRect(visibleRect)
                    pivotX = visibleRect.centerX()
                    pivotY = visibleRect.centerY()

                    // Handle position is the rotated bottom-right corner
                    val rotateMatrix = Matrix()
                    rotateMatrix.setRotate(stickerView.rotation, pivotX, pivotY)
                    val corner = floatArrayOf(
                        visibleRect.width() / 2 + visibleRect.centerX(),
                        visibleRect.height() / 2 + visibleRect.centerY()
                    )
                    rotateMatrix.mapPoints(corner)
                    handleX = corner[0]
                    handleY = corner[1]

                    val dx = pivotX - handleX
                    val dy = pivotY - handleY
                    // Example: an unrotated 200x100 rect gives radius sqrt(50² + 100²) ≈ 111.8 and
                    // a start angle of atan2(50, 100) ≈ 26.6 degrees.
                    radius = sqrt((dy * dy + dx * dx).toDouble())
                    startAngle = Math.toDegrees(atan2((handleY - pivotY).toDouble(), (handleX - pivotX).toDouble()))
                    initialRotation = stickerView.rotation
                    stickerView.scaleX
                    stickerView.scaleY
                    true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (!stickerView.c) return false

                stickerView.setHandledRotate(true)

                // Adds the finger's movement to the handle's position at down, so where the finger
                // first touched within the handle does not shift the angle.
                val currentX = event.rawX + handleX - downRawX
                val currentY = event.rawY + handleY - downRawY

                val dx = pivotX - currentX
                val dy = pivotY - currentY
                val distance = sqrt((dy * dy + dx * dx).toDouble())

                val angle = Math.toDegrees(
                    atan2((currentY - pivotY).toDouble(), (currentX - pivotX).toDouble())
                )

                // The ratio is the current distance over the last accepted radius, for example 120
                // / 100 = 1.2. radius moves only when the call returns true, so a refused ratio is
                // measured again from the old radius.
                if (stickerView.c((distance / radius).toFloat())) {
                    radius = distance
                }

                // The rotation at down plus how far the finger's angle has turned since down: 30 +
                // (80 - 26.6) = 83.4.
                val finalAngle = (initialRotation + angle - startAngle).toFloat()

                // Counts as clockwise when the angle has grown by more than 0.001 since the last
                // move. The cast requires the sticker to be an IMGTextSticker.
                snapRotation(stickerView as IMGTextSticker, finalAngle, finalAngle > lastAngle + 0.001)
                lastAngle = finalAngle
                true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                v.parent.requestDisallowInterceptTouchEvent(false)
                stickerView.setHandledRotate(false)
                stickerView.setDrawAround(true)
                stickerView.e = false
                true
            }
            else -> false
        }
        (stickerView.parent as View).invalidate()
        return handled
    }

    companion object

}
