/*
 * Runs a junk-scan screen that starts a scan in the view model, plays a staged progress animation
 * and then shows the found junk as an expandable, selectable group list. The progress coroutine
 * and showLastData meet through scanChannel: the list is only expanded, sorted and revealed after
 * the animation has sent its signal at progress 600. showLastData then calls finishScanAnimation,
 * which swaps the progress header for a summary. Adapter selection callbacks keep totalSize and
 * selectedSize current, and refreshCleanButton restyles the button from them. A clean tap or a
 * request-3710 result copies the groups into JunkDataHolder before JunkCleanActivity is opened.
 */
package gallery.photogallery.pictures.vault.album.activity.clean

import interstitial.InterstitialAdManager
import app.analytics.AnalyticsLogger
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.viewModels
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseApplication
import debug.DebugLog as AppLogger
import app.editor.support.PrivateDataUtil
import com.selvovan.util.ViewFinder
import com.zaldadex.workout.commonutils.ui.ThrottleClickListener
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.hideActivitySystemBars
import com.ga.editor.basecommon.language.LanguageUtils
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import expandable.ExpandableGroup
import expandable.ExpandableItem
import app.util2.SizeFormatter
import app.util2.formatFileSize
import app.util.animateInt
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.dialog.DeleteForeverConfirmDialog
import grouplist.GroupHolder
import app.selector.ItemGroup
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import phone.cleaner.cache.junk.R
import phone.cleaner.cache.junk.clean.JunkAdapter
import phone.cleaner.cache.junk.clean.JunkDataHolder
import phone.cleaner.cache.junk.clean.JunkScanViewModel
import phone.cleaner.cache.junk.clean.ProgressState
import phone.cleaner.cache.junk.databinding.ActivityJunkScanBinding
import prefs.PreferenceStore as PrefsUtil
import settings.CacheSettings

/**
 * Only one instance is meant to be open at a time: start sets PrivateDataUtil.isJunkScanOpen and
 * onDestroy clears it.
 */
class JunkScanActivity : JunkBaseActivity() {

    /**
     * Named companion so that Java callers can reach it through the starter field below.
     */
    companion object Starter {
        fun start(
            activity: Activity, source: String, clearStartTime: Long
        ) {
            // A second launch is dropped while the flag is still set, for example on a fast double
            // tap, so the screen cannot stack.
            if (PrivateDataUtil.isJunkScanOpen) {
                return
            }
            PrivateDataUtil.isJunkScanOpen = true
            val intent = Intent(activity, JunkScanActivity::class.java)
            intent.putExtra(CommonHelper.decode("", ""), source)
            intent.putExtra(CommonHelper.decode("", ""), clearStartTime)
            // Started for a result with request code 0, so the caller's onActivityResult runs when
            // this screen finishes.
            activity.startActivityForResult(intent, 0)
        }

        /** The companion as the screen's Java listeners read it. */
        @JvmField
        val starter: Starter = this
    }

    /** The toolbar the app bar's offset listener measures. */
    fun getToolbarView(): View? = toolbar

    /**
     * Built on the first back press that finds junk, then kept and reused for later back presses.
     */
    private var exitDialog: DeleteForeverConfirmDialog? = null
    lateinit var adapter: JunkAdapter
    /**
     * Bytes the user has selected, written by the adapter's onDataChanged callback;
     * refreshCleanButton reads it and it is forwarded to JunkCleanActivity.
     */
    var selectedSize: Long = 0
    /**
     * Bytes found by the scan, written by both the adapter callback and totalSizeLiveData; a value
     * above zero decides between the list and the empty state, and between the exit dialog and a
     * plain finish on back.
     */
    private var totalSize: Long = 0
    /**
     * Copied from CacheSettings when the end animation runs and passed on to JunkCleanActivity.
     */
    private var lastScanTime: Long = 0

