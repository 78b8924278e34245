package com.ga.editor.basecommon.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.OverScroller
import gallery.photogallery.pictures.vault.album.viewmodel.SwitchableCallback
import app.math.MathUtils

// Lớp DragViewGroup kế thừa từ ViewGroup - lõi logic drag
class DragViewGroup(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs, 0) {

    // Hướng drag hiện tại
    private var dragDirection: Int = DRAG_DIRECTION_HORIZONTAL

    // Khoảng cách cho phép kéo ra ngoài vùng hiển thị
    var dragFraction: Float = 0f

    // Đơn vị tính toán dragFraction
    var dragUnitMode: Int = DRAG_UNIT_ABSOLUTE

    // Có giới hạn vùng drag hay không
    private var boundaryCheckEnabled: Boolean = true

    // Có cho phép drag hay không
    private val dragEnabled: Boolean = true

    // Có cho phép long press hay không
    private val longPressEnabled: Boolean = true

    // Có cho phép fling (vuốt nhanh) hay không
    private var flingEnabled: Boolean = false

    // Vùng khả dụng để drag (các bounds nội dung)
    private var contentLeft = 0
    private var contentTop = 0
    private var contentRight = 0
    private var contentBottom = 0

    // Animation trượt (fling)
    private val scroller = OverScroller(context, DecelerateInterpolator())

    // Xử lý gesture (drag, fling, tap...)
    private val gestureDetector: GestureDetector

    // Listener nhận sự kiện drag
    private var dragListener: DragListener? = null

    // Trạng thái drag
    private var isDragging = false
    private var primaryPointerId = INVALID_POINTER
    private var currentDraggedView: View? = null

    // Tọa độ touch bắt đầu
    private var touchDownX = 0f
    private var touchDownY = 0f

    // Phần lẻ dưới một pixel chưa áp dụng từ các lần move trước
    private var dragRemainderX = 0f
    private var dragRemainderY = 0f

    private var overscrollMargin = 0f

    // Các hằng số hướng drag, đơn vị và ngưỡng
    companion object {
        const val DRAG_DIRECTION_HORIZONTAL = 1

        const val DRAG_DIRECTION_VERTICAL = 2

        const val DRAG_DIRECTION_BOTH = 3

        const val DRAG_UNIT_ABSOLUTE = 0

        const val DRAG_UNIT_FRACTION = 1

        private const val INVALID_POINTER = -1

        /**
         * Compared against raw pixel distances from the down point, with no density scaling.
         */
        private const val MIN_DRAG_TOUCH_SLOP = 8f

        /**
         * onFling clamps each axis to ±MAX and ignores the gesture when both axes stay at or below
         * MIN.
         */
        private const val MIN_FLING_VELOCITY_PX_PER_SECOND = 100f

        private const val MAX_FLING_VELOCITY_PX_PER_SECOND = 8000f

        /**
         * True only between a hit on a draggable child at ACTION_DOWN and the next reset.
         */
        private fun hasDraggedView(group: DragViewGroup): Boolean {
            return group.primaryPointerId != INVALID_POINTER && group.currentDraggedView != null
        }

        /**
         * Centre of the view as a fraction of the group size, using x only for HORIZONTAL and y
         * otherwise. Left 100, width 50 and group width 500 give 125/500 = 0.25. A zero-sized
         * group yields Infinity or NaN.
         */
        private fun computeRelativePosition(group: DragViewGroup, view: View): Float {
            val isHorizontal = group.dragDirection == DRAG_DIRECTION_HORIZONTAL
            val pos = if (isHorizontal) view.left + view.width / 2 else view.top + view.height / 2
            val m = if (isHorizontal) group.width else group.height
            return pos / m.toFloat()
        }
    }

    init {
        gestureDetector = GestureDetector(context, SimpleGestureListener())
        gestureDetector.setIsLongpressEnabled(true)
    }

    // Cập nhật vùng nội dung (padding trừ biên)
    private fun updateContentBounds() {
        // Reads width and height, so the bounds mean something only after a layout. onLayout and
        // setBoundaryCheckEnabled refresh them.
        contentLeft = paddingLeft
        contentTop = paddingTop
        contentRight = width - paddingRight
        contentBottom = height - paddingBottom
    }

    // Interface callback gesture, không có phương thức
    interface GestureCallback

    // Listener nhận các sự kiện bắt đầu, di chuyển và kết thúc drag
    interface DragListener {
        fun onDragStart(view: View)

        fun onDragMoved(view: View, position: Float)

