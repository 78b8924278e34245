/*
 * Runs a full-screen video player over a shared list of video items that start() filters into
 * LayerState.instance.playItems before launching, together with an index into that list. On
 * creation the activity builds three lazy helpers on the video views: a playback controller over
 * that list and index, a gesture listener on the surface and a drawer controller for the speed
 * panel. It also adds a control fragment and wires the pinch-zoom layer. Player callbacks and
 * touch gestures come back through the implemented callback interfaces and are turned into
 * view-model calls and direct view changes, while view-model state and events are collected
 * through stateFlow and sharedFlow. Transient tips (volume, brightness, zoom percentage, resume
 * position) are faded by a main-looper Handler, so each gesture cancels and re-arms its hide
 * messages. Playback settings go to a JSON string on save and are restored in two posted steps,
 * and onDestroy persists brightness, mute and speed and releases the player.
 */
package gallery.photogallery.pictures.vault.album.activity.video.videoPlay

import app.click.PlayData
import analytics.EventTracker
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.PlaybackException
import app.lifecycle.AppLifecycleTracker
import com.alexvasilkov.gestures.GestureController
import com.alexvasilkov.gestures.State
import com.selvovan.room.bean.ImageBean
import com.selvovan.util.MediaFileUtils
import com.selvovan.util.observeWithLifecycleStarted
import com.ga.editor.basecommon.baseUtil.AnimatorUtils
import com.ga.editor.basecommon.baseUtil.BarUtils
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DensityUtils
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.baseUtil.MainHandler
import com.ga.editor.basecommon.baseUtil.SystemUtil
import com.ga.editor.basecommon.baseUtil.VibratorUtils
import com.ga.editor.basecommon.baseUtil.hideActivitySystemBars
import com.ga.editor.basecommon.baseUtil.setActivityNavigationBarsVisible
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.BindViewModel
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import app.async.AppUtils
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.activity.listActivity.DispatchingClickListener
import gallery.photogallery.pictures.vault.album.activity.video.playlist.PlayListUtils
import gallery.photogallery.pictures.vault.album.activity.video.playlist.PlayListView
import gallery.photogallery.pictures.vault.album.activity.video.playlist.PlayMode
import gallery.photogallery.pictures.vault.album.activity.video.view.OperateClickListener
import gallery.photogallery.pictures.vault.album.activity.video.view.TopOperateView
import gallery.photogallery.pictures.vault.album.activity.video.view.VideoControlFragment
import gallery.photogallery.pictures.vault.album.activity.video.view.VideoGestureFrameLayout
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import gallery.photogallery.pictures.vault.album.databinding.GalleryActivityVideoPlayBinding
import gallery.photogallery.pictures.vault.album.utils.SettingsJsonParser
import gallery.photogallery.pictures.vault.album.utils.VolumeUtils
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setVisible
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.Logger2
import org.json.JSONObject
import prefs.PreferenceStore
import state.AppState
import toast.ToastUtils
import guide.GuideViewRunnable
import videocallback.VideoPlayCallback
import videoitem.VideoPlayItemUtils
import app.dispatch2.ClickDispatcher as GuideClickListener
import videoplayer.LayerState
import app.dispatch2.VideoGestureListener
import app.dispatch2.VideoLayoutAdjuster
import app.dispatch2.VideoPlaybackController
import java.util.Collections
import kotlin.math.max

/**
 * Receives callbacks from VideoPlaybackController (player events), VideoGestureListener (taps,
 * scrolls, long press) and VideoPlayCallback (requests from the top bar), and clicks on its own
 * views through View.OnClickListener.
 */
@SuppressLint("")
@BindViewModel(VideoPlayViewModel::class)
open class VideoPlayActivity : BaseAppActivity<EmptyPresenter, VideoPlayViewModel, GalleryActivityVideoPlayBinding>(), View.OnClickListener, VideoPlaybackController.PlaybackCallback, VideoGestureListener.GestureCallback, VideoPlayCallback {


    /**
     * Index into LayerState.instance.playItems of the item to open; set in onInitViews and read
     * once when mPlayerHelper is first created.
     */
    private var currentPos = 0
    /**
     * Title passed in the launch intent, used only when the current bean gives no filename.
     */
    private var currentTitle: String? = null
    var oldVideoPlayState: VideoPlayUiState.VideoPlayStateSnapshot? = null
    private var playListView: PlayListView? = null
    /**
     * Last top status-bar inset seen by the insets listener; 0 means none has been recorded yet.
     */
    private var statusHeight = 0


    @SuppressLint("SourceLockedOrientationActivity") //屏幕锁定
    private fun initViews() {
        bindState()

        // After a recreation the fragment manager already holds the control fragment under this
        // tag, so it is reused instead of being added a second time.
        if (supportFragmentManager.findFragmentByTag(StringLookup.decodeString("", "")) == null) {
            val bundle = Bundle()
            videoControlFragment = VideoControlFragment().apply { arguments = bundle }
            // commitAllowingStateLoss lets the add go through even if state has already been
            // saved, at the cost of the transaction possibly not being restored.
            supportFragmentManager.beginTransaction().add(
                R.id.videoControlContainer, videoControlFragment!!,
                StringLookup.decodeString("", "")
            ).commitAllowingStateLoss()
        } else videoControlFragment = supportFragmentManager.findFragmentByTag(StringLookup.decodeString("", "")) as VideoControlFragment?

        viewModel!!.setOrientationMode(PreferenceStore.getInt(-1, StringLookup.decodeString("", "")).toInt())
        // The second argument false is passed on every restore from preferences and from
        // onVolumeChanged and changeVolume; how setMute uses it is up to the view model.
        viewModel!!.setMute(PreferenceStore.getBoolean(StringLookup.decodeString("", ""), false), false)

        // The stream maximum sets the volume bar range and is the upper clamp in changeVolume;
        // scroll offsets in onEndVerticalScroll are fractions of it.
        maxVolume = (getSystemService(StringLookup.decodeString("", "")) as AudioManager).getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        viewBinding.touchGestures.volumeBar.max = maxVolume
        // Restores the last saved brightness onto the window; onDestroy writes it back only when
        // it lies in 0..1.
        val brightness = PreferenceStore.getFloat(StringLookup.decodeString("", ""))
        window.attributes = window.attributes.apply {
            screenBrightness = brightness
        }

        // Orientation mode 0 is the locked-landscape mode chosen in onClick, so it counts as
        // landscape even before the configuration reports a landscape orientation.
        val isLandScape = viewModel!!.playData.orientationMode == 0 || resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // First access to mPlayerHelper here creates the controller with the currentPos set in
        // onInitViews.
        viewModel!!.player = mPlayerHelper
        initTopView()
        //状态栏高度变化时重新适配布局
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.topBar.rootView) { _, insets ->
            if (!CompatUtil.isActivityValid(this)) return@setOnApplyWindowInsetsListener insets
            // Orientation is recomputed on every dispatch because the listener outlives rotations.
            val landscape = viewModel!!.playData.orientationMode == 0 || resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            // Layout is refit only when the top inset changes. Example: first dispatch with 72 px
            // stores 72 and refits, and a later dispatch with 72 px does nothing.
            if (statusHeight == 0) {
                statusHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                fitStatusBarHeight(landscape)
            } else if (statusHeight != insets.getInsets(WindowInsetsCompat.Type.statusBars()).top) {
                statusHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                fitStatusBarHeight(landscape)
            }
            insets
        }

        // Portrait uses the gesture listener's horizontal-dpi setting; onConfigurationChanged
        // keeps it in step after rotation.
        mTouchHelper.useHorizontalDpi = !isLandScape
        //侧边栏禁用滑动
        viewBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        // Posted 100 ms later on contentLayout, so it runs after the views have been laid out.
        viewBinding.contentLayout.postDelayed(VideoPlayTopViewRunnable(this, 0), 100)
        initListener()

