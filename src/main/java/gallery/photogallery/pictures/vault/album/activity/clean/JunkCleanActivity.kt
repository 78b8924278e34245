/*
 * Runs a junk-clean screen: it hands the groups held in JunkDataHolder to the view model's clean,
 * plays a staged progress ring while that runs, and then swaps to a result layout. Sizes arrive as
 * intent extras written by start, and sizes kept in PreferenceStore decide which result cards and
 * Glide previews appear. onLoad sets the first state and launches the staged progress job. The
 * cleanDone observer in onContentReady cancels that job, finishes the ring, reveals the result
 * views and calls showCleanResult, which stores a remaining size and posts a bus event. finish
 * then updates the CacheSettings totals unless the activity was rebuilt from saved state.
 */
package gallery.photogallery.pictures.vault.album.activity.clean

import interstitial.InterstitialAdManager
import app.analytics.AnalyticsLogger
import app.util.animateInt
import android.graphics.Color
import android.graphics.Typeface
import com.airbnb.lottie.LottieCompositionFactory
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Environment
import android.os.PersistableBundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.base.BaseApplication
import com.bumptech.glide.Glide
import com.selvovan.util.MediaFileUtils
import com.ga.editor.basecommon.baseUtil.AnimatorUtils
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.VersionUtils
import com.ga.editor.basecommon.baseUtil.hideActivitySystemBars
import com.ga.editor.basecommon.language.LanguageUtils
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import app.analytics2.EventLogger
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.selector.ItemGroup
import gallery.photogallery.pictures.vault.album.activity.scan.CleanBigFileListActivity
import phone.cleaner.cache.junk.clean.JunkCleanViewModel
import phone.cleaner.cache.junk.clean.JunkDataHolder
import phone.cleaner.cache.junk.databinding.ActivityJunkCleanNewBinding
import prefs.PreferenceStore
import settings.CacheSettings
import app.util2.SizeFormatter
import state.AppState
import app.editor.support.PrivateDataUtil
import java.util.ArrayList
import java.util.HashMap

/**
 * Fills in the hooks of JunkBaseActivity: layoutId, onLoad, onContentReady and onInitialize.
 * Shared state lives in the private fields below, and the coroutines started here are launched in
 * lifecycleScope.
 */
class JunkCleanActivity : JunkBaseActivity() {
    companion object {
        /**
         * Sets PrivateDataUtil.isPrivateLocked before launching. onResume sets it again and
         * onDestroy clears it, so the flag stays raised while this screen is alive. Each argument
         * goes in under its own key. onLoad reads the long extras back with a default of 0 and the
         * boolean with a default of true.
         */
        fun start(
            activity: Activity,
            comeFrom: String,
            findMoreSize: Long,
            foundAllSize: Long,
            isFirstClean: Boolean,
            foundAllFileSize: Long,
            foundAllPhoneSize: Long
        ) {
            PrivateDataUtil.isPrivateLocked = true
            activity.startActivity(Intent(activity, JunkCleanActivity::class.java).apply {
                putExtra(CommonHelper.decode("", ""), comeFrom)
                putExtra(CommonHelper.decode("", ""), findMoreSize)
                putExtra(CommonHelper.decode("", ""), foundAllSize)
                putExtra(CommonHelper.decode("", ""), isFirstClean)
                putExtra(CommonHelper.decode("", ""), foundAllFileSize)
                putExtra(CommonHelper.decode("", ""), foundAllPhoneSize)
            })
        }

        /**
         * True when any of three stored longs is not zero. Negative values count as junk too,
         * because only zero is tested. onLoad and the cleanDone observer use this to choose
         * between the result cards and the empty-result layout.
         */
        @JvmStatic
        fun hasAnyJunk(): Boolean =
            PreferenceStore.getLong(CommonHelper.decode("", "")) != 0L ||
                PreferenceStore.getLong(CommonHelper.decode("", "")) != 0L ||
                PreferenceStore.getLong(CommonHelper.decode("", "")) != 0L
    }