        fun onDragEnd(view: View)
    }

    // LayoutParams lưu vị trí hiện tại và vị trí ban đầu của child
    class DragLayoutParams : FrameLayout.LayoutParams {
        @JvmField
        var currentLeft = 0

        @JvmField
        var currentTop = 0

        // Vị trí theo gravity, -1 khi chưa tính
        @JvmField
        var baseLeft = 0

        @JvmField
        var baseTop = 0

        // View có được kéo hay không
        @JvmField
        var draggable = false

        constructor(width: Int, height: Int) : super(width, height)

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

        constructor(source: ViewGroup.LayoutParams) : super(source)
    }

    // Lớp Fling để xử lý vuốt nhanh
    private inner class FlingRunnable(private val view: View) : Runnable {
        /**
         * Steps the view by the gap between the scroller's absolute position and
         * currentLeft/currentTop, then reposts until the scroller finishes. A new ACTION_DOWN
         * aborts the scroller, so a pending run ends on its next frame and reports onDragEnd.
         */
        override fun run() {
            if (scroller.computeScrollOffset()) {
                // Tọa độ từ scroller
                val newX = scroller.currX.toFloat()
                val newY = scroller.currY.toFloat()

                val lp = view.layoutParams as DragLayoutParams
                val lpCast = view.layoutParams as DragLayoutParams

                val dx = newX - lpCast.currentLeft
                val dy = newY - lpCast.currentTop

                if (dx != 0f || dy != 0f) {
                    // toInt() drops the fraction, and currentLeft/currentTop are re-read from the
                    // view so they always match where it actually moved.
                    if (dx != 0f) view.offsetLeftAndRight(dx.toInt())
                    if (dy != 0f) view.offsetTopAndBottom(dy.toInt())

                    lpCast.currentLeft = view.left
                    lpCast.currentTop = view.top
                }

                dragListener?.onDragMoved(view, computeRelativePosition(this@DragViewGroup, view))

                // Tiếp tục chạy frame tiếp theo
                post(this)
            } else {
                // Drag kết thúc
                dragListener?.onDragEnd(view)
            }
        }
    }

    // Listener xử lý gesture (drag, fling, double tap...)
    private inner class SimpleGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            // Cho phép interception với mọi gesture
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            hasDraggedView(this@DragViewGroup)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // Chỉ xử lý nếu có drag và enabled
            if (!hasDraggedView(this@DragViewGroup) || !dragEnabled) return false

            // Only events whose first pointer is the one captured at ACTION_DOWN move the view.
            val pId = e2.getPointerId(0)
            if (pId != primaryPointerId) return false


            // Bắt đầu drag nếu chưa
            if (!isDragging) {
                // Slop is measured from the recorded down point, not from the previous event.
                val rawDx = e2.x - touchDownX
                val rawDy = e2.y - touchDownY
                val isDown = Math.abs(rawDx) > MIN_DRAG_TOUCH_SLOP || Math.abs(rawDy) > MIN_DRAG_TOUCH_SLOP
                if (!isDown) return false

                isDragging = true
                currentDraggedView?.run { dragListener?.onDragStart(this) }
                // Once dragging, ancestors may no longer intercept, so a scrolling parent cannot
                // take over the gesture.
                parent?.requestDisallowInterceptTouchEvent(true)
            }

            // distanceX/Y are previous minus current position, so they are negated to get the
            // movement.
            var dx = -distanceX + dragRemainderX
            var dy = -distanceY + dragRemainderY

            val activeView = currentDraggedView ?: return true

            val lp = activeView.layoutParams as DragLayoutParams

            // Giới hạn theo hướng drag
            when (dragDirection) {
                DRAG_DIRECTION_HORIZONTAL -> { dy = 0f }
                DRAG_DIRECTION_VERTICAL -> { dx = 0f }
                DRAG_DIRECTION_BOTH -> { }
                else -> {
                    dx = 0f
                    dy = 0f
                }
            }

            val newLeft = lp.currentLeft + dx
            val newTop = lp.currentTop + dy

