/*
 * Runs the junk-clean screen. It starts the view model's clean over the junk groups and cleans the
 * selected items directly. A staged progress animation runs until the view model reports that
 * cleaning has finished. Then the progress bar jumps to completion, the result panel and the
 * follow-up cards for similar photos, screenshots and large files slide in, and the final status
 * is shown. On finish, unless the activity was recreated from saved state, the cleaned size is
 * moved from the pending junk total into the running total in CleanPrefs.
 */
package com.velbetec.debug.clean

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.AppContext
import base.BaseViewModelActivity
import com.selvovan.util.ViewUtils
import com.selvovan.util.toSizeString
import com.ga.editor.basecommon.baseUtil.ActivityUtil
import com.ga.editor.basecommon.baseUtil.AnimatorUtils
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.GlideUtil
import com.ga.editor.basecommon.language.LanguageUtils
import com.ga.editor.basecommon.liveeventbus.LiveDataBus
import common.CommonUtils
import config.ImageConfig
import format.SizeFormatter
import gallery.photogallery.pictures.vault.album.R
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import phone.cleaner.cache.junk.clean.JunkCleanManager
import phone.cleaner.cache.junk.clean.JunkCleanViewModel
import phone.cleaner.cache.junk.databinding.ActivityJunkCleanNewBinding
import phone.cleaner.cache.junk.utils.ProgressAnimUtils
import prefs.CleanPrefs
import storage.PreferenceUtils

class JunkCleanActivityDebug : BaseViewModelActivity<JunkCleanViewModel>() {
    /**
     * Builds the view binding lazily from the activity's root view, so binding is only usable once
     * the layout named by layoutId has been inflated.
     */
    private val bindingDelegate = androidx.appcompat.property.a_2 { activity: ComponentActivity ->
        ActivityJunkCleanNewBinding.bind(ViewUtils.findRootView(activity))
    }
    private val binding: ActivityJunkCleanNewBinding by bindingDelegate
    override val layoutId: Int
        get() = R.layout.activity_junk_clean_new

