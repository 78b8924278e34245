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
import com.lanbetec.photoeditor.cutout.CutOutRecord
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import common.AppHolder
import gallery.photogallery.pictures.vault.album.utils.ToastUtil
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.EditorState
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
import guide.GuideVideoAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import me.selnotec.imaging.core.DrawType
import me.selnotec.imaging.core.StrokeType
import me.selnotec.imaging.view.ColorShowView
import prefs.SpUtils
import res.ResUrl

class CutOutHelper(
    val activity: EditorActivity,
    val guideBinding: CutoutGuideBinding,
    val binding: ActivityEditorBinding,
    val cutoutBinding: EditorCutoutBinding,
    val cutoutManager: CutoutManager,
    val manualCutoutHelper: ManualCutoutHelper,
    val editorState: EditorState,
    val requestCode: Int
) {
    var compareHidden = false
    var firstShow = true
    var backgroundChanged = false
    var strokeChanged = false
    var colorChanged = false
    var brushSizeScale = 1f
    var guideLogged = false
    var aiLogged = false
    var manualPrepared = false
    var resultApplied = false
    var skipFirstTabLog = false
    var pendingRefresh = false
    var isAutoCutOut = false
    var aiCutoutJob: Job? = null
    val touchBlockView = View(activity)
    var currentStrokeStyle = StrokeType.NONE
    var colorPickerClosed = false
    var compareGuideLogged = false
    var aiLoadingShowing = false
    var aiCutoutCancelled = false
    val hideLoadingRunnable: Runnable = Runnable { showAiLoadingLayout(false) }
    val hidePanelRunnable: Runnable = Runnable { binding.autoAiPanel.rootView.setVisible(false) }
    val enableControlsRunnable: Runnable = Runnable { setControlsEnabled(true) }
    private val viewModelLazy = lazy { CutOutViewModel() }
    private val cutOutFragmentLazy = lazy { CutOutFragment() }
    private val backgroundFragmentLazy = lazy { CutOutBackgroundFragment() }
    private val strokeFragmentLazy = lazy { CutOutStrokeFragment() }
    var guidePlayer: ExoPlayer? = null
    val playerListener: Player.Listener
    val networkStatusChangedListener: NetworkUtils.OnNetworkStatusChangedListener
    var guideVideoUrl: String = ""
    var extraState = 0
    var colorShowView: ColorShowView? = null
    var previewBitmap: Bitmap? = null
    var previewRect: RectF? = null
    val removeBlockerRunnable: Runnable = Runnable { removeTouchBlocker() }
    val tempRect: Rect = Rect()
    var compareDisabled = false
    var guideShowing = false

    init {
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
            this@CutOutHelper.brushSizeScale = defaultWidth / defaultProgress
            cutoutManager.setBrushSize(defaultWidth)
            setOnSeekBarChangeListener(StrokeSizeChangeListener(this@CutOutHelper))
        }
        val titles = listOf(
            CompatUtil.getString(2131886372),
            CompatUtil.getString(2131887708),
            CompatUtil.getString(2131886216)
        )
        val fragmentList = titles.mapIndexed { index, _ ->
            when (index) {
                0 -> cutOutFragment()
                1 -> strokeFragment()
                2 -> backgroundFragment()
                else -> Fragment()
            }
        }
        val adapter = CutOutPagerAdapter(titles, ArrayList(fragmentList), activity)
        cutoutBinding.viewPager.apply {
            this.adapter = adapter
            offscreenPageLimit = 3
            isUserInputEnabled = false
            isSaveEnabled = false
            cutOutFragment().isBusy = false
            registerOnPageChangeCallback(CutOutPageChangeCallback(this@CutOutHelper))
        }
        val imgTabLayout = cutoutBinding.tabLayout
        imgTabLayout.setSelectedTabIndicator(2131232137)
        imgTabLayout.addOnTabSelectedListener(CutOutTabSelectedListener(this))
        TabLayoutMediator(imgTabLayout, cutoutBinding.viewPager, true) { tab, position ->
            tab.text = titles[position]
        }.attach()
        imgTabLayout.apply {
            setTabRippleColor(null)
            disableClickPosition = -1
            tabMode = TabLayout.MODE_FIXED
        }
        cutoutBinding.viewPager.post { cutoutBinding.viewPager.requestLayout() }
        skipFirstTabLog = true
        cutoutBinding.linearContainer.setOnClickListener {
            if (hasCutOutSticker()) initManualCutOut()
        }
        cutoutManager.editorView().cutOutView?.setMinScaleFactor(1f)
        binding.autoAiPanel.apply {
            rootView.setOnClickListener { }
            iconView.setOnClickListener { cancelAiCutout("click") }
        }
        cutoutBinding.frameContainer.setOnTouchListener { _, _ -> true }
        runInContinueScope {
            cutoutManager.undoEnabled.collect { cutoutBinding.imageView1.isEnabled = it }
        }
        runInContinueScope {
            cutoutManager.redoEnabled.collect { cutoutBinding.imageView2.isEnabled = it }
        }
        touchBlockView.isClickable = true
        runInContinueScope {
            cutoutManager.stickerCount.collect { count -> showCompareButton(count > 0) }
        }
        viewModel().loadingLiveData.observe(activity) { loading ->
            if (loading == true) addTouchBlocker() else removeTouchBlocker()
        }
        viewModel().bitmapsLiveData.observe(activity) { refreshBackgroundSetting() }
        runInContinueScope {
            cutoutManager.aiLoadingFlow.filterNotNull().collectLatest { loading ->
                onAiLoadingChanged(loading)
            }
        }
        playerListener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == 3) {
                    guideBinding.layoutVideoLoading.gone()
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                NetworkAvailable.registerListener(this@CutOutHelper.activity, networkStatusChangedListener)
            }
        }
        networkStatusChangedListener = object : NetworkUtils.OnNetworkStatusChangedListener {
            override fun onConnected(type: NetworkUtils.NetworkType) {
                guidePlayer?.prepare()
                guidePlayer?.playWhenReady = true
                guidePlayer?.play()
                NetworkAvailable.unregisterListener(this)
            }

            override fun onDisconnected() {
            }
        }
    }

    fun onAiLoadingChanged(loading: Boolean) {
        if (loading) {
            if (!aiLoadingShowing) {
                aiLoadingShowing = true
                cutOutFragment().isBusy = true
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

    fun addTouchBlocker() {
        (touchBlockView.parent as? ViewGroup)?.removeView(touchBlockView)
        binding.root.addView(touchBlockView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Drop the blocker on its own if nothing removes it in time
        binding.root.postDelayed(removeBlockerRunnable, 5000L)
    }

    fun reset() {
        hideColorPicker()
        viewModel().apply {
            loadingLiveData.value = false
            bitmaps.clear()
            bitmapsLiveData.value = bitmaps
            cutOutRecord = CutOutRecord()
        }
        cutOutFragment().updateSelection(false)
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
        backgroundFragment().resetBackground()
        backgroundFragment().apply {
            requireBinding().colorListView.clearSelection()
            requireBinding().colorListView.scrollToTop()
            resetItems()
        }
        strokeFragment().resetStroke()
        manualCutoutHelper.panelBinding.apply {
            sizePanel.seekBarAlpha.setProgress(100)
            sizePanel.seekBarSize.setProgress(50)
        }
        colorShowView = null
    }

    fun cancelAiCutout(reason: String) {
        removeTouchBlocker()
        aiCutoutJob?.cancel(null)
        cutoutManager.cancelAiCutout()
        aiCutoutCancelled = true
        cutOutFragment().isBusy = false
        binding.autoAiPanel.apply {
            rootView.setVisible(false)
            iconView.visibility = View.GONE
        }
        showAiLoadingLayout(false)
        setControlsEnabled(true)
        cutOutFragment().updateSelection(false)
        GLog.logMessage(TextDecoder.decode("", ""), "cutout cancelAiCutout by $reason")
        MainHandler.get().removeCallbacks(hideLoadingRunnable)
        MainHandler.get().removeCallbacks(hidePanelRunnable)
        MainHandler.get().removeCallbacks(enableControlsRunnable)
        val suffix = if (isAutoCutOut) TextDecoder.decode("", "") else TextDecoder.decode("", "")
        logEvent("cutout_ailoading_close$suffix")
    }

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

    fun onShow() {
        cutoutManager.hasAiCutout = false
        cutOutFragment().isBusy = false
        cutoutBinding.linearContainer.gone()
        binding.ivCompare.gone()
        colorPickerClosed = false
        binding.viewColorMask.apply {
            false.setVisible()
            setOnTouchListener { _, _ -> true }
        }
        cutoutBinding.viewPager.apply {
            if (currentItem != 0) {
                setCurrentItem(0, false)
            } else if (!skipFirstTabLog) {
                logFirstTab()
            }
        }
        if (SpUtils.getBoolean("", "", true)) {
            guidePlayer = PlayerFactory.createPlayer(activity) { player -> player.addListener(playerListener) }
            guideBinding.playerView.post { guideBinding.playerView.player = guidePlayer }
            binding.layoutGuide.apply {
                setOnClickListener { }
                removeAllViews()
                true.setVisible()
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                params.gravity = Gravity.CENTER
                addView(guideBinding.root, params)
            }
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
            guideBinding.tvTry.apply {
                setAllCaps(true)
                setOnClickListener(GuideTryClickListener(this@CutOutHelper))
            }
            val firstGuidePath = TextDecoder.decode("", "")
            val secondGuidePath = TextDecoder.decode("", "")
            guideVideoUrl = firstGuidePath
            guideBinding.viewCover.background = CompatUtil.getDrawable(2131231504)
            playGuideVideo(firstGuidePath)
            guideBinding.viewCover.background = null
            guideShowing = true
            guideBinding.guidePager.apply {
                addOnPageChangeListener(GuidePageChangeListener(firstGuidePath, secondGuidePath, this@CutOutHelper))
                adapter = GuideVideoAdapter(activity) { position: Int ->
                    guideBinding.guidePager.currentItem = position
                }
            }
            guideBinding.indicator.setViewPager(guideBinding.guidePager)
        }
    }

    fun initManualCutOut() {
        if ((cutoutManager.isManualMode() || editorState.busy) && aiCutoutJob?.isCancelled != true) {
            cutOutFragment().isBusy = false
            return
        }
        val cutOutViewGroup = cutoutManager.editorView().cutOutViewGroup
        if (cutOutViewGroup != null && cutOutViewGroup.imgView.childCount > 0 && !checkStickerSelected()) {
            cutOutFragment().isBusy = false
            return
        }
        logEvent("cutout_manual_click")
        logEvent("ct_manual_show")
        setControlsEnabled(false)
        runInContinueScope {
            manualPrepared = false
            val container = cutoutManager.editorView()
            val imgResult = Bitmap.createBitmap(
                container.imagePreviewMaxSize.x,
                container.imagePreviewMaxSize.y,
                Bitmap.Config.ARGB_8888
            )
            container.cutOutViewGroup?.background = null
            container.cutOutViewGroup?.draw(Canvas(imgResult))
            manualCutoutHelper.setSourceBitmap(imgResult)
        }
        manualCutoutHelper.apply {
            cutOutHelper = this@CutOutHelper
            runInScope { loadData() }
            val onBitmapShown: (Bitmap?) -> Unit = { bitmap -> showBitmap(bitmap) }
            val manager = cutoutManager
            manager.editorView().cutOutView?.setShowBitmapCallBack { bitmap -> onBitmapShown(bitmap) }
            if (panelBinding.viewPager.childCount > 0) {
                panelBinding.viewPager.setCurrentItem(0, false)
            }
        }
    }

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

    fun onBackPressed() {
        if (guideShowing) return
        if (cutoutManager.isManualMode()) {
            if (manualCutoutHelper.isEditing) {
                manualCutoutHelper.runInScope { manualCutoutHelper.onBack() }
                manualCutoutHelper.exitManualMode()
            }
            return
        }
        hideColorPicker()
        when {
            binding.layoutGuide.visibility == View.VISIBLE -> binding.layoutGuide.apply { removeAllViews(); false.setVisible() }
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
        cutOutFragment().isBusy = !enable
    }

    fun removeTouchBlocker() {
        (touchBlockView.parent as? ViewGroup)?.removeView(touchBlockView)
        binding.root.removeCallbacks(removeBlockerRunnable)
    }

    fun clearCutOut() {
        cutoutBinding.linearContainer.setVisible(false)
        showCompareButton(false)
        viewModel().bitmaps.clear()
        cutoutManager.apply {
            hasManualEdit = false
            editorView().cutOutView?.let {
                it.touchPaths.clear()
                it.strokeColor = -1000000
                it.drawType = DrawType.NONE
                val origin = it.originBitmap
                if (origin != null) {
                    it.bitmapCache = origin.copy(origin.config, true)
                }
                it.setGetBmpCallBack(null)
                it.setShowBitmapCallBack(null)
                it.hasAutoEraser = false
                it.postInvalidate()
            }
            editorView().cutOutViewGroup?.apply {
                setBackColor(-1000000)
                imgView.removeAllViews()
                imgView.stickerStack.reset()
            }
            editorView().cutOutViewGroup?.apply {
                imgView.removeAllViews()
                imgView.stickerStack.reset()
                sourceBitmap?.let { setImage(it) }
            }
        }
        backgroundFragment().apply {
            requireBinding().colorListView.clearSelection()
            requireBinding().colorListView.scrollToTop()
            resetItems()
        }
        cutOutFragment().updateSelection(false)
        strokeFragment().resetStroke()
        viewModel().bitmapsLiveData.value = viewModel().bitmaps
        firstShow = false
        backgroundChanged = false
        strokeChanged = false
        colorChanged = false
    }

    fun runInContinueScope(block: suspend () -> Unit): Job? {
        return activity?.let { activity ->
            activity.lifecycleScope.launchWhenCreated {
                block()
            }
        }
    }

    fun logEvent(event: String) {
        if (requestCode == 19) {
            return
        }
        Analytics.logEvent(event)
    }

    fun logFirstTab() {
        if (requestCode == 19) {
            Analytics.logPageEvent(TextDecoder.decode("", ""))
        } else {
            logEvent(TextDecoder.decode("", ""))
        }
    }

    fun logCurrentTab() {
        when (cutoutBinding.viewPager.currentItem) {
            0 -> logFirstTab()
            1 -> logEvent(TextDecoder.decode("", ""))
            else -> logEvent(TextDecoder.decode("", ""))
        }
    }

    fun setBackColor(color: Int) {
        if (cutoutBinding.viewPager.currentItem == 2) {
            runInContinueScope { cutoutManager.editorView().cutOutViewGroup?.setBackColor(color) }
            refreshBackgroundSetting()
        }
    }

    fun setStrokeStyle(currentStrokeStyle: StrokeType) {
        this.currentStrokeStyle = currentStrokeStyle
        showStrokeSize(currentStrokeStyle != StrokeType.NONE)
        runInContinueScope { cutoutManager.setStrokeStyle(currentStrokeStyle) }
    }

    fun showCompareButton(show: Boolean) {
        binding.apply {
            if (show && !compareHidden && !ivCompare.isViewVisible() && !compareDisabled) {
                compareGuideLogged = true
                logEvent(TextDecoder.decode("", ""))
            }
            if (!show && !ivCompare.isViewVisible()) {
                return
            }
            compareHidden = false
            ivCompare.setVisible(show && !compareDisabled)
        }
    }

    fun showAiLoadingLayout(visibility: Boolean) {
        binding.apply {
            try {
                layoutAiLoading.setVisible(visibility)
                aiLoadingShowing = false
                cutOutFragment().isBusy = false
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun showActionLayout() {
        showCompareButton(true)
        cutoutBinding.linearContainer.apply {
            if (!isViewVisible()) logEvent(TextDecoder.decode("", ""))
            true.setVisible()
        }
    }

    fun startAiCutOut(auto: Boolean) {
        addTouchBlocker()
        setControlsEnabled(false)
        isAutoCutOut = auto
        if (auto) {
            logEvent(TextDecoder.decode("", ""))
        }
        if (cutoutManager.hasAiCutout && aiCutoutJob?.isCancelled != true) {
            return
        }
        aiCutoutJob = runInContinueScope {
            val result = cutoutManager.resultCache.load()
            if (result == null || result.maskFile.length() <= 0L || result.imageFile.length() <= 0L) {
                if (!NetworkUtils.isConnected(AppHolder.getContext())) {
                    ToastUtil.show(2131231926, 2131232474, CompatUtil.getString(2131886968))
                    cancelAiCutout(CompatUtil.getString(2131886968))
                    return@runInContinueScope
                }
                if (MemoryUtils.getAvailableSize() < 104857600L) {
                    ToastUtil.show(2131231926, 2131232474, CompatUtil.getString(2131886755))
                    cancelAiCutout(CompatUtil.getString(2131886755))
                    return@runInContinueScope
                }
            }
            cutoutManager.startAiCutout()
        }
    }

    fun playGuideVideo(url: String) {
        try {
            val videoUri = MediaItem.fromUri(Uri.parse(ResUrl.getUrl(url)))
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

    fun refreshBackgroundSetting() {
        val canBackgroundSetting = cutoutManager.canSetBackground()
        with(cutoutBinding.linearContainer) {
            if (!isViewVisible() && canBackgroundSetting) {
                logEvent(TextDecoder.decode("", ""))
            }
            canBackgroundSetting.setVisible()
        }
        showCompareButton(canBackgroundSetting)
    }

    fun showStrokeSize(showStroke: Boolean) {
        val isShowStroke = showStroke && currentStrokeStyle != StrokeType.NONE && cutoutBinding.viewPager.currentItem == 1
        binding.tvStrokeSize.setVisible(isShowStroke)
        binding.seekBarStroke.setVisible(isShowStroke)
    }

    fun hideColorPicker() {
        colorShowView?.visibility = View.GONE
        binding.viewColorMask.setVisible(false)
        colorPickerClosed = true
        binding.layoutColorPicker.setVisible(false)
    }

}
