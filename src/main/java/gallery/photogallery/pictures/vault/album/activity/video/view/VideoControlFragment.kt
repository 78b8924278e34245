/*
 * Drives the on-screen video controls: play and pause, previous and next, speed and play-list
 * buttons, a seek bar with a thumbnail preview frame, and two skip buttons that react to tap,
 * double tap and long press. State is read from VideoPlayViewModel and playback goes through the
 * VideoPlaybackController it exposes, while host actions such as fast forward, dialogs and the
 * current video bitmap go to the activity cast as VideoPlayCallback. Seek requests from bar drags
 * and scroll gestures go into a one-slot channel that a coroutine started in onInitViews drains,
 * waiting for onSeekProcessed after each seek before taking the next. A main-looper Handler hides
 * the preview frame after a delay and replays thumbnail loads that arrived while another was in
 * flight. Most public entry points return early unless isFragmentSafe passes.
 */
package gallery.photogallery.pictures.vault.album.activity.video.view

import app.analytics.AnalyticsLogger
import app.lifecycle.AppLifecycleTracker
import videocallback.VideoPlayCallback
import app.dispatch2.VideoPlaybackController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.selvovan.room.bean.ImageBean
import com.selvovan.util.ViewFinder
import com.selvovan.util.TimeFormatUtils
import com.selvovan.util.isVisible
import com.selvovan.util.setVisibleOrGone
import com.ga.editor.basecommon.baseUtil.BarUtils
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.baseUtil.TimeUtils
import com.ga.editor.basecommon.mvpvm.BaseFragment
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.video.videoPlay.VideoPlayUiState
import gallery.photogallery.pictures.vault.album.activity.video.videoPlay.VideoPlayViewModel
import gallery.photogallery.pictures.vault.album.databinding.FragmentVideoControlBinding
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import app.util3.ControlTouchListener
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

/**
 * Binds to VideoPlayViewModel through the annotation and listens for the buttons' clicks and the
 * progress bar's changes; the fields mIsPressingProgressBar, mJumpProgress and mIsClick5s carry
 * gesture state shared by the bar callbacks, the scroll entry point and the skip buttons.
 */
