/*
 * Runs the cut-out panel of the photo editor. The constructor builds a three-page tab pager
 * (cut-out, stroke, background), hands each page this helper and the CutoutManager, and turns the
 * manager's undo, redo, history and status streams into button states, the compare button and an
 * AI progress panel. AI cut-out and manual cut-out both start here; while they run, the controls
 * are disabled and a full-screen view that swallows touches lies over the screen. The many flags
 * are restored by reset() and clearCutOut(). onShow() can open a guide whose video plays in
 * ExoPlayer and is retried once the network returns.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.cutout

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.DefaultExtractorsFactory
import analytics.Analytics
import com.selvovan.util.isViewVisible
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.baseUtil.MainHandler
import com.ga.editor.basecommon.baseUtil.MemoryUtils
import com.ga.editor.basecommon.baseUtil.NetworkAvailable
import com.ga.editor.basecommon.baseUtil.NetworkUtils
import com.lanbetec.matting.manager.CutoutManager
import com.lanbetec.photoeditor.cutout.CropState
import com.lanbetec.matting.cutout.Status
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import common.AppHolder
import gallery.photogallery.pictures.vault.album.utils.ToastUtil
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.EditorPanelAnimator
import gallery.photogallery.pictures.vault.album.activity.edit.editbean.CutOutViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CutOutBackgroundFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CutOutFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CutOutStrokeFragment
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.TextDecoder
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.databinding.CutoutGuideBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorCutoutBinding
import gallery.photogallery.pictures.vault.album.helper.PlayerFactory
import gallery.photogallery.pictures.vault.album.utils.gone
import gallery.photogallery.pictures.vault.album.utils.setVisible
import adapter.GuidePagerAdapter
import androidx.lifecycle.asFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import me.selnotec.imaging.core.DrawType
import me.selnotec.imaging.core.StrokeType
import me.selnotec.imaging.view.ColorShowView
import prefs.PreferenceStore
import app.download.ResourceCache

/**
 * Every collaborator comes from the caller, and the constructor does all the wiring at once. The
 * bindings must therefore already be inflated, and the activity must be usable as a ViewModel
 * owner and lifecycle owner. When requestCode is 19, logEvent sends nothing.
 */
