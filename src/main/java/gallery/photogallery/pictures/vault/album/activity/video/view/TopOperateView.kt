/*
 * Runs the top control strip of the video player and its screenshot overlay. A single onClick
 * handles the strip's buttons: it cycles the screen orientation and saves the new mode, locks the
 * screen, opens the brightness dialog and toggles play/pause. The screenshot path takes either the
 * current video frame or a black bitmap, passes it to the view model and shows it in an overlay
 * that is looked up on first use. It then shrinks the overlay to the scale from the ratio getter
 * and later sends message 64 to the main-looper handler; animateViewTransition moves the overlay
 * off and hides it. hideControls and showControls mirror each other, and the lateinit fields must
 * be assigned by the host before either runs or any button is tapped.
 */
package gallery.photogallery.pictures.vault.album.activity.video.view

import app.analytics.AnalyticsLogger
import app.video.brightness.VideoBrightnessDialog
import app.dispatch2.VideoGestureListener
import prefs.PreferenceStore
import app.base.ToastHelper

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmap

import com.ga.editor.basecommon.baseUtil.BarUtils
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.google.android.material.imageview.ShapeableImageView

import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageTask
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.video.videoPlay.VideoPlayActivity
import gallery.photogallery.pictures.vault.album.activity.video.videoPlay.VideoPlayViewModel
import gallery.photogallery.pictures.vault.album.databinding.GalleryActivityVideoPlayBinding
import gallery.photogallery.pictures.vault.album.databinding.LayoutVideoPlayTopBinding

import kotlin.math.pow

/**
 * Registers itself as the click listener for the four strip buttons in the constructor, so every
 * tap is routed through one when on the view id.
 */
class TopOperateView : ConstraintLayout, View.OnClickListener {
    val viewBinding: LayoutVideoPlayTopBinding
    /**
     * contentBinding, viewModel and screenState are read by every click and by both control
     * methods; touching them before the host assigns them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contentBinding: GalleryActivityVideoPlayBinding
    lateinit var viewModel: VideoPlayViewModel
    lateinit var screenState: VideoGestureListener

    /**
     * Built on the main looper, so its delayed messages are handled on the UI thread, where the
     * view changes they lead to must happen.
     */
    internal val handler: TopOperateHandler = TopOperateHandler(this, Looper.getMainLooper())

    // 保存截屏布局
    var screenShotContainer: FrameLayout? = null
    // 保存将动画的布局
    var animatedView: FrameLayout? = null

    // 显示截屏
    fun setImageBitmap(bp: Bitmap?) {
        if (screenShotView != null) {
            screenShotView!!.setImageBitmap(bp)
        }
    }

    // 保存显示的截屏布局
    var screenShotView: ShapeableImageView? = null

    /**
     * Inflates with attachToRoot set to true, so this view is the layout's parent and bind(this)
     * can find the buttons among its children.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        LayoutInflater.from(context).inflate(R.layout.layout_video_play_top, this, true)
        viewBinding = LayoutVideoPlayTopBinding.bind(this)
        viewBinding.thirdImage.setOnClickListener(this)
        viewBinding.firstImage.setOnClickListener(this)
        viewBinding.secondImage.setOnClickListener(this)
        viewBinding.fourthImage.setOnClickListener(this)
    }

    /**
     * Casts the context on each read, so the view only works when inflated directly by a
     * VideoPlayActivity; any other context makes the cast throw.
     */
    private val activity: VideoPlayActivity
        get() {
            return context as VideoPlayActivity
        }

    /**
     * The scale the screenshot overlay shrinks to; in display mode 2 it is the 40dp height over
     * the texture height, for example 120 px over 1080 px gives about 0.11, and in every other
     * mode it is a fixed 0.9.
     */
    private val ratio: Float
        get() {
            val scaleX = CompatUtil.dimenToPx(R.dimen.dp_40) / contentBinding.videoTexture.height.toFloat()
            // A texture height of 0 makes the division Infinity (or NaN when the dimension is also
            // 0), which is why animateViewTransition checks the result before animating.
            return if (viewModel.displayMode == 2) {
                scaleX
            } else {
                0.9f
            }
        }

    fun getScreenShotContainer(): View? {
        return screenShotContainer
    }