    /**
     * The staged progress animation launched in initData, cancelled when cleanFinished fires so
     * the final animation can take over the bar.
     */
    private var scanJob: Job? = null
    /**
     * Result-reveal coroutine started after cleaning finishes; onDestroy also cancels it.
     */
    private var animationJob: Job? = null
    /**
     * Becomes true only when the activity is recreated from a bundle written by
     * onSaveInstanceState, and then finish skips the CleanPrefs bookkeeping.
     */
    private var isRestored = false
    /**
     * Size passed in by the caller and shown instead of live progress when cleanSize is 0.
     */
    private var tempCleanedSize : Long = 0L
    /**
     * Zero means no live clean size is expected: progress updates are ignored and the
     * cleaned-count views stay hidden.
     */
    private var cleanSize : Long = 0L
    /**
     * Reads the launch extras, starts cleaning and the progress animation, and lays out the
     * follow-up cards before any result arrives.
     */
    override fun initData() {
        tempCleanedSize = intent.getLongExtra("extra_temporary_cleaned_size",0L)
        intent.getLongExtra("extra_fake_junk_size",0L)
        intent.getBooleanExtra("extra_clean_all", true)
        intent.getStringExtra("come_from")
        cleanSize = intent.getLongExtra("extra_clean_size", 0)
        intent.getLongExtra("extra_find_size", 0)
        // Marks a clean as running in shared state before the view model starts.
        CommonUtils.isCleaning = true

        CommonUtils.onCleanStart()

        binding.lottieScan.i()

        // The view model receives the whole group list, and then each child with state 1 in a
        // group with any selected items is cleaned here as well.
        getViewModel().startClean(this, JunkCleanManager.junkGroups)
        JunkCleanManager.junkGroups.forEach { group ->
            if (group.selectedCount() > 0) {
                group.children.forEach {
                    if (it.state() == 1) {
                        it.clean()
                    }
                }
            }
        }
        // Chains progress stages up to 950 only, so the remaining 950 to 1000 is animated by the
        // cleanFinished handler from wherever the bar then is.
        scanJob = lifecycleScope.launch {
            ProgressAnimUtils.animateProgress(0, 150, 1000) {
                binding.progressBar.setProgress(it)
            }
            delay(300)
            ProgressAnimUtils.animateProgress(151, 350, 1333) {
                binding.progressBar.setProgress(it)
            }
            delay(300)
            ProgressAnimUtils.animateProgress(351, 450, 1000) {
                binding.progressBar.setProgress(it)
            }
            delay(300)
            ProgressAnimUtils.animateProgress(451, 600, 1000) {
                binding.progressBar.setProgress(it)
            }
            ProgressAnimUtils.animateProgress(601, 700, 1333) {
                binding.progressBar.setProgress(it)
            }
            delay(300)

            ProgressAnimUtils.animateProgress(701, 800, 1333) {
                binding.progressBar.setProgress(it)
            }
            delay(300)
            ProgressAnimUtils.animateProgress(801, 950, 2000) {
                binding.progressBar.setProgress(it)
            }
        }

        val similarSize = PreferenceUtils.getLong("similar_size")
        val screenSize = PreferenceUtils.getLong("screen_size")
        val largeSize = PreferenceUtils.getLong("large_size")
        // False only when all three stored sizes are non-null and exactly 0. A null for any key
        // counts as having more content and shows the card area.
        val isMoreThanFile = if (similarSize != null && similarSize == 0L && largeSize != null && largeSize == 0L && screenSize != null && screenSize == 0L) {
            false
        } else true
        if (isMoreThanFile) {
            // The >0 checks use the overload with an explicit default, so a missing key hides that
            // entry.
            if (PreferenceUtils.getLong(-1L, "similar_size") > 0) {
                binding.tvSimilarSize.visibility = View.VISIBLE
                binding.tvSimilarSize.text =
                    PreferenceUtils.getLong("similar_size").toSizeString()
                GlideUtil.loadImage(
                    1,
                    binding.ivSimilar,
                    ImageConfig.similarCover
                )
            } else {
                binding.tvSimilarSize.visibility = View.GONE
                binding.bgSimilarSize.visibility = View.GONE
            }

            if (PreferenceUtils.getLong(0L, "screen_size") > 0) {
                binding.tvScreenshotSize.visibility = binding.tvScreenshotSize.visibility - 0
                binding.tvScreenshotSize.text =
                    PreferenceUtils.getLong("screen_size").toSizeString()
                GlideUtil.loadImage(
                    1,
                    binding.ivScreenshot,
                    ImageConfig.screenshotCover
                )
            } else {
                binding.tvScreenshotSize.visibility = View.GONE
                binding.bgScreenshotSize.visibility = View.GONE
            }

            if (PreferenceUtils.getLong(0L, "large_size") > 0) {
                binding.tvLargeSize.visibility = View.VISIBLE
                binding.tvLargeSize.text =
                    PreferenceUtils.getLong("large_size").toSizeString()
                GlideUtil.loadImage(
                    2,
                    binding.ivLarge,
                    ImageConfig.largeCover
                )
            } else {
                binding.tvLargeSize.visibility = View.GONE
                binding.bgLargeSize.visibility = View.GONE
            }

            // These checks hide a background again only when the stored value is exactly 0,
            // matching the cards hidden later in the reveal.
            if (PreferenceUtils.getLong("large_size") != null && PreferenceUtils.getLong(
                    "large_size"
                ) == 0L
            ) {
                binding.bgLargeSize.visibility = View.GONE
            }
            if (PreferenceUtils.getLong("similar_size") != null && PreferenceUtils.getLong(
                    "similar_size"
                ) == 0L
            ) {
                binding.bgSimilarSize.visibility = View.GONE
            }
            if (PreferenceUtils.getLong("screen_size") != null && PreferenceUtils.getLong(
                    "screen_size"
                ) == 0L
            ) {
                binding.bgScreenshotSize.visibility = View.GONE
            }
            // The navigation bar takes the primary color when cards may show. Otherwise the
            // default navigation bar styling is applied.
            if (window != null) {
                window.navigationBarColor = CompatUtil.getColor(R.color.colorPrimary)
            }
        } else {
            ActivityUtil.applyDefaultNavigationBar(this)
        }

        // With no live clean size, tvSize shows tempCleanedSize formatted, for example as a value
        // and a unit, if it is positive. If it is not, the units are hidden and tvSize is shrunk
        // to 22sp for a text-only message.
        if(cleanSize == 0L){
            if(tempCleanedSize > 0L){
                binding.tvCleanedCount.visibility = View.GONE
                binding.tvCleanedUnit.visibility = View.GONE
                val a = SizeFormatter.format(tempCleanedSize,this)
                binding.tvSize.text = a.value
                binding.tvSizeUnit.text = a.unit
            }else{
                binding.tvCleanedCount.visibility = View.GONE
                binding.tvCleanedUnit.visibility = View.GONE
                binding.tvSizeUnit.visibility = View.GONE
                binding.tvSize.textSize = 22f
            }
        }
    }