class CutOutHelper(
    val activity: EditorActivity,
    val guideBinding: CutoutGuideBinding,
    val binding: ActivityEditorBinding,
    val cutoutBinding: EditorCutoutBinding,
    val cutoutManager: CutoutManager,
    val manualCutoutHelper: ManualCutoutHelper,
    val editorState: EditorPanelAnimator,
    val requestCode: Int
) {
    /**
     * showCompareButton() and reset() set this back to false; while it is false, the compare-guide
     * event can be logged.
     */
    var compareHidden = false
    var firstShow = true
    var backgroundChanged = false
    var strokeChanged = false
    var colorChanged = false
    /**
     * Brush pixels per seek-bar unit, worked out in init as the default width divided by the
     * default progress of 50. For example, a 30 px default width gives 0.6 px per unit.
     */
    var brushSizeScale = 1f
    var guideLogged = false
    var aiLogged = false
    var manualPrepared = false
    var resultApplied = false
    /**
     * Set at the end of init so that the first onShow() on page 0 logs nothing extra. reset()
     * clears it, so later shows on page 0 call logFirstTab().
     */
    var skipFirstTabLog = false
    var pendingRefresh = false
    var isAutoCutOut = false
    /**
     * Job of the last AI run launched by startAiCutOut(). cancelAiCutout() cancels it, and both
     * startAiCutOut() and initManualCutOut() treat a cancelled job as "not running".
     */
    var aiCutoutJob: Job? = null
    /**
     * It is clickable, so while it lies over binding.root it takes in every touch aimed at the
     * views below.
     */
    val touchBlockView = View(activity)
    var currentStrokeStyle = StrokeType.NONE
    var colorPickerClosed = false
    var compareGuideLogged = false
    /**
     * Makes the "loading" branch of onAiLoadingChanged() run only once per run, even when the
     * status stream sends true again. showAiLoadingLayout(false) clears it.
     */
    var aiLoadingShowing = false
    var aiCutoutCancelled = false
    /**
     * cancelAiCutout() removes these three runnables from MainHandler, so a queued hide or
     * re-enable does not run after a cancel.
     */
    val hideLoadingRunnable: Runnable = Runnable { showAiLoadingLayout(false) }
    val hidePanelRunnable: Runnable = Runnable { binding.autoAiPanel.rootView.setVisible(false) }
    val enableControlsRunnable: Runnable = Runnable { setControlsEnabled(true) }
    /**
     * The view model is scoped to the activity. Each fragment is built once, and the same instance
     * goes into the pager and gets this helper, so the accessor functions below return the
     * fragments the pager shows.
     */
    private val viewModelLazy = lazy { ViewModelProvider(activity)[CutOutViewModel::class.java] }
    private val cutOutFragmentLazy = lazy { CutOutFragment() }
    private val backgroundFragmentLazy = lazy { CutOutBackgroundFragment() }
    private val strokeFragmentLazy = lazy { CutOutStrokeFragment() }
    /**
     * Made in onShow() when the guide is shown, released and set to null when the guide's close
     * button is tapped. While it is null, the calls made through it do nothing.
     */
    var guidePlayer: ExoPlayer? = null
    val playerListener: Player.Listener
    val networkStatusChangedListener: NetworkUtils.OnNetworkStatusChangedListener
    var guideVideoUrl: String = ""
    var extraState = 0
    var colorShowView: ColorShowView? = null
    var previewBitmap: Bitmap? = null
    var previewRect: RectF? = null
    /**
     * addTouchBlocker() posts it with a delay of 5000 ms, and removeTouchBlocker() removes it
     * again.
     */
    val removeBlockerRunnable: Runnable = Runnable { removeTouchBlocker() }
    val tempRect: Rect = Rect()
    var compareDisabled = false
    /**
     * True from the moment the guide video starts until the close button is tapped; while it is
     * true, onBackPressed() does nothing.
     */
    var guideShowing = false
    var guidePageLogged = false
    var strokeSizeLogged = false
    var guideHintLogged = false

    init {
        // The listener consumes every event and only copies finger down and up or cancel into the
        // pressed state, so no click is ever delivered to the compare button.
        binding.ivCompare.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> view.isPressed = true
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.isPressed = false
            }
            true
        }
        binding.seekBarStroke.apply {
            val defaultProgress = 50
            setProgress(defaultProgress)
            val defaultWidth = cutoutBinding.root.context.resources.getDimensionPixelSize(2131165622).toFloat()
            // The seek bar starts at 50, so the default stroke width maps to progress 50, and
            // StrokeWidthListener can scale progress by this factor.
            this@CutOutHelper.brushSizeScale = defaultWidth / defaultProgress
            cutoutManager.setDefaultStrokeWidth(defaultWidth)
            setOnSeekBarChangeListener(StrokeWidthListener(this@CutOutHelper))
        }
        val titles = listOf(
            CompatUtil.getString(2131886372),
            CompatUtil.getString(2131887708),
            CompatUtil.getString(2131886216)
        )
        // Position in titles decides the page: 0 cut-out, 1 stroke, 2 background. The else branch
        // cannot be reached while there are three titles.
        val fragmentList = titles.mapIndexed { index, _ ->
            when (index) {
                0 -> cutOutFragment()
                1 -> strokeFragment()
                2 -> backgroundFragment()
                else -> Fragment()
            }
        }
        // The pages reach the tool through its helper and manager (as CutoutPanelProvider hands them over)
        cutOutFragment().also { it.cutOutHelper = this; it.cutoutManager = cutoutManager }
        strokeFragment().also { it.cutOutHelper = this; it.cutoutManager = cutoutManager }
        backgroundFragment().also { it.helper = this; it.cutoutManager = cutoutManager }
        // The adapter gets a fresh ArrayList holding the same fragment instances as the lazy
        // accessors.
        val adapter = CutOutPagerAdapter(titles, ArrayList(fragmentList), activity)
        cutoutBinding.viewPager.apply {
            this.adapter = adapter
            // A limit of 3 keeps all three pages alive. With user input off, swiping cannot change
            // the page; only tab selection through the mediator can.
            offscreenPageLimit = 3
            isUserInputEnabled = false
            isSaveEnabled = false
            cutOutFragment().manualStarted = false
            registerOnPageChangeCallback(CutOutPageCallback(this@CutOutHelper))
        }
        val imgTabLayout = cutoutBinding.tabLayout
        imgTabLayout.setSelectedTabIndicator(2131232137)
        imgTabLayout.addOnTabSelectedListener(CutOutTabListener(this))
        // The mediator links tabs and pages with smooth scrolling and labels each tab from titles
        // by its position.
        TabLayoutMediator(imgTabLayout, cutoutBinding.viewPager, true) { tab, position ->
            tab.text = titles[position]
        }.attach()
        imgTabLayout.apply {
            setTabRippleColor(null)
            disableClickPosition = -1
            tabMode = TabLayout.MODE_FIXED
        }
        // On the next frame, after the tabs are attached, the pager is laid out again.
        cutoutBinding.viewPager.post { cutoutBinding.viewPager.requestLayout() }
        skipFirstTabLog = true
        // Tapping the background-settings container starts a manual cut-out only when a sticker
        // exists; otherwise hasCutOutSticker() shows a toast.
        cutoutBinding.linearContainer.setOnClickListener {
            if (hasCutOutSticker()) initManualCutOut()
        }
        cutoutManager.editorView().cutOutView?.setMinScale(1f)
        binding.autoAiPanel.apply {
            rootView.setOnClickListener { }
            iconView.setOnClickListener { cancelAiCutout("click") }
        }
        cutoutBinding.frameContainer.setOnTouchListener { _, _ -> true }
        // Each collector runs in the activity's lifecycleScope, so it keeps the undo and redo
        // buttons in step with the manager for as long as that scope lives.
        runInContinueScope {
            cutoutManager.canUndoLiveData.asFlow().collect { cutoutBinding.imageView1.isEnabled = it }
        }
        runInContinueScope {
            cutoutManager.canRedoLiveData.asFlow().collect { cutoutBinding.imageView2.isEnabled = it }
        }
        touchBlockView.isClickable = true
        runInContinueScope {
            // On every history change the compare button is shown or hidden, depending on whether
            // the manager has cut-out content.
            cutoutManager.historyFlow.collect { showCompareButton(cutoutManager.hasCutoutContent()) }
        }
        // The view model's processing flag drives the touch blocker: true adds it, and false or
        // null removes it.
        viewModel().processing.observe(activity) { loading ->
            if (loading == true) addTouchBlocker() else removeTouchBlocker()
        }
        viewModel().colors.observe(activity) { refreshBackgroundSetting() }
        runInContinueScope {
            // Only START_PROGRESS and IN_PROGRESS count as loading. collectLatest drops a handler
            // that is still running when a new status arrives.
            cutoutManager.statusFlow.map { it == Status.START_PROGRESS || it == Status.IN_PROGRESS }.collectLatest { loading ->
                onAiLoadingChanged(loading)
            }
        }
        playerListener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // 3 is Player.STATE_READY. Once the video can play, the frame placeholder over it
                // is hidden.
                if (playbackState == 3) {
                    guideBinding.frameLayout.gone()
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                // A playback error registers the network listener. On the next connection the
                // listener prepares and plays the player again, then unregisters itself, so each
                // error leads to at most one retry.
                NetworkAvailable.addListener(this@CutOutHelper.activity, networkStatusChangedListener)
            }
        }
        networkStatusChangedListener = object : NetworkUtils.OnNetworkStatusChangedListener {
            override fun onConnected(type: NetworkUtils.NetworkType) {
                guidePlayer?.prepare()
                guidePlayer?.playWhenReady = true
                guidePlayer?.play()
                NetworkAvailable.removeListener(this)
            }

            override fun onDisconnected() {
            }
        }
    }

    /**
     * Runs on every loading change from the status stream. On true it shows the panel, a looping
     * animation and the cancel icon, once per run. On false it does not check aiLoadingShowing: it
     * switches to a one-shot animation, hides the icon, and after 2000 ms hides the panel and the
     * loading layout.
     */
    fun onAiLoadingChanged(loading: Boolean) {
        if (loading) {
            if (!aiLoadingShowing) {
                aiLoadingShowing = true
                // Set to true so the cut-out page treats the tool as busy while the AI run lasts.
                cutOutFragment().manualStarted = true
                binding.autoAiPanel.rootView.visibility = View.VISIBLE
                showAiLoadingLayout(true)
                binding.autoAiPanel.apply {
                    animationView.setAnimation(2131820545)
                    animationView.repeatCount = Int.MAX_VALUE
                    animationView.playAnimation()
                    iconView.visibility = View.VISIBLE
                    titleText.text = CompatUtil.getString(2131886153)
                }
            }
        } else {
            binding.autoAiPanel.titleText.text = CompatUtil.getString(2131886371)
            binding.autoAiPanel.apply {
                animationView.cancelAnimation()
                animationView.setAnimation(2131820547)
                animationView.repeatCount = 0
                animationView.playAnimation()
                iconView.visibility = View.GONE
            }
            MainHandler.get().postDelayed({
                binding.autoAiPanel.rootView.setVisible(false)
                showAiLoadingLayout(false)
            }, 2000L)
        }
    }

    fun backgroundFragment(): CutOutBackgroundFragment = backgroundFragmentLazy.value

    fun cutOutFragment(): CutOutFragment = cutOutFragmentLazy.value

    fun viewModel(): CutOutViewModel = viewModelLazy.value

    fun strokeFragment(): CutOutStrokeFragment = strokeFragmentLazy.value

    /** The cutout manager, under the name ManualCutOutInit uses. */
    val cutOutManager: CutoutManager get() = cutoutManager

    /**
     * The view is removed from any current parent first, because adding a view that already has a
     * parent throws. Each call posts another timed removal; removeTouchBlocker() clears all of
     * them.
     */
    fun addTouchBlocker() {
        (touchBlockView.parent as? ViewGroup)?.removeView(touchBlockView)
        binding.root.addView(touchBlockView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Drop the blocker on its own if nothing removes it in time
        binding.root.postDelayed(removeBlockerRunnable, 5000L)
    }

    /**
     * Puts the panel back as if freshly opened. It closes the colour picker, empties the view
     * model's history and colours with a new CropState, clears every flag used by logging and
     * state, resets the background and stroke pages, and sets the manual seek bars to 100 and 50.
     * firstShow becomes false, not true.
     */
    fun reset() {
        hideColorPicker()
        viewModel().apply {
            processing.value = false
            history.clear()
            colors.value = emptyList()
            cutOutProcessor = CropState()
        }
        cutOutFragment().setTipVisible(false)
        isAutoCutOut = false
        compareGuideLogged = false
        compareHidden = false
        guideLogged = false
        aiLogged = false
        manualPrepared = false
        resultApplied = false
        skipFirstTabLog = false
        colorChanged = false
        firstShow = false
        backgroundChanged = false
        strokeChanged = false
        aiCutoutCancelled = false
        currentStrokeStyle = StrokeType.NONE
        backgroundFragment().applyBackgroundColor()
        backgroundFragment().apply {
            binding.viewShapeMask.clearSelection()
            binding.viewShapeMask.resetSelection()
            resetPalette()
        }
        strokeFragment().resetStrokes()
        manualCutoutHelper.panelBinding.apply {
            mlManual.firstSeekBar.setProgress(100)
            mlManual.secondSeekBar.setProgress(50)
        }
        colorShowView = null
    }

    /**
     * Steps in order: remove the blocker, cancel the AI job, mark the manager idle, hide the AI
     * panel and loading layout, enable the controls again, log the reason, drop the queued
     * runnables, then log the close event with a suffix chosen by isAutoCutOut.
     */
    fun cancelAiCutout(reason: String) {
        removeTouchBlocker()
        aiCutoutJob?.cancel(null)
        cutoutManager.isAiCutOutRunning = false
        aiCutoutCancelled = true
        cutOutFragment().manualStarted = false
        binding.autoAiPanel.apply {
            rootView.setVisible(false)
            iconView.visibility = View.GONE
        }
        showAiLoadingLayout(false)
        setControlsEnabled(true)
        cutOutFragment().setTipVisible(false)
        GLog.logMessage(TextDecoder.decode("", ""), "cutout cancelAiCutout by $reason")
        MainHandler.get().removeCallbacks(hideLoadingRunnable)
        MainHandler.get().removeCallbacks(hidePanelRunnable)
        MainHandler.get().removeCallbacks(enableControlsRunnable)
        val suffix = if (isAutoCutOut) TextDecoder.decode("", "") else TextDecoder.decode("", "")
        logEvent("cutout_ailoading_close$suffix")
    }

    /**
     * False when there is no cut-out view group or its image view has no children; in that case a
     * toast is shown. Any error from the toast call is swallowed, so the result does not depend on
     * it.
     */
    fun hasCutOutSticker(): Boolean {
        val cutOutViewGroup = cutoutManager.editorView().cutOutViewGroup
        if (cutOutViewGroup == null || cutOutViewGroup.imgView.childCount <= 0) {
            val text = CompatUtil.getString(2131886996)
            val duration = ToastUtil.defaultDuration
            if (!TextUtils.isEmpty(text)) {
                try {
                    ToastUtil.showToast(text, 2131232041, 2131232474, duration, true)
                } catch (e: Throwable) {
                }
            }
            return false
        }
        return true
    }

    /**
     * Opens the panel in an idle state: no AI run, controls hidden, colour mask hidden and
     * swallowing touches. When the pager is not on page 0 it jumps there without animation; when
     * it already is, the first tab is logged unless skipFirstTabLog is set.
     */
    fun onShow() {
        cutoutManager.isAiCutOutRunning = false
        cutOutFragment().manualStarted = false
        cutoutBinding.linearContainer.gone()
        binding.ivCompare.gone()
        colorPickerClosed = false
        binding.viewColorMask.apply {
            setVisible(false)
            setOnTouchListener { _, _ -> true }
        }
        cutoutBinding.viewPager.apply {
            if (currentItem != 0) {
                setCurrentItem(0, false)
            } else if (!skipFirstTabLog) {
                logFirstTab()
            }
        }
        // The guide opens only when the stored flag reads true; it defaults to true when no value
        // is stored.
        if (PreferenceStore.getBoolean("", true)) {
            guidePlayer = PlayerFactory.createPlayer(activity) { player -> player.addListener(playerListener) }
            // The surface is attached in a posted block, after the guide layout has been handed to
            // the view system.
            guideBinding.cameraSurface.post { guidePlayer?.setVideoSurfaceView(guideBinding.cameraSurface) }
            binding.layoutGuide.apply {
                setOnClickListener { }
                removeAllViews()
                setVisible(true)
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                params.gravity = Gravity.CENTER
                addView(guideBinding.root, params)
            }
            // The guide event is logged only once, until reset() clears guideLogged.
            if (!guideLogged) {
                guideLogged = true
                logEvent(TextDecoder.decode("", ""))
            }
            guideBinding.btnClose.setOnClickListener {
                guideShowing = false
                guidePlayer?.release()
                guidePlayer = null
                binding.layoutGuide.removeAllViews()
                binding.layoutGuide.setVisible(false)
            }
            guideBinding.hintText.apply {
                setAllCaps(true)
                setOnClickListener(CutoutActionClickListener(this@CutOutHelper))
            }
            val firstGuidePath = TextDecoder.decode("", "")
            val secondGuidePath = TextDecoder.decode("", "")
            guideVideoUrl = firstGuidePath
            // The card keeps this drawable only while playGuideVideo() sets up the source, and is
            // cleared right after.
            guideBinding.cardView.background = CompatUtil.getDrawable(2131231504)
            playGuideVideo(firstGuidePath)
            guideBinding.cardView.background = null
            guideShowing = true
            guideBinding.cutOutPager.apply {
                addOnPageChangeListener(GuidePageListener(firstGuidePath, secondGuidePath, this@CutOutHelper))
                // The adapter's callback flips between the two guide pages: position 0 goes to 1,
                // and 1 goes to 0.
                adapter = GuidePagerAdapter(activity) {
                    guideBinding.cutOutPager.currentItem = 1 - guideBinding.cutOutPager.currentItem
                }
            }
            guideBinding.dotIndicator.setViewPager(guideBinding.cutOutPager)
        }
    }

    /**
     * Leaves at once when manual mode is already on or the panel is animating, unless the AI job
     * has been cancelled. With no AI job at all the guard still applies, because a null job does
     * not count as cancelled.
     */
    fun initManualCutOut() {
        if ((cutoutManager.editorView().cutOutViewGroup?.manualCutOut == true || editorState.panelAnimating) && aiCutoutJob?.isCancelled != true) {
            cutOutFragment().manualStarted = false
            return
        }
        val cutOutViewGroup = cutoutManager.editorView().cutOutViewGroup
        // With stickers present, one must be selected whenever there are several;
        // checkStickerSelected() shows a toast otherwise.
        if (cutOutViewGroup != null && cutOutViewGroup.imgView.childCount > 0 && !checkStickerSelected()) {
            cutOutFragment().manualStarted = false
            return
        }
        logEvent("cutout_manual_click")
        logEvent("ct_manual_show")
        setControlsEnabled(false)
        runInContinueScope {
            manualPrepared = false
            val container = cutoutManager.editorView()
            // Draws the cut-out group, its background cleared first, into an ARGB_8888 bitmap the
            // size of the editor view, and hands it to the cut-out view for the change-over
            // animation.
            val imgResult = Bitmap.createBitmap(
                container.width,
                container.height,
                Bitmap.Config.ARGB_8888
            )
            container.cutOutViewGroup?.background = null
            container.cutOutViewGroup?.draw(Canvas(imgResult))
            container.cutOutView?.bitmapForAnimation = imgResult
        }
        manualCutoutHelper.apply {
            cutOutHelper = this@CutOutHelper
            runInContinueScope { cutoutManager.useManualCutOut() }
            init()
            val onBitmapShown: (Boolean) -> Unit = { hasPaths -> updateUndoButton(hasPaths) }
            val manager = cutoutManager
            // Each time the cut-out view shows a bitmap, the undo button is enabled only when
            // drawn paths exist.
            manager.editorView().cutOutView?.setShowBitmapCallBack { hasPaths -> onBitmapShown(hasPaths) }
            if (panelBinding.mlSelectVp.childCount > 0) {
                panelBinding.mlSelectVp.setCurrentItem(0, false)
            }
        }
    }

    /**
     * Passes with 0 or 1 children. With 2 or more and no selected sticker, it shows a toast and
     * returns false.
     */
    fun checkStickerSelected(): Boolean {
        if ((cutoutManager.editorView().cutOutViewGroup?.imgView?.childCount
                ?: 0) > 1 && (cutoutManager.editorView().cutOutViewGroup?.getSelectedSticker() == null)
        ) {
            val text = CompatUtil.getString(2131886953)
            val duration = ToastUtil.defaultDuration
            if (!TextUtils.isEmpty(text)) {
                try {
                    ToastUtil.showToast(text, 2131232041, 2131232474, duration, true)
                } catch (e: Throwable) {
                }
            }
            return false
        }
        return true
    }

    fun isGuideShowing(): Boolean = guideShowing || binding.layoutGuide.isViewVisible()

    /**
     * Does nothing while the guide is open. In manual mode it steps back only when the second
     * panel is shown, and returns in either case. Otherwise it closes the colour picker and then
     * the guide, or failing that the AI loading layout, whichever is visible first.
     */
    fun onBackPressed() {
        if (guideShowing) return
        if (cutoutManager.editorView().cutOutViewGroup?.manualCutOut == true) {
            if (manualCutoutHelper.secondPanelShown) {
                manualCutoutHelper.runInContinueScope { manualCutoutHelper.onBackPressed() }
                manualCutoutHelper.cancel()
            }
            return
        }
        hideColorPicker()
        when {
            binding.layoutGuide.visibility == View.VISIBLE -> binding.layoutGuide.apply { removeAllViews(); setVisible(false) }
            binding.layoutAiLoading.visibility == View.VISIBLE -> showAiLoadingLayout(false)
        }
    }

    fun setControlsEnabled(enable: Boolean) {
        cutoutBinding.apply {
            imageView1.isEnabled = enable
            imageView2.isEnabled = enable
            linearContainer.isEnabled = enable
            tabLayout.isEnabled = enable
        }
        // manualStarted is always the opposite of enabled, so the cut-out page treats disabled
        // controls as busy.
        cutOutFragment().manualStarted = !enable
    }

    fun removeTouchBlocker() {
        (touchBlockView.parent as? ViewGroup)?.removeView(touchBlockView)
        binding.root.removeCallbacks(removeBlockerRunnable)
    }

    /**
     * Resets the cut-out view: no paths, no draw type, and a mutable copy of the original bitmap
     * as its result. It empties the sticker group, loads sourceBitmap back into it when present,
     * and resets the background and stroke pages along with the related flags.
     */
    fun clearCutOut() {
        cutoutBinding.linearContainer.setVisible(false)
        showCompareButton(false)
        viewModel().history.clear()
        cutoutManager.apply {
            hasPendingEdit = false
            editorView().cutOutView?.let {
                it.pathList.clear()
                it.setBackColor(-1000000)
                it.drawType = DrawType.NONE
                val origin = it.originBitmap
                if (origin != null) {
                    it.resultBitmap = origin.copy(origin.config, true)
                }
                                it.setShowBitmapCallBack(null)
                it.isDrawing = false
                it.postInvalidate()
            }
            editorView().cutOutViewGroup?.apply {
                setBackColor(-1000000)
                imgView.removeAllViews()
                imgView.resetSticker()
            }
            editorView().cutOutViewGroup?.apply {
                imgView.removeAllViews()
                imgView.resetSticker()
                sourceBitmap?.let { setImage(it) }
            }
        }
        backgroundFragment().apply {
            binding.viewShapeMask.clearSelection()
            binding.viewShapeMask.resetSelection()
            resetPalette()
        }
        cutOutFragment().setTipVisible(false)
        strokeFragment().resetStrokes()
        viewModel().colors.value = emptyList()
        firstShow = false
        backgroundChanged = false
        strokeChanged = false
        colorChanged = false
    }

    /**
     * Launches with launchWhenCreated, so the block is held until the lifecycle reaches CREATED.
     * Because activity is non-null, a Job is returned every time.
     */
    fun runInContinueScope(block: suspend () -> Unit): Job? {
        return activity?.let { activity ->
            activity.lifecycleScope.launchWhenCreated {
                block()
            }
        }
    }

    fun logEvent(event: String) {
        // Request code 19 stops every event that goes through this method.
        if (requestCode == 19) {
            return
        }
        Analytics.logEvent(event)
    }

    fun logFirstTab() {
        // For request code 19 the first tab is recorded as a page event, bypassing the block in
        // logEvent.
        if (requestCode == 19) {
            Analytics.logPageEvent(TextDecoder.decode("", ""))
        } else {
            logEvent(TextDecoder.decode("", ""))
        }
    }

    /**
     * Page 0 goes through logFirstTab(), page 1 logs its own event, and any other page logs a
     * third event.
     */
    fun logCurrentTab() {
        when (cutoutBinding.viewPager.currentItem) {
            0 -> logFirstTab()
            1 -> logEvent(TextDecoder.decode("", ""))
            else -> logEvent(TextDecoder.decode("", ""))
        }
    }

    fun setBackColor(color: Int) {
        // Ignored unless the background page (index 2) is current. The colour is applied in a
        // coroutine, but the refresh runs at once.
        if (cutoutBinding.viewPager.currentItem == 2) {
            runInContinueScope { cutoutManager.editorView().cutOutViewGroup?.setBackColor(color) }
            refreshBackgroundSetting()
        }
    }

    fun setStrokeStyle(currentStrokeStyle: StrokeType) {
        // The field must be stored first, because showStrokeSize() reads it.
        this.currentStrokeStyle = currentStrokeStyle
        showStrokeSize(currentStrokeStyle != StrokeType.NONE)
        runInContinueScope { cutoutManager.setStrokeStyle(currentStrokeStyle) }
    }

    fun showCompareButton(show: Boolean) {
        binding.apply {
            // The event is logged only when the button is about to appear: asked to show, not
            // hidden, not disabled and not visible yet.
            if (show && !compareHidden && !ivCompare.isViewVisible() && !compareDisabled) {
                compareGuideLogged = true
                logEvent(TextDecoder.decode("", ""))
            }
            // Hiding a button that is already invisible returns early, which leaves compareHidden
            // unchanged.
            if (!show && !ivCompare.isViewVisible()) {
                return
            }
            compareHidden = false
            ivCompare.setVisible(show && !compareDisabled)
        }
    }

    /**
     * Any error from changing the visibility is printed and swallowed. Hiding also clears
     * aiLoadingShowing and manualStarted.
     */
    fun showAiLoadingLayout(visibility: Boolean) {
        binding.apply {
            try {
                layoutAiLoading.setVisible(visibility)
                if (!visibility) {
                    aiLoadingShowing = false
                    cutOutFragment().manualStarted = false
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun showActionLayout() {
        showCompareButton(true)
        cutoutBinding.linearContainer.apply {
            // The event is logged only on the change from hidden to visible.
            if (!isViewVisible()) logEvent(TextDecoder.decode("", ""))
            setVisible(true)
        }
    }

    /**
     * The blocker and disabled controls are set before the running check, so a repeat call while a
     * run is live only keeps them in place. Before useAiCutOut(), missing or empty models cause a
     * cancel with a toast when offline or when less than 104857600 bytes (100 MiB) of storage is
     * free.
     */
    fun startAiCutOut(auto: Boolean) {
        addTouchBlocker()
        setControlsEnabled(false)
        isAutoCutOut = auto
        if (auto) {
            logEvent(TextDecoder.decode("", ""))
        }
        if (cutoutManager.isAiCutOutRunning && aiCutoutJob?.isCancelled != true) {
            return
        }
        aiCutoutJob = runInContinueScope {
            val result = cutoutManager.assetInstaller.getExistingModels()
            if (result == null || result.segModel.length() <= 0L || result.mattingModel.length() <= 0L) {
                if (!NetworkUtils.isConnected(AppHolder.getContext())) {
                    ToastUtil.show(2131231926, 2131232474, CompatUtil.getString(2131886968))
                    cancelAiCutout(CompatUtil.getString(2131886968))
                    return@runInContinueScope
                }
                if (MemoryUtils.getAvailableStorage() < 104857600L) {
                    ToastUtil.show(2131231926, 2131232474, CompatUtil.getString(2131886755))
                    cancelAiCutout(CompatUtil.getString(2131886755))
                    return@runInContinueScope
                }
            }
            cutoutManager.useAiCutOut()
        }
    }

    fun playGuideVideo(url: String) {
        try {
            // The path is resolved through ResourceCache and played as a progressive stream. Any
            // exception is printed and playback is skipped.
            val videoUri = MediaItem.fromUri(Uri.parse(ResourceCache.getResourceUrl(url)))
            val dataSourceFactory =
                DefaultDataSourceFactory(activity, Util.getUserAgent(activity, CompatUtil.getString(2131886185)))
            val extractorsFactory = DefaultExtractorsFactory()
            val mediaSource =
                ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                    .createMediaSource(videoUri)
            guidePlayer?.setMediaSource(mediaSource)
            guidePlayer?.prepare()
            guidePlayer?.playWhenReady = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The settings container and the compare button follow hasCutoutContent(); the event is logged
     * only when the container turns visible.
     */
    fun refreshBackgroundSetting() {
        val canBackgroundSetting = cutoutManager.hasCutoutContent()
        with(cutoutBinding.linearContainer) {
            if (!isViewVisible() && canBackgroundSetting) {
                logEvent(TextDecoder.decode("", ""))
            }
            setVisible(canBackgroundSetting)
        }
        showCompareButton(canBackgroundSetting)
    }

    fun showStrokeSize(showStroke: Boolean) {
        // All three must hold: the caller asks to show it, a stroke style other than NONE is set,
        // and the stroke page (index 1) is current. For example, choosing a style while on page 2
        // keeps the size controls hidden.
        val isShowStroke = showStroke && currentStrokeStyle != StrokeType.NONE && cutoutBinding.viewPager.currentItem == 1
        binding.tvStrokeSize.setVisible(isShowStroke)
        binding.seekBarStroke.setVisible(isShowStroke)
    }

    fun updateUndoButton(enable: Boolean) {
        cutoutBinding.imageView1.isEnabled = enable
    }

    /** Shows the loupe that picks a colour from the picture, for the stroke (type 1) or the background (type 2). */
    fun showImageColorPicker() {
        colorPickerClosed = false
        binding.viewColorMask.setVisible(true)
        runInContinueScope {
            // The pick data is read as a Pair of bitmap and rect through safe casts, so an
            // unexpected shape leaves both null and nothing is set on the view.
            val pair = cutoutManager.getPickColorData() as? kotlin.Pair<*, *>
            previewBitmap = pair?.first as? Bitmap
            previewRect = pair?.second as? RectF
            // One ColorShowView is made and reused. Its first callback applies a colour without
            // closing; its second applies the colour and then closes the picker.
            val view = colorShowView ?: ColorShowView(activity, { color -> viewModel().setAbsorbColor(color, if (cutoutBinding.viewPager.currentItem == 2) 2 else 1) }) { color ->
                viewModel().setAbsorbColor(color, if (cutoutBinding.viewPager.currentItem == 2) 2 else 1)
                hideColorPicker()
            }.also {
                colorShowView = it
                binding.layoutColorPicker.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            previewBitmap?.let { if (!it.isRecycled) view.setBitmap(it) }
            previewRect?.let {
                // The rect is moved down by the offset from getCutOutViewTop() before it is given
                // to the picker.
                it.offset(0f, cutoutManager.getCutOutViewTop().toFloat())
                view.pickRectF = it
            }
            binding.layoutColorPicker.setVisible(true)
            view.visibility = View.VISIBLE
        }
    }

    fun hideColorPicker() {
        // The picker view is only hidden, not removed, so showImageColorPicker() can reuse it.
        colorShowView?.visibility = View.GONE
        binding.viewColorMask.setVisible(false)
        colorPickerClosed = true
        binding.layoutColorPicker.setVisible(false)
    }

}
