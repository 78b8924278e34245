/*
 * Turns an upward drag on an image into a fling-to-delete gesture. While the finger moves, the
 * view follows it, tilts and shrinks, and an indicator image in the enclosing ArrangeFragment
 * fades and scales with the drag distance. On release, an upward drag past threshold resets that
 * indicator, asks the fragment's move callback to start deleting, pivots the view toward a top
 * corner and animates its scale down with DeleteAnimatorListener attached. Any other release
 * undoes every transform and calls onToMove. The fragment lookups run only while a listener is
 * set, and threshold stays 0 until setToMoveListener sets it.
 */
package gallery.photogallery.pictures.vault.album.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import app.base.BaseApplication
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.Utils
import com.ga.editor.basecommon.language.LanguageUtils
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeFragment
import androidx.fragment.app.FragmentManager
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.FragementArrangeBinding
import kotlin.math.abs

class CustomImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    AppCompatImageView(context, attrs, -1) {

    /**
     * Touch-down position in view-local coordinates, set on ACTION_DOWN and never changed during
     * the move.
     */
    private var mTouchDownX: Float = 0f
    private var mTouchDownY: Float = 0f
    private var mOnToMoveListener: ToMoveListener? = null
    /**
     * Distance in pixels that an upward release must exceed to delete; it is 0 until
     * setToMoveListener sets it to 200.
     */
    private var threshold = 0f

    fun getToMoveListener(): ToMoveListener? = mOnToMoveListener

    fun setToMoveListener(toMoveListener: ToMoveListener) {
        mOnToMoveListener = toMoveListener
        threshold = 200f
    }

    /**
     * Used as a flag. It becomes 1 on the first move above the down point and stays 1 until the
     * next reset, so a drag that begins upward may then go in any direction.
     */
    private var isDragging = 0

    /**
     * Last tilt computed during the drag, reapplied just before the delete animation starts.
     */
    private var mSavedRotation = 0f

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {

                // Resets the flag only when pointer index 0 carries id 0.
                if (event.getPointerId(0) == 0) {
                    isDragging = 0
                }
                mTouchDownX = x
                mTouchDownY = y
            }