            // Giới hạn vùng drag, cho phép overscroll nhỏ
            if (boundaryCheckEnabled) {
                // The view may pass the content area by overscrollMargin on each side. Content
                // 0..1000, margin 20 and view width 200 allow left in -20..820. If the view is
                // wider than that range, max() wins and it pins to leftBound.
                val leftBound = contentLeft.toFloat() - overscrollMargin
                val rightBound = contentRight + overscrollMargin - activeView.width
                val clampedLeft = kotlin.math.max(leftBound, kotlin.math.min(newLeft, rightBound))

                val topBound = contentTop.toFloat() - overscrollMargin
                val bottomBound = contentBottom + overscrollMargin - activeView.height
                val clampedTop = kotlin.math.max(topBound, kotlin.math.min(newTop, bottomBound))

                // dx/dy become the clamped step so the offsets below never cross the bounds.
                dx = clampedLeft - lp.currentLeft
                dy = clampedTop - lp.currentTop
            }

            dragRemainderX = dx - dx.toInt()
            dragRemainderY = dy - dy.toInt()
            if (dx != 0f || dy != 0f) {
                if (dx != 0f) {
                    activeView.offsetLeftAndRight(dx.toInt())
                }
                if (dy != 0f) {
                    activeView.offsetTopAndBottom(dy.toInt())
                }
                lp.currentLeft = activeView.left
                lp.currentTop = activeView.top
            }

            // Gọi callback move
            dragListener?.onDragMoved(activeView, computeRelativePosition(this@DragViewGroup, activeView))