    /**
     * Binds the first child of the content frame, so it must not be read before the layoutId
     * layout is inflated. Before that, getChildAt(0) has nothing to return.
     */
    val binding: ActivityJunkCleanNewBinding by lazy {
        ActivityJunkCleanNewBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    /**
     * Scoped to this activity, so the same view model and its LiveData survive a configuration
     * change.
     */
    private val viewModel: JunkCleanViewModel by viewModels()

    /**
     * Set once the cleanDone handling has run. A later cleanDone emission then returns early
     * instead of replaying the ring and the reveal.
     */
    private var scanFinished: Boolean = false
    /**
     * The staged progress coroutine from onLoad. It is cancelled when cleanDone arrives, so the
     * finishing animation does not fight it for the bar.
     */
    private var scanJob: Job? = null
    /**
     * The staggered reveal coroutine of the results. onDestroy cancels it, so it never touches
     * views after destroy.
     */
    private var animJob: Job? = null
    /**
     * Read from the restored bundle. When true, finish skips the CacheSettings update.
     */
    private var isRestored: Boolean = false
    /**
     * With cleanAllSize, this chooses whether tipText shows a formatted size or the empty-result
     * text.
     */
    private var junkSize: Long = 0
    private var fakeJunkSize: Long = 0
    private var cleanAllSize: Long = 0
    private var foundAllSize: Long = 0
    /**
     * Makes the ring-width check in onWindowFocusChanged run only on the first focus change.
     */
    private var layoutDone: Boolean = false
    /**
     * Gates the repeated card logging in onResume.
     */
    private var trackPending: Boolean = false
    private var isFirstClean: Boolean = true
    var similarListOpened: Boolean = false
    var bigFileClicked: Boolean = false
    private val params: HashMap<String, String> = HashMap()

    /**
     * The layout whose root view binding binds to.
     */
    override val layoutId: Int get() = R.layout.activity_junk_clean_new

    override fun onLoad() {
        Log.e(CommonHelper.decode("", ""), "initView" + scanFinished)
        AnalyticsLogger.logDeepClean(CommonHelper.decode("", ""))
        // Missing extras fall back to 0 for longs and true for isFirstClean, so a bare intent
        // behaves as a first clean with nothing found.
        junkSize = intent.getLongExtra(CommonHelper.decode("", ""), 0L)
        fakeJunkSize = intent.getLongExtra(CommonHelper.decode("", ""), 0L)
        isFirstClean = intent.getBooleanExtra(CommonHelper.decode("", ""), true)
        intent.getStringExtra(CommonHelper.decode("", ""))
        Log.e(
            CommonHelper.decode("", ""),
            "initView+temporaryCleanedSize:" + junkSize + "fakeJunkSize:" + fakeJunkSize
        )
        cleanAllSize = intent.getLongExtra(CommonHelper.decode("", ""), 0L)
        foundAllSize = intent.getLongExtra(CommonHelper.decode("", ""), 0L)
        Log.e(
            CommonHelper.decode("", ""),
            "initView+cleanAllSize:" + cleanAllSize + "foundAllSize:" + foundAllSize
        )
        // Runs on every layout pass of tipText and sets footerDivider's margins to fixed dp values
        // again, converted to pixels each time.
        binding.tipText.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val layoutParams = binding.footerDivider.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(
                DimensionUtil.dpToPx(28.0f).toInt(),
                DimensionUtil.dpToPx(132.0f).toInt(),
                DimensionUtil.dpToPx(28.0f).toInt(),
                DimensionUtil.dpToPx(80.0f).toInt()
            )
            binding.footerDivider.layoutParams = layoutParams
        }
        AppState.sessionActive = true
        PreferenceStore.putValue(true, "isUseDeepCleanStr")
        AppState.startSession()
        binding.cleanAnimation.playAnimation()
        // Copies the groups into a fresh list before clean gets them. The list is separate, but
        // the ItemGroup objects and their children stay shared with JunkDataHolder.
        val arrayList: ArrayList<ItemGroup> = ArrayList()
        val junkGroups = JunkDataHolder.junkGroups
        arrayList.addAll(junkGroups)
        viewModel.clean(this, arrayList)
        // the selection is cleared once the clean, which reads it on another thread, is done
        viewModel.cleanDone.observe(this) {
        // Walks every group. Only children whose checked state is 1 are set to 0. Groups with no
        // children and children in any other state are left as they are.
        for (junkGroup in junkGroups) {
            if (junkGroup.children.size > 0) {
                for (junkItem in junkGroup.children) {
                    if (junkItem.getCheckedState() == 1) {
                        junkItem.setChecked(0)
                    }
                }
            }
        }
        }
        // Fakes progress in stages up to 950, leaving the last 50 for the finishing animation in
        // the cleanDone observer. The animation durations add up to 9999 ms and the five 300 ms
        // pauses to 1500 ms, so the bar would need about 11.5 s to reach 950 if the stages run one
        // after another.
        scanJob = lifecycleScope.launch {
            animateInt(0, 150, 1000L) { value: Int ->
                binding.progressBar.progress = value
            }
            delay(300)
            animateInt(151, 350, 1333L) { value: Int ->
                binding.progressBar.progress = value
            }
            delay(300)
            animateInt(351, 450, 1000L) { value: Int ->
                binding.progressBar.progress = value
            }
            delay(300)
            animateInt(451, 600, 1000L) { value: Int ->
                binding.progressBar.progress = value
            }
            // Follows on from 600 with no pause, unlike the other stages.
            animateInt(601, 700, 1333L) { value: Int ->
                binding.progressBar.progress = value
            }
            delay(300)
            animateInt(701, 800, 1333L) { value: Int ->
                binding.progressBar.progress = value
            }
            delay(300)
            animateInt(801, 950, 2000L) { value: Int ->
                binding.progressBar.progress = value
            }
        }
        // Each of the three stored sizes drives one card. When it is above zero, the card shows
        // the formatted size and Glide loads the matching PrivateDataUtil preview into its icon,
        // with a drawable if loading fails. Otherwise the card's text and icons are hidden. Glide
        // is given the application context, so these loads are not tied to this activity's
        // lifecycle.
        if (hasAnyJunk()) {
            // The default here is -1 rather than 0. A missing key still falls on the hiding
            // branch, because -1 is not above zero.
            if (PreferenceStore.getLongOrDefault(-1L, CommonHelper.decode("", "")) > 0L) {
                binding.detailText.visibility = View.VISIBLE
                binding.detailText.text =
                    MediaFileUtils.formatFileSize(PreferenceStore.getLong(CommonHelper.decode("", "")))
                Glide.with(BaseApplication.getInstance()).load(PrivateDataUtil.detailPreview)
                    .listener(GlideImageListener(this, 0)).error(R.drawable.vector_common_no_picture)
                    .into(binding.statusIcon)
            } else {
                binding.detailText.visibility = View.GONE
                binding.hintText.visibility = View.GONE
                binding.cleanIcon.visibility = View.GONE
            }
            if (PreferenceStore.getLongOrDefault(0L, CommonHelper.decode("", "")) > 0L) {
                binding.countText.visibility = binding.countText.visibility
                binding.countText.text =
                    MediaFileUtils.formatFileSize(PreferenceStore.getLong(CommonHelper.decode("", "")))
                Glide.with(BaseApplication.getInstance()).load(PrivateDataUtil.countPreview)
                    .listener(GlideBannerListener(this)).error(R.drawable.vector_common_no_picture)
                    .into(binding.warningIcon)
            } else {
                binding.countText.visibility = View.GONE
                binding.sizeText.visibility = View.GONE
                binding.checkIcon.visibility = View.GONE
            }
            if (PreferenceStore.getLongOrDefault(0L, CommonHelper.decode("", "")) > 0L) {
                binding.subtitleText.visibility = View.VISIBLE
                binding.subtitleText.text =
                    MediaFileUtils.formatFileSize(PreferenceStore.getLong(CommonHelper.decode("", "")))
                Glide.with(BaseApplication.getInstance()).load(PrivateDataUtil.junkPreview)
                    .listener(GlideOverlayListener(this)).error(R.drawable.vector_home_junk)
                    .into(binding.junkIcon)
            } else {
                binding.subtitleText.visibility = View.GONE
                binding.titleText.visibility = View.GONE
                binding.scanIcon.visibility = View.GONE
            }
            // All three cards open CleanBigFileListActivity through the Class and Bundle helper
            // near the end of this class, with an empty bundle.
            binding.actionLayout.setOnClickListener {
                this@JunkCleanActivity.startActivity(CleanBigFileListActivity::class.java, Bundle())
            }
            binding.cardLayout.setOnClickListener {
                this@JunkCleanActivity.startActivity(CleanBigFileListActivity::class.java, Bundle())
            }
            binding.topLayout.setOnClickListener {
                this@JunkCleanActivity.startActivity(CleanBigFileListActivity::class.java, Bundle())
            }
            // Each test hides one more text view whose stored size is exactly zero, on top of the
            // hiding done above.
            if (PreferenceStore.getLong(CommonHelper.decode("", "")) == 0L) {
                binding.titleText.visibility = View.GONE
            }
            if (PreferenceStore.getLong(CommonHelper.decode("", "")) == 0L) {
                binding.hintText.visibility = View.GONE
            }
            if (PreferenceStore.getLong(CommonHelper.decode("", "")) == 0L) {
                binding.sizeText.visibility = View.GONE
            }
            if (window != null) {
                window.navigationBarColor = CompatUtil.getColor2(R.color.white)
            }
        } else if (window != null && !isDestroyed && !isFinishing) {
            // With no junk at all, the system bars are hidden, but only while the window exists
            // and the activity is not closing.
            hideActivitySystemBars()
        }
        // With nothing cleaned, the size found earlier is split by SizeFormatter into a number for
        // tipText and a unit for noteText. With nothing found either, only tipText stays and is
        // enlarged to 22 sp.
        if (cleanAllSize == 0L) {
            if (junkSize > 0L) {
                binding.valueText.visibility = View.GONE
                binding.unitText.visibility = View.GONE
                val formatParts = SizeFormatter.formatParts(this, "", junkSize)
                binding.tipText.text = formatParts.text
                binding.noteText.text = formatParts.unit
            } else {
                binding.valueText.visibility = View.GONE
                binding.unitText.visibility = View.GONE
                binding.noteText.visibility = View.GONE
                binding.tipText.textSize = 22.0f
            }
        }
    }