    @SuppressLint("SourceLockedOrientationActivity", "ObjectAnimatorBinding")
    override fun onClick(v: View) {
        when (v.id) {
            R.id.video_third_image -> {
                // 切换横竖屏

                when (viewModel.playData.orientationMode) {
                    // Each tap moves to the next orientation in the cycle 0 (landscape) to 1
                    // (portrait) to -1 (sensor) and back to 0; any value other than 0 or 1 falls
                    // into the else branch and restarts the cycle at landscape.
                    0 -> {//当前是横屏，switch之后是竖屏
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        viewModel.setOrientationMode(1)
                        viewBinding.thirdImage.setImageResource(R.drawable.video_portrait)
                    }
                    1 -> {//当前是竖屏，switch之后跟随传感器旋转
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                        viewModel.setOrientationMode(-1)
                        viewBinding.thirdImage.setImageResource(R.drawable.video_vertical)
                    }
                    else -> {
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        viewModel.setOrientationMode(0)
                        viewBinding.thirdImage.setImageResource(R.drawable.video_landscape)
                    }
                }

                // Saves whatever playData holds after the switch, so the chosen mode outlasts this
                // screen.
                PreferenceStore.putInt(
                    key = CommonHelper.decodeString("", ""),
                    value = viewModel.playData.orientationMode
                )
                viewModel.postMsgOfFullScreen()
            }

            R.id.video_first_image -> {
                hideControls()
            }

            R.id.video_second_image -> {
                AnalyticsLogger.logVplay(CommonHelper.decodeString("", ""))
                viewModel.updateControlsVisible(true, true)
                viewModel.hideBrightnessSound()
                activity?.let {
                    VideoBrightnessDialog(it).show()
                }
            }

            R.id.fourth_image -> {
                // 暂停&播放
                viewModel.setBufferingState(!viewModel.playData.isPlaying, true)
                // Reads isPlaying after setBufferingState has flipped it, so the branch logs the
                // state playback has just entered.
                if (viewModel.playData.isPlaying) {
                    AnalyticsLogger.logVplay(CommonHelper.decodeString("", ""))
                } else {
                    AnalyticsLogger.logVplay(CommonHelper.decodeString("", ""))
                }
            }

            R.id.v_screenshot -> {
                // Ignores taps while a previous screenshot is still shown, so two overlay
                // animations never run at once.
                if (screenShotContainer != null && screenShotContainer!!.visibility == View.VISIBLE) {
                    return
                }
                // Cancels any message 64 left pending by an earlier screenshot's animation end, so
                // an old message cannot act on the new overlay.
                handler.removeMessages(64)
                val mLayoutParams = animatedView?.layoutParams

                // Sizes the overlay to the video texture, so it covers the video exactly before it
                // starts to shrink.
                mLayoutParams?.width = contentBinding.videoTexture.width
                mLayoutParams?.height = contentBinding.videoTexture.height
                animatedView?.layoutParams = mLayoutParams

                val fromXScale = contentBinding.videoTexture.width / 2f * 1.0f
                val fromYScale = contentBinding.videoTexture.height / 2f * 1.0f
                // Puts the pivot at the texture's center and clears earlier scale and translation;
                // on the very first tap animatedView is still null here, so the pivot is set again
                // after the lookup below.
                animatedView?.pivotX = fromXScale
                animatedView?.pivotY = fromYScale
                animatedView?.scaleX = 1f
                animatedView?.scaleY = 1f
                animatedView?.translationX = 0f
                animatedView?.translationY = 0f

                // The overlay views are found once, from the screenshot layout's root, and kept in
                // the fields; later taps only make them visible again.
                if (screenShotContainer == null) {
                    screenShotContainer = contentBinding.screenshotLayout.rootView
                    screenShotView = screenShotContainer?.findViewById(R.id.videoImage)
                    animatedView = screenShotContainer?.findViewById(R.id.rlFrame)
                    animatedView?.visibility = View.VISIBLE
                    screenShotContainer?.visibility = View.VISIBLE
                } else {
                    animatedView?.scaleX = 1f
                    animatedView?.scaleY = 1f
                    animatedView?.visibility = View.VISIBLE
                    screenShotContainer?.visibility = View.VISIBLE
                }

                // When the cover image is showing, a black ColorDrawable that reports the cover's
                // size is turned into a bitmap, so a cover of 1080 by 608 gives a black bitmap of
                // 1080 by 608.
                val mBitmap: Bitmap?
                if (contentBinding.coverImage.visibility == View.VISIBLE) {
                    mBitmap = (object : ColorDrawable(Color.BLACK) {
                        override fun getIntrinsicWidth(): Int {
                            return contentBinding.coverImage.width
                        }

                        override fun getIntrinsicHeight(): Int {
                            return contentBinding.coverImage.height
                        }
                    }).toBitmap()
                } else {
                    // TextureView.bitmap copies the frame currently shown and can be null if the
                    // surface is not ready, which is why the bitmap is nullable.
                    mBitmap = contentBinding.videoTexture.bitmap
                }
                // 保存截图
                viewModel.savePic(mBitmap)
                // 显示截图
                screenShotView?.setImageBitmap(mBitmap)

                // The shrink goes from scale 1 to ratio over 500 ms around the texture's center,
                // then waits a further 500 ms before message 64 is sent.
                val reductionRatio = ratio
                val g = contentBinding.videoTexture.width / 2f * 1.0f
                val h = contentBinding.videoTexture.height / 2f * 1.0f
                animatedView?.pivotX = g
                animatedView?.pivotY = h

                // 动画
                animatedView?.animate()?.scaleX(reductionRatio)?.scaleY(reductionRatio)
                    ?.setDuration(500)
                    ?.setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            handler.sendEmptyMessageDelayed(64, 500)
                        }
                    })
                    ?.start()