    /**
     * Binds to the first child of the content frame, so it must not be read before the base class
     * has set layoutId as the content view.
     */
    val binding: ActivityJunkScanBinding by lazy {
        ActivityJunkScanBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    val viewModel: JunkScanViewModel by viewModels()

    init {
        CommonHelper.decode("", "")
    }

    /**
     * Local mirror of the view model's state; the progress coroutine reads it to skip its slow
     * final stage once the scan has already succeeded.
     */
    private var progressState = ProgressState.SCANNING
    /**
     * Unlimited capacity, so the progress coroutine's send never suspends; showLastData receives
     * the single value and then closes the channel.
     */
    private val scanChannel = Channel<Int>(Channel.UNLIMITED)
    var scanDone = false
    /**
     * Set at the very end of showLastData, after the groups have been expanded and the button
     * refreshed.
     */
    var listReady = false
    /**
     * Makes the ring-width check in onWindowFocusChanged run on the first focus change only.
     */
    private var ringWidthApplied = false
    /**
     * Set as the last step of doEndAnimation.
     */
    var animationFinished = false
    private var source: String = ""
    val pendingItems = ArrayList<String>()

    // 进入页面时的可用空间，用于计算清理掉的大小
    private var startTime: Long = 0

    /**
     * The staged progress coroutine; finishScanAnimation cancels it so a still-running slow stage
     * cannot move the bar after the end animation starts.
     */
    private var animationJob: Job? = null
    /**
     * Stored so that finishScanAnimation can log the total scan duration.
     */
    private var scanStartTime = 0L
    var scanCount = 0

    override val layoutId: Int get() = R.layout.activity_junk_scan

    /**
     * Sets up the window, the adapter, the clean button and the bus listeners, and finally starts
     * the scan, whose callback leads to showLastData.
     */
    override fun onLoad() {
        AnalyticsLogger.logDeepClean(CommonHelper.decode("", ""))

        if (window != null && !isDestroyed && !isFinishing) {
            hideActivitySystemBars()
        }
        binding.cleanButton.apply {
            setStartColor(R.color.mainBgColor)
            setEndColor(R.color.mainBgColor)
        }

        // 计算虚拟导航栏高度
        val layoutParams = binding.footerSpacer.layoutParams
        // Works out the navigation bar height as the gap between the real display size and the
        // visible area, then uses it as the footer spacer height.
        val defaultDisplay = window.windowManager.defaultDisplay
        val point = Point()
        defaultDisplay.getRealSize(point)
        val decorView = window.decorView
        val virtualButton =
            if (2 == resources.configuration.orientation) {
                val content = decorView.findViewById<View>(android.R.id.content)
                kotlin.math.abs(point.x - content.width)
            } else {
                val rect = Rect()
                // In portrait the bar is at the bottom; for example, a real height of 2400 and a
                // visible bottom of 2274 give a 126 px spacer.
                decorView.getWindowVisibleDisplayFrame(rect)
                kotlin.math.abs(rect.bottom - point.y)
            }
        layoutParams.height = virtualButton
        binding.footerSpacer.layoutParams = binding.footerSpacer.layoutParams
        window?.navigationBarColor = CompatUtil.getColor2(2131099678)
        source = intent.getStringExtra(CommonHelper.decode("", "")) ?: ""
        if (source == CommonHelper.decode("", "")) {
        } else if (source == CommonHelper.decode("", "")) {
        }

        // Free space on entry, later subtracted from the free space after cleaning.
        startTime = ViewFinder.getFreeSpace()
        // Requires the view model to already hold its group list; the !! throws if junks has no
        // value yet.
        val junkGroups = viewModel.junks.value!!
        // onDataChanged delivers the total size first and the selected size second; both are
        // stored and the button is restyled at once.
        adapter = JunkAdapter().apply {
            groups = GroupHolder(junkGroups)
            onDataChanged = { isSelected, selectSize ->
                totalSize = isSelected
                selectedSize = selectSize

                refreshCleanButton()
            }
            whiteListChangeListener = { _, _ ->
            }
            isCollapsed = false
        }

        val mRecyclerView = binding.junkList

        // If the context is no longer alive, setup stops here, before the adapter is attached and
        // before the scan starts.
        if (!CompatUtil.isActivityAlive(mRecyclerView.context)) return
        mRecyclerView.adapter = adapter
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        (mRecyclerView.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false

        binding.junkProgressBar.setProgressChangeListener(ScanProgressListener(this))
        // Stays disabled until finishScanAnimation enables it.
        binding.cleanButton.isEnabled = false
        var last = 0L
        val cleanButton = binding.cleanButton
        cleanButton.setTag(1123461123, 600L)
        // A second 600 ms guard sits on top of the throttle listener: with accepted clicks at 1000
        // ms and 1400 ms, the second is ignored because only 400 ms passed.
        cleanButton.setOnClickListener(ThrottleClickListener(cleanButton) {
            val now = System.currentTimeMillis()
            if (now - last > 600L) {
                last = now
                startClean()
            }
        })

        // A bus event on this key closes the screen through the ad-gated finish below.
        LiveEventBus.get()
            .with(CommonHelper.decode("", "")).observe(this) {
                finish()
            }

        // A second bus key also triggers showLastData, alongside the startScan callback.
        LiveEventBus.get()
            .with(CommonHelper.decode("", "")).observe(this) {
                showLastData()
            }

        val centuryGorickRegular: Typeface? =
            ResourcesCompat.getFont(BaseApplication.getInstance(), R.font.century_gothic)

        // The scanning label is only set when the font loaded; otherwise the button keeps its
        // layout text.
        if (centuryGorickRegular != null) {
            binding.cleanButton.setTextTypeFace(centuryGorickRegular)
            binding.cleanButton.text = CompatUtil.getString2(R.string.scanning)
        }

        binding.scanAnimation.playAnimation()
        // On Android 11 and later, when no group is single-select, the view model's ad item is
        // placed at index 1; this needs at least one group already in the list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val whiteGroup =
                adapter.groups.items.firstOrNull { (it as ItemGroup).singleSelect }

            if (whiteGroup == null) {
                adapter.groups.items.add(1, viewModel.scanModel.adItem)
                adapter.notifyDataSetChanged()
            }
        }

        val startScanTime = System.currentTimeMillis()

        scanStartTime = startScanTime

        AppLogger.log("startScanTime" + scanStartTime)
        AppLogger.log(CommonHelper.decode("", ""))

        // The callback runs showLastData, which then waits for the progress animation's signal
        // before revealing anything.
        viewModel.startScan { showLastData() }

        binding.appBar.addOnOffsetChangedListener { _, _ -> }

    }

    /**
     * Connects view model LiveData to this screen; only SCANNING starts the progress animation,
     * and the other two states are recorded for that coroutine to read.
     */
    override fun onContentReady() {
        viewModel.progressState.observe(this, Observer { state ->
            when (state) {
                ProgressState.SCANNING -> startScanProgressAnim()
                ProgressState.SCAN_SUCCESS -> progressState = ProgressState.SCAN_SUCCESS
                ProgressState.SCAN_EXCEPTION -> progressState = ProgressState.SCAN_EXCEPTION
                else -> {}
            }
        });

        // 观察扫描结果
        viewModel.scanResult.observe(this, Observer {
            ScanUpdateHandler(0, this).invoke(it)
        });

        // 观察总大小变化
        viewModel.totalSizeLiveData.observe(this, Observer {
            totalSize = it
        });

        // 观察选中大小变化
        viewModel.selectedSizeLiveData.observe(this, Observer {
            ScanSizeHandler(0, this).invoke(it)
        });

    }

    /**
     * Makes the window draw edge to edge under a colored status bar and pads the toolbar down by
     * the status bar height; any exception while doing so is only printed.
     */
    override fun onInitialize() {
        try {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // 设置系统UI可见性标志
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

            // 设置状态栏颜色
            window?.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)

            // 为Toolbar添加状态栏高度的padding
            toolbar?.let {
                addStatusBarPadding(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        applyNavigationIcon(R.drawable.ic_back)
        val cleanName =
            this@JunkScanActivity.toolbar?.findViewById<TextView>(gallery.photogallery.pictures.vault.album.R.id.toolbar_title)
        cleanName?.setText(R.string.cleaner)
        
        // A tap anywhere on the toolbar layout closes the screen.
        binding.toolbarLayout.root.setOnClickListener { finish() }
        binding.titleText.setText(R.string.cleaner)
    }

    /**
     * Launches the intent built from the decoded action and category only when something was
     * found; the result comes back as request 3710. With nothing found, the pending-clean flag is
     * simply cleared.
     */
    fun startCleanActivity() {
        if (totalSize > 0L) {
            val intent = Intent()
            intent.action = CommonHelper.decode("", "")
            intent.addCategory(CommonHelper.decode("", ""))
            startActivityForResult(intent, 3710)
        } else {
            PrivateDataUtil.junkCleanPending = false
        }
    }

    /**
     * Looks only at index 1, where showLastData moves a single-select group and where the ad item
     * is inserted. It is true when that group is single-select with a non-zero selectedState, and
     * false for lists of one group or none.
     */
    fun hasSelectedJunk(): Boolean {
        return if (adapter.groups.items.size > 1) {
            val data = adapter.groups.items[1] as ItemGroup
            data.singleSelect && data.selectedState != 0
        } else false
    }

    /**
     * Enables the button and starts its pulse, then stops the progress coroutine and runs the end
     * animation; gotoResult is true only when the scan found nothing.
     */
    fun finishScanAnimation() {
        AppLogger.log("endScanTime" + System.currentTimeMillis())
        AppLogger.log("scanAllTime" + (System.currentTimeMillis() - scanStartTime))
        CommonHelper.decode("", "")
        binding.cleanButton.isEnabled = true
        binding.cleanButton.startAnimation() // 开始脉冲动画，吸引用户注意
        if (totalSize <= 0) {
            System.currentTimeMillis()

            animationJob?.cancel()
            doEndAnimation(gotoResult = true)

        } else {
            animationJob?.cancel()
            doEndAnimation(gotoResult = false)
        }

    }

    /**
     * Runs in lifecycleScope, so it stops if the activity is destroyed; it fades the progress
     * block out and the summary in over 600 ms and runs the bar from its current value to 1000.
     */
    private fun doEndAnimation(gotoResult: Boolean) {
        lifecycleScope.launch {
            binding.progressContainer.animate().setDuration(600L).alpha(0f)
            binding.summaryLayout.animate().setDuration(600L).alpha(1f)
            animateInt(binding.junkProgressBar.progress, 1000, 600L) {
                binding.junkProgressBar.progress = it
            }
            val pair = SizeFormatter.formatParts(
                this@JunkScanActivity,
                "",
                totalSize
            )
            // Reads items[1] directly, so the list needs at least two groups here; a single-select
            // group at that index makes the totals read as a lower bound with a ">" prefix.
            if ((adapter.groups.items[1] as ItemGroup).singleSelect) {
                binding.totalText.text = ">" + pair.text
                binding.sizeText.text = ">" + pair.text
            }
            // The header's edges are wrapped in IntRefs so that the draw listeners can read and
            // update them across frames: RTL layouts use the right edge with the shrink listener,
            // LTR layouts the left edge with the grow listener.
            val startX = Ref.IntRef()
            startX.element = binding.headerContainer.left
            val endX = Ref.IntRef()
            endX.element = binding.headerContainer.right

            if (LanguageUtils.isRtl(this@JunkScanActivity)) {
                binding.unitText.viewTreeObserver.addOnDrawListener(
                    TextSizeShrinkListener(this@JunkScanActivity, endX)
                )
            } else {
                binding.unitText.viewTreeObserver.addOnDrawListener(
                    TextSizeGrowListener(this@JunkScanActivity, startX)
                )
            }

            binding.statusText.setText(R.string.sys_ops)

            binding.junkProgressBar.animate().setDuration(600L).alpha(0f)

            binding.scanStatusText.visibility = View.INVISIBLE
            binding.scanIcon.visibility = View.GONE
            binding.cleanIcon.visibility = View.VISIBLE
            binding.detailText.maxLines = 3
            binding.detailText.setText(R.string.sys_ops)
            binding.cleanButton.isEnabled = true
            lastScanTime = CacheSettings.lastScanTime
            if (source == CommonHelper.decode("", "")) {
            } else if (source == CommonHelper.decode("", "")) {
            }
            // Only in the nothing-found path does a selected group at index 1 go straight on to
            // the activity for request 3710.
            if (gotoResult) {
                if (hasSelectedJunk()) {
                    startCleanActivity()
                }
            }
            binding.timeText.visibility = View.GONE
            binding.sizeText.visibility = View.GONE
            binding.countText.visibility = View.GONE
            binding.scanStatusText.text = CompatUtil.getString2(R.string.complete)
            binding.detailText.setText(2131887218)
            binding.totalText.visibility = View.VISIBLE
            binding.unitText.visibility = View.VISIBLE
            binding.statusText.visibility = View.VISIBLE

            val statusBarHeight = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (statusBarHeight > 0) {
                resources.getDimensionPixelSize(statusBarHeight)
            }

            val statusBarHeight2 = DimensionUtil.getStatusBarHeight(this@JunkScanActivity)

            // For example, a 168 px toolbar, a 72 px status bar and 24 dp at density 3 (72 px)
            // give 84 + 72 - 72 = 84 px.
            val progressLayoutTop = ((toolbar?.layoutParams?.height ?: 0) / 2 + statusBarHeight2 -
                    DimensionUtil.dpToPx(24f)).toInt()
            binding.scanProgress.progress = 0
            binding.scanProgress.left

            // With junk found the list and hint stay visible; otherwise an empty state replaces
            // the list, the clean button is hidden and the toolbar gets a tinted back icon.
            if (totalSize > 0) {
                binding.junkList.visibility = View.VISIBLE
                binding.hintText.visibility = View.VISIBLE
                binding.emptyContainer.visibility = View.GONE
            } else {
                binding.junkList.visibility = View.GONE
                binding.hintText.visibility = View.GONE
                binding.emptyContainer.visibility = View.VISIBLE
                binding.cleanButton.visibility = View.GONE
                binding.cleanButton.isClickable = false

                binding.footerSpacer.layoutParams.height = progressLayoutTop
                binding.footerSpacer.layoutParams = binding.footerSpacer.layoutParams

                binding.footerSpacer.visibility = View.GONE
                binding.titleText.visibility = View.GONE
                binding.toolbarLayout.root.visibility = View.GONE
                binding.toolbarLayout.toolbar.let {
                    addStatusBarPadding(it)
                }

                val back = ContextCompat.getDrawable(this@JunkScanActivity, R.drawable.icon_back)
                back?.setColorFilter(
                    ContextCompat.getColor(this@JunkScanActivity, R.color.bg_L1_dark),
                    PorterDuff.Mode.SRC_IN
                )
                // Auto-mirroring flips the back arrow in RTL layouts.
                back?.isAutoMirrored = true
                binding.toolbarLayout.toolbar.navigationIcon = back
                binding.toolbarLayout.toolbar.setNavigationOnClickListener {
                    finish()
                }
                binding.toolbarLayout.emptyText.setText(R.string.cleaner)

            }

            SizeFormatter.formatParts(
                this@JunkScanActivity,
                "",
                totalSize
            )

            binding.cleanButton.isClickable = true
            binding.scanAnimation.cancelAnimation()

            binding.scanAnimation.visibility = View.GONE
            // Stores the found total in preferences; onDestroy writes 0 under a decoded key.
            PrefsUtil.saveLong(
                totalSize, CommonHelper.decode("", "")
            )
            LiveEventBus.get()
                .with(CommonHelper.decode("", "")).post(CommonHelper.decode("", ""))
            // Marks the end of the summary transition.
            animationFinished = true
        }
    }

    /**
     * Wraps the base context so that the app's chosen language applies; if the wrapping throws,
     * the original context is used.
     */
    override fun attachBaseContext(newBase: Context) {
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        try {
            // 调用LanguageUtils修改语言
            super.attachBaseContext(LanguageUtils.changeLanguageWithContext(newBase))
        } catch (e: Exception) {
            super.attachBaseContext(newBase)
        }
    }

    /**
     * Closing is deferred: super.finish only runs when the interstitial request calls back, so
     * every finish() in this class, including bus, dialog and toolbar exits, waits on that
     * callback.
     */
    override fun finish() {
        val adKey = CommonHelper.decode("", "")
        setRecreateNeedFinish(true)
        InterstitialAdManager.requestAd(adKey, false) {
            super.finish()
        }
    }

    /**
     * Hides the navigation bar with sticky immersive mode; an activity whose simple class name
     * matches the decoded name gets no LAYOUT_FULLSCREEN flag, and any Throwable is only printed.
     */
    fun hideNavigationBar(activity: Activity) {
        try {
            val decorView = activity.window.decorView
            if (activity::class.java.simpleName == CommonHelper.decode("", "")) {
                decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            } else {
                decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Handles only request 3710, the activity launched by startCleanActivity. Every such result
     * increments junkCleanTimes, whatever its outcome.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 3710) {
            var tClearTime = 0L
            // This local shadows the field, which is why JunkCleanActivity receives this.source.
            val source: String
            if (resultCode == Activity.RESULT_OK) {
                // Freed space is the free-space gain since entry, clamped at zero: 10.0 GB at
                // entry and 10.5 GB now give 0.5 GB, and a drop in free space gives 0.
                tClearTime = Math.max(ViewFinder.getFreeSpace() - startTime, 0L)
                source = CommonHelper.decode("", "")
            } else {
                source = CommonHelper.decode("", "")
            }
            // Snapshots the current groups before branching so that JunkCleanActivity can read
            // them from the holder.
            JunkDataHolder.setJunkGroups(ArrayList(adapter.groups.items.map { it as ItemGroup }))
            if (source == CommonHelper.decode("", "")) {
                JunkCleanActivity.start(
                    this,
                    this.source,
                    tClearTime,
                    lastScanTime,
                    selectedSize == totalSize,
                    totalSize,
                    selectedSize
                )
                finish()
            } else {
                PrivateDataUtil.junkCleanPending = false
            }
            CacheSettings.junkCleanTimes = CacheSettings.junkCleanTimes + 1
        }
    }

    /**
     * The super call is skipped on purpose so that this method decides between the exit dialog and
     * finish.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        if (totalSize > 0) {
            try {
                // Wires up the dialog and sets its texts once; label4 only dismisses, while label3
                // dismisses and closes the screen.
                if (exitDialog == null) {
                    val dialog = DeleteForeverConfirmDialog(this)
                    dialog.binding.label4.setOnClickListener {
                        dialog.dismiss()
                    }

                    dialog.binding.label3.setOnClickListener {
                        dialog.dismiss()
                        finish()
                    }
                    exitDialog = dialog

                    val cleanTips = CompatUtil.getString2(R.string.saved_cleaning_progress)
                    val aggressiveCleanTips = CompatUtil.getString2(R.string.saved_scanning_progress)
                    dialog.binding.label1.text = cleanTips
                    dialog.binding.label2.text = aggressiveCleanTips
                    exitDialog?.binding?.label3?.text =
                        CompatUtil.getString2(R.string.exit)
                    exitDialog?.binding?.label4?.text =
                        CompatUtil.getString2(R.string.cancel)
                }
                // Prevents a second show while the dialog is already on screen.
                if (exitDialog?.isShowing != true) {
                    exitDialog?.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            finish()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 调用LanguageUtils修改语言
        LanguageUtils.changeLanguage(this)
    }

    /**
     * Hides the navigation bar early and shows an interstitial for this screen's decoded key.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideNavigationBar(this)
        InterstitialAdManager.showInterstitial(
            this,
            CommonHelper.decode("", "")
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resetting the flag here lets Starter.start open the screen again.
        PrivateDataUtil.isJunkScanOpen = false
        PrefsUtil.saveLong(0L, CommonHelper.decode("", ""))

        // Clearing the store drops this screen's view models along with their scan data.
        viewModelStore.clear()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Re-applied on every focus change, because the immersive flags can be cleared while the
        // window is out of focus.
        hideNavigationBar(this)

        if (!ringWidthApplied) {
            ringWidthApplied = true
            val ringTop = binding.scanProgress.top
            val bottomTop = binding.bottomContainer.top
            // If the ring's top plus 40 dp would reach the bottom container, the ring is made
            // thinner: with a top of 900 px, 40 dp at density 3 (120 px) gives 1020, which exceeds
            // a bottom top of 1000, so the width becomes 30 dp.
            if (ringTop + DimensionUtil.dpToPx(40f).toInt() > bottomTop) {
                binding.scanProgress.setRingWidth(DimensionUtil.dpToPx(30f))
            }
        }
    }

    /*
         * 清除*/
    private fun startClean() {
        // Copies the groups to JunkDataHolder first so that every later step sees the current
        // selection. With no selected files and no selected group at index 1, only the pending
        // flag is cleared.
        lifecycleScope.launch {
            System.currentTimeMillis()
            var jumpJunkCleanActivity = false

            //清除
            JunkDataHolder.setJunkGroups(ArrayList(adapter.groups.items.map { it as ItemGroup }))
            if (JunkDataHolder.selectedFileCount > 0 || hasSelectedJunk()) {
                jumpJunkCleanActivity = true
            }
            if (!jumpJunkCleanActivity) {
                PrivateDataUtil.junkCleanPending = false
                return@launch
            }

            // A selected single-select group goes to the 3710 activity, which itself launches only
            // when totalSize is above zero.
            if (hasSelectedJunk()) {
                startCleanActivity()
                return@launch
            }

            // Passes 0 as freed space and true when everything found is selected, then closes this
            // screen.
            JunkCleanActivity.start(
                this@JunkScanActivity,
                source,
                0L,
                lastScanTime,
                totalSize == selectedSize,
                totalSize,
                selectedSize
            )

            finish()
        }
    }

    /**
     * Waits for the progress coroutine to reach 600 so that the list never appears ahead of the
     * animation; closing the channel afterwards means it receives only once.
     */
    fun showLastData() {
        lifecycleScope.launch {
            scanChannel.receive()
            scanChannel.close()

            delay(500)

                        // Kept on for the 50 ms after the full refresh below.
                        adapter.isAnimated = true

            // Every group is expanded; single-select groups are set to selected state 1, and the
            // rest recompute their state from their children.
            adapter.groups.items.iterator().forEach { (it as ExpandableItem<*>).expanded = true }
            adapter.groups.items.iterator().forEach { item ->
                (item as ItemGroup).let {
                    if (it.singleSelect) {
                        it.selectedState = 1
                    } else {
                        it.updateState()
                    }
                }
            }
            if (adapter.groups.items.size > 1) {
                // sortWith is stable, so groups keep their order within each key. Groups with
                // children or single-select sort first: keys [0, 1, 1] for [A, B, C] give [B, C,
                // A].
                adapter.groups.items.sortWith { l, r ->
                    val lSize = if ((l as ItemGroup).children.size > 0 || l.singleSelect) 1 else 0
                    val rSize = if ((r as ItemGroup).children.size > 0 || r.singleSelect) 1 else 0
                    compareValues(rSize, lSize)
                }
            }
            // A single-select group that ends up first is moved to index 1, where hasSelectedJunk
            // looks: [C, B, A] becomes [B, C, A].
            if ((adapter.groups.items.first() as ItemGroup).singleSelect) {
                val first = adapter.groups.items.removeAt(0) as ItemGroup
                adapter.groups.items.add(1, first)
            }

            finishScanAnimation()
            adapter.notifyDataSetChanged();
            delay(50)
            adapter.isAnimated = false
            val m = adapter.groups
            val groups = m.items
            val groupSize = groups.size
            // Toggles the lowest bit of the flags of each closed group with children and reports
            // the change. Its header's adapter position is the sum over earlier groups of 1, plus
            // childCount when open. For example, an open group 0 with 3 children puts group 1's
            // header at 4 and its first child at 5.
            for (gp in 0 until groupSize) {
                if ((groups[gp] as ItemGroup).isOpen() || (groups[gp] as ItemGroup).children.size <= 0) {
                    continue
                }
                val it: ExpandableItem<*> = m.getItem(gp)
                var childIndex = 0
                for (index in 0 until gp) {
                    val group = m.items[index] as ExpandableGroup
                    childIndex += if (group.isOpen()) group.childCount() + 1 else 1
                }
                childIndex++ // add one to be the index of its first child.
                val isOpen = it.isOpen()
                val items = it.children
                if (isOpen) {
                    // Clears the bit, refreshes the header at childIndex - 1 and removes the child
                    // rows from the adapter.
                    it.flags = it.flags and 1.inv()
                    adapter.notifyItemChanged(childIndex - 1)
                    val size = items.size
                    if (size > 0) {
                        adapter.notifyItemRangeRemoved(childIndex, size)
                    }
                } else {
                    // Sets the bit, refreshes the header and inserts the child rows after it.
                    it.flags = it.flags or 1
                    adapter.notifyItemChanged(childIndex - 1)
                    val size = items.size
                    if (size > 0) {
                        adapter.notifyItemRangeInserted(childIndex, size)
                    }
                }
            }

            refreshCleanButton()
            listReady = true
        }
    }

    /**
     * Stages: 0→250 over 1 s, 260→450 over 800 ms, 460→600 over 600 ms, each separated by 300 ms.
     * It then signals showLastData and, unless the scan has already succeeded, creeps 610→950 over
     * 7 s until finishScanAnimation cancels it.
     */
    private fun startScanProgressAnim() {
        animationJob = lifecycleScope.launch {
            CommonHelper.decode("", "")
            progressState = ProgressState.SCANNING

            animateInt(0, 250, 1000L) {
                binding.junkProgressBar.progress = it
            }
            delay(300)

            animateInt(260, 450, 800L) {
                binding.junkProgressBar.progress = it
            }
            delay(300)
            animateInt(460, 600, 600L) {
                binding.junkProgressBar.progress = it
            }

            // 通知列表数据可以展示
            scanChannel.send(0)

            if (progressState == ProgressState.SCAN_SUCCESS) {
                return@launch
            }
            animateInt(610, 950, 7000L) {
                binding.junkProgressBar.progress = it
            }
        }
    }

    /**
     * Picks the clean button's label and style from selectedSize and from whether the group at
     * index 1 is selected; hasSelectedJunk adds the ">" lower-bound prefix.
     */
    fun refreshCleanButton() {

        // 如果没有选中项目，显示扫描中状态
        if (selectedSize == 0L) {

            binding.cleanButton.text =
                if (hasSelectedJunk()) String.format(
                    CommonHelper.decode("", ""),
                    getString(R.string.scanning), 0, getString(R.string.npu)
                ) else getString(
                    R.string.scanning
                )
        }

        // 如果有选中数据，显示可清理状态
        if (selectedSize > 0) {
            // Accent colors, and the pulse is started only when no animator exists yet, so
            // repeated refreshes do not restart it; exceptions are swallowed.
            binding.cleanButton.apply {
                setStartColor(R.color.colorAccent)
                setEndColor(R.color.colorAccent)
                try {
                    if (animator == null) {
                        startAnimation() // 开始脉冲动画
                    }
                } catch (e: Exception) {
                    // 捕获所有异常，避免崩溃
                }
            }

            binding.cleanButton.setTextColor(R.color.textLight)

            if (hasSelectedJunk()) {
                // In RTL layouts the number and unit come from formatParts joined with a space;
                // otherwise formatFileSize formats the whole size.
                if (LanguageUtils.isRtl(this)) {
                    val pair = SizeFormatter.formatParts(
                        this@JunkScanActivity,
                        "",
                        selectedSize
                    )
                    binding.cleanButton.text =
                        getString(
                            R.string.clean_with_size,
                            ">" + pair.text + " " + pair.unit
                        )
                } else {

                    binding.cleanButton.text = getString(
                        R.string.clean_with_size,
                        ">" + formatFileSize(this@JunkScanActivity, "", selectedSize)
                    )
                }
            } else {
                if (LanguageUtils.isRtl(this)) {
                    val pair = SizeFormatter.formatParts(
                        this@JunkScanActivity,
                        "",
                        selectedSize
                    )
                    binding.cleanButton.text =
                        getString(
                            R.string.clean_with_size,
                            pair.text + " " + pair.unit
                        )
                } else {
                    binding.cleanButton.text = getString(
                        R.string.clean_with_size,
                        formatFileSize(
                            this@JunkScanActivity,
                            "",
                            selectedSize
                        ).toString()
                    )
                }

            }
        } else {

            // With no bytes selected, a selected group at index 1 still gets the active accent
            // style.
            if (hasSelectedJunk()) {
                binding.cleanButton.apply {
                    setStartColor(R.color.colorAccent)
                    setEndColor(R.color.colorAccent)
                    try {
                        if (animator == null) {
                            startAnimation() // 开始脉冲动画
                        }
                    } catch (e: Exception) {
                        // 捕获所有异常，避免崩溃
                    }
                }
            } else {
                // Otherwise the button goes back to the background colors and its pulse is
                // stopped; if there is no animator, the !! throws inside the try, so stopAnimation
                // is skipped.
                binding.cleanButton.apply {
                    setStartColor(R.color.mainBgColor)
                    setEndColor(R.color.mainBgColor)
                    try {
                        animator!!.end()
                        animator!!.pause()
                        stopAnimation()
                    } catch (e: Exception) {
                        // 捕获所有异常，避免崩溃
                    }

                }

                binding.cleanButton.text = getString(
                    R.string.scanning
                )
            }

        }
    }

    /**
     * Adds the status bar height to both the toolbar's height and its top padding; each call grows
     * the height again, so it is meant to run once per toolbar.
     */
    fun addStatusBarPadding(toolbar: Toolbar?) {
        if (toolbar == null) return

        val statusBarHeight = DimensionUtil.getStatusBarHeight(toolbar.context)

        // 增加Toolbar高度以包含状态栏高度
        val layoutParams = toolbar.layoutParams
        layoutParams.height += statusBarHeight
        toolbar.layoutParams = layoutParams

        // 通过padding让内容显示在状态栏下方
        toolbar.setPadding(
            toolbar.paddingLeft,
            statusBarHeight,
            toolbar.paddingRight,
            toolbar.paddingBottom
        )

    }

}