    override fun onContentReady() {
        // A bus event can also bring up the result state. This is skipped once the activity is
        // finishing.
        LiveEventBus.get().with(CommonHelper.decode("", "")).observe(this) {
            if (!isFinishing) {
                showCleanResult()
            }
        }
        // Registered alongside the cleanDone observer in onLoad, so both run on each emission.
        // repeatOnLifecycle(CREATED) runs the block while the activity is at least created and
        // cancels it on destroy.
        viewModel.cleanDone.observe(this) {
            lifecycleScope.launch {
                this@JunkCleanActivity.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    if (scanFinished) {
                        return@repeatOnLifecycle
                    }
                    AnalyticsLogger.trackDailyToolUse()
                    AnalyticsLogger.logDeepClean(CommonHelper.decode("", ""))
                    // Stops the staged job first, so the bar is driven only by the finishing
                    // animation below.
                    scanJob?.cancel(null)
                    val progress: Int = binding.progressBar.progress
                    // The less the scan progressed, the longer the rest of the bar takes
                    var l: Long = 600
                    if (progress < 300) {
                        // Progress 100 gives 3000 − 600 = 2400 ms, and progress 299 gives 1206 ms.
                        // At 300 or above the default 600 ms is used.
                        l = 3000L - progress * 6
                    }
                    val progress2: Int = binding.progressBar.progress
                    // Fills the rest of the bar up to 1000. Each step checks isDestroyed and
                    // isFinishing, because the animation can outlive the views.
                    animateInt(progress2, 1000, l) { v: Int ->
                        if (!isDestroyed && !isFinishing) {
                            binding.progressBar.progress = v
                        }
                    }
                    scanFinished = true
                    // Empty result: bottomLayout is set to 60% of the screen height, so a 2400 px
                    // screen gives 1440 px. The progress views give way to scanAnimation and the
                    // value texts.
                    if (!hasAnyJunk()) {
                        val layoutParams = binding.bottomLayout.layoutParams
                        layoutParams.height =
                            (DimensionUtil.getScreenHeight(this@JunkCleanActivity) * 0.6).toInt()
                        binding.bottomLayout.layoutParams = layoutParams
                        binding.scanAnimation.visibility = View.VISIBLE
                        binding.valueText.visibility = View.VISIBLE
                        binding.unitText.visibility = View.VISIBLE
                        binding.footerText.visibility = View.VISIBLE
                        binding.cleanAnimation.cancelAnimation()
                        binding.cleanAnimation.visibility = View.GONE
                        binding.progressBar.visibility = View.GONE
                        binding.shieldIcon.visibility = View.GONE
                        if (!binding.scanAnimation.isAnimating) {
                            // In right-to-left layouts the RTL composition is loaded
                            // asynchronously and given to CleanCompositionListener, instead of
                            // scanAnimation playing directly.
                            if (LanguageUtils.isRtl(this@JunkCleanActivity)) {
                                LottieCompositionFactory.fromRawRes(this@JunkCleanActivity, R.raw.in_progress_rtl)
                                    .addListener(CleanCompositionListener(this@JunkCleanActivity))
                            } else {
                                binding.scanAnimation.playAnimation()
                            }
                        }
                        showCleanResult()
                    } else {
                        EventLogger.logMessage(CommonHelper.decode("", ""))
                        if (!binding.scanAnimation.isAnimating) {
                            binding.valueText.visibility = View.GONE
                            binding.contentLayout.setBackgroundColor(CompatUtil.getColor2(R.color.vh))
                            binding.headerDivider.visibility = View.VISIBLE
                            binding.summaryLayout.visibility = View.VISIBLE
                            binding.scanAnimation.visibility = View.VISIBLE
                            binding.progressBar.visibility = View.GONE
                            binding.shieldIcon.visibility = View.GONE
                            binding.progressFrame.visibility = View.GONE
                            binding.cleanAnimation.cancelAnimation()
                            binding.cleanAnimation.visibility = View.GONE
                            if (LanguageUtils.isRtl(this@JunkCleanActivity)) {
                                LottieCompositionFactory.fromRawRes(this@JunkCleanActivity, R.raw.in_progress_rtl)
                                    .addListener(CleanCompositionListenerAlt(this@JunkCleanActivity))
                            } else {
                                binding.scanAnimation.playAnimation()
                            }
                            try {
                                // Staggered reveal. After 300 ms the footer slides up from one
                                // view height below. After another 500 ms the size texts, the tip,
                                // the note and the label follow, and then the three cards slide in
                                // from the right over 750, 850 and 950 ms.
                                animJob = lifecycleScope.launch {
                                    delay(300)
                                    binding.footerText.visibility = View.VISIBLE
                                    AnimatorUtils.translationYIn(
                                        binding.footerText,
                                        binding.footerText.height.toFloat(),
                                        0f
                                    )
                                    delay(500)
                                    // Something cleaned shows valueText and unitText. Otherwise, a
                                    // found size is written into tipText and noteText as number
                                    // and unit.
                                    if (cleanAllSize > 0L) {
                                        binding.valueText.visibility = View.VISIBLE
                                        AnimatorUtils.translationYIn(
                                            binding.valueText,
                                            binding.valueText.height.toFloat(),
                                            0f
                                        )
                                        binding.unitText.visibility = View.VISIBLE
                                        AnimatorUtils.translationYIn(
                                            binding.unitText,
                                            binding.valueText.height.toFloat(),
                                            0f
                                        )
                                    } else if (junkSize > 0L) {
                                        binding.valueText.visibility = View.GONE
                                        binding.unitText.visibility = View.GONE
                                        val formatParts =
                                            SizeFormatter.formatParts(BaseApplication.getInstance(), "", junkSize)
                                        binding.tipText.text = formatParts.text
                                        binding.noteText.text = formatParts.unit
                                    }
                                    binding.tipText.visibility = View.VISIBLE
                                    AnimatorUtils.translationYIn(
                                        binding.tipText,
                                        binding.tipText.height.toFloat(),
                                        0f
                                    )
                                    // noteText stays hidden only when both cleanAllSize and
                                    // junkSize are zero, because it would hold no unit then.
                                    if (cleanAllSize == 0L) {
                                        if (junkSize == 0L) {
                                            binding.noteText.visibility = View.GONE
                                        } else {
                                            binding.noteText.visibility = View.VISIBLE
                                            AnimatorUtils.translationYIn(
                                                binding.noteText,
                                                binding.tipText.height.toFloat(),
                                                0f
                                            )
                                        }
                                    } else {
                                        binding.noteText.visibility = View.VISIBLE
                                        AnimatorUtils.translationYIn(
                                            binding.noteText,
                                            binding.tipText.height.toFloat(),
                                            0f
                                        )
                                    }
                                    binding.labelText.visibility = View.VISIBLE
                                    AnimatorUtils.translationYIn(
                                        binding.labelText,
                                        binding.tipText.height.toFloat(),
                                        0f
                                    )
                                    // Each card appears only when its stored size is above zero,
                                    // and each shown card is logged once. Only the first card
                                    // waits an extra 100 ms.
                                    if (PreferenceStore.getLong(CommonHelper.decode("", "")) <= 0L) {
                                        binding.actionLayout.visibility = View.GONE
                                    } else {
                                        delay(100)
                                        binding.actionLayout.visibility = View.VISIBLE
                                        AnalyticsLogger.logDeepClean(CommonHelper.decode("", ""))
                                        AnimatorUtils.translationXIn(
                                            binding.actionLayout,
                                            750L,
                                            binding.actionLayout.width.toFloat(),
                                            0f
                                        )
                                    }
                                    if (PreferenceStore.getLong(CommonHelper.decode("", "")) > 0L) {
                                        binding.topLayout.visibility = View.VISIBLE
                                        AnalyticsLogger.logDeepClean(CommonHelper.decode("", ""))
                                        AnimatorUtils.translationXIn(
                                            binding.topLayout,
                                            850L,
                                            binding.topLayout.width.toFloat(),
                                            0f
                                        )
                                    } else {
                                        binding.topLayout.visibility = View.GONE
                                    }
                                    if (PreferenceStore.getLong(CommonHelper.decode("", "")) > 0L) {
                                        binding.cardLayout.visibility = View.VISIBLE
                                        AnalyticsLogger.logDeepClean(CommonHelper.decode("", ""))
                                        AnimatorUtils.translationXIn(
                                            binding.cardLayout,
                                            950L,
                                            binding.cardLayout.width.toFloat(),
                                            0f
                                        )
                                    } else {
                                        binding.cardLayout.visibility = View.GONE
                                    }
                                    animJob?.cancel(null)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        showCleanResult()
                    }
                }
            }
        }
        // Only Int values are used, taken as string resource ids for tipText. Any other type is
        // ignored.
        viewModel.statusTextLive.observe(this) { text: Any? ->
            if (!isDestroyed && !isFinishing && text is Int) {
                binding.tipText.setText(text)
            }
        }
        // Writes the cleaned byte count into the same tipText and noteText that onLoad and the
        // reveal use, as number and unit.
        viewModel.cleanedBytesLive.observe(this) { size: Any? ->
            if (isDestroyed || isFinishing || size !is Long) {
                return@observe
            }
            val formatParts = SizeFormatter.formatParts(this, "", size)
            binding.tipText.text = formatParts.text
            binding.noteText.text = formatParts.unit
        }
    }

    override fun onInitialize() {
        try {
            // Lets the window draw under a transparent status bar, then colours that bar with
            // R.color.b8.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
            if (this.window != null) {
                this.window.statusBarColor = ContextCompat.getColor(this, R.color.b8)
            }
            val toolbar = toolbar
            if (toolbar != null) {
                // The toolbar grows by the status bar height and is padded down by the same
                // amount, so its content sits below the bar. A 56 px toolbar under a 24 px bar
                // becomes 80 px tall with 24 px of top padding.
                val statusBarHeight = DimensionUtil.getStatusBarHeight(toolbar.context)
                val layoutParams = toolbar.layoutParams
                layoutParams.height += statusBarHeight
                toolbar.layoutParams = layoutParams
                toolbar.setPadding(
                    toolbar.paddingLeft,
                    statusBarHeight,
                    toolbar.paddingRight,
                    toolbar.paddingBottom
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Starts with the back icon. showCleanResult later swaps it for ic_check and retitles the
        // same alq view.
        applyNavigationIcon(R.drawable.ic_back)
        val toolbar2 = toolbar
        if (toolbar2 != null) {
            val textView = toolbar2.findViewById<TextView>(R.id.alq)
            if (textView != null) {
                textView.visibility = View.VISIBLE
            }
        }
        val toolbar3 = toolbar
        if (toolbar3 != null) {
            val textView2 = toolbar3.findViewById<TextView>(R.id.alq)
            if (textView2 != null) {
                textView2.setText(R.string.w9)
            }
        }
    }

    /**
     * Can run more than once, from the bus observer and from cleanDone. Each run rewrites the
     * texts, the stored size, the bus post and the ad request.
     */
    fun showCleanResult() {
        binding.buttonText.visibility = View.GONE
        // valueText gets the selected file count from JunkDataHolder through a format string, but
        // only when cleanAllSize is above zero.
        if (cleanAllSize > 0L) {
            binding.valueText.text = String.format(
                CommonHelper.decode("", ""),
                JunkDataHolder.selectedFileCount
            )
        }
        // With nothing cleaned and nothing found, tipText shows a bold 28 sp message.
        if (cleanAllSize == 0L && junkSize == 0L) {
            binding.tipText.text = CompatUtil.getString2(R.string.s2)
            binding.tipText.setTypeface(binding.tipText.typeface, Typeface.BOLD)
            binding.labelText.text = CompatUtil.getString2(R.string.sd)
            binding.tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28.0f)
            binding.labelText.text = CompatUtil.getString2(R.string.sd)
            binding.unitText.visibility = View.GONE
        } else {
            binding.labelText.setText(R.string.xi)
        }
        binding.statusText.setText(R.string.ro)
        applyNavigationIcon(R.drawable.ic_check)
        val toolbar2 = toolbar
        if (toolbar2 != null) {
            val textView = toolbar2.findViewById<TextView>(R.id.alq)
            if (textView != null) {
                textView.setText(R.string.ro)
            }
        }
        // A first clean stores -1. Otherwise the size left over is stored: foundAllSize 500 and
        // cleanAllSize 200 store 300.
        if (isFirstClean) {
            PreferenceStore.putValue(-1, CommonHelper.decode("", ""))
        } else {
            PreferenceStore.putValue(foundAllSize - cleanAllSize, CommonHelper.decode("", ""))
        }
        LiveEventBus.get().with(CommonHelper.decode("", "")).post(CommonHelper.decode("", ""))
        // Asks InterstitialAdManager for an ad under a decoded key, with false and a null third
        // argument.
        InterstitialAdManager.requestAd(CommonHelper.decode("", ""), false, null)
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the context in the chosen language. If that throws, the unwrapped context is used
        // so the activity still starts.
        try {
            super.attachBaseContext(LanguageUtils.changeLanguageWithContext(newBase))
        } catch (e: Exception) {
            super.attachBaseContext(newBase)
        }
    }

    override fun finish() {
        super.finish()
        // The update runs in MainScope on the IO dispatcher, so it is not cancelled when this
        // activity is destroyed. cacheTotalPrev gains cleanedSize. The session figure becomes the
        // current junk size minus cleanedSize, and the last scan time is stamped only when current
        // junk is zero or less.
        if (!isRestored) {
            MainScope().launch(Dispatchers.IO) {
                CacheSettings.cacheTotalPrev = CacheSettings.cacheTotalPrev + CacheSettings.cleanedSize
                CacheSettings.cacheTotalSessionCleaned =
                    CacheSettings.currentJunkSize() - CacheSettings.cleanedSize
                if (CacheSettings.currentJunkSize() <= 0L) {
                    CacheSettings.cacheLastScanTimestamp = System.currentTimeMillis()
                }
            }
        }
    }

    /**
     * Hides the navigation bar in sticky immersive mode. An activity whose simple class name
     * matches the decoded name skips the layout-fullscreen flag. Any Throwable is only printed.
     */
    fun hideNavigationBar(activity: Activity) {
        try {
            val decorView = activity.window.decorView
            if (activity.javaClass.simpleName == CommonHelper.decode("", "")) {
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            } else {
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    /**
     * Goes straight to finish, so the CacheSettings update in finish also runs on back.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the chosen language after a configuration change.
        LanguageUtils.changeLanguage(this)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The navigation bar is hidden again here, in onResume and on focus changes, because each
        // of these points can bring it back.
        hideNavigationBar(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        PrivateDataUtil.isPrivateLocked = false
        animJob?.cancel(null)
    }

    /**
     * This overload only logs.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onRestoreInstanceState(savedInstanceState, persistentState)
        Log.e(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
    }

    override fun onResume() {
        super.onResume()
        hideNavigationBar(this)
        // Raises the lock again when coming back, because onDestroy of a previous instance may
        // have cleared the shared flag.
        PrivateDataUtil.isPrivateLocked = true
        if (trackPending) {
            if (binding.actionLayout.visibility == View.VISIBLE) {
                AnalyticsLogger.logDeepClean(CommonHelper.decode("", ""))
            }
            if (binding.cardLayout.visibility == View.VISIBLE) {
                AnalyticsLogger.logDeepClean(CommonHelper.decode("", ""))
            }
            if (binding.topLayout.visibility == View.VISIBLE) {
                AnalyticsLogger.logDeepClean(CommonHelper.decode("", ""))
            }
        }
        // On Android 11 and later, all-files access is required; older versions use
        // PermissionHelper's storage check instead. When access is missing, a bus event is posted
        // and the screen closes.
        if (VersionUtils.isAndroid11OrLater()) {
            if (!Environment.isExternalStorageManager()) {
                LiveEventBus.get().with(CommonHelper.decode("", "")).post(CommonHelper.decode("", ""))
                finish()
            }
        } else if (!PermissionHelper.hasStoragePermission()) {
            LiveEventBus.get().with(CommonHelper.decode("", "")).post(CommonHelper.decode("", ""))
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes a true flag into the saved state. onRestoreInstanceState reads a boolean from the
        // restored bundle into isRestored, defaulting to false.
        outState.putBoolean(CommonHelper.decode("", ""), true)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        hideNavigationBar(this)
        // Layout positions are known by the first focus change. If the ring's top plus 40 dp lies
        // below the shield's top, the ring is drawn 30 dp wide. At 3 px per dp, tops of 500 and
        // 600 give 500 + 120 = 620 > 600.
        if (!layoutDone) {
            val top: Int = binding.progressBar.top
            val top2: Int = binding.shieldIcon.top
            if (top + DimensionUtil.dpToPx(40f).toInt() > top2) {
                binding.progressBar.setRingWidth(DimensionUtil.dpToPx(30f))
            }
            layoutDone = true
        }
    }

    /**
     * Builds an explicit intent for cls with the bundle as extras. The card click listeners use
     * it.
     */
    fun startActivity(cls: Class<*>?, bundle: Bundle?) {
        val intent = Intent()
        intent.setClass(this, cls)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // A missing flag gives false, so finish still updates the CacheSettings totals.
        isRestored = savedInstanceState.getBoolean(CommonHelper.decode("", ""), false)
    }
}