@ViewModelBinding(VideoPlayViewModel::class)
class VideoControlFragment : BaseFragment<EmptyPresenter, VideoPlayViewModel, FragmentVideoControlBinding>(),
    View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Static entry points that take the fragment as an argument, so code holding only the instance
     * can reach the private mPlayerHelper and onProgressBarTouch.
     */
    companion object {
        /** The player controller, for the value supplier that reads it lazily. */
        @JvmStatic
        fun createLazyValue(fragment: VideoControlFragment): VideoPlaybackController? = fragment.mPlayerHelper

        /**
         * The view argument is ignored, so the result depends only on the event passed to
         * onProgressBarTouch.
         */
        @JvmStatic
        fun onControlTouch(fragment: VideoControlFragment, view: View, event: MotionEvent): Boolean =
            fragment.onProgressBarTouch(event)

        /**
         * Milliseconds skipped per tap of a skip button; handleTouch writes the same 5000 inline.
         */
        private const val FAST_SEEK_TIME_STEP = 5000
        /**
         * Message code that hides the preview frame; the handler and its senders use the literal
         * 256.
         */
        private const val MSG_HIDE_PROGRESS_FRAME = 256
        /**
         * Message code for a deferred thumbnail load, with the position in arg1 and the path in
         * obj; the code uses the literal 16.
         */
        private const val MSG_LOAD_THUMBNAIL = 16

        /** The playback controller the fragment drives (LazyCreator 20). */
        @JvmStatic
        fun getControlState(fragment: VideoControlFragment): VideoPlaybackController? = fragment.mPlayerHelper
    }

    /**
     * Set when a portrait video arrives with a non-positive duration, so that onVideoReady sizes
     * the preview frame once the real duration is known; cleared there, on a video change and on
     * load error.
     */
    private var needSetProgressFrame = false
    /**
     * Time of the last toast let through by showToastWarn, for its 2000 ms throttle.
     */
    private var showTime = 0L

    /**
     * Time of the last accepted click; onClick drops clicks within 1000 ms of it.
     */
    private var clickNextTime = 0L
    /**
     * Skip button the current gesture belongs to, set by each button's touch listener; handleTouch
     * reads its id to choose the direction.
     */
    private var pressedView: View? = null
    /**
     * View that owns the current touch sequence from an accepted ACTION_DOWN to ACTION_UP, so the
     * two skip buttons cannot run gestures at the same time.
     */
    private var mTouchTarget: View? = null

    /**
     * True from a skip tap until handlerTouchUp; while set, onProgressChanged does not load or
     * show the thumbnail preview.
     */
    private var mIsClick5s = false
    /**
     * Last position the user picked on the bar, in milliseconds like the bar's progress; -1 after
     * a video change means there is no pending jump, since every requestSeek caller checks for a
     * value of at least 0.
     */
    private var mJumpProgress = 0L

    /**
     * Kotlin lazy reads viewModel.player on first access and returns that same value afterwards,
     * so a later change of the view model's player is not picked up here.
     */
    private val mPlayerHelper: VideoPlaybackController? by lazy {
        viewModel.player
    }

    /**
     * The host activity must implement VideoPlayCallback; otherwise the cast throws on first use.
     */
    private val videoPlayListener: VideoPlayCallback by lazy {
        requireActivity() as VideoPlayCallback
    }

    /**
     * Bound to the main looper, so both messages run on the UI thread and can change views: 256
     * hides the preview frame and 16 replays a parked thumbnail load.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // INVISIBLE keeps the frame's measured size, which onProgressChanged reads when
            // placing it over the thumb.
            if (msg.what == 256) {
                viewBinding.contentLayout.visibility = View.INVISIBLE
            } else if (msg.what == 16) {
                loadThumb(msg.obj as String, msg.arg1)
            }
        }
    }

    /**
     * True while the user holds the bar, drags it or scrolls horizontally, until the seek is
     * handed off; while set, player position updates do not move the bar and onProgressChanged
     * shows the preview.
     */
    private var mIsPressingProgressBar = false
    /**
     * Icon id last applied by setPlayState; -1 until the first call, which makes that first call
     * skip analytics.
     */
    private var playDrawableId = -1
    // Only the latest pending seek request is kept
    private val mSeekChannel = Channel<Pair<Long, Boolean>>(1, BufferOverflow.DROP_OLDEST)
    /**
     * The coroutine draining mSeekChannel; startSeekConsumer checks it so only one runs at a time.
     */
    private var mSeekConsumerJob: Job? = null
    /**
     * Completed by onSeekProcessed or loadVideoError to release the consumer waiting on the
     * current seek; null while no seek is waiting.
     */
    private var mSeekCompletion: CompletableDeferred<Unit>? = null

    /**
     * Maps the touch x into the bar's padded track, sets that progress on the bar and returns it.
     * Example: paddingLeft 20, paddingRight 20 and width 440 give a 400 px track; x 220 stays
     * inside [20, 420], (220 - 20) / 400 = 0.5, and with max 60000 the result is 30000. A touch
     * left of the track gives 0 and one right of it gives max.
     */
    private fun calculateTouchPosition(event: MotionEvent, seekBar: SeekBar): Long {
        val paddingLeft = seekBar.paddingLeft
        val paddingRight = seekBar.paddingRight
        // If the width equals the padding, w is 0, the clamped x equals paddingLeft and the ratio
        // is 0/0, NaN, which toInt turns into 0.
        val w = seekBar.width - paddingLeft - paddingRight
        val max = max(paddingLeft.toDouble(), min((paddingLeft + w).toDouble(), event.x.toDouble()))
            .toFloat()
        val r = ((max - paddingLeft) / w * seekBar.max).toInt()
        seekBar.progress = r
        return r.toLong()
    }

    /**
     * Lays out the controls for the horizontal case (isHor true) or the vertical one. Horizontal
     * gets side padding, shows both skip buttons and uses a fixed x210 preview frame; vertical
     * drops the side padding, hides the skip buttons and picks the frame width from the current
     * video's length.
     */
    private fun changeViewByOrientation(isHor: Boolean) {
        if(!isFragmentSafe()) return

        val spaceM15 = CompatUtil.dimenToPx(R.dimen.y15)
        val spaceM20 = CompatUtil.dimenToPx(R.dimen.x20)
        val bottomViewHUIPHeight = CompatUtil.dimenToPx(R.dimen.y125)
        val len1M60 = CompatUtil.dimenToPx(R.dimen.x60)
        val statusBarHeightM40 = max(0.0, BarUtils.getStatusBarHeight(requireContext()).toDouble())
                .toInt()
        val context = requireContext()?: AppLifecycleTracker.currentContext()
        val resources = context.resources
        val statusBarHeight = resources.getDimensionPixelSize(
            resources.getIdentifier("status_bar_height", "dimen", "android")
        )
        val statusBarHeightM20 =
            max(0.0, statusBarHeight.toDouble()).toInt()

        if (isHor) {
            viewBinding.controlsLayout.setPadding(
                spaceM20,
                viewBinding.controlsLayout.paddingTop,
                spaceM20,
                spaceM15
            )

            viewBinding.forwardButton.visibility = View.VISIBLE
            viewBinding.fullscreenButton.visibility = View.VISIBLE

            val params = viewBinding.contentLayout.layoutParams as ConstraintLayout.LayoutParams
            params.width = CompatUtil.dimenToPx(R.dimen.x210)
            params.dimensionRatio = CommonHelper.decodeString("", "")
            viewBinding.contentLayout.layoutParams = params
        } else {
            viewBinding.controlsLayout.setPadding(
                0,
                viewBinding.controlsLayout.paddingTop,
                0,
                spaceM15
            )

            viewBinding.forwardButton.visibility = View.GONE
            viewBinding.fullscreenButton.visibility = View.GONE

            val params = viewBinding.contentLayout.layoutParams as ConstraintLayout.LayoutParams
            val item = mPlayerHelper?.getCurrentBean()
            // Videos longer than 3600000 ms, one hour, get the wider x210 frame; shorter ones, or
            // no current video, get x159.
            if (item != null && item.imageBean.videoDuration > 3600000) {
                params.width = CompatUtil.dimenToPx(R.dimen.x210)
                params.dimensionRatio = CommonHelper.decodeString("", "")
            } else {
                params.width = CompatUtil.dimenToPx(R.dimen.x159)
                params.dimensionRatio = CommonHelper.decodeString("", "")
            }
            viewBinding.contentLayout.layoutParams = params
        }
    }

    /**
     * Formats with the decoded pattern and no locale, then trims trailing zeros and then a
     * trailing dot; for example, formatted text 1.50 becomes 1.5 and 2.00 becomes 2.
     */
    private fun Float.format(): String {
        val mFormatter = String.format(null, CommonHelper.decodeString("", ""), this)
        return mFormatter.trimEnd('0').trimEnd('.')
    }

    /**
     * Feeds skip-button touches to the shared GestureDetector while letting only one button own a
     * sequence. While mTouchTarget is set, another view's events are refused with false. An
     * ACTION_DOWN that the detector accepts claims ownership, and ACTION_UP releases it. The
     * detector's result is returned, so the view learns whether the touch was consumed.
     */
    private fun handleFastTouchEvent(v: View, gestureDetector: GestureDetector, event: MotionEvent) : Boolean {
        if (mTouchTarget != null && mTouchTarget != v) {
            return false
        }
        val touch = gestureDetector.onTouchEvent(event)
        when (event.actionMasked) {
            // onDown accepts only when no owner exists, so touch is true here only for a free
            // sequence.
            MotionEvent.ACTION_DOWN -> if (touch && mTouchTarget == null) {
                mTouchTarget = v
            }
            MotionEvent.ACTION_UP -> mTouchTarget = null
        }
        return touch
    }
    /**
     * Skips playback by 5000 ms, doubled for a double tap, backwards when the pressed view is
     * fullscreen_button and forwards otherwise; for example, a double tap on fullscreen_button
     * sends -10000. It marks the button pressed, sets mIsClick5s for the handlerTouchUp that
     * follows, and logs the direction.
     */
    private fun handleTouch(isDouble: Boolean) {
        pressedView?.isPressed = true
        var checkResult = true
        mIsClick5s = true
        val resultTimes = if (isDouble) 2 else 1
        val isLeft = if (pressedView != null && pressedView!!.id == R.id.fullscreen_button) -1 else 1
        if (isLeft == -1) {
            checkResult = false
        }
        videoPlayListener.doFastForward(5000 * resultTimes * isLeft, 1)
        AnalyticsLogger.logVplay(
            "vplay_progress_" + if (checkResult) CommonHelper.decodeString("", "") else CommonHelper.decodeString("", "")
        )
    }

    /**
     * Ends a skip gesture by clearing the pressed look and mIsClick5s. If a bar press is active,
     * it queues the chosen position, schedules the preview frame to hide after 500 ms and calls
     * endGesture. mIsPressingProgressBar is cleared only after endGesture, which therefore still
     * sees the press as active.
     */
    private fun handlerTouchUp() {
        pressedView?.isPressed = false
        mIsClick5s = false
        if (mIsPressingProgressBar) {
            if (mJumpProgress >= 0) {
                requestSeek(mJumpProgress)
            }
            mHandler.removeMessages(256)
            mHandler.sendEmptyMessageDelayed(256, 500L)
            endGesture()
            mIsPressingProgressBar = false
        }
    }

    /**
     * Installs click listeners, the bar's change and touch listeners and the skip-button gesture
     * handling, then asks the host to show its guide view; onInitViews calls it once per view.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        viewBinding.lockButton.setOnClickListener(this)
        viewBinding.progressBar.setOnSeekBarChangeListener(this)

        viewBinding.shareButton.setOnClickListener(this)
        viewBinding.rewindButton.setOnClickListener(this)
        viewBinding.rotateButton.setOnClickListener(this)

        viewBinding.elapsedText.setOnClickListener(this)

        // One detector serves both skip buttons; each button's touch listener sets pressedView
        // before forwarding, and handleTouch uses it to tell which button fired.
        val gestureDetector = GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(event: MotionEvent): Boolean {
                // Accepting the down only when no button owns the touch keeps a finger on the
                // other button from starting a second skip.
                return mTouchTarget == null
            }

            // GestureDetector confirms a single tap only after the double-tap timeout, and a
            // double tap does not also produce it, so a double tap gives one skip of twice the
            // size.
            override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
                CommonHelper.decodeString("", "")
                this@VideoControlFragment.handleTouch(false)
                handlerTouchUp()
                return true
            }

            override fun onDoubleTap(event: MotionEvent): Boolean {
                CommonHelper.decodeString("", "")
                this@VideoControlFragment.handleTouch(true)
                handlerTouchUp()
                return true
            }

            // A long press skips once, like a single tap; the shown code does not repeat the skip
            // while the press is held.
            override fun onLongPress(event: MotionEvent) {
                CommonHelper.decodeString("", "")
                this@VideoControlFragment.handleTouch(false)
                handlerTouchUp()
            }
        })
        viewBinding.fullscreenButton.isClickable = true
        viewBinding.forwardButton.isClickable = true
        viewBinding.fullscreenButton.setOnTouchListener { v, event ->
            if (v == null) { return@setOnTouchListener false }
            pressedView = viewBinding.fullscreenButton
            handleFastTouchEvent(v, gestureDetector, event)
        }

        viewBinding.forwardButton.setOnTouchListener { v, event ->
            pressedView = viewBinding.forwardButton
            handleFastTouchEvent(v, gestureDetector, event)
        }

        videoPlayListener.showVideoGuideView()
        setSeekbarTouchListener()
    }

    /**
     * Passes only if the activity exists and CompatUtil reports it alive, the binding is non-null
     * and the fragment is added; callers return early otherwise, so callbacks that arrive after
     * the view is gone change nothing.
     */
    private fun isFragmentSafe(): Boolean {
        return getActivity() != null && CompatUtil.isActivityAlive(getActivity()) && viewBinding != null && isAdded
    }

    /**
     * Set while a Glide thumbnail request is in flight; further requests are parked in the two
     * fields below rather than starting another load.
     */
    private var thumbLoading = false
    /**
     * Parked position, -1 for none; each request made during a load overwrites the parked one, so
     * only the newest is replayed.
     */
    private var waitingLoadThumbPosition = -1
    private var waitingLoadThumbPath: String? = null

    /**
     * Last loaded preview frame, held weakly so it can be reclaimed; it serves as the error
     * placeholder of the next load and is cleared on a video change.
     */
    private var thumbBmp: WeakReference<Bitmap>? = null

    /**
     * Loads the frame at postion milliseconds of the current video into the preview thumbnail.
     * Only one Glide request runs at a time: calls during a load are parked and replayed as
     * message 16 when it ends. A path that differs from the current video's is ignored. The
     * preview box is sized from the host bitmap's aspect ratio, and the error drawable falls back
     * from the previous frame to the host bitmap and then to black.
     */
    private fun loadThumb(thumbPath: String, postion: Int) {
        if (thumbLoading) {
            waitingLoadThumbPath = thumbPath
            waitingLoadThumbPosition = postion
            return
        }
        var curItemPath: String? = null
        // With no current video the request is dropped without being parked.
        if (mPlayerHelper?.getCurrentBean() == null) { return }
        curItemPath = mPlayerHelper?.getCurrentBean()?.imageBean?.path
        // A path that does not match the playing video leaves thumbLoading false and loads
        // nothing.
        if (TextUtils.equals(thumbPath, curItemPath)) {
            thumbLoading = true
            try {
                // Holds the width divided by the height of the host's bitmap, 1 when there is
                // none. Example: 1920x1080 gives 1.78, so the thumbnail is x198 wide and x198 /
                // 1.78 tall; 1080x1920 gives 0.56, so it is x212 tall and x212 * 0.56 wide.
                val videoBitmapWidth = videoPlayListener.getVideoBitmap()?.let { it.width.toFloat() / it.height }?: 1f
                val contentParams = viewBinding.contentLayout.layoutParams
                val thumbParams = viewBinding.thumbnail.layoutParams
                val minVideoWidth = CompatUtil.dimenToPx(R.dimen.x198)
                val minVideoHeight = CompatUtil.dimenToPx(R.dimen.x212)

                when {
                    videoBitmapWidth > 1 -> {
                        thumbParams.width = minVideoWidth
                        thumbParams.height = (minVideoWidth / videoBitmapWidth).toInt()
                        // The outer frame is the thumbnail plus x3 in width and x20 in height; the
                        // other branch adds x5 to the width instead.
                        contentParams.width = minVideoWidth + CompatUtil.dimenToPx(R.dimen.x3)
                        contentParams.height = thumbParams.height + CompatUtil.dimenToPx(R.dimen.x20)
                    }
                    else -> {
                        thumbParams.height = minVideoHeight
                        thumbParams.width = (minVideoHeight * videoBitmapWidth).toInt()
                        contentParams.width = thumbParams.width + CompatUtil.dimenToPx(R.dimen.x5)
                        contentParams.height = thumbParams.height + CompatUtil.dimenToPx(R.dimen.x20)
                    }
                }
            } catch (e: Exception) {
                // Any failure while sizing is reported, and the frame falls back to a fixed x160
                // by x212 box.
                FirebaseCrashlytics.getInstance().recordException(e)

                val contentParams = viewBinding.contentLayout.layoutParams
                contentParams.width = CompatUtil.dimenToPx(R.dimen.x160)
                contentParams.height = CompatUtil.dimenToPx(R.dimen.x212)
            }

            // flag chooses below whether the path becomes a Uri built with a decoded scheme or is
            // parsed as is, and whether a finished load must still match the current video.
            val flag = thumbPath.contains(CommonHelper.decodeString("", ""), false)
            val bmp: Bitmap?
            if (thumbBmp == null) {
                bmp = null
            } else {
                // The weak reference may already be cleared, giving null and the host bitmap
                // branch below.
                bmp = thumbBmp!!.get()
            }

            // Chosen before the request and shown by Glide when the frame cannot be decoded.
            var errorFinalDrawable: Drawable?
            if (bmp != null && !bmp.isRecycled) {
                var copy: Bitmap? = null
                try {
                    // The previous frame is copied in RGB_565, at 2 bytes per pixel instead of
                    // ARGB_8888's 4, and the copy backs the error drawable; if copying runs out of
                    // memory, black is used.
                    copy = bmp.copy(Bitmap.Config.RGB_565, false)
                    errorFinalDrawable = BitmapDrawable(resources, copy)
                } catch (e: OutOfMemoryError) {
                    // 降级使用颜色背景
                    errorFinalDrawable = ColorDrawable(Color.BLACK)
                }
            } else {
                // With no previous frame, the host's current bitmap is used, unless the host has
                // none or shows its error view, in which case the placeholder is black.
                val videoBmp = videoPlayListener.getVideoBitmap()
                errorFinalDrawable =
                    if (videoBmp == null || videoPlayListener.isErrorViewShow()) {
                        ColorDrawable(Color.BLACK)
                    } else {
                        BitmapDrawable(resources, videoBmp)
                    }
            }

            // Glide.with(this) ties the request to the fragment's lifecycle, so it is cancelled
            // when the fragment stops or is destroyed.
            val requestManager = Glide.with(this)
            // Glide's frame() takes microseconds while postion is in milliseconds, so 30000 ms
            // asks for frame 30000000 µs.
            val requestOptions = RequestOptions()
                .frame(postion * 1000L)
            requestManager.applyDefaultRequestOptions(requestOptions)
            val uri = if (flag) {
                val builder = Uri.Builder()
                val build =
                    builder.scheme(CommonHelper.decodeString("", "")).path(thumbPath)
                        .build()
                build
            } else {
                Uri.parse(thumbPath)
            }
            val requestBuilder = requestManager.asDrawable().load(uri)
                .dontAnimate()
                .error(errorFinalDrawable)
            // The memory cache is skipped, and the output is sized to the preview frame's current
            // laid-out width and height.
            requestBuilder
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(true)
                .override(viewBinding.contentLayout.width, viewBinding.contentLayout.height)
                .listener(object : RequestListener<Drawable> {
                    // Frees the loading slot first. For flag paths, a result whose path no longer
                    // matches the current video is dropped by returning true, which tells Glide
                    // the result was handled so it is not set on the view. Otherwise a weak
                    // reference to the frame is kept and false lets Glide show it.
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        onThumbLoadDone()
                        model as Uri
                        if (flag) {
                            if (mPlayerHelper?.getCurrentBean() == null || !TextUtils.equals(
                                    model.path,
                                    mPlayerHelper?.getCurrentBean()?.imageBean?.path
                                )
                            ) {
                                return true
                            }
                        }
                        thumbBmp = WeakReference<Bitmap>(resource.toBitmap())
                        return false
                    }

                    // Frees the slot too; returning false lets Glide show the error drawable.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        onThumbLoadDone()
                        return false
                    }

                    // Replays the newest parked request as message 16 rather than calling
                    // loadThumb directly; the message runs on a later pass of the main loop, by
                    // which time thumbLoading, cleared at the end here, is false.
                    private fun onThumbLoadDone() {
                        if (waitingLoadThumbPosition != -1 && waitingLoadThumbPath != null) {
                            // Removing an earlier queued replay keeps at most one pending.
                            mHandler.removeMessages(16)
                            mHandler.obtainMessage(
                                16,
                                waitingLoadThumbPosition,
                                0,
                                waitingLoadThumbPath
                            ).sendToTarget()
                            waitingLoadThumbPosition = -1
                            waitingLoadThumbPath = null
                        }
                        thumbLoading = false
                    }

                })
                .into(viewBinding.thumbnail)
        }
    }

    /**
     * Splits content at the decoded separator and rebuilds it as the first part in colorRed, then
     * a slash and the second part in alpha_50_white. The content must contain the separator,
     * otherwise split[1] throws.
     */
    private fun setRedText(content: String): SpannedString {
        val split = content.split(CommonHelper.decodeString("", ""))
        val mSpannableStringBuilder = SpannableStringBuilder()
        var mForegroundColorSpan: ForegroundColorSpan?

        mForegroundColorSpan = ForegroundColorSpan(CompatUtil.getColor2(R.color.colorRed))
        val red = mSpannableStringBuilder.length
        // A RelativeSizeSpan of 1.0 leaves the text size unchanged.
        val relativeSizeSpan = RelativeSizeSpan(1.0f)
        val relative = mSpannableStringBuilder.length
        mSpannableStringBuilder.append(split[0])
        mSpannableStringBuilder.setSpan(
            relativeSizeSpan,
            relative,
            mSpannableStringBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        mSpannableStringBuilder.setSpan(
            mForegroundColorSpan,
            red,
            mSpannableStringBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        mForegroundColorSpan = ForegroundColorSpan(CompatUtil.getColor2(R.color.alpha_50_white))
        val subLength = mSpannableStringBuilder.length
        // split drops the separator itself, and a literal slash is put back between the two parts.
        mSpannableStringBuilder.append("/" + split[1])
        mSpannableStringBuilder.setSpan(
            mForegroundColorSpan,
            subLength,
            mSpannableStringBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return SpannedString(mSpannableStringBuilder)
    }

    /**
     * Installs ControlTouchListener, built with this fragment and 3, as the bar's touch listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setSeekbarTouchListener() {
        viewBinding.progressBar.setOnTouchListener(ControlTouchListener(this, 3))
    }

    /** The progress bar's touches (ControlTouchListener 3): a press jumps there, a release hides the frame. */
    private fun onProgressBarTouch(event: MotionEvent): Boolean {
            // On a press the bar jumps to the touch point, and the preview update is posted.
            // Returning false lets the SeekBar still handle the event and track the drag itself.
            if (event.action == MotionEvent.ACTION_DOWN) {
                val jump = calculateTouchPosition(event, viewBinding.progressBar)
                mIsPressingProgressBar = true
                // Posted, so it runs after mIsPressingProgressBar is set, which onProgressChanged
                // requires, and after the SeekBar has handled this down event.
                viewBinding.progressBar.post {
                    onProgressChanged(
                        viewBinding.progressBar,
                        jump.toInt(),
                        true
                    )
                }
                // Cancels the view model's pending full-screen message while the user works the
                // bar.
                viewModel.cancelFullScreenMsg()
                return false
            } else if (event.action == MotionEvent.ACTION_UP) {
                // On release the preview frame is removed from layout at once and the bar is set
                // to the release point; the seek itself is queued by onStopTrackingTouch, which
                // the SeekBar calls when tracking ends.
                viewBinding.contentLayout.visibility = View.GONE
                val jump = calculateTouchPosition(event, viewBinding.progressBar)

                viewBinding.progressBar.progress = jump.toInt()
            }

            return false
    }

    /**
     * Starts the coroutine that performs queued seeks one after another, unless one is already
     * active. For each request it arms mSeekCompletion and calls seekTo. If the seek is accepted,
     * it suspends until onSeekProcessed or loadVideoError completes the deferred, then keeps the
     * screen on when playWhenReady is set. It runs on the fragment's lifecycleScope, not the
     * view's, so it outlives view recreation until the fragment is destroyed.
     */
    private fun startSeekConsumer() {
        if (mSeekConsumerJob?.isActive == true) return
        mSeekConsumerJob = lifecycleScope.launch {
            for ((position, playWhenReady) in mSeekChannel) {
                // With no player the request is dropped, and the loop waits for the next one.
                val player = mPlayerHelper ?: continue
                val done = CompletableDeferred<Unit>()
                // Published before seekTo, so a completion reported during that call is already
                // recorded and await returns at once.
                mSeekCompletion = done
                // Waits until onSeekProcessed reports the seek as finished
                if (player.seekTo(position, false)) {
                    done.await()
                    if (playWhenReady) {
                        player.keepScreenOn()
                    }
                }
                // Cleared, so a late onSeekProcessed finds nothing to complete.
                mSeekCompletion = null
            }
        }
    }

    /**
     * Collects the view model state and writes the playback speed of each snapshot to elapsedText.
     * The coroutine is launched in the view's scope but repeats on the fragment's own STARTED
     * state, and collectLatest abandons an update still being handled when a newer one arrives.
     */
    @SuppressLint("")
    override fun bindEventListener() {
        viewLifecycleOwner.lifecycleScope.launch {
            this@VideoControlFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.stateFlow.collectLatest { state ->
                    if (state is VideoPlayUiState.VideoPlayStateSnapshot) {
                        var newSpeed = state.playbackSpeed.format()
                        // Two decoded speed texts get .0 appended, so those values keep one
                        // decimal after format() has trimmed them.
                        if (TextUtils.equals(newSpeed, CommonHelper.decodeString("", "")) || TextUtils.equals(
                                newSpeed,
                                CommonHelper.decodeString("", "")
                            )) {
                            newSpeed += ".0"
                        }
                        viewBinding.elapsedText.text = "$newSpeed"
                    }
                }
            }
        }
    }

    /**
     * Finishes a bar press or horizontal scroll. It queues the chosen position and hides the
     * preview frame. In full-screen mode it hides the controls and shows the group again, plus the
     * skip buttons in landscape, undoing what onHorizontalScroll showed; otherwise it re-posts the
     * full-screen message. Without an active press it does nothing.
     */
    fun endGesture() {
        if(!isFragmentSafe()) return
        if (mIsPressingProgressBar) {
            if (mJumpProgress >= 0) {
                requestSeek(mJumpProgress)
            }
            mIsPressingProgressBar = false
            viewBinding.contentLayout.visibility = View.INVISIBLE
            if (viewModel.playData.isFullScreen) {
                viewBinding.controlsLayout.visibility = View.GONE
                viewBinding.group.visibility = View.VISIBLE
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    viewBinding.fullscreenButton.visibility = View.VISIBLE
                    viewBinding.forwardButton.visibility = View.VISIBLE
                }
            } else {
                viewModel.postMsgOfFullScreen()
            }
        }
    }

    override fun isCommonViewModel(): Boolean = true

    /**
     * Also returns false when the fragment is not in a usable state.
     */
    fun isControlVisible(): Boolean {
        if(!isFragmentSafe()) return false
        return viewBinding.controlsLayout.isVisible()
    }

    /**
     * Resets the controls after a failed load: a throttled warning, zeroed time texts, no queued
     * seek, a released seek consumer, the player at 0, a bar max of 0 and playback marked stopped.
     */
    fun loadVideoError() {
        if(!isFragmentSafe()) return
        showToastWarn(CompatUtil.getString(R.string.error_play_video))
        viewBinding.durationText.text = TimeUtils.formatDurationOrOne(0)
        viewBinding.positionText.text = CommonHelper.decodeString("", "")
        // tryReceive removes the single queued seek, if any, so it is not applied to the failed
        // video.
        mSeekChannel.tryReceive()
        // Completing the deferred here releases the consumer from await even without an
        // onSeekProcessed call.
        mSeekCompletion?.complete(Unit)
        mPlayerHelper?.seekTo(0, false)
        viewBinding.progressBar.max = 0
        viewModel.setPlaying(false)
        needSetProgressFrame = false
    }

    /**
     * Called when playback moves on without user action: zeroes the elapsed text and shows the new
     * current video's length, while a bar the user is holding keeps its position.
     */
    fun onAutoTransition() {
        if(!isFragmentSafe()) return
        viewBinding.durationText.text = TimeUtils.formatDurationOrOne(0)
        mPlayerHelper?.getCurrentBean()?.let { currentItem ->
            val duration = currentItem.imageBean.videoDuration.toLong()
            viewBinding.positionText.text =
                if (duration < 1000L) CommonHelper.decodeString("", "") else TimeUtils.formatDurationOrOne(
                    duration
                )
        }
        if (mIsPressingProgressBar) return
        viewBinding.progressBar.progress = 0
    }

    /**
     * Handles button clicks, dropping any that come within 1000 ms of the last accepted one.
     * lock_button toggles playback unless the host shows its error view. rewind_button moves to
     * the next video and rotate_button to the previous one, after checking that its file exists.
     * elapsed_text opens the speed dialog, and share_button the play list.
     */
    override fun onClick(v: View) {
        if(!isFragmentSafe()) return
        val id = v.id
        val currentClickTime = System.currentTimeMillis()
        // One time is shared by all buttons, so rapid taps on different buttons block each other;
        // clickNextTime changes only for clicks that pass.
        if (currentClickTime - clickNextTime < 1000L) {
            return
        }
        var success = false
        clickNextTime = currentClickTime
        if (id == R.id.lock_button) {
            if (videoPlayListener.isErrorViewShow()) {
                return
            }
            // isPrepared records the state before the toggle: true when a playing video is being
            // paused.
            if (viewModel.playData.isPlaying) {
                viewModel.isPrepared = true
                AnalyticsLogger.logVplay(CommonHelper.decodeString("", ""))
            } else {
                viewModel.isPrepared = false
                AnalyticsLogger.logVplay(CommonHelper.decodeString("", ""))
            }
            viewModel.togglePlaying()
        } else if (id == R.id.rewind_button) {
            val player = mPlayerHelper
            // Checks whether the next video can be played; unknown modes and an index past the end count as playable
            val newPosition = if (player != null) {
                try {
                    val nextIndex = player.currentIndex + 1
                    val mode = player.playMode
                    if (mode != 0 && mode != 2 && mode != 4) {
                        true
                    } else if (nextIndex >= player.items.size) {
                        true
                    } else if (player.hasNext()) {
                        if (player.playMode == 2) {
                            File(player.shuffledItems[nextIndex].imageBean.path).exists()
                        } else {
                            File(player.items[nextIndex].imageBean.path).exists()
                        }
                    } else {
                        // When hasNext() is false, only mode 2 can still pass, if shuffledItems
                        // has an entry at nextIndex whose file exists.
                        player.playMode == 2 && nextIndex < player.shuffledItems.size &&
                            File(player.shuffledItems[nextIndex].imageBean.path).exists()
                    }
                } catch (e: Exception) {
                    GLog.d(VideoPlaybackController.TAG, e)
                    false
                }
            } else {
                false
            }
            if (newPosition) {
                // A failed playNext shows the empty-list warning; either way the full-screen
                // message is re-posted.
                success = mPlayerHelper?.playNext(true) ?: false

                if (success) {
                    viewModel.setPlaying(true)
                    AnalyticsLogger.logVplay(CommonHelper.decodeString("", ""))
                } else {
                    showToastWarn(CompatUtil.getString(R.string.error_empty_video_list))
                }
                viewModel.postMsgOfFullScreen()
            } else {
                showToastWarn(CompatUtil.getString(R.string.error_play_video))
            }
        } else if (id == R.id.rotate_button) {
            val player = mPlayerHelper
            // Checks whether the previous video can be played; unknown modes and an index before the start count as playable
            val nextVideo = if (player != null) {
                try {
                    val currentIndex = player.currentIndex
                    val previousIndex = currentIndex - 1
                    val mode = player.playMode
                    if ((mode != 0 && mode != 2 && mode != 4) || previousIndex < 0) {
                        true
                    } else if (mode != 0 || currentIndex - 1 >= 0) {
                        if (mode == 2) {
                            File(player.shuffledItems[previousIndex].imageBean.path).exists()
                        } else {
                            File(player.items[previousIndex].imageBean.path).exists()
                        }
                    } else if (mode == 2 && previousIndex < player.shuffledItems.size) {
                        File(player.shuffledItems[previousIndex].imageBean.path).exists()
                    } else {
                        false
                    }
                } catch (e: Exception) {
                    GLog.d(VideoPlaybackController.TAG, e)
                    false
                }
            } else {
                false
            }
            if (nextVideo) {
                if (mPlayerHelper != null) {
                    // The current video's progress is saved before the index changes.
                    mPlayerHelper!!.saveProgress()
                    val currentIndex = mPlayerHelper!!.currentIndex
                    // Steps back one item. From index 0, any mode other than 0 wraps to the last
                    // index of items, while mode 0 leaves success false and shows the first-video
                    // warning.
                    if (currentIndex - 1 >= 0) {
                        mPlayerHelper!!.currentIndex = currentIndex - 1
                        mPlayerHelper!!.prepareCurrent()
                        mPlayerHelper!!.keepScreenOn()
                        AnalyticsLogger.logVplay(CommonHelper.decodeString("", ""))

                        success = true
                    } else {
                        if (mPlayerHelper!!.playMode != 0) {
                            mPlayerHelper!!.currentIndex = mPlayerHelper!!.items.size - 1
                            mPlayerHelper!!.prepareCurrent()
                            mPlayerHelper!!.keepScreenOn()
                            AnalyticsLogger.logVplay(CommonHelper.decodeString("", ""))
                            success = true
                        }
                    }
                }
                if (success) {
                    // On success a second analytics event is logged, besides the one logged at the
                    // step itself.
                    viewModel.setPlaying(true)
                    AnalyticsLogger.logVplay(CommonHelper.decodeString("", ""))
                } else {
                    showToastWarn(CompatUtil.getString(R.string.error_first_video_list))
                }
                viewModel.postMsgOfFullScreen()
            } else {
                showToastWarn(CompatUtil.getString(R.string.error_play_video))
            }
        } else if (id == R.id.elapsed_text) {
            // Controls are forced visible before the speed dialog opens.
            viewModel.updateControlsVisible(visible = true, forTip = true)
            AnalyticsLogger.logVplay(CommonHelper.decodeString("", ""))
            videoPlayListener.showVideoSpeedDialog()
        } else if (id == R.id.share_button) {
            AnalyticsLogger.logVplay(CommonHelper.decodeString("", ""))
            videoPlayListener.showPlayList()
        }
    }

    /**
     * Re-lays out the controls after rotation; landscape takes the horizontal layout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        changeViewByOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    /**
     * Dropping queued 256 and 16 messages before the view is torn down keeps them from hiding
     * views or loading thumbnails into a view that is gone.
     */
    override fun onDestroyView() {
        // 清理所有Handler消息
        mHandler.removeCallbacksAndMessages(null)

        super.onDestroyView()
    }

    /**
     * Moves the bar by delta milliseconds from the player's current position, clamped to [0,
     * duration], and shows the preview as a bar drag would. In full-screen mode it also brings
     * back the controls and hides the group, plus the skip buttons in landscape; endGesture undoes
     * this and queues the seek. Example: position 10000 and delta -15000 clamp to 0; position
     * 58000, delta 5000 and duration 60000 clamp to 60000.
     */
    fun onHorizontalScroll(delta: Long) {
        if(!isFragmentSafe()) return
        if(mPlayerHelper?.getCurrentBean() == null) return
        var jump = (mPlayerHelper?.getCurrentPosition()?: 0L) + delta
        val duration = mPlayerHelper?.getCurrentBean()?.imageBean?.videoDuration?.toLong() ?: 0L
        if (jump < 0L) {
            jump = 0L
        } else if (jump > duration) {
            jump = duration
        }
        // Set before onProgressChanged, whose guard requires it.
        mIsPressingProgressBar = true
        viewModel.cancelFullScreenMsg()
        viewBinding.progressBar.progress = jump.toInt()
        onProgressChanged(viewBinding.progressBar, jump.toInt(), true)
        if (viewModel.playData.isFullScreen) {
            viewBinding.controlsLayout.visibility = View.VISIBLE
            viewBinding.group.visibility = View.GONE
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                viewBinding.fullscreenButton.visibility = View.GONE
                viewBinding.forwardButton.visibility = View.GONE
            }
        }
    }

    /**
     * Starts the seek consumer, fills the time texts for the current video, sets the skip icons by
     * layout direction, applies the orientation layout and installs the listeners. A duration of 0
     * shows --/--, and one under 1000 ms shows 00:00.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        // 启动seek消费者协程，在lifecycleScope上自动管理生命周期
        startSeekConsumer()

        viewBinding.durationText.text = TimeUtils.formatDurationOrOne(0)
        val currentItem = mPlayerHelper?.getCurrentBean()
        currentItem?.let {
            val duration = it.imageBean.videoDuration.toLong()
            viewBinding.positionText.text = when {
                duration == 0L -> "--/--"
                duration < 1000L -> "00:00"
                else -> TimeFormatUtils.formatDuration(activity, duration, 1)
            }
        }

        // In right-to-left layouts the two skip buttons swap icons.
        if(ViewFinder.isRtlLayout()) {
            viewBinding.fullscreenButton.setImageResource(R.drawable.ic_hor_previous)
            viewBinding.forwardButton.setImageResource(R.drawable.ic_hor_next)
        } else {
            viewBinding.fullscreenButton.setImageResource(R.drawable.ic_hor_next)
            viewBinding.forwardButton.setImageResource(R.drawable.ic_hor_previous)
        }
        // The horizontal layout is used when orientationMode is 0 or the device is already in
        // landscape.
        val ifPortrait =
            viewModel.playData.orientationMode == 0 || resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        changeViewByOrientation(isHor = ifPortrait)
        initListener()

    }

    /**
     * Resets the controls for a newly selected video: no pending jump, the bar at 0, the length of
     * the player's current item and the previous and next icons from the flags. In portrait it
     * sizes the preview frame from imageBean's duration, deferring to onVideoReady when that
     * duration is not positive. The cached preview frame is cleared so it does not serve as the
     * new video's placeholder.
     */
    fun onPlayVideoChanged(
        imageBean: ImageBean,
        hasPrevious: Boolean,
        hasNext: Boolean
    ) {
        if(!isFragmentSafe()) return
        if (viewBinding != null && mPlayerHelper != null) {
            // -1 makes the release paths skip requestSeek until the user picks a new position.
            mJumpProgress = -1L

            var currentBean: ImageBean? = null
            try {
                viewBinding.progressBar.progress = 0
                currentBean = mPlayerHelper?.getCurrentBean()
                if (currentBean != null) {
                    viewBinding.positionText.text = TimeUtils.formatDurationOrOne(currentBean.imageBean.videoDuration.toLong())
                }

                viewBinding.rotateButton.setImageResource(
                    if (hasPrevious)
                        R.drawable.ic_btn_arrow_up
                    else
                        R.drawable.ic_btn_arrow_down
                )
                viewBinding.rewindButton.setImageResource(
                    if (hasNext)
                        R.drawable.ic_btn_next
                    else
                        R.drawable.ic_btn_next_disable
                )

                needSetProgressFrame = false
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    val contentParams =
                        viewBinding.contentLayout.layoutParams as ConstraintLayout.LayoutParams

                    if (imageBean.imageBean.videoDuration > 3600_000) {
                        contentParams.width = CompatUtil.dimenToPx(R.dimen.x210)
                        contentParams.dimensionRatio = CommonHelper.decodeString("", "")
                    } else {
                        contentParams.width = CompatUtil.dimenToPx(R.dimen.x159)
                        contentParams.dimensionRatio = CommonHelper.decodeString("", "")
                    }
                    viewBinding.contentLayout.layoutParams = contentParams

                    if (imageBean.imageBean.videoDuration <= 0) {
                        needSetProgressFrame = true
                    }
                }
                // With the reference cleared, loadThumb falls back to the host bitmap or black for
                // the new video.
                thumbBmp?.clear()
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Position update from playback: refreshes the length and elapsed texts and, unless the user
     * holds the bar, moves the bar to progress in milliseconds.
     */
    fun onProgressChanged(progress: Long) {
        if(!isFragmentSafe()) return
        val currentItem = mPlayerHelper?.getCurrentBean()
        currentItem?.let {
            viewBinding.positionText.text =
                if (it.imageBean.videoDuration < 1000L) {
                    CommonHelper.decodeString("", "")
                } else {
                    TimeUtils.formatDurationOrOne(it.imageBean.videoDuration.toLong())
                }
        }
        viewBinding.durationText.text = TimeUtils.formatDurationOrZero(progress)
        if (!mIsPressingProgressBar) {
            val hours = progress / 3600_000
            val minutes = progress / 60_000 - hours * 60
            if (progress >= 3600_000) {
                String.format(Locale.ENGLISH, "", hours)
            }
            String.format(Locale.ENGLISH, "", minutes)
            // Example: 500 ms only logs and leaves the bar where it is, while 0 and 1500 ms set
            // it.
            if (progress < 1000L && progress > 0L) {
                Log.e("", "getFormattedDuration: $progress")
            } else {
                viewBinding.progressBar.progress = progress.toInt()
            }
        }

    }

    /**
     * Called when the player reports a finished seek; completing the deferred resumes the consumer
     * loop, and clearing it afterwards makes any extra call do nothing.
     */
    fun onSeekProcessed() {
        mSeekCompletion?.complete(Unit)
        mSeekCompletion = null
    }

    /**
     * Cancels the pending hide message so the preview frame stays up during the drag.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        viewModel.cancelFullScreenMsg()
        mIsPressingProgressBar = true
        mHandler.removeMessages(256)
    }

    /**
     * Queues the chosen position, re-posts the full-screen message, hides the preview frame and
     * logs, but only if a press was recorded; unlike endGesture, it does not change the
     * full-screen layout.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (mIsPressingProgressBar) {
            if (mJumpProgress >= 0) {
                requestSeek(mJumpProgress)
            }
            viewModel.postMsgOfFullScreen()
            mIsPressingProgressBar = false
            viewBinding.contentLayout.visibility = View.INVISIBLE
            AnalyticsLogger.logVplay(CommonHelper.decodeString("", ""))
        }
    }

    /**
     * Sets the bar's range to the video's duration in milliseconds and its progress to the
     * player's position, so bar progress and player positions share one unit. A portrait preview
     * frame that onPlayVideoChanged deferred is sized here, and the flag is cleared in every case.
     */
    fun onVideoReady(imageBean: ImageBean) {
        if(!isFragmentSafe()) return
        val duration = imageBean.imageBean.videoDuration.toLong()
        val newPosition = (mPlayerHelper?.getCurrentPosition() ?: 0).toInt()
        viewBinding.durationText.text = TimeUtils.formatDurationOrZero(newPosition.toLong())
        viewBinding.positionText.text =
            if (duration < 1000L) CommonHelper.decodeString("", "") else TimeUtils.formatDurationOrOne(
                duration
            )
        viewBinding.progressBar.max = duration.toInt()
        viewBinding.progressBar.progress = newPosition

        if (needSetProgressFrame && duration > 0L && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val contentParams =
                viewBinding.contentLayout.layoutParams as ConstraintLayout.LayoutParams
            if (duration > 3600_000) {
                contentParams.width = CompatUtil.dimenToPx(R.dimen.x210)
                contentParams.dimensionRatio = CommonHelper.decodeString("", "")
            } else {
                contentParams.width = CompatUtil.dimenToPx(R.dimen.x159)
                contentParams.dimensionRatio = CommonHelper.decodeString("", "")
            }
            viewBinding.contentLayout.layoutParams = contentParams
        }
        needSetProgressFrame = false
    }

    /**
     * Queues a seek for the consumer. Negative positions are ignored, and a newer request replaces
     * one not yet taken. With playWhenReady, the consumer keeps the screen on after the seek.
     */
    fun requestSeek(position: Long, playWhenReady: Boolean = true) {
        if (position < 0L) return
        mSeekChannel.trySend(position to playWhenReady)
    }

    /**
     * Previous shows its enabled icon in any mode other than 0 or when an earlier index exists,
     * matching the wrap rule in onClick; next follows hasNext(). With no player, both show the
     * other icon.
     */
    fun setIvPreviousAndNext() {
        if(!isFragmentSafe()) return
        viewBinding.rotateButton.setImageResource(
            if (mPlayerHelper != null && (mPlayerHelper!!.playMode != 0 || (mPlayerHelper!!.currentIndex - 1 >= 0)))
                R.drawable.ic_btn_arrow_up
            else
                R.drawable.ic_btn_arrow_down
        )
        viewBinding.rewindButton.setImageResource(
            if (mPlayerHelper != null && mPlayerHelper!!.hasNext())
                R.drawable.ic_btn_next
            else
                R.drawable.ic_btn_next_disable
        )
    }

    /**
     * isPlaying true shows ic_control_player, false ic_control_pause. The new state is logged only
     * when the icon changes while the controls are visible, after a first state is known and when
     * the change does not come from resuming.
     */
    fun setPlayState(isPlaying: Boolean, playVideoWhenResume: Boolean) {
        if(!isFragmentSafe()) return
        val drawableId = if (isPlaying) R.drawable.ic_control_player else R.drawable.ic_control_pause
        viewBinding.lockButton.setImageResource(drawableId)
        // Repeated calls with the same state stop here, so analytics fire once per change.
        if (playDrawableId == drawableId) return
        val beforePlayDrawableId = playDrawableId
        playDrawableId = drawableId
        if (viewBinding.controlsLayout.isVisible() && beforePlayDrawableId != -1) {
            if (playVideoWhenResume) {
                return
            }
            if (drawableId == R.drawable.ic_control_pause) {
                AnalyticsLogger.logVplay(CommonHelper.decodeString("", ""))
            } else {
                AnalyticsLogger.logVplay(CommonHelper.decodeString("", ""))
            }
        }
    }

    fun setSeekProgress(progress: Int) {
        if(!isFragmentSafe()) return
        viewBinding.progressBar.progress = progress
    }

    /**
     * Shows or hides the controls and group together; the skip buttons follow only when
     * displayMode is 2. Showing logs the current play state unless resuming or before setPlayState
     * has set any icon.
     */
    fun showControl(show: Boolean, playVideoWhenResume: Boolean) {
        if(!isFragmentSafe()) return
        viewBinding.controlsLayout.setVisibleOrGone(show)
        viewBinding.group.setVisibleOrGone(show)
        if (viewModel.displayMode == 2) {
            viewBinding.fullscreenButton.setVisibleOrGone(show)
            viewBinding.forwardButton.setVisibleOrGone(show)
        }
        if (playVideoWhenResume || !show || playDrawableId == -1) {
            return
        }
        if (playDrawableId == R.drawable.ic_control_pause) {
            AnalyticsLogger.logVplay(CommonHelper.decodeString("", ""))
        } else {
            AnalyticsLogger.logVplay(CommonHelper.decodeString("", ""))
        }
    }

    /**
     * Lets at most one toast through per 2000 ms; the time is recorded even when string is null,
     * so a null call still blocks the next toast for two seconds.
     */
    fun showToastWarn(string: String?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - showTime < 2000) {
            return
        } else {
            showTime = currentTime
        }
        string?.let {
            viewModel.showWarningToast(it)
        }
    }

    /**
     * Acts only on user changes during a press. It records the position in mJumpProgress, centers
     * the preview frame over the bar's thumb and writes the position/duration title. It also loads
     * the matching frame unless a skip tap is in progress. Removing message 256 keeps the frame
     * visible while dragging.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (!isFragmentSafe()) return
        if (!fromUser || !mIsPressingProgressBar) return
        viewModel.hideBrightnessSound()
        viewModel.hideLastProgressTip()
        mJumpProgress = progress.toLong()
        val bmpWidth = CompatUtil.dimenToPx(R.dimen.x3)
        if (mPlayerHelper?.getCurrentBean() == null) return

        val duration = mPlayerHelper?.getCurrentBean()?.imageBean?.videoDuration ?: 0L
        // Thumb center in the parent's coordinates: the bar's x, plus half of x3 by integer
        // division, plus the center of the thumb drawable, which the SeekBar has already moved to
        // the new progress.
        val translation = viewBinding.progressBar.x + bmpWidth / 2 + viewBinding.progressBar.thumb.bounds.centerX()
        val tvDuration = viewBinding.contentLayout
        val left = tvDuration.left
        val top = tvDuration.top
        val width = tvDuration.width
        val height = tvDuration.height

        // Moves the frame so that its center, left + width / 2, lands on that point. Example:
        // thumb at 300, left 100 and width 200 give 300 - 200 = 100 px of translation.
        val px = translation - (width / 2 + left)

        viewBinding.contentLayout.translationX = px
        viewBinding.titleText.text = setRedText(
            String.format(
                CommonHelper.decodeString("", ""),
                TimeUtils.formatDurationOrOne(progress.toLong()),
                TimeUtils.formatDurationOrOne(duration.toLong())
            )
        )
        val imagePath = mPlayerHelper?.getCurrentBean()?.imageBean?.path?: ""
        if (!mIsClick5s) {
            loadThumb(imagePath, progress)
            viewBinding.contentLayout.visibility = View.VISIBLE
        }
        mHandler.removeMessages(256)
    }

}
