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
import androidx.appcompat.property.viewBindingActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseApplication
import applog.AppLogger
import app.editor.support.PrivateDataUtil
import clearapi.JunkClearApi
import click.ClickListener
import com.selvovan.util.ViewFinder
import com.zaldadex.workout.commonutils.ui.ThrottleClickListener
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.hideActivitySystemBars
import com.ga.editor.basecommon.language.LanguageUtils
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import expandable.ExpandableGroup
import expandable.ExpandableItem
import filesize.FileSizeHelper
import filesize.formatFileSize
import gallery.photogallery.pictures.vault.album.activity.NumberHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.dialog.DeleteForeverConfirmDialog
import groupdata.GroupHolder
import app.selector.ItemGroup
import junkscan.AnimationHelper
import junkscan.SelectedJunkStore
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
import prefs.PrefsUtil
import settings.CacheSettings
import uiutil.AppUtils

class JunkScanActivity : JunkBaseActivity() {

    companion object Starter {
        fun start(
            activity: Activity, source: String, clearStartTime: Long
        ) {
            if (PrivateDataUtil.isJunkScanOpen) {
                return
            }
            PrivateDataUtil.isJunkScanOpen = true
            val intent = Intent(activity, JunkScanActivity::class.java)
            intent.putExtra(CommonHelper.decode("", ""), source)
            intent.putExtra(CommonHelper.decode("", ""), clearStartTime)
            activity.startActivityForResult(intent, 0)
        }
    }

    private var exitDialog: DeleteForeverConfirmDialog? = null
    private lateinit var adapter: JunkAdapter
    private var selectedSize: Long = 0
    private var totalSize: Long = 0
    private var lastScanTime: Long = 0

    val binding by viewBindingActivity(ActivityJunkScanBinding::bind)

    val viewModel: JunkScanViewModel by viewModels()

    init {
        CommonHelper.decode("", "")
    }

    private var progressState = ProgressState.SCANNING
    private val scanChannel = Channel<Int>(Channel.UNLIMITED)
    private var scanDone = false
    private var listReady = false
    private var ringWidthApplied = false
    private var animationFinished = false
    private var source: String = ""
    private val pendingItems = ArrayList<ExpandableItem>()

    // 进入页面时的可用空间，用于计算清理掉的大小
    private var startTime: Long = 0

    private var animationJob: Job? = null
    private var scanStartTime = 0L
    private var scanCount = 0

    override fun getLayoutId(): Int = R.layout.activity_junk_scan

    override fun onLoad() {
        if (SelectedJunkStore.items.size != NumberHelper.decode(0, "", "")) {
            finish()
            return
        }

        AnalyticsLogger.logDeepClean(CommonHelper.decode("", ""))

        if (window != null && !isDestroyed && !isFinishing) {
            hideActivitySystemBars()
        }
        binding.btnClean.apply {
            setStartColor(R.color.mainBgColor)
            setEndColor(R.color.mainBgColor)
        }

        // 计算虚拟导航栏高度
        val layoutParams = binding.navBarSpace.layoutParams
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
                decorView.getWindowVisibleDisplayFrame(rect)
                kotlin.math.abs(rect.bottom - point.y)
            }
        layoutParams.height = virtualButton
        binding.navBarSpace.layoutParams = binding.navBarSpace.layoutParams
        window?.navigationBarColor = CompatUtil.getColor(2131099678)
        source = intent.getStringExtra(CommonHelper.decode("", "")) ?: ""
        if (source == CommonHelper.decode("", "")) {
        } else if (source == CommonHelper.decode("", "")) {
        }

        startTime = ViewFinder.getFreeSpace()
        val junkGroups = viewModel.junks.value!!
        adapter = JunkAdapter().apply {
            groups = GroupHolder(junkGroups)
            onDataChanged = { isSelected, selectSize ->
                totalSize = isSelected
                selectedSize = selectSize

                refreshCleanButton()
            }
            whiteListChangeListener = { _, _ ->
            }
            isCollapsed = {
                false
            }
        }

        val mRecyclerView = binding.recyclerView