        // The logged event name comes from StringLookup like every other key in this class.
        EventTracker.logVplay(StringLookup.decodeString("", ""))
    }

    /**
     * NONE-mode lazy: created on first use on the main thread, capturing currentPos at that
     * moment; later changes to currentPos do not move it.
     */
    val mPlayerHelper: VideoPlaybackController by lazy(LazyThreadSafetyMode.NONE) { VideoPlaybackController(this, LayerState.instance.playItems, viewBinding.videoTexture, currentPos, this) }
    /**
     * Uses the default synchronized lazy; its callback forwards each playing flag to the view
     * model.
     */
    val guideViewHelper: VideoLayoutAdjuster by lazy { VideoLayoutAdjuster(this, viewBinding, mPlayerHelper) { playing -> viewModel!!.setPlaying(playing) } }
    /**
     * Gesture listener for the video surface; it is also the screenState of the top view and is
     * exposed to other classes through getTouchHelperDelegate.
     */
    private val mTouchHelper: VideoGestureListener by lazy(LazyThreadSafetyMode.NONE) { VideoGestureListener(this, viewBinding.videoTexture, viewBinding.gestureLayout, this) }
    var videoControlFragment: VideoControlFragment? = null
    /**
     * Controls the speed drawer; its isOverlayVisible gates back handling, showPlayList and the
     * rebuild after rotation.
     */
    private val speedDialog: VideoPlayDrawerController by lazy(LazyThreadSafetyMode.NONE) { VideoPlayDrawerController(this, viewBinding, viewModel!!) }
    /**
     * Zoom last shown as a percentage, kept so repeated state callbacks at the same zoom do not
     * re-show the tip.
     */
    private var currentScale = 1f
    /**
     * Path of the item the player was opened on; loadVideoErrorCallback does not auto-skip while
     * this item is current.
     */
    private var startVideoPath = ""
    /**
     * Set in onPause when playback was running and consumed once in onResume; also passed to the
     * fragment by showControl.
     */
    var playVideoWhenResume = false //后台播放的是否有视频在播放

    /**
     * True only when neither AppUtils flag bit 2 nor bit 9 is set in the launch source value.
     */
    private fun isValidSource(comFrom: Int): Boolean {
        return !AppUtils.hasFlagBit2(comFrom) && !AppUtils.hasFlagBit9(
            comFrom
        )
    }

    /**
     * The report runs in lifecycleScope on the main dispatcher with an empty exception handler, so
     * an exception thrown by the report is dropped instead of reaching the default handler.
     */
    private fun reportVideoFormat(comFrom: Int, filePath: String) {
        if (isValidSource(comFrom) && !TextUtils.isEmpty(filePath)) {
            val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
            lifecycleScope.launch(Dispatchers.Main + exceptionHandler) {
                EventTracker.reportVideoFormat(filePath)
            }
        }
    }

    override fun initModelObserve() {

    }


    /**
     * A saved JSON snapshot takes priority over the intent extra, so a recreated activity reopens
     * the item it was last showing.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {

        val settings = savedInstanceState?.getString(StringLookup.decodeString("", ""))
        if (!TextUtils.isEmpty(settings)) {
            val playSate = SettingsJsonParser.parseSettings(settings!!)
            this.currentPos = playSate.currentPosition
        } else {
            this.currentPos = intent.getIntExtra(StringLookup.decodeString("", ""), 0)
        }
        this.currentTitle = intent.getStringExtra(StringLookup.decodeString("", ""))
        val playItems = LayerState.instance.playItems
        // The size check guards the lookup; an out-of-range position leaves startVideoPath empty.
        if (playItems.size > currentPos) {
            startVideoPath = playItems[currentPos]?.imageBean?.path ?: ""
        }

        // With no items there is nothing to play, so the activity finishes before any view or
        // helper is built.
        if (playItems.isEmpty()) {
            finish()
            return
        }
        // The launch source defaults to 0 when the extra is absent, which passes isValidSource.
        reportVideoFormat(intent?.getIntExtra(StringLookup.decodeString("", ""), 0) ?: 0, startVideoPath)
        //初始化视图
        initViews()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initListener() {

        viewBinding.timeText.setOnClickListener(this)
        // Makes the root consume clicks that no child takes.
        viewBinding.root.isClickable = true
        initScaleView()
        // Single-finger gestures on the surface go to the gesture listener; multi-finger ones are
        // routed in setScaleTouchHandle.
        viewBinding.surfaceContainer.setOnTouchListener(mTouchHelper)
        viewBinding.lockButton.setOnClickListener(this)

    }

    /**
     * Sets up pinch zoom on the gesture layout within 0.25x to 8x with double-tap zoom off, and
     * sends touches outside its handling to setScaleTouchHandle.
     */
    private fun initScaleView() {
        val touchFrameLayout = viewBinding.gestureLayout
        touchFrameLayout.setEnableDoubleClick(false)
        val options = touchFrameLayout.controller.settings
        options.maxZoom = 8.0f
        options.minZoom = 0.25f
        touchFrameLayout.setAutoOverMovBounds(true)
        touchFrameLayout.chargeMultiFinger = true
        touchFrameLayout.setSpringBackFlag(5)
        val controller = touchFrameLayout.controller
        controller.addOnStateChangeListener(object : GestureController.OnStateChangeListener {
            override fun onStateChanged(state: State) {
                val zoom = state.zoom
                // Ignores zoom values outside the configured range or NaN that can appear
                // mid-gesture, so the tip shows only valid zooms.
                if (zoom > 8.0f || zoom < 0.25f || java.lang.Float.isNaN(zoom)) {
                    return
                }
                if (currentScale == state.zoom) {
                    return
                }
                currentScale = state.zoom
                // Example: a zoom of 1.5 shows "150%", and 0.333 shows "33%" because toInt
                // truncates.
                showCenterMessage("${(state.zoom * 100).toInt()}%")
            }

            override fun onStateReset(oldState: State, newState: State) {}
        })
        touchFrameLayout.setAllowTouchOutsideHandle { event -> this.setScaleTouchHandle(touchFrameLayout, event) }
    }

    /**
     * Compares Build.MANUFACTURER and Build.DEVICE with looked-up strings: the first branch needs
     * one exact device at API 30, the second any device of the other manufacturer at API 30 or
     * later.
     */
    fun isSpecialDevice(): Boolean {

        return if (Build.MANUFACTURER.contains(StringLookup.decodeString("", "")) && Build.DEVICE == StringLookup.decodeString("", "") && Build.VERSION.SDK_INT == 30) {
            true
        } else {
            Build.MANUFACTURER.contains(StringLookup.decodeString("", "")) && Build.VERSION.SDK_INT >= 30
        }
    }

    /**
     * Connects the top operate view to the view model and binding, routes play, back and more
     * clicks to it, and sets the title from the current item or the intent.
     */
    private fun initTopView() {
        val topView = this.viewBinding.topOperateView
        topView.viewModel = viewModel!!
        val binding = this.viewBinding
        topView.contentBinding = binding
        binding.playButton.setOnClickListener(DispatchingClickListener(topView, 13))
        topView.contentBinding.topBar.backButton.setOnClickListener(OperateClickListener(topView, 0))
        topView.contentBinding.topBar.moreButton.setOnClickListener(topView)
        topView.screenState = mTouchHelper
        mPlayerHelper.getCurrentBean()?.let { bean ->
            viewBinding.topOperateView.setText(bean.imageBean.filename)
        }
        // Falls back to the intent title only when the current bean gave no filename text.
        if (TextUtils.isEmpty(viewBinding.topBar.titleText.text)) {
            viewBinding.topOperateView.setText(currentTitle)
        }
        // A missing bean passes an empty path to the view model.
        viewModel!!.setCurrentVideoSize(mPlayerHelper.getCurrentBean()?.imageBean?.path.orEmpty())
    }

    @SuppressLint("SourceLockedOrientationActivity") //屏幕锁定
    private fun bindState() {
        // Each state emitted by the view model is passed with this activity to
        // handleVideoPlayState, which applies it to the views.
        observeWithLifecycleStarted {
            viewModel!!.stateFlow.collect { handleVideoPlayState(this@VideoPlayActivity, it) }
        }
    }

    override fun bindEventListener() {
        // One-off events from the view model's sharedFlow go to handleVideoPlayEvent in the same
        // way.
        observeWithLifecycleStarted {
            viewModel!!.sharedFlow.collect { handleVideoPlayEvent(this@VideoPlayActivity, it) }
        }
    }

    /**
     * Rebuilds orientation-specific layout and the gesture listener's screen geometry after a
     * rotation, then posts changeViewByOrientationCallback to run after this pass.
     */
    private fun changeViewByOrientation(isLandscape: Boolean) {

        // Landscape hides the play and more buttons; portrait hides the lock button. The opposite
        // buttons are shown by fitStatusBarHeight where its conditions allow.
        if (isLandscape) {
            viewBinding.playButton.setGone()
            viewBinding.topBar.moreButton.setGone()
        } else {
            viewBinding.lockButton.setGone()
        }
        fitStatusBarHeight(isLandscape)
        //手势区域调整
        val touchHelper = mTouchHelper
        val activity = touchHelper.activity
        touchHelper.screenHeight = DensityUtils.getScreenHeight(activity)

        touchHelper.screenWidth = DimensionUtil.getScreenWidth(activity)

        // The gesture area's top edge is the status bar height plus a dimen margin.
        touchHelper.statusBarHeight = SystemUtil.getStatusBarHeight() + CompatUtil.getDimension(2131165454)

        // Bottom edge is screen height minus a per-orientation dimen, so vertical scrolls near the
        // bottom controls are measured against a shorter area.
        touchHelper.bottomEdge =
            DensityUtils.getScreenHeight(activity) - if (isLandscape) CompatUtil.getDimension(2131165382) else CompatUtil.getDimension(2131165623)
        viewBinding.root.post { changeViewByOrientationCallback() }
    }



    /**
     * Main-looper handler that hides tips by message code; MSG_HIDE_TOUCH_TEXT_TIP and
     * MSG_HIDE_SCREENSHOT fall into the empty branch here.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_HIDE_LAST_PROGRESS_TIP -> viewBinding.timeText.visibility = View.GONE
                // Fades from alpha 1 to 0 over 200 ms; the layout keeps its visibility, so the
                // show paths reset visibility and fade in again.
                MSG_HIDE_TOUCH_BRIGHTNESS_TIP -> AnimatorUtils.animateAlpha(viewBinding.touchGestures.brightnessLayout, 200, 1f, 0f)
                MSG_HIDE_SCALE_CENTER_TIP -> AnimatorUtils.animateAlpha(viewBinding.titleText, 200, 1f, 0f)
                MSG_HIDE_TOUCH_VOLUME_TIP -> AnimatorUtils.animateAlpha(viewBinding.touchGestures.volumeLayout, 200, 1f, 0f)
                else -> {
                }
            }
        }
    }

    /**
     * Decides who gets each touch: returning false leaves it to the zoom layer (pinch), returning
     * true means the single-finger gesture detector consumed it.
     */
    private fun setScaleTouchHandle(contentLayout: VideoGestureFrameLayout, event: MotionEvent): Boolean {

        val detector = contentLayout.fingerDetector
        detector.onTouchEvent(event)
        // A new touch sequence resets the gesture listener's per-gesture flags so leftovers from
        // the last gesture do not carry over.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            val touchHelper = mTouchHelper
            touchHelper.frameLayout.chargeMultiFinger = true
            touchHelper.isVideoSwitched = false
            touchHelper.isOverMaxVolume = false
            touchHelper.scrollStarted = false
            touchHelper.gestureFinished = false
        } else if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            //正常结束多指操作
            val tmp = hasMultiFingerOperate
            hasMultiFingerOperate = false
            endGesture()
            mTouchHelper.gestureFinished = true
            if (tmp) {
                //等待系统剥夺多指事件
                return false
            }
        }
        // Once a second finger is down and no single-finger gesture or volume overflow is in
        // progress, the sequence is marked as a pinch and handed to the zoom layer.
        if (detector.isMultiFinger && !mTouchHelper.gestureActive && !mTouchHelper.isOverMaxVolume) {
            hasMultiFingerOperate = true
            return false
        }
        // The detector sees the event first, then handleActionUp processes it on the gesture
        // listener.
        mTouchHelper.gestureDetector.onTouchEvent(event)
        mTouchHelper.handleActionUp(event)
        return true
    }

    //手势缩放时子手势也接收到了事件
    private var hasMultiFingerOperate = false





    /**
     * Marks the activity as rebuilt when a saved snapshot exists and restores it 80 ms later,
     * after onCreate returns; isRebuild keeps the resume-position tip hidden.
     */
    private fun obtainSaveData(savedInstanceState: Bundle?) {
        val settings = savedInstanceState?.getString(StringLookup.decodeString("", ""))
        if (!TextUtils.isEmpty(settings)) {
            isRebuild = true
            val playState = SettingsJsonParser.parseSettings(settings!!)
            viewBinding.root.postDelayed({ obtainSaveDataCallback(playState) }, 80)
        } else isRebuild = false
    }

    /**
     * Restores in a fixed order: lock state, seek (playing only if it was not stopped), playing
     * flag, stop flag, speed, then isRestored. Any exception is printed and dropped.
     */
    private fun obtainSaveDataCallback(playState: VideoPlayUiState.VideoPlayStateSnapshot) {
        try {
            if (CompatUtil.isActivityValid(this)) {
                viewModel!!.setScreenLocked(playState.isScreenLocked)
                mPlayerHelper.seekTo(playState.progress, !playState.isStop)
                viewModel!!.setPlaying(!playState.isStop)
                viewModel!!.isStop = playState.isStop
                viewModel!!.setPlayBackSpeed(playState.playbackSpeed, true)
                viewModel!!.isRestored = true
                // A stopped video needs one more step 50 ms later to show controls and apply the
                // speed again.
                if (playState.isStop) {
                    viewBinding.root.postDelayed({ obtainSaveDataInnerCallback(playState) }, 50)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancels the pending full-screen message so restored controls stay shown, then applies the
     * saved speed again without the extra true flag.
     */
    private fun obtainSaveDataInnerCallback(playState: VideoPlayUiState.VideoPlayStateSnapshot) {
        if (!CompatUtil.isActivityValid(this)) return
        viewModel!!.cancelFullScreenMsg()
        viewModel!!.updateControlsVisible(false, true)
        viewModel!!.setPlayBackSpeed(playState.playbackSpeed)
    }

    fun isLandScape(): Boolean {
        // Same rule as in initViews: locked-landscape mode or a landscape configuration.
        return viewModel!!.playData.orientationMode == 0 || resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        return super.onTouchEvent(event)

    }

    /**
     * 控制background的高度来适配状态栏，但文本高度不变
     */
    private fun fitStatusBarHeight(isLandscape: Boolean) {
        // Despite the name this holds the status bar height from BarUtils, clamped to zero or
        // more, and is used as right padding in landscape.
        val navBarHeight = max(0.0, BarUtils.getStatusBarHeight(this).toDouble()).toInt()
        val videoAreaTopMargin = CompatUtil.getDimension(2131165382)


        if (isLandscape) {
            // contentLayout is padded down by the last inset seen, so its background reaches under
            // the status bar while the bar content starts below it.
            viewBinding.contentLayout.setPadding(0, statusHeight, 0, 0)
            val videoTitleTopMargin = CompatUtil.getDimension(2131165426)
            val playingTopRight = CompatUtil.getDimension(2131165541)
            viewBinding.contentLayout.setBackgroundResource(2131231014)

            //调整视频名称位置
            val videoTitle = viewBinding.topBar.titleText
            videoTitle.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = videoAreaTopMargin
                bottomMargin = videoAreaTopMargin
            }

            viewBinding.topOperateView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = 0
            }
            // Top padding is the difference between two dimens, so the title ends at the same
            // height as it does with its own margins in portrait.
            viewBinding.topBar.rootView.setPadding(
                playingTopRight,
                videoTitleTopMargin - videoAreaTopMargin,
                playingTopRight,
                0
            )
            viewBinding.topOperateView.setPadding(playingTopRight, 0, navBarHeight, 0)

            viewBinding.topOperateView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = CompatUtil.getDimension(2131165540)
                bottomMargin = CompatUtil.getDimension(2131165540)
            }

            viewBinding.timeText.updateLayoutParams<ConstraintLayout.LayoutParams> {
                marginEnd = CompatUtil.getDimension(2131165419)
                marginStart = CompatUtil.getDimension(2131165419)
            }

            viewBinding.settingsLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomMargin = CompatUtil.getDimension(2131165638)
            }


            viewBinding.touchGestures.volumeLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                marginStart = CompatUtil.getDimension(2131165541)
            }

            viewBinding.touchGestures.brightnessLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                marginEnd = CompatUtil.getDimension(2131165541)
            }

            // The lock button is offered only while not in full-screen mode.
            viewBinding.lockButton.isVisible = !(viewModel!!.playData.isFullScreen)
            viewBinding.topBar.moreButton.isVisible = false

        } else {
            // Portrait uses a different background and adds bottom padding for the controls area.
            viewBinding.contentLayout.setBackgroundResource(2131231013)
            viewBinding.contentLayout.run {
                setPadding(0, statusHeight, 0, resources.getDimensionPixelSize(2131165466))
            }
            val marginTop = CompatUtil.getDimension(2131165426)

            // Clears the landscape side padding left from an earlier rotation.
            viewBinding.topBar.rootView.setPadding(0, 0, 0, 0)

            val videoTitle = viewBinding.topBar.titleText
            videoTitle.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = marginTop
                bottomMargin = marginTop
            }
            viewBinding.topOperateView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = videoAreaTopMargin
            }

            viewBinding.timeText.updateLayoutParams<ConstraintLayout.LayoutParams> {
                marginEnd = CompatUtil.getDimension(2131165395)
                marginStart = CompatUtil.getDimension(2131165395)
            }

            // Clears the landscape padding on the top operate view.
            viewBinding.topOperateView.setPadding(0, 0, 0, 0)
            viewBinding.lockButton.updateLayoutParams<ConstraintLayout.LayoutParams> { marginEnd = CompatUtil.getDimension(2131165620) }
            viewBinding.topOperateView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = CompatUtil.getDimension(2131165411)
                bottomMargin = CompatUtil.getDimension(2131165466)
            }

            viewBinding.settingsLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomMargin = CompatUtil.getDimension(2131165421)
            }


            viewBinding.touchGestures.volumeLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                marginStart = CompatUtil.getDimension(2131165426)
            }

            viewBinding.touchGestures.brightnessLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                marginEnd = CompatUtil.getDimension(2131165426)
            }
            viewBinding.run {
                // Play and more buttons are changed only when neither full screen nor locked;
                // otherwise their current visibility is kept.
                if (!viewModel!!.playData.isFullScreen && !viewModel!!.playData.isScreenLocked) {
                    playButton.isVisible = false
                    topBar.moreButton.isVisible = true
                }
            }
        }
    }

    /**
     * Runs when any gesture ends: clears pending tip timers, re-arms them for 1 s, and restores
     * normal playback after a long-press speed-up.
     */
    private fun endGesture() {
        mHandler.removeMessages(MSG_HIDE_TOUCH_VOLUME_TIP)
        mHandler.removeMessages(MSG_HIDE_TOUCH_BRIGHTNESS_TIP)
        mHandler.removeMessages(MSG_HIDE_TOUCH_TEXT_TIP)
        // The full-screen timer is started again only while the player is playing, so a paused
        // video keeps its controls.
        if (mPlayerHelper.player?.isPlaying == true) viewModel!!.postMsgOfFullScreen()
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_TOUCH_VOLUME_TIP, 1000)
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_TOUCH_BRIGHTNESS_TIP, 1000)
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_TOUCH_TEXT_TIP, 1000)
        // Resetting the baselines to -1 makes the next scroll take a fresh brightness and volume
        // as its starting point.
        tempBrightness = -1f
        tempVolume = -1
        videoControlFragment?.endGesture()

        viewBinding.loadingAnimation.setGone()
        viewBinding.settingsLayout.setGone()
        // Applies the controller's speed again, which undoes the 2x set in onLongPress.
        mPlayerHelper.player?.setPlaybackSpeed(mPlayerHelper.playbackSpeed)
    }

    /**
     * Hides the system bars 100 ms after a rotation; the run is skipped if the activity is no
     * longer valid.
     */
    private fun setStatusBarHide() {
        val runnable = Runnable {
            if (!CompatUtil.isActivityValid(this)) return@Runnable
            hideActivitySystemBars(this)
            if (viewModel!!.playData.isFullScreen) {
                setActivityNavigationBarsVisible(viewBinding.topOperateView, false)
            }
        }
        MainHandler.get().postDelayed(runnable, 100)
    }


    /**
     * Marks playback stopped and shows the controls, then toggles playing, which pauses only if
     * playback was running.
     */
    override fun onReceivedNoisy() {
        viewModel!!.isStop = true
        viewModel!!.updateControlsVisible(false, true)
        viewModel!!.togglePlaying()
    }

    open fun showCenterMessage(message: String) {
        viewBinding.titleText.text = message
        // Alpha is set back to 1 because the hide message fades it to 0 without changing
        // visibility.
        viewBinding.titleText.alpha = 1f
        viewBinding.titleText.visibility = View.VISIBLE
        mHandler.removeMessages(MSG_HIDE_SCALE_CENTER_TIP)
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_SCALE_CENTER_TIP, 1000)
    }

    /**
     * Increments the global play counter and persists it; on the first play, when the other
     * AppState counters match the checks, it also stores the value 2 under a second key.
     */
    private fun recordPlayNum() {
        AppState.playVdNum++
        PreferenceStore.put(AppState.playVdNum, StringLookup.decodeString("", ""))
        if (AppState.intoLockerNum != 1 && AppState.intoSearchNum != 1 && AppState.lookFileNum < 5 && AppState.playVdNum == 1) {
            PreferenceStore.put(2, StringLookup.decodeString("", ""))
        }
    }

    /**
     * On the first call the guide is inflated and the flag saved before it is shown, so it appears
     * only once; later calls post a GuideViewRunnable instead.
     */
    override fun showVideoGuideView() {
        val guideViewHelper = guideViewHelper
        val shown = PreferenceStore.getBoolean(StringLookup.decodeString("", ""), false)
        val binding = guideViewHelper.binding
        if (!shown) {
            EventTracker.logVplay(StringLookup.decodeString("", ""))
            PreferenceStore.put(true, StringLookup.decodeString("", ""))
            // The current item is prepared again before the guide overlay is inflated.
            guideViewHelper.controls.prepareCurrent()
            val view = binding.guideStub.inflate()
            guideViewHelper.rootView = view
            view?.findViewById<View>(2131364038)?.setOnClickListener(GuideClickListener(guideViewHelper, 0))
            // Layout follows the current orientation; onConfigurationChanged calls applyLayout
            // again after rotation.
            guideViewHelper.applyLayout(guideViewHelper.activity.resources.configuration.orientation)
        } else {
            binding.root.post(GuideViewRunnable(guideViewHelper, 1))
        }
    }


    override fun onPlayerError(exception: PlaybackException?) {
        val tag = StringLookup.decodeString("", "")
        // The log includes the failing item's bean so the file can be identified.
        Logger2.errorTag(tag, "video play error:" + exception?.message + ",VideoInfo:" + mPlayerHelper.getCurrentBean()?.imageBean)
        loadVideoError()
    }

    override fun onVideoReady(imageBean: ImageBean) {

        // A ready video replaces the error cover with the zoomable surface and turns zoom back on.
        viewBinding.gestureLayout.visibility = View.VISIBLE
        viewBinding.coverImage.visibility = View.GONE

        viewBinding.gestureLayout.controller.settings.setZoomEnabled(true)
        videoControlFragment?.onVideoReady(imageBean)
    }

    /**
     * The type argument is not used; every call shows the same toast.
     */
    override fun showToast(type: Int) {
        ToastUtils.showToast(
            2131232041,
            2131232474,
            CompatUtil.getString(2131887685)
        )
    }

    /**
     * Shows the error cover, which blocks seek gestures and makes isErrorViewShow true, disables
     * zoom, and 2 s later decides whether to move on.
     */
    private fun loadVideoError() {
        if (isFinishing || isDestroyed) return
        videoControlFragment?.loadVideoError()
        viewBinding.coverImage.visibility = View.VISIBLE
        viewBinding.gestureLayout.controller.settings.setZoomEnabled(false)
        // In full-screen mode the controls are shown so the error state is visible.
        if (viewModel!!.playData.isFullScreen) viewModel!!.updateControlsVisible(false, true)
        MainHandler.get().postDelayed({ loadVideoErrorCallback() }, 2000)
    }

    /**
     * Only items reached after the opening one are skipped automatically; if the opening item
     * fails the player stays on it.
     */
    private fun loadVideoErrorCallback() {
        if (!CompatUtil.isActivityValid(this)) return
        if (startVideoPath == mPlayerHelper.getCurrentBean()?.imageBean?.path) return
        viewModel!!.setPlaying(false)
        // Example: opened on A, moved to B, B fails, then 2 s later playNext runs; if B was last,
        // playNext is false and onVideoEnded finishes the activity.
        if (!mPlayerHelper.playNext(false)) onVideoEnded() else viewModel!!.setPlaying(true)
    }

    /**
     * Hides the system bars, sets edge-to-edge with the same color for light and dark styles, then
     * shows the controls. Other classes reach it through the static initViewsCallback.
     */
    private fun initViewsCallback() {
            ViewCompat.getWindowInsetsController(viewBinding.topBar.root)?.let {
                it.hide(WindowInsetsCompat.Type.systemBars())
                it.systemBarsBehavior = 1
            }
            if (CompatUtil.isActivityValid(this) && window != null) {
                val color = CompatUtil.getColor(2131100838)
                enableEdgeToEdge(SystemBarStyle.auto(color, color))
            }
            viewModel!!.updateControlsVisible(true, true)
    }

    /**
     * An open speed panel is closed and opened again so it is built for the new orientation; the
     * skip flags keep the forced close from running drawer-close handling or logging analytics.
     */
    private fun changeViewByOrientationCallback() {
        val speedDialog = speedDialog
        if (speedDialog.isOverlayVisible) {
            speedDialog.skipNextDrawerClose = true
            speedDialog.binding.drawerLayout.closeDrawers()
            speedDialog.speedDialog.dismiss()
            speedDialog.skipNextAnalytics = true
            speedDialog.toggleSpeedPanel()
        }
    }

    override fun onAutoTransition() {
        videoControlFragment?.onAutoTransition()
    }
    /**
     * Updates the playlist highlight, title and resume-tip data for the new item, ends any
     * gesture, and shows the controls.
     */
    override fun onPlayVideoChanged(imageBean: ImageBean?, hasPrevious: Boolean, hasNext: Boolean) {
        imageBean?.imageBean?.let { originData ->
            playListView?.setLocation(originData.path)
            viewBinding.topOperateView.setText(originData.filename)
            // Kept for the resume tip's click in onClick and its range check.
            lastVdProgress = originData.videoLastProgress
            vdDuration = originData.videoDuration
            // Only items with a known duration are queued.
            if (vdDuration > 0) VideoPlayItemUtils.itemEnqueue(this, 1)
            if (viewBinding.timeText.isVisible) {
                mHandler.removeMessages(MSG_HIDE_LAST_PROGRESS_TIP)
                viewBinding.timeText.visibility = View.GONE
            }
            // Tells the gesture listener a switch happened so a gesture in progress does not carry
            // over.
            mTouchHelper.isVideoSwitched = true
            endGesture()
            viewModel!!.updateControlsVisible(true, false)

            // The tip shows only when 0 < last progress < duration. Example: 30000 of 120000 shows
            // it; 0 or 120000 of 120000 does not.
            if (originData.videoLastProgress <= 0 || originData.videoDuration <= originData.videoLastProgress) {
                return@let
            }
            val params = viewBinding.timeText.layoutParams as ConstraintLayout.LayoutParams
            // Tip height depends on full screen; in landscape with the controls visible a third
            // margin takes precedence so the tip clears them.
            if (viewModel!!.playData.isFullScreen) params.bottomMargin = CompatUtil.getDimension(2131165518) else params.bottomMargin = CompatUtil.getDimension(2131165434)
            if (isLandScape()) {
                videoControlFragment?.run { if (isControlVisible()) params.bottomMargin = CompatUtil.getDimension(2131165403) }
            }
            viewBinding.timeText.layoutParams = params
            // After a rebuild the tip is not shown, because the saved progress has already been
            // restored.
            if (!isRebuild) viewBinding.timeText.visibility = View.VISIBLE
            EventTracker.logVplay(StringLookup.decodeString("", ""))
            mHandler.sendEmptyMessageDelayed(
                MSG_HIDE_LAST_PROGRESS_TIP, 2000
            )
        }
        // Posts the new path on the event bus even when it is null.
        LiveEventBus.get().with(StringLookup.decodeString("", "")).post(imageBean?.imageBean?.path)

        imageBean?.let { videoControlFragment?.onPlayVideoChanged(it, hasPrevious, hasNext) }
        // Counted on every change, including a null item.
        recordPlayNum()
    }

    override fun onSeekProcessed() {
        videoControlFragment?.onSeekProcessed()
    }

    /** A play-list item picked from elsewhere (MultiActionCallback) plays as a tap on it does. */
    fun showPlayListFromSearch(item: PlayData, fromUser: Boolean) {
        // Does nothing until showPlayList has created the view and set onItemClick.
        playListView?.onItemClick?.invoke(item, fromUser)
    }

    /**
     * Opens the play list over the frame layout, highlighting the current item and the saved play
     * mode, and then reassigns its callbacks.
     */
    override fun showPlayList() {
        // The play list and the speed panel are never open together.
        if (speedDialog.isOverlayVisible) return
        val s = LayerState.instance.playItems
        // Uses the controller's original (unshuffled) index; if it is out of range or the item has
        // no path the list is not shown.
        val image = s.getOrNull(mPlayerHelper.getOriginalIndex()) ?: return
        val imageBean = image.imageBean
        if (imageBean == null || imageBean.path == null) return
        var playListView = this.playListView
        // The first call creates the view with the last flag true; later calls reuse it with
        // false.
        if (playListView == null) {
            val d1 = viewBinding.frameLayout
            val path = s[mPlayerHelper.getOriginalIndex()].imageBean.path
            val bean2 = PlayListUtils.toPlayMode(PreferenceStore.getInt(0, StringLookup.decodeString("", "")).toInt())
            val d = PlayListUtils.toPlayDataList(s)
            playListView = PlayListView(this)
            playListView.showPlayList(
                this, d1, d, path, bean2, true
            )
        } else {
            val d1 = viewBinding.frameLayout
            val d = PlayListUtils.toPlayDataList(s)
            val path = s[mPlayerHelper.getOriginalIndex()].imageBean.path
            val bean2 = PlayListUtils.toPlayMode(PreferenceStore.getInt(0, StringLookup.decodeString("", "")).toInt())
            playListView.showPlayList(this, d1, d, path, bean2, false)
        }
        this.playListView = playListView
        // Callbacks are reassigned on every call, so each is bound to this activity's current
        // state.
        playListView.onDismiss = { viewModel!!.updateControlsVisible(true, true) }
        // Maps each PlayMode to the numeric mode used by setPlayMode: Order 0, Loop 1, Shuffle 2,
        // Repeat 3, Single 4.
        playListView.onPlayModeChanged = { mode ->
            setPlayMode(
                when (mode) {
                    is PlayMode.Loop -> 1
                    is PlayMode.Order -> 0
                    is PlayMode.Shuffle -> 2
                    is PlayMode.Repeat -> 3
                    is PlayMode.Single -> 4
                }
            )
        }
        // Finds the tapped item by path, taking the first match if paths repeat; items whose path
        // is in failedGifLoads only show a warning.
        playListView.onItemClick = { item, _ ->
            val path = item.path
            val bean = LayerState.instance.playItems.firstOrNull { it.imageBean.path == path }
            if (bean != null) {
                if (BaseGlideUtil.failedGifLoads.get(path) != null) {
                    videoControlFragment?.showToastWarn(CompatUtil.getString(2131887636))
                } else {
                    viewModel!!.setPlaying(false)
                    var index = LayerState.instance.playItems.indexOf(bean)
                    if (index != mPlayerHelper.getOriginalIndex()) {
                        EventTracker.logVplay(StringLookup.decodeString("", ""))
                        EventTracker.logVplay(StringLookup.decodeString("", ""))
                    }
                    val playerHelper = mPlayerHelper
                    // Progress of the outgoing item is saved before the index moves.
                    playerHelper.saveProgress()
                    //随机播放时使用打乱后的列表下标
                    if (playerHelper.playMode == 2) index = playerHelper.shuffledItems.indexOf(bean)
                    // Preparing happens only when the index actually changes, so tapping the
                    // playing item just resumes it.
                    if (index != playerHelper.currentIndex) {
                        playerHelper.currentIndex = index
                        playerHelper.prepareCurrent()
                    }
                    viewModel!!.setPlaying(true)
                }
            }
        }
        // Landscape (from displayMode set in onConfigurationChanged) shows the controls; otherwise
        // the full-screen timer is cancelled so they stay up.
        if (viewModel!!.displayMode == Configuration.ORIENTATION_LANDSCAPE) viewModel!!.updateControlsVisible(true, true) else viewModel!!.cancelFullScreenMsg()
    }

    /**
     * Stores the new mode in the view model, controller and preferences, and moves the
     * controller's index into the list that mode uses so the current video keeps playing.
     */
    private fun setPlayMode(playMode: Int) {
        viewModel!!.emitVideoPlayData(viewModel!!.playData.copy(playMode = playMode))
        val playerHelper = mPlayerHelper
        val bean = playerHelper.getCurrentBean()
        playerHelper.playMode = playMode
        // Only mode 1 (Loop) sets repeatMode 2; every other mode sets 0.
        playerHelper.player?.repeatMode = if (playMode == 1) 2 else 0
        PreferenceStore.put(playMode, StringLookup.decodeString("", ""))
        if (bean != null) {
            val items = playerHelper.items
            // The shuffled list is filled and shuffled only when empty, so a later shuffle keeps
            // the earlier order. indexOf gives -1 if the bean is missing.
            if (playMode == 2) {
                val shuffleList = playerHelper.shuffledItems
                if (shuffleList.isEmpty()) {
                    shuffleList.addAll(items)
                    Collections.shuffle(shuffleList)
                }
                playerHelper.currentIndex = shuffleList.indexOf(bean)
            } else {
                playerHelper.currentIndex = items.indexOf(bean)
            }
        }
        // Prev and next buttons are refreshed for the new list.
        videoControlFragment?.setIvPreviousAndNext()
    }

    /**
     * Volume at the start of the current vertical scroll; -1 means no baseline yet.
     */
    private var tempVolume = -1

    /**
     * Adjusts window brightness by the scroll fraction from a baseline taken once per gesture,
     * clamps it to 0..1 and shows the brightness tip.
     */
    override fun onStartVerticalScroll(percent: Float) {
        val window = window ?: return
        viewModel?.updateControlsVisible(true, true)
        mHandler.removeMessages(MSG_HIDE_TOUCH_BRIGHTNESS_TIP)
        mHandler.removeMessages(MSG_HIDE_TOUCH_TEXT_TIP)
        viewModel!!.cancelFullScreenMsg()
        val attributes = window.attributes
        // A negative window brightness becomes a 0 baseline. Example: baseline 0.4 and percent
        // 0.25 give 0.65, shown as 65.
        if (tempBrightness < 0) tempBrightness = max(attributes.screenBrightness, 0f)
        var targetBrightness = tempBrightness + percent
        if (targetBrightness > 1f) targetBrightness = 1f else if (targetBrightness < 0) targetBrightness = 0f
        attributes.screenBrightness = targetBrightness
        window.attributes = attributes
        // The tip is set up only when hidden: the volume tip is hidden and the brightness tip
        // fades in.
        if (viewBinding.touchGestures.brightnessLayout.visibility == View.GONE) {
            updateBrightnessLayoutParam()
            viewBinding.touchGestures.volumeLayout.visibility = View.GONE
            viewBinding.touchGestures.brightnessLayout.visibility = View.VISIBLE
            EventTracker.logVplay(StringLookup.decodeString("", ""))
            AnimatorUtils.animateAlpha(viewBinding.touchGestures.brightnessLayout, 200, 0f, 1f)
        }
        val p = (targetBrightness * 100).toInt()
        viewBinding.touchGestures.brightnessText.text = p.toString()
        viewBinding.touchGestures.brightnessBar.progress = p
        viewBinding.touchGestures.brightnessIcon.setImageResource(
            if (p <= 0) {
                2131231476
            } else {
                2131231477
            }
        )
    }

    /**
     * Changes volume by the scroll fraction of maxVolume from a baseline taken once per gesture.
     * Example: max 15, percent 0.3 gives offset 4, so baseline 7 becomes 11.
     */
    override fun onEndVerticalScroll(percent: Float) {
        viewModel?.updateControlsVisible(true, true)
        mHandler.removeMessages(MSG_HIDE_TOUCH_VOLUME_TIP)
        mHandler.removeMessages(MSG_HIDE_TOUCH_TEXT_TIP)
        val offset = (maxVolume * percent).toInt()
        if (tempVolume < 0) tempVolume = currentVolume
        val target = tempVolume + offset
        viewModel!!.cancelFullScreenMsg()
        changeVolume(target)
    }

    /**
     * Same per-orientation brightness margin as fitStatusBarHeight, applied before the tip is
     * shown.
     */
    private fun updateBrightnessLayoutParam() {
        if (isLandScape()) {
            viewBinding.touchGestures.brightnessLayout.updateLayoutParams<ConstraintLayout.LayoutParams> { marginEnd = CompatUtil.getDimension(2131165541) }
        } else {
            viewBinding.touchGestures.brightnessLayout.updateLayoutParams<ConstraintLayout.LayoutParams> { marginEnd = CompatUtil.getDimension(2131165426) }
        }
    }

    /**
     * True when the activity was recreated from a saved snapshot; it stops the resume-position tip
     * from showing.
     */
    private var isRebuild = false

    override fun onVideoEnded() {
        finish()
    }

    /**
     * While the resume tip is visible, a tap only dismisses it and shows the controls instead of
     * toggling them.
     */
    override fun onSingleTap() {

        if (viewBinding.timeText.visibility == View.VISIBLE) {
            mHandler.removeMessages(MSG_HIDE_LAST_PROGRESS_TIP)
            viewBinding.timeText.visibility = View.GONE
            viewModel?.updateControlsVisible(true, true)
        } else viewModel?.toggleControls()
    }

    /**
     * Brightness at the start of the current vertical scroll; -1 means no baseline yet.
     */
    private var tempBrightness = -1f
    /**
     * Sizes the screenshot view to the video texture, clears the top view's pending messages and
     * screenshot, and resets the zoom controller's state for the new size.
     */
    override fun onVideoSizeChanged(width: Int, height: Int) {
        val topView = viewBinding.topOperateView
        val layoutParams = topView.screenShotView?.layoutParams
        if (layoutParams != null) {
            layoutParams.width = topView.contentBinding.videoTexture.width
        }
        if (layoutParams != null) {
            layoutParams.height = topView.contentBinding.videoTexture.height
        }
        topView.screenShotView?.layoutParams = layoutParams
        topView.handler.removeCallbacksAndMessages(null)
        val screenshotView = topView.screenShotView
        screenshotView?.let { it.pivotX = it.width / 2.0f }
        screenshotView?.let { it.pivotY = it.height / 2.0f }
        topView.screenShotContainer?.visibility = View.GONE
        topView.setImageBitmap(null)
        viewBinding.gestureLayout.controller.resetState()
    }

    /**
     * Tracked copy of the music stream volume, read from the system in onResume and
     * onWindowFocusChanged and updated right away by changeVolume.
     */
    private var currentVolume: Int = 0
    private var maxVolume: Int = 0


    /**
     * Seeking by drag is ignored while the error cover is shown.
     */
    override fun onHorizontalScroll(delta: Long) {
        if (viewBinding.coverImage.isVisible) return
        viewModel!!.hideBrightnessSound()
        videoControlFragment?.onHorizontalScroll(delta)
    }

    open fun cancelFastForward() {
    }

    /**
     * Example: offset 1000 and times 3 become one scroll of 3000.
     */
    override fun doFastForward(offset: Int, times: Int) {
        onHorizontalScroll((offset * times).toLong())
    }

    override fun endGesture(isLandscape: Boolean) {
        endGesture()
        if (isLandscape) EventTracker.logVplay(StringLookup.decodeString("", ""))
    }

    /**
     * Seeks 5000 ms back or forward from the current position; the value goes to requestSeek
     * unclamped. Outside full screen the full-screen timer restarts.
     */
    override fun onDoubleTap(isStart: Boolean) {
        if (viewBinding.coverImage.isVisible) return
        val moveTo = if (isStart) mPlayerHelper.getCurrentPosition() - 5000 else mPlayerHelper.getCurrentPosition() + 5000
        videoControlFragment?.requestSeek(moveTo)
        if (!viewModel!!.playData.isFullScreen) {
            viewModel!!.cancelFullScreenMsg()
            viewModel!!.postMsgOfFullScreen()
        }
        EventTracker.logVplay("vplay_progress_" + if (isStart) StringLookup.decodeString("", "") else StringLookup.decodeString("", ""))
    }
    /**
     * Saved position of the current item, set in onPlayVideoChanged and used by the resume tip's
     * click.
     */
    private var lastVdProgress = 0L
    private var vdDuration = 0
    /**
     * Set just before leaving through back, once the shared play list has been cleared.
     */
    var isBackPressed = false

    /**
     * Back is handled in order: close the speed panel, let a visible play list take it, hide a
     * visible guide, and otherwise clear the shared list and leave.
     */
    override fun onBackPressed() {
        if (speedDialog.isOverlayVisible) {
            val speedDialog = speedDialog
            speedDialog.binding.drawerLayout.closeDrawers()
            speedDialog.speedDialog.dismiss()
            return
        }
        EventTracker.logVplay(StringLookup.decodeString("", ""))
        val listView = playListView
        if (listView != null && listView.isVisible) {
            super.onBackPressed()
            return
        }

        //隐藏教程提示
        val guideView = guideViewHelper.rootView
        if (guideView != null && guideView.isVisible) {
            guideViewHelper.rootView?.visibility = View.GONE
            // Playback resumes after the guide is closed unless the error cover is showing.
            if (!viewBinding.coverImage.isVisible) viewModel!!.setPlaying(true)
        } else {
            isBackPressed = true
            // The shared list is emptied on exit, so a new launch must fill it again through
            // start().
            LayerState.instance.playItems.clear()
            super.onBackPressed()
        }
    }


    @SuppressLint("SourceLockedOrientationActivity") //屏幕锁定
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_playing_set_confirm -> {

                // Cycles orientation modes: 0 (landscape) to 1 (portrait) to -1 (sensor), and any
                // other value back to 0. The new mode is saved to preferences.
                when (viewModel!!.playData.orientationMode) {
                    0 -> {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        viewModel!!.setOrientationMode(1)
                        viewBinding.topOperateView.setRotateResource(2131231473)
                        TopOperateView.showToast(CompatUtil.getString(2131887086), getToastY(), true, true)
                    }

                    1 -> {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                        viewModel!!.setOrientationMode(-1)
                        viewBinding.topOperateView.setRotateResource(2131231469)
                        TopOperateView.showToast(CompatUtil.getString(2131887435), getToastY(), true, true)
                    }

                    else -> {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        viewModel!!.setOrientationMode(0)
                        viewBinding.topOperateView.setRotateResource(2131231472)
                        TopOperateView.showToast(CompatUtil.getString(2131886774), getToastY(), true, true)
                    }
                }
                PreferenceStore.put(viewModel!!.playData.orientationMode, StringLookup.decodeString("", ""))
                viewModel!!.postMsgOfFullScreen()
            }

            R.id.tv_video_progress_keep -> {
                EventTracker.logVplay(StringLookup.decodeString("", "")

                )
                // Seeks to the saved position only when 1 <= it < duration, otherwise starts from
                // 0. Example: 45000 of 60000 seeks to 45000.
                lastVdProgress.takeIf { it in 1 until vdDuration.toLong() }?.let {
                    mPlayerHelper.seekTo(it, true)
                    videoControlFragment?.setSeekProgress(it.toInt())
                    viewBinding.timeText.visibility = View.GONE
                    viewModel!!.updateControlsVisible(false, true)
                } ?: run {
                    mPlayerHelper.seekTo(0L, true)
                    videoControlFragment?.setSeekProgress(0)
                    viewBinding.timeText.visibility = View.GONE
                }
            }

            R.id.lockButton -> {
                // Only the icon and the top view's control visibility change here; the locked flag
                // itself is not changed in this branch.
                if (viewModel!!.playData.isScreenLocked.not()) {
                    viewBinding.lockButton.setImageResource(2131232232)
                    viewBinding.topOperateView.hideControls()
                    viewBinding.playButton.setVisibleOrGone(false)
                } else {
                    viewBinding.lockButton.setImageResource(2131232066)
                    viewBinding.topOperateView.showControls()
                }
            }
        }
    }

    /**
     * Toast offset is 114 dp in pixels, taken from the current context's density.
     */
    fun getToastY(): Int = DimensionUtil.dpToPx(AppLifecycleTracker.currentContext(), 114).toInt()

    override fun getVideoBitmap(): Bitmap? {
        return viewBinding.videoTexture.bitmap
    }

    /**
     * The error cover's visibility serves as the error signal for other classes.
     */
    override fun isErrorViewShow(): Boolean {
        return viewBinding.coverImage.visibility == View.VISIBLE
    }

    override fun showVideoSpeedDialog() {
        val listView = playListView
        // The speed panel does not open while the play list is visible.
        if (listView != null && listView.visibility == View.VISIBLE) {
            return
        }
        speedDialog.toggleSpeedPanel()
    }

    fun showControl(show: Boolean) {
        // The fragment also receives whether playback is due to resume.
        videoControlFragment?.showControl(show, playVideoWhenResume)
    }

    override fun onProgressChanged(progress: Long) {
        videoControlFragment?.onProgressChanged(progress)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the restore callbacks are posted after initial setup.
        obtainSaveData(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Orientation is stored in the view model for showPlayList's control decision.
        viewModel!!.displayMode = newConfig.orientation
        changeViewByOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        // The video size is recomputed after the next layout of the gesture layout, when its new
        // size is known.
        viewBinding.gestureLayout.post {
            val playerHelper = mPlayerHelper
            playerHelper.updateVideoSize(false, playerHelper.videoWidth, playerHelper.videoHeight, false, 0.0f)
        }
        mTouchHelper.useHorizontalDpi = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        guideViewHelper.applyLayout(newConfig.orientation)
        setStatusBarHide()
    }

    /**
     * Volume keys move the tracked volume by one step and return true so the default key handling
     * does not run; other keys go to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return super.onKeyDown(keyCode, event)
        }
        var volume = currentVolume
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            volume--
        } else {
            volume++
        }
        changeVolume(volume)
        if (!viewModel!!.playData.isFullScreen) {
            viewModel!!.cancelFullScreenMsg()
            viewModel!!.postMsgOfFullScreen()
        }
        // Tip timers are re-armed on each key press, so the tip hides 1 s after the last press.
        mHandler.removeMessages(MSG_HIDE_TOUCH_VOLUME_TIP)
        mHandler.removeMessages(MSG_HIDE_TOUCH_TEXT_TIP)
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_TOUCH_VOLUME_TIP, 1000)
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_TOUCH_TEXT_TIP, 1000)
        return true
    }


    override fun onPause() {
        super.onPause()
        // Pauses only if playing and remembers it so onResume can restart playback.
        if (viewModel!!.playData.isPlaying) {
            playVideoWhenResume = true
            viewModel!!.togglePlaying()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Volume may have changed while another window had focus, so the tracked value is read
        // again.
        currentVolume = VolumeUtils.getMusicVolume(this)

    }

    override fun onResume() {
        super.onResume()
        currentVolume = VolumeUtils.getMusicVolume(this)
        // Resumes and shows controls only if onPause paused playback; the flag is cleared either
        // way.
        playVideoWhenResume.takeIf { it }?.let {
            viewModel!!.togglePlaying()
            viewModel!!.updateControlsVisible(true, true)
        }
        playVideoWhenResume = false
    }

    /**
     * Takes a volume change from outside the gestures; any change clears mute.
     */
    open fun onVolumeChanged(volume: Int) {
        currentVolume = volume
        if (viewModel!!.playData.isMute) {
            viewModel!!.setMute(false, false)
        }
    }

    /**
     * Clamps to 0..maxVolume, logs changes that cross zero, sets the stream volume in the
     * background and updates the tip. Example: max 15, request 18 gives 15, and -2 gives 0.
     */
    private fun changeVolume(volumeTem: Int) {
        var volume = volumeTem
        when {
            volumeTem > maxVolume -> volume = maxVolume
            volumeTem < 0 -> volume = 0

        }

        if (currentVolume > 0 && volume <= 0) {
            EventTracker.logVplay(StringLookup.decodeString("", ""))
        }
        if (currentVolume <= 0 && volume > 0) {
            EventTracker.logVplay(StringLookup.decodeString("", ""))
        }

        // setStreamVolume runs on the IO dispatcher; a SecurityException is ignored and the
        // tracked volume still changes.
        lifecycleScope.launch(Dispatchers.IO) {
            val audioManager =
                getSystemService(StringLookup.decodeString("", "")) as AudioManager
            try {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
            } catch (ignored: SecurityException) {
            }
        }
        // Updated right away so key presses made before the background call finishes build on the
        // new value.
        currentVolume = volume
        viewBinding.run {
            if (touchGestures.volumeLayout.visibility == View.GONE) {
                touchGestures.brightnessLayout.visibility = View.GONE
                touchGestures.volumeLayout.visibility = View.VISIBLE
                EventTracker.logVplay(StringLookup.decodeString("", ""))
                AnimatorUtils.animateAlpha(
                    viewBinding.touchGestures.volumeLayout, 200, 0f, 1f
                )
            }
        }
        // Example: 7 of 15 gives 46.67, shown as "46".
        val percent = currentVolume * 100f / maxVolume
        viewBinding.touchGestures.volumeBar.progress = currentVolume
        if (viewModel!!.playData.isMute) {
            viewModel!!.setMute(false, false)
        }
        viewBinding.touchGestures.volumeText.text = "${percent.toInt()}"
        viewBinding.touchGestures.volumeIcon.setImageResource(
            if (currentVolume <= 0) {
                2131231478
            } else {
                2131231479
            }
        )
    }


    /**
     * Holding on a playing, unlocked video hides the controls and tips, shows the speed indicator,
     * vibrates and plays at 2x until endGesture restores the speed.
     */
    override fun onLongPress() {
        if (mPlayerHelper.player?.isPlaying == true) {
            viewModel!!.playData.run {
                if (this.isScreenLocked) return
                if (!this.isFullScreen) viewModel!!.toggleControls()
                viewModel!!.hideBrightnessSound()
                viewBinding.timeText.setGone()
                viewBinding.loadingAnimation.setVisible()
                viewBinding.settingsLayout.setVisible()
                VibratorUtils.vibrate(this@VideoPlayActivity, 50L, 100)
                mPlayerHelper.run {
                    EventTracker.logVplay(StringLookup.decodeString("", ""))
                    player?.setPlaybackSpeed(2f)
                }
            }
        }
    }


    /**
     * Packs playback flags, mode, brightness, volume, position, speed and the item's position into
     * one JSON string; if building it fails the string is empty, which the restore paths treat as
     * no snapshot.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val settings = viewModel!!.run {
            val stopped = isStop
            val isPlaying = playData.isPlaying
            val isFullScreen = playData.isFullScreen
            val isMute = playData.isMute
            val isScreenLocked = playData.isScreenLocked
            val orientationMode = playData.orientationMode
            val playMode = playData.playMode

            val brightness = playData.light

            val volume = playData.volume

            val progress = mPlayerHelper.getCurrentPosition().toLong()
            val playbackSpeed = playData.playbackSpeed


            // This is the bean's position field set in start() to its index in the caller's list,
            // or 0 with no current bean.
            val currentVideoPosition = mPlayerHelper.getCurrentBean()?.position ?: 0
            try {
                JSONObject().apply {
                    put(StringLookup.decodeString("", ""), stopped)
                    put(StringLookup.decodeString("", ""), isPlaying)
                    put(StringLookup.decodeString("", ""), isFullScreen)
                    put(StringLookup.decodeString("", ""), isMute)
                    put(StringLookup.decodeString("", ""), isScreenLocked)
                    put(StringLookup.decodeString("", ""), orientationMode)
                    put(StringLookup.decodeString("", ""), playMode)
                    put(StringLookup.decodeString("", ""), brightness)
                    put(StringLookup.decodeString("", ""), volume)
                    put(StringLookup.decodeString("", ""), progress)
                    put(StringLookup.decodeString("", ""), playbackSpeed)
                    put(StringLookup.decodeString("", ""), currentVideoPosition)
                }.toString()
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }

        }

        // The JSON is stored as a String through putSerializable and read back with getString.
        outState.putSerializable(StringLookup.decodeString("", ""), settings)
    }


    /**
     * Persists brightness, mute and speed, saves progress, and tears down the player before super
     * runs.
     */
    override fun onDestroy() { //保存播放亮度
        val window = window
        if (window != null) {
            val brightness = window.attributes.screenBrightness
            // Only values in 0..1 are saved, so a negative window brightness is never stored.
            if (0.0 <= brightness && brightness <= 1.0) {
                PreferenceStore.put(brightness, StringLookup.decodeString("", ""))
            }
        }
        PreferenceStore.put(viewModel!!.playData.isMute, StringLookup.decodeString("", ""))
        PreferenceStore.put(mPlayerHelper.playbackSpeed, StringLookup.decodeString("", ""))


        mPlayerHelper.saveProgress()
        val playerHelper = mPlayerHelper
        // Receiver removal and player release share one try, so a failure skips the later steps
        // without crashing.
        try {
            if (playerHelper.receiverRegistered) {
                playerHelper.activity.unregisterReceiver(playerHelper.noisyReceiver)
            }
            playerHelper.player?.release()
            playerHelper.player = null
            playerHelper.progressHandler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
        }
        // Pending tip messages are dropped so none run on destroyed views.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }


    /**
     * Message codes are distinct single-bit values; MSG_HIDE_TOUCH_TEXT_TIP and
     * MSG_HIDE_SCREENSHOT are sent or declared but have no branch in mHandler.
     */
    companion object {
        const val MSG_HIDE_LAST_PROGRESS_TIP = 128
        const val MSG_HIDE_SCALE_CENTER_TIP = 1
        const val MSG_HIDE_SCREENSHOT = 64
        const val MSG_HIDE_TOUCH_BRIGHTNESS_TIP = 4
        const val MSG_HIDE_TOUCH_TEXT_TIP = 2
        const val MSG_HIDE_TOUCH_VOLUME_TIP = 8

        /**
         * These static wrappers give other classes access to private members and helpers of the
         * activity.
         */
        @JvmStatic
        fun initViewsCallback(activity: VideoPlayActivity) = activity.initViewsCallback()

        /** MultiCallback's insets entry: the top bar's own insets listener (set in initViews) handles them. */
        @JvmStatic
        fun initViewsInsetsCallback(activity: VideoPlayActivity, v: View, insets: WindowInsetsCompat): WindowInsetsCompat =
            ViewCompat.dispatchApplyWindowInsets(activity.viewBinding.topBar.rootView, insets)

        @JvmStatic
        fun changeViewByOrientationCallback(activity: VideoPlayActivity) = activity.changeViewByOrientationCallback()

        /**
         * Exposes the private gesture listener.
         */
        @JvmStatic
        fun getTouchHelperDelegate(activity: VideoPlayActivity): VideoGestureListener = activity.mTouchHelper

        @JvmStatic
        fun getPlayerHelperDelegate(activity: VideoPlayActivity): VideoPlaybackController = activity.mPlayerHelper

        /**
         * Exposes the private speed-panel controller.
         */
        @JvmStatic
        fun getSpeedDialogDelegate(activity: VideoPlayActivity): VideoPlayDrawerController = activity.speedDialog


        /**
         * Filters the given beans to playable videos, stores them in the shared list, and launches
         * the player on the index of originData within that filtered list.
         */
        fun start(context: Context, beans: List<ImageBean?>, originData: ImageBean?, comFrom: Int = 0) {
            if (originData?.imageBean == null || TextUtils.isEmpty(originData.imageBean.path)) return
            // An item that previously failed to load only shows a toast and is not opened.
            if (BaseGlideUtil.failedGifLoads.get(originData.imageBean.path) != null) {
                ToastUtils.showToast(
                    2131232041,
                    2131232474,
                    CompatUtil.getString(2131886615)
                )
                return
            }

            val intent = Intent(context, VideoPlayActivity::class.java)
            val list: ArrayList<ImageBean> = ArrayList()

            // Copies the caller's list first; any failure is logged and the launch is dropped.
            val playItem = try {
                ArrayList<ImageBean?>(beans)
            } catch (e: Exception) {
                GLog.e(e)
                return
            }
            var position = 0
            // Keeps non-null items whose imageBean has type 2 and a path, and records each one's
            // index in the input list. Example: [v0, image, v2 origin] gives [v0, v2], launch
            // position 1, and v2.position 2.
            for (i in playItem.indices) {
                val posBean = playItem[i] ?: continue
                val imageBean = posBean.imageBean
                if (imageBean == null || imageBean.type != 2 || TextUtils.isEmpty(imageBean.path)) continue

                posBean.position = i
                // A missing filename is derived from the original path when set, else from the
                // path.
                if (TextUtils.isEmpty(imageBean.filename)) {
                    val sourcePath = if (imageBean.originalPath.isNullOrBlank()) imageBean.path!! else imageBean.originalPath!!
                    imageBean.filename = MediaFileUtils.getFileName(sourcePath)
                }
                list.add(posBean)
                // Matching is by identity; if originData was filtered out, position stays 0.
                if (originData === posBean) position = list.size - 1
            }
            if (list.isEmpty()) return

            // The shared list is replaced entirely, and the activity reads it in onInitViews.
            LayerState.instance.playItems.run {
                clear()
                if (list.isNotEmpty()) addAll(list)
            }
            intent.putExtra(StringLookup.decodeString("", ""), position)
            intent.putExtra(StringLookup.decodeString("", ""), comFrom)

            val originImage = originData.imageBean
            val originPath = if (originImage.originalPath.isNullOrBlank()) originImage.path!! else originImage.originalPath!!
            intent.putExtra(
                StringLookup.decodeString("", ""), MediaFileUtils.getFileName(originPath)
            )
            // A non-activity context has no task to launch into, so the activity gets a new task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // A failed launch is ignored; the shared list stays filled.
            try {
                context.startActivity(intent)
            } catch (ignored: Exception) {
            }

        }
    }
}