                viewModel.postMsgOfFullScreen()
            }
        }
    }

    // 锁屏
    fun hideControls() {
        // Locks the screen: the view model is muted, the control strip and top bar are hidden, the
        // play button is shown, and gestures and the orientation are frozen until showControls
        // runs.
        AnalyticsLogger.logVplay(CommonHelper.decodeString("", ""))
        AnalyticsLogger.logVplay(CommonHelper.decodeString("", ""))
        viewModel.setMuted(true)
        activity.showControl(false)
        contentBinding.topOperateView.visibility = View.GONE
        contentBinding.playButton.visibility = View.VISIBLE
        contentBinding.topBar.rootView.visibility = View.GONE
        // Full screen is switched on with this view as the anchor; showControls passes false to
        // undo it.
        BarUtils.setFullScreen(activity, this, true)

        showToast(CompatUtil.getString2(R.string.video_lock), activity.getToastY(), false, true)
        screenState.locked = true
        // SCREEN_ORIENTATION_LOCKED keeps whatever orientation is current while the screen is
        // locked.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        viewModel.postMsgOfFullScreen()
    }

    fun showControls() {
        AnalyticsLogger.logVplay(CommonHelper.decodeString("", ""))
        viewModel.setMuted(false)

        activity.showControl(true)
        contentBinding.topOperateView.visibility = View.VISIBLE
        contentBinding.playButton.visibility = View.GONE
        contentBinding.topBar.rootView.visibility = View.VISIBLE
        BarUtils.setFullScreen(activity, this, false)
        // The dark status icons are applied 100 ms later, after leaving full screen has taken
        // effect, so they stay in place once the bars come back.
        contentBinding.topBar.rootView.postDelayed({
            BarUtils.setDarkStatusIcon(activity)
        }, 100)

        screenState.locked = false
        // Restores the orientation from the saved mode using the same mapping as the rotate
        // button: -1 is sensor, 0 is landscape and anything else is portrait.
        activity.requestedOrientation = when (viewModel.playData.orientationMode) {
            -1 -> ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            0 -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        viewModel.postMsgOfFullScreen()

        // Posting to contentLayout runs the task on a later pass of the main loop, after the
        // visibility changes above have been applied.
        if (viewModel.isBrightnessShown) {
            contentBinding.contentLayout.post(CollageTask(this, 8))
        }
    }

    fun setText(text: String?) {
        contentBinding.topBar.titleText.text = text
    }

    fun setMuteBackResource(resId: Int) {
        // Only shape_f4_10 selects the silent icon; any other resource shows the volume icon, and
        // the given resource becomes the background in both cases.
        if (resId == R.drawable.shape_f4_10) {
            viewBinding.secondImage.setImageResource(R.drawable.video_slience)
        } else {
            viewBinding.secondImage.setImageResource(R.drawable.video_volume_open)
        }
        viewBinding.secondImage.setBackgroundResource(resId)
    }

    fun setRotateResource(resId: Int) {
        viewBinding.thirdImage.setImageResource(resId)
    }

    fun setTopViewBackground(resId: Int) {
        contentBinding.topBar.rootView.setBackgroundResource(resId)
    }

    /**
     * Returns t to the fourth power, so motion starts very slowly: at half the duration only
     * 0.0625 of the distance is covered, and it speeds up toward the end.
     */
    class QuarticInterpolator : TimeInterpolator {
        override fun getInterpolation(t: Float): Float {
            return t.pow(2 * 2.0f)
        }
    }

    companion object {
        const val ZERO_VALUE = 0

        /**
         * offSetY is passed on as the gravity value; a false showIcon passes 0 instead of an icon
         * resource, and isEnable chooses between the two backgrounds.
         */
        fun showToast(message: String, offSetY: Int, isEnable: Boolean, showIcon: Boolean) {
            ToastHelper.showInternal(
                message = message,
                iconRes = if (showIcon) R.drawable.toast_mute else ZERO_VALUE,
                bgRes = if (isEnable) R.drawable.shape_black_24_3 else R.drawable.shape_black_24_6,
                gravity = offSetY,
                durationFlag = true
            )
        }

        /**
         * Static entry points that reach the private activity and ratio getters from outside the
         * instance.
         */
        fun showToastFromView(topOperateView: TopOperateView) {
            showToast(CompatUtil.getString2(R.string.video_orientation_lock), topOperateView.activity.getToastY(), false, true)
        }

        fun getActivityOf(topOperateView: TopOperateView): VideoPlayActivity {
            return topOperateView.activity
        }

        fun computeRatio(topOperateView: TopOperateView): Float {
            return topOperateView.ratio
        }

        // 把截屏布局进行动画
        fun animateViewTransition(
            topOperateView: TopOperateView,
            screenWidth: Int,
            screenHeight: Int,
            scaleXx: Float,
            scaleYy: Float,
            viewWidth: Int,
            viewHeight: Int,
            vArg: View
        ) {
            // Skips the whole animation when any target scale or the ratio is NaN or infinite, for
            // example a ratio of Infinity from a texture height of 0, so no animator is given an
            // invalid value.
            if (!scaleXx.isNaN() && !scaleYy.isNaN() && !scaleXx.isInfinite() && !scaleYy.isInfinite()) {
                // 伸缩比例
                val reductionRatio = topOperateView.ratio
                if (!reductionRatio.isNaN() && !reductionRatio.isInfinite()) {
                    val _scaleXx = ObjectAnimator.ofFloat(vArg, CommonHelper.decodeString("", ""), reductionRatio, scaleXx)
                    val _scaleYy = ObjectAnimator.ofFloat(vArg, CommonHelper.decodeString("", ""), reductionRatio, scaleYy)
                    // The overlay moves to the left by half the difference in widths and down by
                    // half the difference in heights; a screen 1080 wide with a view 200 wide
                    // gives an X translation of -440 px.
                    val translationX = ObjectAnimator.ofFloat(vArg, CommonHelper.decodeString("", ""), vArg.translationX, -(screenWidth - viewWidth) / 2f)
                    val translation = ObjectAnimator.ofFloat(vArg, CommonHelper.decodeString("", ""), vArg.translationY, (screenHeight - viewHeight) / 2f)
                    // Only the two translations use the quartic curve; the scale animators keep
                    // their default interpolator.
                    translationX.interpolator = QuarticInterpolator()
                    translation.interpolator = QuarticInterpolator()
                    val animatorSet = AnimatorSet()
                    animatorSet.playTogether(_scaleXx, _scaleYy, translationX, translation)
                    animatorSet.setDuration(1000)
                    animatorSet.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // The container is hidden 1000 ms after the 1000 ms animation ends,
                            // which also lets the screenshot button start a new capture again.
                            vArg.postDelayed({ topOperateView.screenShotContainer?.visibility = View.GONE }, 1000)
                        }
                    })
                    animatorSet.start()
                }
            }
        }
    }
}