    /**
     * Wires the bus and view-model streams. cleanFinished drives the whole transition from
     * progress to result.
     */
    override fun observeViewModel() {
        // Any post on the finish_clean channel closes this screen on the UI thread.
        LiveDataBus.get().channel("finish_clean").observe(this, Observer {
            runOnUiThread {
                finish()
            }
        })

        getViewModel().apply {
            cleanFinished.observe(this@JunkCleanActivityDebug, FunctionObserver{
                lifecycleScope.launch {
                    // Stops the staged animation first so the two animations do not both write to
                    // the bar.
                    scanJob?.cancel()
                    val lastIndex = binding.progressBar.progress
                    // A lower progress gets a longer finishing run. At progress 100 the run is
                    // 3000 - 600 = 2400 ms, at 299 it is 1206 ms, and from 300 upward it is a flat
                    // 600 ms.
                    val f = if(lastIndex < 300){
                        3000 - (lastIndex * 6)
                    }else{
                        600
                    }
                    val j : Long = f.toLong()
                    ProgressAnimUtils.animateProgress(binding.progressBar.progress, 1000, j) {
                        binding.progressBar.progress = it
                    }
                    binding.tvCleanedCount.visibility = View.GONE
                    binding.lottieDone.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                    binding.layoutScan.visibility = View.GONE
                    binding.layoutScanTip.visibility = View.GONE
                    binding.lottieScan.d()
                    binding.lottieScan.visibility = View.GONE
                    // Right-to-left layouts play the clean_data_rtl raw animation through k5.g_2
                    // with a CleanAnimationListener, and other layouts start lottieDone.
                    if (LanguageUtils.isRtl(this@JunkCleanActivityDebug)) {
                        val str1 = R.raw.clean_data_rtl
                        this@JunkCleanActivityDebug?.let { act ->
                            k5.g_2.e(
                                act,
                                str1,
                                k5.g_2.i(str1, act)
                            ).b(CleanAnimationListener(act))
                        }
                    } else {
                        binding.lottieDone.i()
                    }
                    binding.tvInProgress.setVisibility(View.GONE)
                    if(cleanSize > 0L){
                        binding.tvCleanedCount.text =
                            JunkCleanManager.getCleanedCount().toString()
                    }
                    // When both sizes are 0, the no-junk text at 24sp and the up-to-date status
                    // replace the done message.
                    if (cleanSize == 0L && tempCleanedSize ==0L) {
                        binding.tvSize.text = CompatUtil.getString(R.string.no_junk_cleaned)
                        binding.tvSize.textSize = 24.0f
                        binding.tvStatus.text = CompatUtil.getString(R.string.txt_all_up_to_date)
                    } else {
                        binding.tvStatus.setText(R.string.done_new)
                    }

                    binding.tvAction.setText(R.string.txt_clean_all)
                    setNavigationIcon(R.drawable.ic_close_clean)

                    val findViewById = getToolbar()?.findViewById<TextView>(R.id.tv_toolbar)
                    findViewById?.setText(R.string.txt_clean_all)

                    // Tells other listeners on the bus to refresh their scan data once cleaning is
                    // done.
                    LiveDataBus.get().channel("scan_data_refresh").post("scan_data_refresh")
                    try {
                        // The reveal is staggered. The result panel slides up 300 ms after
                        // finishing, and 500 ms later the size texts, status and then the cards
                        // follow, each starting offset by its own height or width.
                        animationJob = lifecycleScope.launch {
                            delay(300)
                            binding.layoutResult.visibility = View.VISIBLE
                            AnimatorUtils.translateY(
                                binding.layoutResult,
                                binding.layoutResult.height.toFloat(),
                                0f
                            )
                            delay(500)
                            // A positive cleanSize reveals the cleaned count and unit. Otherwise a
                            // positive tempCleanedSize is formatted into tvSize, in the same way
                            // as in initData.
                            if(cleanSize> 0L){
                                binding.tvCleanedCount.visibility = View.VISIBLE
                                AnimatorUtils.translateY(
                                    binding.tvCleanedCount,
                                    binding.tvCleanedCount.height.toFloat(),
                                    0f
                                )
                                binding.tvCleanedUnit.visibility = View.VISIBLE
                                AnimatorUtils.translateY(
                                    binding.tvCleanedUnit,
                                    binding.tvCleanedCount.height.toFloat(),
                                    0f
                                )
                            }else if (tempCleanedSize> 0L){
                                binding.tvCleanedCount.visibility = View.GONE
                                binding.tvCleanedUnit.visibility = View.GONE
                                val a =  SizeFormatter.format(tempCleanedSize,AppContext.getApplication())
                                binding.tvSize.text = a.value
                                binding.tvSizeUnit.text = a.unit
                            }
                            binding.tvSize.visibility = View.VISIBLE
                            AnimatorUtils.translateY(
                                binding.tvSize,
                                binding.tvSize.height.toFloat(),
                                0f
                            )
                            // The size unit appears unless both sizes are 0, in which case tvSize
                            // holds only the no-junk text.
                            if(cleanSize == 0L){
                                if(tempCleanedSize == 0L){
                                    binding.tvSizeUnit.visibility = View.GONE
                                }else{
                                    binding.tvSizeUnit.visibility = View.VISIBLE
                                    AnimatorUtils.translateY(
                                        binding.tvSizeUnit,
                                        binding.tvSize.height.toFloat(),
                                        0f
                                    )
                                }

                            }else{
                                binding.tvSizeUnit.visibility = View.VISIBLE
                                AnimatorUtils.translateY(
                                    binding.tvSizeUnit,
                                    binding.tvSize.height.toFloat(),
                                    0f
                                )
                            }

                            binding.tvStatus.visibility = View.VISIBLE
                            AnimatorUtils.translateY(
                                binding.tvStatus,
                                binding.tvSize.height.toFloat(),
                                0f
                            )
                            // Each card shows only when its stored size is positive. The similar
                            // card waits an extra 100 ms, and the three cards pass 750, 850 and
                            // 950 to translateX in turn.
                            if (PreferenceUtils.getLong("similar_size") <= 0L) {
                                binding.cardSimilar.visibility = View.GONE
                            } else {
                                delay(100)
                                binding.cardSimilar.visibility = View.VISIBLE
                                AnimatorUtils.translateX(
                                    binding.cardSimilar,
                                    750,
                                    binding.cardSimilar.getWidth().toFloat(),
                                    0f
                                )
                            }
                            if (PreferenceUtils.getLong("large_size") > 0L) {
                                binding.cardLarge.visibility = View.VISIBLE
                                AnimatorUtils.translateX(
                                    binding.cardLarge,
                                    850,
                                    binding.cardLarge.getWidth().toFloat(),
                                    0f
                                )
                            } else {
                                binding.cardLarge.visibility = View.GONE
                            }
                            if (PreferenceUtils.getLong("screen_size") > 0L) {
                                binding.cardScreenshot.visibility = View.VISIBLE
                                AnimatorUtils.translateX(
                                    binding.cardScreenshot,
                                    950,
                                    binding.cardScreenshot.getWidth().toFloat(),
                                    0f
                                )
                            } else {
                                binding.cardScreenshot.visibility = View.GONE
                            }
                            animationJob?.cancel()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })

            // Status text from the view model overwrites tvStatus while cleaning runs.
            cleanStatus.observe(this@JunkCleanActivityDebug, FunctionObserver{
                binding.tvStatus.text = it
            })
            cleanProgressSize.observe(this@JunkCleanActivityDebug, FunctionObserver{
                // When no live clean size is expected, progress updates are dropped so tvSize
                // keeps the temporary size or placeholder set in initData.
                if(cleanSize== 0L) return@FunctionObserver
                val a =  SizeFormatter.format(it,this@JunkCleanActivityDebug)
                binding.tvSize.text = a.value
                binding.tvSizeUnit.text = a.unit
            })
        }
    }

    /**
     * Draws content under a transparent status bar, so the toolbar is grown to keep its contents
     * below it.
     */
    override fun setupToolbar() {
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        }

        // Xử lý padding cho toolbar
        setNavigationIcon(R.drawable.ic_back)
        // The status bar height is added to the toolbar height and used as top padding. A 56px
        // toolbar with a 24px status bar becomes 80px tall, with its content starting 24px down.
        getToolbar()?.let { toolbar ->
            val statusBarHeight = CommonUtils.getStatusBarHeight(toolbar.context)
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
        getToolbar()?.findViewById<TextView>(R.id.tv_toolbar)?.visibility = View.VISIBLE
        getToolbar()?.findViewById<TextView>(R.id.tv_toolbar)?.setText(R.string.txt_junk_cleaner)
    }

    override fun onViewReady() {
    }

    /**
     * Wraps the context with the chosen app language. If that throws, the activity falls back to
     * the unwrapped context so it can still start.
     */
    override fun attachBaseContext(newBase: Context) {
        try {
            super.attachBaseContext(LanguageUtils.changeLanguageWithContext(newBase))
        } catch (e: Exception) {
            super.attachBaseContext(newBase)
        }
    }

    /**
     * The bookkeeping runs after super.finish on an IO coroutine. For example, junkSize 500 with
     * lastCleanSize 500 leaves 0, which stamps cleanFinishTime, and totalCleanSize grows by 500.
     */
    override fun finish() {
        super.finish()
        if (!isRestored){
            MainScope().launch(Dispatchers.IO) {
                CleanPrefs.totalCleanSize += CleanPrefs.lastCleanSize
                CleanPrefs.junkSize = CleanPrefs.junkSize - CleanPrefs.lastCleanSize
                if (CleanPrefs.junkSize <= 0L) {
                    CleanPrefs.cleanFinishTime = System.currentTimeMillis()
                }
            }
        }
    }

    /**
     * Back goes through finish so the CleanPrefs update also runs when the user leaves early.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Reapplies the app language after a configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LanguageUtils.changeLanguage(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        animationJob?.cancel()
    }

    /**
     * onSaveInstanceState always writes true, so any restored instance is flagged.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        isRestored = savedInstanceState.getBoolean("is_restore", false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("is_restore", true)
    }

    /**
     * Adapts a Kotlin lambda to a LiveData Observer. equals and hashCode go by the wrapped
     * function, so two wrappers of the same function compare equal and hash alike.
     */
    private class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
        override fun onChanged(value: T) {
            function(value)
        }

        override fun equals(other: Any?): Boolean {
            // Only objects that are both an Observer and a FunctionAdapter can be equal, and their
            // delegates are compared.
            if (other is Observer<*> && other is FunctionAdapter) {
                return this.function == other.functionDelegate
            }
            return false
        }

        override val functionDelegate: Function<*>
            get() = function

        override fun hashCode(): Int = function.hashCode()
    }
}