            MotionEvent.ACTION_MOVE -> {
                // Event coordinates are local to a view that already carries the added
                // translation, so this delta is roughly the finger's motion since the last frame;
                // adding it to translation makes the view track the finger.
                val deltaX = x - mTouchDownX
                val deltaY = y - mTouchDownY

                // Any upward step arms dragging. Motion that is only downward from the start
                // leaves the view in place.
                if (deltaY < 0) {
                    isDragging = 1
                }
                if (isDragging > 0) {

                    this.translationX += deltaX
                    this.translationY += deltaY

                    // Tilt is -translationY capped at the view height, as a fraction of that
                    // height, times 45 degrees, with the sign flipped for RTL. With height 1000
                    // and translationY -500 the tilt is 22.5; any longer upward drag gives 45.
                    // There is no lower cap, so a drag below the start tilts the other way.
                    if (LanguageUtils.isRtl(context)) {
                        this.rotation =
                            (-this.translationY).coerceAtMost(measuredHeight * 1.0f) / measuredHeight * -45
                    } else {
                        this.rotation =
                            (-this.translationY).coerceAtMost(measuredHeight * 1.0f) / measuredHeight * 45
                    }

                    mSavedRotation = this.rotation
                    // Shrinks by the fraction of height dragged, never below 0.8: translationY
                    // -100 on a 1000-pixel view gives 0.9, and -200 or more gives 0.8.
                    val currentScale =
                        (1f - (abs(this.translationY) / measuredHeight)).coerceAtLeast(0.8f)
                    this.scaleX = 1.0f * currentScale
                    this.scaleY = 1.0f * currentScale

                    val dY = abs(this.translationY)

                    mOnToMoveListener?.let {
                        val currentTranslationY = this.translationY
                        val fragment = FragmentManager.findFragment<ArrangeFragment>(this)
                        // Drag distance over half of (screen height minus 300): on a 2300-pixel
                        // screen, 500 pixels of drag gives 0.5. The capped value drives the
                        // scaling, while the uncapped ratio sets the indicator's alpha.
                        val ratio =
                            dY / ((DimensionUtil.getScreenHeight(BaseApplication.getInstance()) - 300) / 2)
                        val progress = if (ratio > 1.0f) 1.0f else ratio
                        ArrangeFragment.scaleDeleteIcOf(fragment, currentTranslationY, progress)
                        // Scale of the indicator stays between 0.75 and 1
                        val targetScale = (1.0f - abs(1.0f - progress)) * 0.25f + 0.75f
                        // With progress in 0..1, targetScale works out to 0.75 + 0.25 × progress,
                        // for example 0.875 at 0.5, so the clamps only guard values outside that
                        // range.
                        val indicatorScale = if (targetScale > 1.0f) {
                            1.0f
                        } else if (targetScale < 0.75f) {
                            0.75f
                        } else {
                            targetScale
                        }
                        val binding = fragment.viewBinding as FragementArrangeBinding
                        binding.imageView.alpha = ratio
                        binding.imageView.scaleX = indicatorScale
                        binding.imageView.scaleY = indicatorScale
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Only a release above the start position can delete; a release at or below it
                // always snaps back.
                if (this.translationY < 0) {
                    // Past the threshold, the indicator returns to full size and opacity before
                    // the fragment's callback starts the delete.
                    if (abs(this.translationY) > threshold) {
                        mOnToMoveListener?.let {
                            val binding =
                                FragmentManager.findFragment<ArrangeFragment>(this).viewBinding as FragementArrangeBinding
                            binding.imageView.scaleX = 1.0f
                            binding.imageView.scaleY = 1.0f
                            binding.imageView.alpha = 1.0f
                        }
                        mOnToMoveListener?.let {
                            ArrangeFragment.getMoveCallBack(FragmentManager.findFragment(this))?.startDelete()
                        }

                        // The pivot moves to the top corner on the end side (screen width in LTR,
                        // 0 in RTL), 20dp plus the status bar height down, so the shrink collapses
                        // toward that point.
                        if (LanguageUtils.isRtl(context)) {
                            this.pivotX = 0f
                        } else {
                            this.pivotX = DimensionUtil.getScreenWidth(BaseApplication.getInstance()).toFloat()
                        }
                        val statusBarHeight = Utils.getStatusBarHeight(BaseApplication.getInstance()).toFloat()
                        this.pivotY = DimensionUtil.dp2px(20f) + statusBarHeight
                        this.rotation = mSavedRotation

                        val animatorSet = AnimatorSet()
                        // Both animators shrink toward 0.05 of full size; the property name comes
                        // from CommonHelper.decodeString.
                        val scaleXAnimator = ObjectAnimator.ofFloat(this, CommonHelper.decodeString("", ""), 0.05f)
                        val scaleYAnimator = ObjectAnimator.ofFloat(this, CommonHelper.decodeString("", ""), 0.05f)
                        scaleYAnimator.setDuration(200)
                        animatorSet.play(scaleXAnimator).with(scaleYAnimator)
                        animatorSet.addListener(DeleteAnimatorListener(this))
                        animatorSet.start()

                    } else {

                        // Upward but under the threshold: every drag transform is undone and the
                        // listener is told the image stayed.
                        this.translationX = 0f
                        this.translationY = 0f
                        this.rotation = 0f
                        this.scaleX = 1.0f
                        this.scaleY = 1.0f
                        mOnToMoveListener?.let {
                            it.onToMove()
                        }
                    }
                } else {

                    this.translationX = 0f
                    this.translationY = 0f
                    this.rotation = 0f
                    this.scaleX = 1.0f
                    this.scaleY = 1.0f
                    mOnToMoveListener?.let {
                        it.onToMove()
                    }

                }
            }

        }
        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this view.
        return true
    }

    /**
     * Implemented by the host screen. Within this view, onToMove is called whenever the image
     * snaps back.
     */
    interface ToMoveListener {
        fun onToMove()

        fun onDeleteEnd()
    }


}