            return true
        }

        override fun onLongPress(e: MotionEvent) {
            if (!longPressEnabled || !hasDraggedView(this@DragViewGroup)) return
            if (currentDraggedView == null) return
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Chỉ xử lý khi fling bật và đang drag
            if (!flingEnabled || !hasDraggedView(this@DragViewGroup) || !isDragging) return false
            val pId = e2.getPointerId(0)
            if (pId != primaryPointerId) return false

            // Clamp velocity
            val vx = MathUtils.clamp(velocityX, -MAX_FLING_VELOCITY_PX_PER_SECOND, MAX_FLING_VELOCITY_PX_PER_SECOND)
            val vy = MathUtils.clamp(velocityY, -MAX_FLING_VELOCITY_PX_PER_SECOND, MAX_FLING_VELOCITY_PX_PER_SECOND)
            if (Math.abs(vx) <= MIN_FLING_VELOCITY_PX_PER_SECOND && Math.abs(vy) <= MIN_FLING_VELOCITY_PX_PER_SECOND) return false

            val activeView = currentDraggedView ?: return true

            val lp = activeView.layoutParams as DragLayoutParams

            val minX = contentLeft
            val maxX = contentRight - activeView.width
            val minY = contentTop
            val maxY = contentBottom - activeView.height

            // Giới hạn vận tốc theo hướng
            val vxForScroller = if (dragDirection == DRAG_DIRECTION_VERTICAL) 0f else vx
            val vyForScroller = if (dragDirection == DRAG_DIRECTION_HORIZONTAL) 0f else vy

            // Nếu tắt boundary check, không giới hạn fling
            val scrollerMinX = if (boundaryCheckEnabled) minX else Int.MIN_VALUE
            val scrollerMaxX = if (boundaryCheckEnabled) maxX else Int.MAX_VALUE
            val scrollerMinY = if (boundaryCheckEnabled) minY else Int.MIN_VALUE
            val scrollerMaxY = if (boundaryCheckEnabled) maxY else Int.MAX_VALUE

            // Velocities are truncated to Int. Fling bounds leave out overscrollMargin, and with
            // boundary checks off the Int extremes leave the fling unbounded.
            scroller.fling(lp.currentLeft, lp.currentTop, vxForScroller.toInt(), vyForScroller.toInt(),
                scrollerMinX, scrollerMaxX, scrollerMinY, scrollerMaxY)
            post(FlingRunnable(activeView))
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Hiện tại chưa dùng
            return false
        }
    }

    // Khởi tạo layout params mặc định khi một view mới được thêm vào ViewGroup
    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams {
        // baseLeft/baseTop of -1 make the next onLayout place the child by gravity.
        return DragLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // Khởi tạo tạm vị trí
            baseLeft = -1
            baseTop = -1
            // Mặc định cho phép view được kéo
            draggable = true
        }
    }

    // Tạo LayoutParams gốc với tham số attrs (XML)
    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams {
        return DragLayoutParams(context, attrs).apply {
            baseLeft = -1
            baseTop = -1
            draggable = true
        }
    }

    // Clone/tạo custom LayoutParams từ layout params khác
    override fun generateLayoutParams(p: ViewGroup.LayoutParams): ViewGroup.LayoutParams {
        // Copying from another DragLayoutParams keeps the child's dragged and base positions
        // instead of re-placing it.
        return DragLayoutParams(p).apply {
            baseLeft = -1
            baseTop = -1
            draggable = true
            // Nếu nguồn là DragLayoutParams thì sao chép trạng thái
            if (p is DragLayoutParams) {
                currentLeft = p.currentLeft
                currentTop = p.currentTop
                baseLeft = p.baseLeft
                baseTop = p.baseTop
                draggable = p.draggable
            }
        }
    }

    // Kiểm tra layout params có phải của DragLayoutParams không
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        // ViewGroup.addView converts any other params through generateLayoutParams(p), which the
        // DragLayoutParams casts in this class rely on.
        return p is DragLayoutParams
    }

    // Ghi đè onMeasure để định kích thước các children
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
            }
        }
        // Spec mode is ignored, so the group always takes the spec size, which can be 0 under
        // UNSPECIFIED. measureChild subtracts padding but not child margins.
        val parentWidthSpec = MeasureSpec.getSize(widthMeasureSpec)
        val parentHeightSpec = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(parentWidthSpec, parentHeightSpec)
    }

    // Ghi đè onLayout để bố trí child
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val left = paddingLeft
        val right = getRight() - getLeft() - paddingRight
        val top = paddingTop
        val bottom = getBottom() - getTop() - paddingBottom

        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue

            val lp = child.layoutParams as DragLayoutParams
            // Gravity placement runs only for unplaced children, so dragged offsets survive
            // later layout passes.
            if (lp.baseLeft == -1 && lp.baseTop == -1) {
                var gravityForChild = lp.gravity
                // -1 is FrameLayout's unspecified gravity. Default to START|TOP.
                if (gravityForChild == -1) {
                    gravityForChild = Gravity.START or Gravity.TOP
                }
                val childWidth = child.measuredWidth
                val childHeight = child.measuredHeight
                val absoluteGravity = Gravity.getAbsoluteGravity(gravityForChild, layoutDirection)
                val verticalGravity = gravityForChild and Gravity.VERTICAL_GRAVITY_MASK
                val horizontalGravity = absoluteGravity and Gravity.HORIZONTAL_GRAVITY_MASK

                val childLeft = when (horizontalGravity) {
                    Gravity.CENTER_HORIZONTAL -> (right - left - childWidth) / 2 + left + lp.leftMargin - lp.rightMargin
                    Gravity.RIGHT -> right - childWidth - lp.rightMargin
                    Gravity.LEFT -> left + lp.leftMargin
                    else -> left + lp.leftMargin
                }

                val childTop = when (verticalGravity) {
                    Gravity.CENTER_VERTICAL -> (bottom - top - childHeight) / 2 + top + lp.topMargin - lp.bottomMargin
                    Gravity.BOTTOM -> bottom - childHeight - lp.bottomMargin
                    Gravity.TOP -> top + lp.topMargin
                    else -> top + lp.topMargin
                }
                lp.baseLeft = childLeft
                lp.baseTop = childTop
                lp.currentLeft = childLeft
                lp.currentTop = childTop
            }
            val childLeftPos = lp.currentLeft
            val childTopPos = lp.currentTop
            val childRight = childLeftPos + child.measuredWidth
            SwitchableCallback.layoutWithMeasuredHeight(child, lp.currentTop, childLeftPos, childTopPos, childRight)
        }

        if (boundaryCheckEnabled) updateContentBounds()
    }

    // Ghi đè onInterceptTouchEvent để quyết định chặn / chuyển touch
    override fun onInterceptTouchEvent(interceptEvent: MotionEvent): Boolean {
        if (!dragEnabled) return false

        when (interceptEvent.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val actionPointerId = interceptEvent.getPointerId(0)
                val touchX = interceptEvent.x
                val touchY = interceptEvent.y
                // Any running fling is stopped and the previous capture cleared before a new
                // target is searched.
                if (!scroller.isFinished) scroller.abortAnimation()
                primaryPointerId = INVALID_POINTER
                var targetView: View? = null
                currentDraggedView = null
                isDragging = false
                touchDownX = 0f
                touchDownY = 0f
                dragRemainderX = 0f
                dragRemainderY = 0f
                // Children are hit-tested from last to first, so the one drawn on top wins.
                // Invisible and non-draggable children are skipped, and edges count as hits.
                for (i in childCount - 1 downTo 0) {
                    val child = getChildAt(i)
                    if (child.visibility != View.VISIBLE) continue
                    val lp = child.layoutParams as DragLayoutParams
                    if (!lp.draggable) continue
                    if (touchX < child.left || touchX > child.right || touchY < child.top || touchY > child.bottom) continue
                    targetView = child
                    break
                }

                if (targetView != null) {
                    primaryPointerId = actionPointerId
                    currentDraggedView = targetView
                    touchDownX = touchX
                    touchDownY = touchY
                    isDragging = false

                    // Tính overscroll trước, sau đó mới gán
                    var curOverscroll = 0f
                    // FRACTION scales by the target's width for HORIZONTAL and by its height
                    // otherwise, so 0.1 on a 200 px wide view gives 20 px. ABSOLUTE uses
                    // dragFraction as pixels. With no hit, the previous margin is kept.
                    if (dragFraction > 0f) {
                        curOverscroll = if (dragUnitMode == DRAG_UNIT_FRACTION) {
                            if (dragDirection == DRAG_DIRECTION_HORIZONTAL) {
                                targetView.width * dragFraction
                            } else {
                                targetView.height * dragFraction
                            }
                        } else {
                            dragFraction
                        }
                    }
                    overscrollMargin = curOverscroll
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {

            }
            MotionEvent.ACTION_POINTER_UP -> {
                // Lifting the captured pointer ends the drag even if other fingers remain.
                val upPointerId = interceptEvent.getPointerId(interceptEvent.actionIndex)
                if (upPointerId == primaryPointerId) resetDragState()
            }
        }


        // The detector sees events only while a pointer is captured and either one finger is down
        // or the first pointer is the captured one.
        if (primaryPointerId != INVALID_POINTER && (interceptEvent.pointerCount == 1 ||
                interceptEvent.getPointerId(0) == primaryPointerId)) {
            gestureDetector.onTouchEvent(interceptEvent)
        }


        // Returns true once onScroll passes the slop. The child then gets ACTION_CANCEL, and later
        // events arrive in onTouchEvent.
        return isDragging
    }

    // Ghi đè onTouchEvent để xử lý kéo sau khi interception xảy ra
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!dragEnabled) return false

        var handled = false


        if (primaryPointerId != INVALID_POINTER && (event.pointerCount == 1 ||
                event.getPointerId(0) == primaryPointerId)) {
            handled = gestureDetector.onTouchEvent(event)
        }

        when (event.actionMasked) {
            // The reset must follow the detector call above, because onFling needs isDragging and
            // a captured pointer, both of which resetDragState clears.
            MotionEvent.ACTION_UP -> {
                // A started fling reports onDragEnd itself when it finishes.
                if (!scroller.isFinished) isDragging = false
                resetDragState()
            }
            MotionEvent.ACTION_CANCEL -> {
                if (isDragging) {
                    currentDraggedView?.run { dragListener?.onDragEnd(this) }
                }
                primaryPointerId = INVALID_POINTER
                currentDraggedView = null
                isDragging = false
                touchDownX = 0f
                touchDownY = 0f
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val endedPointer = event.getPointerId(event.actionIndex)
                if (endedPointer == primaryPointerId) resetDragState()
            }
        }



        return handled || isDragging
    }


    // Reset trạng thái drag về mặc định
    private fun resetDragState() {
        // onDragEnd fires only for a drag that passed the slop. A plain tap resets silently.
        if (isDragging && currentDraggedView != null) {
            isDragging = false
            dragListener?.onDragEnd(currentDraggedView!!)
        }
        primaryPointerId = INVALID_POINTER
        currentDraggedView = null
        isDragging = false
        touchDownX = 0f
        touchDownY = 0f
    }

    // Getter/setter các thuộc tính cấu hình
    fun getCurrentDraggedView(): View? {
        return currentDraggedView
    }

    fun getDragDirection(): Int {
        return dragDirection
    }

    fun getPrimaryPointerId(): Int {
        return primaryPointerId
    }

    /**
     * Not validated. The new direction affects overscroll sizing only from the next ACTION_DOWN.
     */
    fun setDragDirection(direction: Int) {
        dragDirection = direction
    }


    fun setBoundaryCheckEnabled(enabled: Boolean) {
        boundaryCheckEnabled = enabled
        if (enabled) updateContentBounds()
    }


    fun setFlingEnabled(enabled: Boolean) {
        flingEnabled = enabled
    }

    fun setMultiTouchEnabled(enabled: Boolean) {
    }

    fun setOnDragListener(listener: DragListener?) {
        dragListener = listener
    }

    fun setOnGestureListener(listener: GestureCallback?) {
        // không sử dụng
    }
}