        if (!CompatUtil.isValidContext(mRecyclerView.context)) return
        mRecyclerView.adapter = adapter
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        (mRecyclerView.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false

        binding.progressView.setProgressChangeListener {
        }
        binding.btnClean.isEnabled = false
        var last = 0L
        val cleanButton = binding.btnClean
        cleanButton.setTag(1123461123, 600L)
        cleanButton.setOnClickListener(ThrottleClickListener(cleanButton) {
            val now = System.currentTimeMillis()
            if (now - last > 600L) {
                last = now
                startClean()
            }
        })

        LiveEventBus.get()
            .with(CommonHelper.decode("", "")).observe(this) {
                finish()
            }

        LiveEventBus.get()
            .with(CommonHelper.decode("", "")).observe(this) {
                showLastData()
            }

        val centuryGorickRegular: Typeface? =
            ResourcesCompat.getFont(BaseApplication.getInstance(), R.font.century_gothic)

        if (centuryGorickRegular != null) {
            binding.btnClean.setTextTypeFace(centuryGorickRegular)
            binding.btnClean.text = CompatUtil.getString2(R.string.scanning)
        }

        binding.scanAnimView.playAnimation()
        if (Build.VERSION.SDK_INT >= 30) {
            val whiteGroup =
                adapter.groups.items.firstOrNull { (it as ItemGroup).singleSelect }

            if (whiteGroup == null) {
                viewModel.junkData.whiteGroup.isInserted = true
                adapter.groups.items.add(1, viewModel.junkData.whiteGroup)
                adapter.notifyDataSetChanged()
            }
        }

        val startScanTime = System.currentTimeMillis()

        scanStartTime = startScanTime

        AppLogger.log("startScanTime" + scanStartTime)
        AppLogger.log(CommonHelper.decode("", ""))

        viewModel.startScan(JunkClearApi())

        binding.headerLayout.addListener {
        }

    }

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
        });

        // 观察总大小变化
        viewModel.totalSizeDisplay.observe(this, Observer {
        });

        // 观察选中大小变化
        viewModel.selectedSizeDisplay.observe(this, Observer {
        });

    }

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
            toolbar2?.let {
                addStatusBarPadding(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        setToolbar2(R.drawable.ic_back)
        val cleanName =
            this@JunkScanActivity.toolbar2?.findViewById<TextView>(gallery.photogallery.pictures.vault.album.R.id.toolbar_title)
        cleanName?.setText(R.string.cleaner)
        binding.ivBack.setOnClickListener(NoOpClickListener())

        binding.ivBack.setOnClickListener { finish() }
        binding.tvTitle.setText(R.string.cleaner)
    }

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

    fun hasSelectedJunk(): Boolean {
        return if (adapter.groups.items.size > 1) {
            val data = adapter.groups.items[1] as ItemGroup
            data.singleSelect && data.selectedState != 0
        } else false
    }

    fun finishScanAnimation() {
        AppLogger.log("endScanTime" + System.currentTimeMillis())
        AppLogger.log("scanAllTime" + (System.currentTimeMillis() - scanStartTime))
        CommonHelper.decode("", "")
        binding.btnClean.isEnabled = true
        binding.btnClean.startRipple() // 开始脉冲动画，吸引用户注意
        if (totalSize <= 0) {
            System.currentTimeMillis()

            animationJob?.cancel()
            doEndAnimation(gotoResult = true)

        } else {
            animationJob?.cancel()
            doEndAnimation(gotoResult = false)
        }

    }

    private fun doEndAnimation(gotoResult: Boolean) {
        lifecycleScope.launch {
            binding.scanLayout.animate().setDuration(600L).alpha(0f)
            binding.resultLayout.animate().setDuration(600L).alpha(1f)
            AnimationHelper.animateValue(binding.progressView.progress, 1000, 600L) {
                binding.progressView.progress = it
            }
            val pair = FileSizeHelper.formatSizeForNumber(
                this@JunkScanActivity,
                "",
                totalSize
            )
            if ((adapter.groups.items[1] as ItemGroup).singleSelect) {
                binding.tvTotalSize.text = ">" + pair.text
                binding.tvScanSize.text = ">" + pair.text
            }
            val startX = Ref.IntRef()
            startX.element = binding.sizeContainer.left
            val endX = Ref.IntRef()
            endX.element = binding.sizeContainer.right

            if (LanguageUtils.isRtl(this@JunkScanActivity)) {
                binding.tvSizeUnit.viewTreeObserver.addOnDrawListener(
                    RightPositionListener(this@JunkScanActivity, endX)
                )
            } else {
                binding.tvSizeUnit.viewTreeObserver.addOnDrawListener(
                    LeftPositionListener(this@JunkScanActivity, startX)
                )
            }

            binding.tvStatus.setText(R.string.sys_ops)

            binding.progressView.animate().setDuration(600L).alpha(0f)

            binding.tvScanState.visibility = View.INVISIBLE
            binding.ivScanning.visibility = View.GONE
            binding.ivDone.visibility = View.VISIBLE
            binding.tvScanDesc.maxLines = 3
            binding.tvScanDesc.setText(R.string.sys_ops)
            binding.btnClean.isEnabled = true
            lastScanTime = CacheSettings.getLastScanTime()
            if (source == CommonHelper.decode("", "")) {
            } else if (source == CommonHelper.decode("", "")) {
            }
            if (gotoResult) {
                if (hasSelectedJunk()) {
                    startCleanActivity()
                }
            }
            binding.scanTipLayout.visibility = View.GONE
            binding.tvScanSize.visibility = View.GONE
            binding.scanningSizeLayout.visibility = View.GONE
            binding.tvScanState.text = CompatUtil.getString2(R.string.complete)
            binding.tvScanDesc.setText(2131887218)
            binding.tvTotalSize.visibility = View.VISIBLE
            binding.tvSizeUnit.visibility = View.VISIBLE
            binding.tvStatus.visibility = View.VISIBLE

            toolbar2!!.top
            val statusBarHeight = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (statusBarHeight > 0) {
                resources.getDimensionPixelSize(statusBarHeight)
            }

            val statusBarHeight2 = AppUtils.getStatusBarHeight(toolbar2!!.context)

            val progressLayoutTop = (toolbar2!!.layoutParams.height / 2 + statusBarHeight2 -
                    DimensionUtil.dpToPx(24f)).toInt()
            binding.ringProgress.setProgress(0)
            binding.ringProgress.left

            if (totalSize > 0) {
                binding.recyclerView.visibility = View.VISIBLE
                binding.resultTitle.visibility = View.VISIBLE
                binding.emptyLayout.visibility = View.GONE
            } else {
                binding.recyclerView.visibility = View.GONE
                binding.resultTitle.visibility = View.GONE
                binding.emptyLayout.visibility = View.VISIBLE
                binding.btnClean.visibility = View.GONE
                binding.btnClean.isClickable = false

                binding.navBarSpace.layoutParams.height = progressLayoutTop
                binding.navBarSpace.layoutParams = binding.navBarSpace.layoutParams

                binding.navBarSpace.visibility = View.GONE
                binding.tvTitle.visibility = View.GONE
                binding.ivBack.visibility = View.GONE
                binding.toolbarLayout.toolbar?.let {
                    addStatusBarPadding(it)
                }

                val back = ContextCompat.getDrawable(this@JunkScanActivity, R.drawable.icon_back)
                back?.setColorFilter(
                    ContextCompat.getColor(this@JunkScanActivity, R.color.bg_L1_dark),
                    PorterDuff.Mode.SRC_IN
                )
                back?.isAutoMirrored = true
                binding.toolbarLayout?.toolbar?.navigationIcon = back
                binding.toolbarLayout?.toolbar?.setNavigationOnClickListener {
                    finish()
                }
                binding.toolbarLayout.toolbarTitle.setText(R.string.cleaner)

            }

            FileSizeHelper.formatSizeForNumber(
                this@JunkScanActivity,
                "",
                totalSize
            )

            binding.btnClean.isClickable = true
            binding.scanAnimView.cancelAnimation()

            binding.scanAnimView.visibility = View.GONE
            PrefsUtil.saveLong(
                totalSize, CommonHelper.decode("", "")
            )
            LiveEventBus.get()
                .with(CommonHelper.decode("", "")).post(CommonHelper.decode("", ""))
            animationFinished = true
        }
    }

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

    override fun finish() {
        val adKey = CommonHelper.decode("", "")
        setRecreateNeedFinish(true)
        InterstitialAdManager.requestAd(adKey, false) {
            super.finish()
        }
    }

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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 3710) {
            var tClearTime = 0L
            val source: String
            if (resultCode == Activity.RESULT_OK) {
                tClearTime = Math.max(ViewFinder.getFreeSpace() - startTime, 0L)
                source = CommonHelper.decode("", "")
            } else {
                source = CommonHelper.decode("", "")
            }
            JunkDataHolder.updateGroups(adapter.groups.items)
            if (source == CommonHelper.decode("", "")) {
                JunkCleanActivity.Starter.start(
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
            CacheSettings.junkCleanTimes = CacheSettings.junkCleanTimes + 1L
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        if (totalSize > 0) {
            try {
                if (exitDialog == null) {
                    val dialog = DeleteForeverConfirmDialog(this)
                    dialog.binding.tvCancel.setOnClickListener {
                        dialog.dismiss()
                    }

                    dialog.binding.tvConfirm.setOnClickListener {
                        dialog.dismiss()
                    }
                    exitDialog = dialog

                    val cleanTips = CompatUtil.getString2(R.string.saved_cleaning_progress)
                    val aggressiveCleanTips = CompatUtil.getString2(R.string.saved_scanning_progress)
                    dialog.binding.tvTitle.text = cleanTips
                    dialog.binding.tvMessage.text = aggressiveCleanTips
                    exitDialog?.binding?.tvConfirm?.text =
                        CompatUtil.getString2(R.string.exit)
                    exitDialog?.binding?.tvCancel?.text =
                        CompatUtil.getString2(R.string.cancel)
                    exitDialog?.content = {
                        finish()
                    }
                }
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideNavigationBar(this)
        InterstitialAdManager.showInterstitial(
            this,
            CommonHelper.decode("", ""),
            CommonHelper.decode("", "")
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        PrivateDataUtil.isJunkScanOpen = false
        PrefsUtil.saveLong(0L, CommonHelper.decode("", ""))
        SelectedJunkStore.items.clear()

        viewModelStore.clear()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        hideNavigationBar(this)

        if (!ringWidthApplied) {
            ringWidthApplied = true
            val ringTop = binding.ringProgress.top
            val bottomTop = binding.bottomLayout.top
            if (ringTop + DimensionUtil.dpToPx(40f).toInt() > bottomTop) {
                binding.ringProgress.setRingWidth(DimensionUtil.dpToPx(30f))
            }
        }
    }

    /*
         * 清除*/
    private fun startClean() {
        lifecycleScope.launch {
            System.currentTimeMillis()
            var jumpJunkCleanActivity = false

            //清除
            JunkDataHolder.updateGroups(adapter.groups.items)
            if (JunkDataHolder.selectedFileCount() > 0 || hasSelectedJunk()) {
                jumpJunkCleanActivity = true
            }
            if (!jumpJunkCleanActivity) {
                PrivateDataUtil.junkCleanPending = false
                return@launch
            }

            if (hasSelectedJunk()) {
                startCleanActivity()
                return@launch
            }

            JunkCleanActivity.Starter.start(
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

    private fun showLastData() {
        lifecycleScope.launch {
            scanChannel.receive()
            scanChannel.close()

            delay(500)

            adapter.showAll = true
            adapter.isAnimated = true

            adapter.groups.items.iterator().forEach { (it as ExpandableItem).expanded = true }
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
                adapter.groups.items.sortWith { l, r ->
                    val lSize = if ((l as ItemGroup).children.size > 0 || l.singleSelect) 1 else 0
                    val rSize = if ((r as ItemGroup).children.size > 0 || r.singleSelect) 1 else 0
                    compareValues(rSize, lSize)
                }
            }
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
            for (gp in 0 until groupSize) {
                if ((groups[gp] as ItemGroup).isOpen() || (groups[gp] as ItemGroup).children.size <= 0) {
                    continue
                }
                val it: ExpandableItem = m.getItem(gp)
                var childIndex = 0
                for (index in 0 until gp) {
                    val group = m.items[index] as ExpandableGroup
                    childIndex += if (group.isOpen()) group.childCount() + 1 else 1
                }
                childIndex++ // add one to be the index of its first child.
                val isOpen = it.isOpen()
                val items = it.children
                if (isOpen) {
                    it.flags = it.flags and 1.inv()
                    adapter.notifyItemChanged(childIndex - 1)
                    val size = items.size
                    if (size > 0) {
                        adapter.notifyItemRangeRemoved(childIndex, size)
                    }
                } else {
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

    private fun startScanProgressAnim() {
        animationJob = lifecycleScope.launch {
            CommonHelper.decode("", "")
            progressState = ProgressState.SCANNING

            AnimationHelper.animateValue(0, 250, 1000L) {
                binding.progressView.progress = it
            }
            delay(300)

            AnimationHelper.animateValue(260, 450, 800L) {
                binding.progressView.progress = it
            }
            delay(300)
            AnimationHelper.animateValue(460, 600, 600L) {
                binding.progressView.progress = it
            }

            // 通知列表数据可以展示
            scanChannel.send(0)

            if (progressState == ProgressState.SCAN_SUCCESS) {
                return@launch
            }
            AnimationHelper.animateValue(610, 950, 7000L) {
                binding.progressView.progress = it
            }
        }
    }

    fun refreshCleanButton() {

        // 如果没有选中项目，显示扫描中状态
        if (selectedSize == 0L) {

            binding.btnClean.text =
                if (hasSelectedJunk()) String.format(
                    CommonHelper.decode("", ""),
                    getString(R.string.scanning), 0, getString(R.string.npu)
                ) else getString(
                    R.string.scanning
                )
        }

        // 如果有选中数据，显示可清理状态
        if (selectedSize > 0) {
            binding.btnClean.apply {
                setStartColor(R.color.colorAccent)
                setEndColor(R.color.colorAccent)
                try {
                    if (animator == null) {
                        startRipple() // 开始脉冲动画
                    }
                } catch (e: Exception) {
                    // 捕获所有异常，避免崩溃
                }
            }

            binding.btnClean.setTextColor(R.color.textLight)

            if (hasSelectedJunk()) {
                if (LanguageUtils.isRtl(this)) {
                    val pair = FileSizeHelper.formatSizeForNumber(
                        this@JunkScanActivity,
                        "",
                        selectedSize
                    )
                    binding.btnClean.text =
                        getString(
                            R.string.clean_with_size,
                            ">" + pair.text + " " + pair.unit
                        )
                } else {

                    binding.btnClean.text = getString(
                        R.string.clean_with_size,
                        ">" + formatFileSize(this@JunkScanActivity, "", selectedSize)
                    )
                }
            } else {
                if (LanguageUtils.isRtl(this)) {
                    val pair = FileSizeHelper.formatSizeForNumber(
                        this@JunkScanActivity,
                        "",
                        selectedSize
                    )
                    binding.btnClean.text =
                        getString(
                            R.string.clean_with_size,
                            pair.text + " " + pair.unit
                        )
                } else {
                    binding.btnClean.text = getString(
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

            if (hasSelectedJunk()) {
                binding.btnClean.apply {
                    setStartColor(R.color.colorAccent)
                    setEndColor(R.color.colorAccent)
                    try {
                        if (animator == null) {
                            startRipple() // 开始脉冲动画
                        }
                    } catch (e: Exception) {
                        // 捕获所有异常，避免崩溃
                    }
                }
            } else {
                binding.btnClean.apply {
                    setStartColor(R.color.mainBgColor)
                    setEndColor(R.color.mainBgColor)
                    try {
                        animator!!.end()
                        animator!!.pause()
                        stopRipple()
                    } catch (e: Exception) {
                        // 捕获所有异常，避免崩溃
                    }

                }

                binding.btnClean.text = getString(
                    R.string.scanning
                )
            }

        }
    }

    fun addStatusBarPadding(toolbar: Toolbar?) {
        if (toolbar == null) return

        val statusBarHeight = AppUtils.getStatusBarHeight(toolbar.context)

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

    class NoOpClickListener : ClickListener() {
        override fun onViewClick(v: View) {
            // 不执行任何操作
        }
    }

}
