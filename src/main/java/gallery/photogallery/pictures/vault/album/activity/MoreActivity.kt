/*
 * Drives a cleaning hub screen that shows stored storage and junk sizes, opens the junk,
 * similar-photo, large-file, arrange and picker screens from tiles, and runs a similar-file scan
 * whose progress is counted up in an overlay. onInitViews checks a slice of the app signature and
 * then builds a ScanFileModel. That model's ScanCallback writes sizes, progress and completion
 * back into the activity fields. The main-thread handler counts the overlay percentage toward
 * progressData and opens SimilarListActivity once isHadComplete is set, with isToListSimilar
 * keeping that launch single. Size LiveData and LiveBus channels refresh the labels, and onResume
 * reloads the native banner and the recommend-app row.
 */
package gallery.photogallery.pictures.vault.album.activity

import app.analytics.AnalyticsLogger
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.async.CompleterCallback
import ads.preinstall.PreInstallBannerAdJ
import app.base.BaseApplication
import app.base.ToastHelper
import phone.cleaner.cache.junk.clean.JunkDataHolder
import app.dispatch3.SwitchingCallback
import click.ClickListener
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.selvovan.room.AppDatabase
import com.selvovan.util.MediaFileUtils
import com.brinelin.cleanmodel.clean.model.MoreViewModel
import com.brinelin.cleanmodel.clean.presenter.compress.MorePresenter
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.MainHandler
import com.ga.editor.basecommon.language.LanguageUtils
import com.ga.editor.basecommon.liveeventbus.LiveBus
import com.ga.editor.basecommon.mvpvm.BindViewModel
import app.config.AdConfig
import app.editor.support.PrivateDataUtil
import debug.DebugLog
import app.dispatch4.CallbackDispatcher
import dispatch.ErrorConsumer
import app.dispatch.MultiHandler
import app.dispatch.TaskDispatcher
import flags.FlagStore
import app.util2.SizeFormatter
import functions.ErrorHandlers
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeListActivity
import gallery.photogallery.pictures.vault.album.activity.clean.JunkScanActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.feedback.FeedbackActivity
import gallery.photogallery.pictures.vault.album.activity.scan.CleanBigFileListActivity
import gallery.photogallery.pictures.vault.album.activity.scan.SimilarListActivity
import gallery.photogallery.pictures.vault.album.activity.scan.scanData.ScanFileModel
import gallery.photogallery.pictures.vault.album.activity.select.SelectPicActivity
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdTracker
import gallery.photogallery.pictures.vault.album.ads.v2.base.EmptyAdListener
import gallery.photogallery.pictures.vault.album.ads.v2.base.NativeBannerAd
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityMoreNewBinding
import gallery.photogallery.pictures.vault.album.dialog.CancelDialogClickListener
import gallery.photogallery.pictures.vault.album.dialog.CloseDialogClickListener
import gallery.photogallery.pictures.vault.album.dialog.ThemedDialog
import gallery.photogallery.pictures.vault.album.recommend.RecommendApp
import gallery.photogallery.pictures.vault.album.recommend.RecommendUtil
import gallery.photogallery.pictures.vault.album.utils.FeedbackUtils
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import gallery.photogallery.pictures.vault.album.viewmodel.SubscriptionStatusViewModel
import gallery.photogallery.pictures.vault.album.widget.countdown.LoopLifecycleHandler
import interstitial.InterstitialAdManager
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import io.reactivex.internal.operators.observable.ObservableCreate
import loop.LoopCallback
import mainthread.MainThreadScheduler
import app.ads.policy.AppPolicyHelper
import prefs.PreferenceStore
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import schedulers.IoScheduler
import security.SignatureCheck
import settings.SettingsHolder
import similarity.FileSimilarity
import state.AppState
import tasks.ModelTaskSource
import app.lifecycle.AppLifecycleTracker as ActivityTracker
import app.util4.AppUtils
import util.RemoteValues
import java.util.Arrays
import java.util.Locale
import java.util.Random

@BindViewModel(MoreViewModel::class)
class MoreActivity : BaseAppActivity<MorePresenter, MoreViewModel, ActivityMoreNewBinding>(),
    LoopCallback {
    /**
     * Set by the first onAdCompleted so later completions do nothing; it is never reset, so only
     * the first completion in this activity hides the animation.
     */
    private var hasAdShow = false
    /**
     * Latch for opening SimilarListActivity: every launch path checks it before starting, and
     * onStop resets it after restoring the normal layout so a later return can launch again.
     */
    private var isToListSimilar = false
    /**
     * runHandlerLoopTask and onDestroy stop and empty it; both calls do nothing while it is null.
     */
    private var mLoopLifecycleHandler: LoopLifecycleHandler? = null
    @Volatile
    private var progressData = 0
    /**
     * Becomes true when the scan finishes (ScanCallback.onScanComplete or markHadComplete) and is
     * never cleared here; once set, the handler and handlerLoop jump the label to 100 and open the
     * similar list.
     */
    @Volatile
    private var isHadComplete = false
    private val allProgress = 100
    /**
     * Set only by stopScan; once true, onStop no longer forces the normal layout when the overlay
     * was not opened by the similar tile.
     */
    private var isDestory = false
    private var scanFileModel: ScanFileModel? = null
    /**
     * Divisor of the handler's target formula. It starts at 0, but setFromZero sets it to 100
     * before posting the first message 0, so the division never sees 0 and the target equals
     * progressData.
     */
    private var allComments: Int
    private val handler: Handler
    /**
     * True while the progress overlay is open from the similar tile; ScanCallback.onProgress
     * ignores progress unless it is set, and back handling clears it.
     */
    private var isShow: Boolean
    /**
     * True once the counting animation has stopped; from then on onProgress writes percentages
     * straight into the label, and reaching 100 or going back resets it.
     */
    private var isEnd: Boolean
    /**
     * Milliseconds between counter ticks, chosen by setFromZero before any tick runs.
     */
    private var delayTime: Int
    /**
     * The value currently shown by the counter, raised by one per tick and reset to 0 by
     * setFromZero.
     */
    private var progressGoodSpeed: Int
    /**
     * Time of the last accepted tile or picker click, used for the 100 ms debounce.
     */
    private var time: Long
    /**
     * Set when the junk scan screen is launched; it blocks the other tiles until onPause or onStop
     * clears it.
     */
    private var isToDeep = false
    /**
     * Chooses which feedback view showNormal(true) shows; setFeedBackView sets it false when the
     * main content ends below the inline feedback text.
     */
    private var isNeedBottom = true
    /**
     * Used as a click lock: an accepted tile click stores its key (1 to 5), and any non-empty map
     * rejects further tile clicks; key 5 is read in onStop.
     */
    private val hashMap = HashMap<Int, Int>()
    /**
     * Keeps updateRecommendView from binding and logging the row more than once between resets in
     * onPause.
     */
    private var hasSendRecommendAppEvent = false
    /**
     * Fields declared without initializers get their starting values here; delayTime 50 is
     * replaced by setFromZero before any tick uses it.
     */
    init {
        time = 0L
        isShow = false
        isEnd = false
        allComments = 0
        delayTime = 50
        progressGoodSpeed = 0
        handler = object :
            Handler(Looper.getMainLooper()) {

            @SuppressLint("DefaultLocale")
            override fun handleMessage(msg: Message) {
                // Message 0 is one tick of the overlay counter. Example: setFromZero(40) sets
                // allComments to 100 and the delay to 5 ms, so the target is 40*100/100 = 40.
                // Ticks show 0 through 39 about 5 ms apart; the next tick finds 40 not below 40
                // and falls to the last branch, which sets isEnd and, if the scan is complete and
                // the overlay visible, opens the similar list.
                when (msg.what) {
                    0 -> {
                        CommonHelper.decodeString("", "")
                        viewBinding.typeFaceTextView1.text.toString()
                        // First two branches: when the scan is already complete and the label
                        // still shows the 0 or the 99 value, the label jumps to 100 and the
                        // similar list opens at most once.
                        if (isHadComplete && viewBinding.frameLayout.isVisible && viewBinding.typeFaceTextView1.text.toString() == String.format(
                                CommonHelper.decodeString("", ""),
                                0,
                                CommonHelper.decodeString("", "")
                            )
                        ) {
                            viewBinding.typeFaceTextView1.text = String.format(CommonHelper.decodeString("", ""), 100, CommonHelper.decodeString("", ""))
                            CommonHelper.decodeString("", "")
                            viewBinding.typeFaceTextView1.text.toString()
                            // The tick is delayed, so the activity may be finishing when it runs;
                            // in that case no screen is started.
                            if (!CompatUtil.isActivityAlive(this@MoreActivity)) {
                                return
                            }
                            if (isToListSimilar) return
                            isToListSimilar = true
                            startActivity(SimilarListActivity::class.java)
                        } else if (viewBinding.typeFaceTextView1.text.toString() == String.format(
                                CommonHelper.decodeString("", ""),
                                99,
                                CommonHelper.decodeString("", "")
                            ) && isHadComplete
                        ) {
                            viewBinding.typeFaceTextView1.text = String.format(CommonHelper.decodeString("", ""), 100, CommonHelper.decodeString("", ""))
                            if (!CompatUtil.isActivityAlive(this@MoreActivity)) {
                                return
                            }
                            if (isToListSimilar) return
                            isToListSimilar = true
                            CommonHelper.decodeString("", "")
                            viewBinding.typeFaceTextView1.text.toString()
                            startActivity(SimilarListActivity::class.java)
                        } else if (!isEnd && progressGoodSpeed < progressData * 100 / allComments) {
                            viewBinding.typeFaceTextView1.text = String.format(CommonHelper.decodeString("", ""), progressGoodSpeed, CommonHelper.decodeString("", ""))
                            progressGoodSpeed++
                            handler.sendMessageDelayed(
                                handler.obtainMessage(0),
                                delayTime.toLong()
                            )
                        } else {
                            // The counter reached the target. 100 is shown only when the scan is
                            // also complete; otherwise the last counted value stays, and later
                            // progress reaches the label through ScanCallback.onProgress because
                            // isEnd is now true.
                            if (isHadComplete && progressGoodSpeed >= progressData * 100 / allComments) {
                                viewBinding.typeFaceTextView1.text = String.format(CommonHelper.decodeString("", ""), 100, CommonHelper.decodeString("", ""))
                            }
                            isEnd = true
                            // The similar list opens from here only when the scan is complete and
                            // the overlay is still on screen.
                            if (isHadComplete && viewBinding.frameLayout.isVisible) {
                                if (isToListSimilar) return
                                isToListSimilar = true
                                CommonHelper.decodeString("", "")
                                viewBinding.typeFaceTextView1.text.toString()
                                startActivity(SimilarListActivity::class.java)
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Listener passed to the banner's loadAd; onDestroy removes it from the same banner object.
     */
    private val adLoadListener = object : EmptyAdListener() {
        // When the ad is prepared, the loading animation stops but the card stays, and the ad is
        // shown inside adContainer.
        override fun onAdPrepared(type: Context?, adInterface: AdManager?, success: Boolean) {
            AdTracker.track(adInterface)
            hideBannerAnimator(false)
            viewBinding?.let {
                PreInstallBannerAdJ.bannerAd.showAd(it.adContainer)
            }
        }
        // Only the first completion stops the animation; hasAdShow keeps later ones from repeating
        // it.
        override fun onAdCompleted(adType: Boolean) {
            if (hasAdShow) return
            hasAdShow = true
            hideBannerAnimator(false)
        }

        // Failure and error both collapse the whole card as well as the animation.
        override fun onAdFailed(error: String?) {
            hideBannerAnimator(true)
        }

        override fun onAdError(error: String?) {
            hideBannerAnimator(true)
        }
    }

    /**
     * true also collapses the ad card; false only hides and cancels the loading animation and
     * leaves the card in place.
     */
    private fun hideBannerAnimator(isGone: Boolean) {
        if (isGone) {
            viewBinding.cardView.isGone = true
        }
        viewBinding.lottieAnimationView3.isGone = true
        viewBinding.lottieAnimationView3.cancelAnimation()
    }

    /**
     * Each tile listener rejects a click within 100 ms of the previous accepted click, while a
     * junk scan launch is pending (isToDeep), or while hashMap already holds a key. An accepted
     * click stores its key, so no second tile opens until hashMap is cleared in onResume, onStop,
     * back handling or showNormal(true).
     */
    private fun initClick() {
        viewBinding.typeFaceTextView5.setOnClickListener { view -> onBackClick(view) }
        // The title back icon only closes the progress overlay and never finishes the activity,
        // unlike onBackClick.
        viewBinding.titleBack.backIcon.setOnClickListener(object : ClickListener() {
            override fun onSafeClick(widget: View?) {
                hashMap.clear()
                if (isShow && viewBinding.frameLayout.isVisible) {
                    showNormal(true)
                    isShow = false
                    isEnd = false
                }
            }
        })
        viewBinding.constraintLayout7.setOnClickListener(object : ClickListener() {
            override fun onSafeClick(widget: View?) {
                // The junk tile also refuses clicks while AppState reports busy.
                if (AppState.isBusy()) return
                if (isToDeep) return
                if (System.currentTimeMillis() - time < 100) return
                if (hashMap.isNotEmpty()) return
                hashMap[1] = 1
                time = System.currentTimeMillis()
                JunkDataHolder.junkGroups.clear()
                PreferenceStore.put(0, CommonHelper.decodeString("", ""))
                AnalyticsLogger.logCleanHome(CommonHelper.decodeString("", ""))
                AppUtils.appContext = BaseApplication.getInstance()
                // isToDeep stays true until onPause or onStop, so repeated taps during the screen
                // transition are ignored.
                isToDeep = true
                JunkScanActivity.start(this@MoreActivity, CommonHelper.decodeString("", ""), System.currentTimeMillis())
                SettingsHolder.recordScan()
            }
        })
        viewBinding.relativeLayout.setOnClickListener(object : ClickListener() {
            override fun onSafeClick(widget: View?) {
                if (isToDeep) return
                if (System.currentTimeMillis() - time < 100) return
                if (hashMap.isNotEmpty()) return
                // Key 5 marks a visit to the arrange screen; onStop reads it to clear the new-tag
                // flag.
                hashMap[5] = 5
                AnalyticsLogger.logCleanHome(CommonHelper.decodeString("", ""))
                time = System.currentTimeMillis()
                startActivity(ArrangeListActivity::class.java)
            }
        })
        viewBinding.constraintLayout5.setOnClickListener(object : ClickListener() {
            override fun onSafeClick(widget: View?) {
                if (isToDeep) return
                if (System.currentTimeMillis() - time < 100) return
                if (hashMap.isNotEmpty()) return
                hashMap[2] = 2
                time = System.currentTimeMillis()
                AnalyticsLogger.logCleanHome(CommonHelper.decodeString("", ""))
                // scanFileModel is created in initView, which onInitViews runs before initClick,
                // so the !! holds. An active or unfinished scan opens the overlay and counts from
                // 0 toward the current progressData, and a finished scan goes straight to the
                // similar list.
                if (scanFileModel!!.active) {
                    isShow = true
                    showNormal(false)
                    setFromZero(progressData)
                } else if (isHadComplete) {
                    if (isToListSimilar) return
                    isToListSimilar = true
                    startActivity(SimilarListActivity::class.java)
                } else {
                    isShow = true
                    showNormal(false)
                    setFromZero(progressData)
                }
            }
        })
        viewBinding.constraintLayout4.setOnClickListener(object : ClickListener() {
            override fun onSafeClick(widget: View?) {
                if (isToDeep) return
                if (System.currentTimeMillis() - time < 100) return
                if (hashMap.isNotEmpty()) return
                hashMap[3] = 3
                time = System.currentTimeMillis()
                AnalyticsLogger.logCleanHome(CommonHelper.decodeString("", ""))
                val bundle = Bundle()
                // The two large-file tiles open the same screen and differ only in this boolean
                // extra: true here, false in the next tile.
                bundle.putBoolean(CommonHelper.decodeString("", ""), true)
                startActivity(CleanBigFileListActivity::class.java, bundle)
            }
        })

        viewBinding.constraintLayout6.setOnClickListener(object : ClickListener() {
            override fun onSafeClick(widget: View?) {
                if (isToDeep) return
                if (System.currentTimeMillis() - time < 100) return
                if (hashMap.isNotEmpty()) return
                hashMap[4] = 4
                time = System.currentTimeMillis()
                AnalyticsLogger.logCleanHome(CommonHelper.decodeString("", ""))
                val bundle = Bundle()
                bundle.putBoolean(CommonHelper.decodeString("", ""), false)
                startActivity(CleanBigFileListActivity::class.java, bundle)
            }
        })
        // The picker and feedback entries use only the time debounce, not hashMap or isToDeep.
        viewBinding.linearLayout2.setOnClickListener { view -> onSelectPicClick(view) }
        viewBinding.linearLayout3.setOnClickListener { view -> onSelectTypeTwoClick(view) }
        viewBinding.appCompatTextView5.setOnClickListener { view -> onFeedbackClick(view) }
    }

    /**
     * Sets the preference backend context if it is missing; then, unless is_had_product is already
     * stored, it runs generateProductSize once on the IO scheduler.
     */
    private fun initDeepData() {
        if (com.cylalor.kotpref.StoreBackend.context == null) {
            com.cylalor.kotpref.StoreBackend.context = applicationContext.applicationContext
        }
        if (PreferenceStore.getBoolean("is_had_product", false)) {
            return
        }
        val compositeDisposable = viewModel!!.getCompositeDisposable()
        val completableFromAction = CompletableFromAction { generateProductSize() }
        val io = IoScheduler.instance
        AppPolicyHelper.requireNonNullRaw(io, "scheduler is null")
        // The action runs on the IO scheduler; errors are only logged and completion does nothing.
        val subscribeOn = CompletableSubscribeOn(completableFromAction, io)
        val callbackCompletableObserver = CallbackCompletableObserver(
            { e -> DebugLog.log(CommonHelper.decodeString("", "") + e.message) },
            { }
        )
        subscribeOn.subscribe(callbackCompletableObserver)
        // The observer is added to the view model's CompositeDisposable so it is disposed together
        // with the model's other subscriptions.
        compositeDisposable.add(callbackCompletableObserver)
    }

    // Stores a random initial junk size (1024..1536 MB) the first time it is needed.
    private fun generateProductSize() {
        // Runs only while producedJunkSize is still 0. nextInt(513) yields 0 to 512, so a draw of
        // 200 gives (200 + 1024) * 1048576 = 1283457024 bytes, which is 1224 MB, and the same
        // value goes to both deepJunkSize and junkSize.
        if (SettingsHolder.producedJunkSize == 0L) {
            val size = (Random().nextInt(513) + 1024) * 1048576L
            SettingsHolder.deepJunkSize = size
            SettingsHolder.junkSize = size
            // With this flag stored, initDeepData no longer schedules the task on later launches.
            PreferenceStore.put(true, "is_had_product")
            DebugLog.log(CommonHelper.decodeString("", "") + MediaFileUtils.formatFileSize(size))
        }
    }

    /**
     * Called from onResume. With a positive stored count it only shows the stored size; otherwise
     * it starts the scan model, unless a full-screen ad is due on create. Any exception is
     * swallowed and leaves the label unchanged.
     */
    @SuppressLint("")
    private fun deepScan() {
        try {
            val forChars = PreferenceStore.getInt(0, CommonHelper.decodeString("", ""))
            if (forChars > 0) {
                val formatSize = SizeFormatter.formatParts(this@MoreActivity, "", PreferenceStore.getLongValue(CommonHelper.decodeString("", "")))
                viewBinding.typeFaceTextView10.text = formatSize.text + formatSize.unit
            } else {
                if (scanFileModel != null) {
                    if (!AppUtils.shouldShowFullAdOnCreate())
                        scanFileModel?.startScan()
                }

            }
        } catch (_: Exception) {

        }
    }

    /**
     * The recommend row is shown and bound only when the clean-recommend config is on; otherwise
     * it is removed from layout.
     */
    private fun initRecommendViews() {
        if (AdConfig.isCleanRecommendEnabled()) {
            viewBinding.linearLayout1.visibility = View.VISIBLE
            updateRecommendView()
        } else {
            viewBinding.linearLayout1.visibility = View.GONE
        }
    }

    /**
     * Sets the FileSimilarity parameters, builds and registers the ScanFileModel, and fills the
     * size labels from stored values; the debug_key_ad_local preference switches both the phone
     * name and the threshold to local values.
     */
    @SuppressLint("", "DefaultLocale")
    private fun initView() {
        val similarPhoneValue = FileSimilarity.isActive
        var phoneName: String
        // With local debug on, the current value is kept; otherwise a remote similar_phone_name
        // replaces it, falling back to the current value when the remote string is empty.
        if (PreferenceStore.getBoolean("debug_key_ad_local", false)) {
            phoneName = FileSimilarity.isActive
        } else {
            BaseApplication.getInstance()
            phoneName = RemoteValues.getString("similar_phone_name", similarPhoneValue)
            if (TextUtils.isEmpty(phoneName)) {
                phoneName = FileSimilarity.isActive
            }
        }
        FileSimilarity.isActive = phoneName
        // The compare width is 16 when the similar_compare_bitmap_width switch is on and 32
        // otherwise.
        val bitmapWidth = if (AdConfig.isSwitchEnabled("similar_compare_bitmap_width")) 16 else 32
        FileSimilarity.isiLock = bitmapWidth
        val widthText: String
        val widthKey: String
        if (bitmapWidth == 16) {
            widthText = ""
            widthKey = ""
        } else {
            widthText = ""
            widthKey = ""
        }
        DebugLog.log(CommonHelper.decodeString(widthText, widthKey))
        // shouldShowFullAdOnCreate is read once here into model.enabled, and read again in
        // deepScan.
        val enable = AppUtils.shouldShowFullAdOnCreate()
        val model = ScanFileModel()
        model.handler = Handler(Looper.getMainLooper())
        model.fileList = ArrayList<Any?>()
        // 52428800 bytes is 50 * 1024 * 1024, that is 50 MB.
        model.bigFileThreshold = 52428800L
        model.autoScan = true
        model.allPaths = ArrayList<Any?>()
        model.miniTally = HashMap()
        model.activity = this
        model.enabled = enable
        this.scanFileModel = model
        AdConfig.getDeepScanTimeout()
        // The threshold defaults to 8. A local value is read only in debug mode, and a non-empty
        // remote string replaces it through toLong, which throws on non-numeric text and would end
        // onInitViews with that exception.
        var threshold = 8L
        if (PreferenceStore.getBoolean("debug_key_ad_local", false)) {
            threshold = PreferenceStore.getLong(8L, "similar_threshold_value")
            DebugLog.log("Local similar value:--$threshold")
        } else {
            BaseApplication.getInstance()
            val remoteValue = RemoteValues.getString("similar_threshold_value", "8")
            if (TextUtils.isEmpty(remoteValue)) {
                DebugLog.log("Firebase empty similar value:--8")
            } else {
                DebugLog.log("Firebase  similar value:--$remoteValue")
                threshold = remoteValue.toLong()
            }
        }
        FileSimilarity.similarThreshold = threshold.toInt()
        // As a lifecycle observer, the model receives this activity's lifecycle events.
        lifecycle.addObserver(model)
        // With no stored count the loading animation plays until ScanCallback.onSizeCalculated
        // hides it.
        if (PreferenceStore.getInt(0, CommonHelper.decodeString("", "")) == 0) {
            viewBinding.lottieAnimationView2.isVisible = true
            viewBinding.lottieAnimationView2.playAnimation()
        }
        if (PreferenceStore.getLongValue(CommonHelper.decodeString("", "")) > 0L) {
            val formatSize = SizeFormatter.formatParts(this@MoreActivity, "", PreferenceStore.getLongValue(CommonHelper.decodeString("", "")))
            viewBinding.typeFaceTextView10.isVisible = true
            viewBinding.typeFaceTextView10.text = formatSize.text + formatSize.unit
        }
        // A stored value of -1 shows the zero label instead of a size.
        if (PreferenceStore.getLongValue(CommonHelper.decodeString("", "")).toLong() == -1L) {
            viewBinding.typeFaceTextView10.text = String.format(CommonHelper.decodeString("", ""), 0, getString(2131887309))
        }
        // Without storage permission, a stored value of 0 or more (an absent value reads as -1) is
        // shown directly in typeFaceTextView9.
        if (!PermissionHelper.hasStoragePermission()
            && PreferenceStore.getLong(-1L, CommonHelper.decodeString("", "")) >= 0L
        ) {
            viewBinding.typeFaceTextView9.isVisible = true
            viewBinding.typeFaceTextView9.text = MediaFileUtils.formatFileSize(
                PreferenceStore.getLong(
                    0L,
                    CommonHelper.decodeString("", "")
                ).toLong()
            )
        }
        // The callback is set before onResume can call deepScan, so the first scan already reports
        // to it.
        model.scanCallback = ScanCallback(this)
        if (PreferenceStore.getBoolean("clean_arrange_new_tag_need_show", false)) {
            CommonHelper.setVisible(viewBinding.typeFaceTextView13, true)
            CommonHelper.setVisible(viewBinding.divider, true)
        } else {
            viewBinding.typeFaceTextView13.isVisible = false
            viewBinding.divider.isVisible = false
        }
        showData()
        BaseGlideUtil.loadImage(1, viewBinding.imageView1, PrivateDataUtil.pendingTitle)
    }

    /**
     * LoopCallback tick. When the overlay is visible, the scan is complete and the label still
     * shows the 0 or 99 value, the label jumps to 100 and the similar list opens 400 ms later
     * through MainHandler; it returns false in every case.
     */
    @SuppressLint("DefaultLocale")
    override fun handlerLoop(whatEvent: Int): Boolean {

        if (viewBinding.frameLayout.isVisible) {
            if (isHadComplete && (viewBinding.typeFaceTextView1.text.toString() == String.format(CommonHelper.decodeString("", ""), 0, CommonHelper.decodeString("", "")) || viewBinding.typeFaceTextView1.text.toString() == String.format(CommonHelper.decodeString("", ""), 99, CommonHelper.decodeString("", "")))) {
                viewBinding.typeFaceTextView1.text = String.format(CommonHelper.decodeString("", ""), 100, CommonHelper.decodeString("", ""))
                if (isToListSimilar) return false
                MainHandler.getHandler().postDelayed({ runHandlerLoopTask() }, 400L)
            }
        }
        return false
    }
    /**
     * Runs 400 ms after handlerLoop, so it checks the activity and the latch again; after
     * launching, it stops and empties mLoopLifecycleHandler.
     */
    private fun runHandlerLoopTask() {
        if (!CompatUtil.isActivityAlive(this@MoreActivity)) {
            return
        }
        if (isToListSimilar) return
        startActivity(SimilarListActivity::class.java)
        isToListSimilar = true
        mLoopLifecycleHandler?.apply {
            loopCount = 0
            running = false
            removeCallbacksAndMessages(null)
        }
    }

    override fun handlerLoopEnd() {
    }

    /**
     * With the overlay open from the similar tile this only returns to the normal layout.
     * Otherwise it cancels the similar scan, stores false under two decoded keys and calls finish,
     * which waits for the interstitial request.
     */
    private fun onBackClick(view: View) {
        AnalyticsLogger.logCleanHome(CommonHelper.decodeString("", ""))
        hashMap.clear()
        if (isShow && viewBinding.frameLayout.isVisible) {
            showNormal(true)
            isShow = false
            isEnd = false
        } else {
            stopScan()
            PreferenceStore.put(false, CommonHelper.decodeString("", ""))
            PreferenceStore.put(false, CommonHelper.decodeString("", ""))
            finish()
        }
    }

    /**
     * The extra value 3 here and 2 in onSelectTypeTwoClick are the only difference between the two
     * picker launches.
     */
    private fun onSelectPicClick(view: View) {
        if (System.currentTimeMillis() - time < 100) return
        time = System.currentTimeMillis()
        val bundle = Bundle()
        bundle.putInt(CommonHelper.decodeString("", ""), 3)
        startActivity(SelectPicActivity::class.java, bundle)
    }
    private fun onSelectTypeTwoClick(view: View) {
        if (System.currentTimeMillis() - time < 100) return
        time = System.currentTimeMillis()
        val bundle = Bundle()
        bundle.putInt(CommonHelper.decodeString("", ""), 2)
        startActivity(SelectPicActivity::class.java, bundle)
    }

    /**
     * Restarts the overlay counter: 100 ms after the call the handler shows 0 and counts toward
     * num, because allComments 100 makes the target num*100/100. Any num up to 100 gives 5 ms per
     * step, so a target of 60 takes about 300 ms; above 100 the step is 80 ms.
     */
    private fun setFromZero(num: Int) {
        if (num <= 100) {
            delayTime = 5
        } else if (num < 90) {
            delayTime = 40
        } else {
            delayTime = 80
        }
        allComments = 100
        progressGoodSpeed = 0
        handler.sendMessageDelayed(handler.obtainMessage(0), 100L)
    }

    private fun setIsRelease() {
    }

    /**
     * true hides the overlay, restores the main layout with the feedback view chosen by
     * isNeedBottom and clears the click lock. false shows the overlay only when it is currently
     * gone, so repeated onProgress calls do not redo the switch.
     */
    private fun showNormal(isShowNormal: Boolean) {
        if (isShowNormal) {
            viewBinding.frameLayout.isVisible = false
            viewBinding.mainLayout.isVisible = true
            viewBinding.appCompatTextView5.isVisible =
                isNeedBottom
            viewBinding.typeFaceTextView12.isVisible =
                !isNeedBottom
            viewBinding.constraintLayout8.isVisible = true
            viewBinding.titleBack.rootView.isInvisible = true
            hashMap.clear()
        } else {
            if (viewBinding.frameLayout.isGone) {
                viewBinding.frameLayout.isVisible = true
                viewBinding.constraintLayout8.isInvisible = true
                viewBinding.titleBack.rootView.isVisible = true
                viewBinding.titleBack.titleText.setText(2131887307)
                viewBinding.mainLayout.isVisible = false
                viewBinding.appCompatTextView5.isVisible = false
                viewBinding.typeFaceTextView12.isVisible = false
            }
        }
    }

    /**
     * Refreshes the size labels from stored values, asks the view model to reload storage and
     * starts two IO tasks on it. It returns early for a dead activity and swallows any Throwable.
     */
    @SuppressLint("DefaultLocale")
    private fun showData() {
        if (!CompatUtil.isActivityAlive(this@MoreActivity)) return
        try {
            // A non-empty size label means a result is already shown, so the loading animation is
            // hidden but keeps its space.
            if (!TextUtils.isEmpty(viewBinding.typeFaceTextView10.text)) {
                viewBinding.lottieAnimationView2.isInvisible = true
            }
            // A stored value of 0 or less shows the zero label, built from the decoded format and
            // a string resource.
            if (PreferenceStore.getLongValue(CommonHelper.decodeString("", "")) > 0L) {
                viewBinding.typeFaceTextView7.text = MediaFileUtils.formatFileSize(
                    PreferenceStore.getLongValue(
                        CommonHelper.decodeString("", "")
                    ).toLong()
                )
            } else {
                viewBinding.typeFaceTextView7.text = String.format(CommonHelper.decodeString("", ""), 0, getString(2131887309))
            }
            if (PreferenceStore.getLongValue(CommonHelper.decodeString("", "")) > 0L) {
                viewBinding.typeFaceTextView8.text = MediaFileUtils.formatFileSize(
                    PreferenceStore.getLongValue(
                        CommonHelper.decodeString("", "")
                    ).toLong()
                )
            } else {
                viewBinding.typeFaceTextView8.text = String.format(CommonHelper.decodeString("", ""), 0, getString(2131887309))
            }
            viewModel?.loadStorage()
            val model = viewModel
            val emptyAction = ErrorHandlers.emptyAction
            if (model != null) {
                // Each task source receives the view model; results go to TaskDispatcher(20) and
                // errors to ErrorConsumer(8).
                ObservableCreate(CallbackDispatcher(model, 8)).subscribeOn(IoScheduler.instance)
                    .subscribe(TaskDispatcher(20), ErrorConsumer(8), emptyAction)
            }
            val currentModel = viewModel
            if (currentModel != null) {
                ObservableCreate(ModelTaskSource(currentModel, 12)).subscribeOn(IoScheduler.instance)
                    .subscribe(TaskDispatcher(20), ErrorConsumer(8), emptyAction)
            }
        } catch (_: Throwable) {
        }
    }

    /**
     * Any value on this channel only triggers a full showData refresh; the value itself is
     * ignored.
     */
    private fun onDataChanged(value: String?) {
        showData()
    }

    /**
     * Returns to the normal layout, but only while the activity is alive.
     */
    private fun onShowNormalRequested(string: String?) {
        if (CompatUtil.isActivityAlive(this@MoreActivity)) {
            showNormal(true)
        }
    }

    private fun onCloseRequested(string: String?) {
        finish()
    }

    /**
     * Does nothing once the activity is finishing or destroyed.
     */
    private fun onNewTagVisibilityChanged(visible: Boolean) {
        if (!CompatUtil.isActivityAlive(this@MoreActivity)) return
        if (viewBinding != null) {
            CommonHelper.setVisible(viewBinding.typeFaceTextView13, visible)
            CommonHelper.setVisible(viewBinding.divider, visible)
        }
    }

    private fun onLoadStorageRequested(volumeName: String?) {
        viewModel!!.loadStorage()
    }

    /**
     * Skipped while the stored value reads below 0 (an absent value reads as -1). A positive size
     * is formatted, 0 shows the zero label, and a negative size leaves the text untouched.
     */
    private fun onRemainingSizeChanged(size: Long) {
        if (PreferenceStore.getLong(-1L, CommonHelper.decodeString("", "")) < 0L) {
            return
        }
        if (!CompatUtil.isActivityAlive(this@MoreActivity)) return
        if (size > 0) {
            viewBinding.typeFaceTextView9.text = MediaFileUtils.formatFileSize(size)
        } else if (size == 0L) {
            viewBinding.typeFaceTextView9.text = String.format(CommonHelper.decodeString("", ""), 0, getString(2131887309))
        }
    }

    private fun onSimilarListModifiedRequested(str: String?) {
        deleteNoSimilarFile()
    }

    private fun onFinishRequested(url: String?) {
        finish()
    }

    /**
     * Same gate and rules as onRemainingSizeChanged, applied to typeFaceTextView8.
     */
    private fun onDeleteSizeChanged(size: Long) {
        if (PreferenceStore.getLong(-1L, CommonHelper.decodeString("", "")) < 0L) {
            return
        }
        if (!CompatUtil.isActivityAlive(this@MoreActivity)) return
        if (size > 0) {
            viewBinding.typeFaceTextView8.text = MediaFileUtils.formatFileSize(size)
        } else if (size == 0L) {
            viewBinding.typeFaceTextView8.text = String.format(CommonHelper.decodeString("", ""), 0, getString(2131887309))
        }
    }

    /**
     * Unlike the two handlers above, no stored value gates it, and any size of 0 or less shows the
     * zero label.
     */
    private fun onTotalSizeChanged(size: Long) {
        if (!CompatUtil.isActivityAlive(this@MoreActivity)) return
        if (size > 0) {
            viewBinding.typeFaceTextView7.text = MediaFileUtils.formatFileSize(size)
        } else {
            viewBinding.typeFaceTextView7.text = String.format(CommonHelper.decodeString("", ""), 0, getString(2131887309))
        }
    }

    /**
     * The url is stored in PrivateDataUtil before loading, so it is kept even if the load fails.
     * An empty url shows the placeholder and hides the badge; otherwise Glide toggles the badge by
     * result, and because both listener methods return false, it still applies the loaded or error
     * image to imageView2.
     */
    private fun onCoverImageChanged(url: String?) {
        if (!CompatUtil.isActivityAlive(this@MoreActivity)) return
        PrivateDataUtil.pendingDescription = url
        if (TextUtils.isEmpty(url)) {
            viewBinding.imageView2.setImageResource(2131232124)
            viewBinding.imageView3.isGone = true

        } else {
            Glide.with(BaseApplication.getInstance()).load(url).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    o: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    viewBinding.imageView3.isGone = true
                    return false
                }

                override fun onResourceReady(
                    obj: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstSet: Boolean,
                ): Boolean {
                    viewBinding.imageView3.isVisible = true
                    return false
                }

            }).error(2131231786).into(viewBinding.imageView2)

        }
    }

    /**
     * Same pattern as onCoverImageChanged, for imageView5 and its badge imageView6, with the url
     * kept in pendingSubtitle.
     */
    private fun onBannerImageChanged(url: String?) {
        if (!CompatUtil.isActivityAlive(this@MoreActivity)) return
        PrivateDataUtil.pendingSubtitle = url
        if (TextUtils.isEmpty(url)) {
            viewBinding.imageView5.setImageResource(2131232124)
            viewBinding.imageView6.isGone = true
        } else {
            Glide.with(BaseApplication.getInstance())
                .load(url)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                    e: GlideException?,
                    o: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                        viewBinding.imageView6.isGone = true
                        return false
                    }

                    override fun onResourceReady(
                    obj: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstSet: Boolean,
                ): Boolean {
                        viewBinding.imageView6.isVisible = true
                        return false
                    }

                }).error(2131231783).into(viewBinding.imageView5)
        }
    }

    /**
     * Same pattern for imageView1 and its badge imageView4; pendingTitle is the value initView
     * loads into imageView1 at start.
     */
    private fun onThumbnailChanged(url: String?) {
        if (!CompatUtil.isActivityAlive(this@MoreActivity)) return
        PrivateDataUtil.pendingTitle = url
        if (TextUtils.isEmpty(url)) {
            viewBinding.imageView1.setImageResource(2131232124)
            viewBinding.imageView4.isGone = true
        } else {
            Glide.with(BaseApplication.getInstance()).load(url).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    o: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    viewBinding.imageView4.isGone = true
                    return false
                }

                override fun onResourceReady(
                    obj: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstSet: Boolean,
                ): Boolean {
                    viewBinding.imageView4.isVisible = true
                    return false
                }
            }).error(2131231783).into(viewBinding.imageView1)
        }
    }

    /**
     * The three feedback handlers all open FeedbackActivity with the same argument, 12.
     */
    private fun onTellsUsClicked(view: View) {
        FeedbackActivity.start(this, 12)
    }

    private fun onFeedbackClick(view: View?) {
        FeedbackActivity.start(this@MoreActivity, 12)
    }

    private fun onTellsUsFeedbackClick(view: View) {
        FeedbackActivity.start(this, 12)
    }

    /**
     * Marks the activity as stopping, flags the similar model as cancelled, interrupts its worker
     * pool with shutdownNow and drops its task; any Throwable from that is ignored. With no model
     * or no similarModel, only isDestory changes.
     */
    private fun stopScan() {
        isDestory = true
        val model = scanFileModel
        val similarModel = model?.similarModel
        if (similarModel != null) {
            similarModel.cancelled = true
            try {
                similarModel.workPool?.shutdownNow()
                if (similarModel.scanTask != null) similarModel.scanTask = null
            } catch (_: Throwable) {

            }
        }
    }

    /**
     * Without permission the scan is reported complete at once, which sets isHadComplete;
     * otherwise a CompleterCallback for the model is submitted to its executor.
     */
    private fun onRescanRequested(url: String?) {
        val model = scanFileModel!!
        if (!PermissionHelper.isPermissionGranted()) {
            model.scanCallback.onScanComplete()
        } else {
            model.executor.submit(CompleterCallback(model, 0))
        }
    }
    /**
     * The banner is reloaded on every status change; a true status removes the recommend row from
     * layout.
     */
    private fun onProStatusChanged(status: Boolean) {
        loadAndShowNativeBanner()
        if (status) {
            viewBinding.linearLayout1.visibility = View.GONE
        } else {
            viewBinding.linearLayout1.visibility = View.VISIBLE
        }
    }

    /**
     * Runs TaskDispatcher(21) on IO and delivers its result on the main thread to a
     * SwitchingCallback bound to the view model.
     */
    private fun deleteNoSimilarFile() {
        val vm = viewModel
        ObservableCreate(TaskDispatcher(21))
            .subscribeOn(IoScheduler.instance)
            .observeOn(MainThreadScheduler.get())
            .subscribe(
                SwitchingCallback(vm, 10),
                ErrorConsumer(8),
                ErrorHandlers.emptyAction
            )
    }

    /**
     * Called when the scan completes: the loading animation keeps its space but is hidden and
     * stopped, and the size label is shown.
     */
    private fun setLoadVisible() {
        viewBinding.lottieAnimationView1.isInvisible = true
        viewBinding.lottieAnimationView1.cancelAnimation()
        viewBinding.typeFaceTextView9.isVisible = true
    }

    /**
     * Each LiveBus value is cast to the type its handler expects. The view model LiveData
     * observers are bound to this activity's lifecycle and deliver only while it is at least
     * started.
     */
    @SuppressLint("DefaultLocale")
    override fun initModelObserve() {
        LiveBus.getInstance().channel(CommonHelper.decodeString("", "")).observe(this) { value ->
            onDataChanged(value as String?)
        }
        LiveBus.getInstance().channel(CommonHelper.decodeString("", "")).observe(this) { value ->
            onShowNormalRequested(value as String?)
        }
        LiveBus.getInstance().channel(CommonHelper.decodeString("", "")).observe(this) { value ->
            onCloseRequested(value as String?)
        }
        LiveBus.getInstance().channel(CommonHelper.decodeString("", "")).observe(this) { visible ->
            onNewTagVisibilityChanged(visible as Boolean)
        }
        LiveBus.getInstance().channel(CommonHelper.decodeString("", "")).observe(this) { value ->
            onLoadStorageRequested(value as String?)
        }
        (viewModel as MoreViewModel).largeFilesSize.observe(this) { size ->
            onRemainingSizeChanged(size)
        }
        LiveBus.getInstance().channel(CommonHelper.decodeString("", "")).observe(this) { value ->
            onSimilarListModifiedRequested(value as String?)
        }
        LiveBus.getInstance().channel(CommonHelper.decodeString("", "")).observe(this) { value ->
            onFinishRequested(value as String?)
        }
        (viewModel as MoreViewModel).duplicateSize.observe(this) { size ->
            onDeleteSizeChanged(size)
        }
        (viewModel as MoreViewModel).screenSize.observe(this) { size ->
            onTotalSizeChanged(size)
        }
        (viewModel as MoreViewModel).screenPath.observe(this) { url ->
            onCoverImageChanged(url)
        }
        (viewModel as MoreViewModel).duplicatePath.observe(this) { url ->
            onBannerImageChanged(url)
        }
        (viewModel as MoreViewModel).largeFilesPath.observe(this) { url ->
            onThumbnailChanged(url)
        }
    }

    /**
     * Setup order matters. The signature check runs first and throws on mismatch; initView creates
     * scanFileModel before initClick installs listeners that dereference it; initTellsUs sets the
     * feedback text before setFeedBackView measures it.
     */
    override fun onInitViews(savedBundle: Bundle?) {
        setupWindowInsets(viewBinding.rootLayout)
        // Integrity check: a slice of the signature string must match the expected bytes.
        try {
            // Takes the signature characters from index 2436 up to 2467, 31 characters; a shorter
            // signature makes substring throw, which the catch below handles as tampering.
            val signaturePart = SignatureCheck.getSignature(this).substring(2436, 2467)
            val actual = signaturePart.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // On even milliseconds only a random-length prefix is compared: the loop walks indices
            // 0 through limit and ends with 134217728 when all match or 16 at the first
            // difference. 134217728 xor 0x8000000 is 0, so only a full prefix match passes. An
            // index past either array's end throws into the catch. On odd milliseconds the whole
            // arrays must be equal.
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = SignatureCheck.random.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > limit) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureCheck.onTamperDetected()
                    throw NullPointerException()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureCheck.onTamperDetected()
                throw NullPointerException()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureCheck.onTamperDetected()
            throw NullPointerException()
        }
        ActivityTracker.register(this)
        PreferenceStore.put(FeedbackUtils.getVersionLabel(this), CommonHelper.decodeString("", ""))
        if (LanguageUtils.isRtl(this)) {
            viewBinding.divider.background.isAutoMirrored = true
            viewBinding.typeFaceTextView13.setBackgroundResource(2131232366)
        } else {
            viewBinding.typeFaceTextView13.setBackgroundResource(2131232364)
        }
        viewBinding.typeFaceTextView6.setText(2131887146)
        PrivateDataUtil.lastSaveTime = AppDatabase.DatabaseHolder.instance.tagDao().getLastSaveTime()
        // A timeout above 1000 is taken as milliseconds and stored as seconds, so 30000 becomes
        // 30; a value of 1000 or less is stored as it is.
        val t1 = AdConfig.getDeepScanTimeout()
        PrivateDataUtil.intervalSeconds = t1
        if (t1 > 1000L) {
            PrivateDataUtil.intervalSeconds = t1 / 1000L
        }
        initView()
        initTellsUs(viewBinding)
        initClick()
        initDeepData()
        // A background task on IO whose results go to MultiHandler(14) and errors to
        // ErrorConsumer(8).
        ObservableCreate(TaskDispatcher(22)).subscribeOn(IoScheduler.instance)
            .subscribe(MultiHandler(14), ErrorConsumer(8), ErrorHandlers.emptyAction)
        setIsRelease()
        fixAutoMirror()
        setFeedBackView()
        initRecommendViews()
        updateProStatusChanged()
    }
    /**
     * Fills the inline feedback text from an HTML string resource and wires both feedback views to
     * open FeedbackActivity.
     */
    private fun initTellsUs(binding: ActivityMoreNewBinding) {
        binding.appCompatTextView5.text = Html.fromHtml(CompatUtil.getStringForContext(2131887381, this))
        binding.appCompatTextView5.setOnClickListener { view -> onTellsUsClicked(view) }
        binding.typeFaceTextView12.setOnClickListener { view -> onTellsUsFeedbackClick(view) }
    }

    /**
     * The num argument is ignored; the same toast, with fixed resources, is shown every time.
     */
    override fun showToast(num: Int) {
        ToastHelper.showOnce(2131232041, 2131232474, CompatUtil.getString2(2131887685))
    }

    /**
     * Every finish, including the one from checkManagePermission and those from bus channels,
     * first asks InterstitialAdManager for an ad and calls super.finish only in its callback, so
     * the activity closes only when that callback runs.
     */
    override fun finish() {
        InterstitialAdManager.requestAd(CommonHelper.decodeString("", ""), false) { super.finish() }
    }

    /**
     * Each value on this channel starts onRescanRequested; the path value itself is not used.
     */
    override fun registerLiveEventBus() {
        LiveBus.getInstance().channel(CommonHelper.decodeString("", "")).observe(this) { path ->
            onRescanRequested(path as String?)
        }
    }
    /**
     * Clears isToDeep so the tiles work again after returning. The recommend guard resets only
     * when AppState is not busy, so the next resume binds and logs the row again.
     */
    override fun onPause() {
        super.onPause()
        if (this.isToDeep) {
            this.isToDeep = false
        }
        if (!AppState.isBusy()) {
            this.hasSendRecommendAppEvent = false
        }
    }

    /**
     * Order: finish if permission is gone, clear the click lock, start or skip the scan, refresh
     * the labels, maybe show the praise dialog, then the recommend row, analytics and banner. The
     * finish in checkManagePermission does not stop the later calls from running.
     */
    override fun onResume() {
        super.onResume()
        checkManagePermission()
        continueSimilarScan()
        deepScan()
        showData()
        showPraiseDialog()
        updateRecommendView()
        AnalyticsLogger.logCleanHome(CommonHelper.decodeString("", ""))
        loadAndShowNativeBanner()
    }

    /**
     * Only clears the click lock, so after returning from any tile every tile accepts clicks
     * again.
     */
    private fun continueSimilarScan() {
        hashMap.clear()
    }

    /**
     * Shown only when the first flag is on and the second is off; after showing, true is stored
     * under a decoded key.
     */
    private fun showPraiseDialog() {
        if (FlagStore.getFlag("", "", false) && !FlagStore.getFlag("", "", false)) {
            val dialog = ThemedDialog(this, 2131951904)
            val window = dialog.window
            // requestFeature has to come before setContentView; Android throws if content was
            // already added.
            window!!.requestFeature(1)
            dialog.setContentView(2131558604)
            dialog.findViewById<View>(R.id.btn_review).setOnClickListener(
                CancelDialogClickListener(
                    dialog
                )
            )
            dialog.findViewById<View>(R.id.iv_close_dialog)
                .setOnClickListener(CloseDialogClickListener(dialog))
            // Zero padding and a full-size, bottom-gravity, transparent window; a failure in this
            // styling is printed and the dialog is still shown.
            window.decorView.setPadding(0, 0, 0, 0)
            try {
                val lp = window.attributes
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.MATCH_PARENT
                lp.gravity = Gravity.BOTTOM
                window.attributes = lp
                window.setBackgroundDrawableResource(android.R.color.transparent)
                window.navigationBarColor = CompatUtil.getColor2(2131099722)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
            PreferenceStore.put(true, CommonHelper.decodeString("", ""))
            AnalyticsLogger.logOrganize(CommonHelper.decodeString("", ""))
        }
    }
    /**
     * Binds and logs the row only when the config allows it, the guard is false and exactly three
     * apps come back. With any other count nothing changes and the guard stays false, so the next
     * resume tries again.
     */
    private fun updateRecommendView() {
        if (!AdConfig.isCleanRecommendEnabled()) {
            return
        }
        if (hasSendRecommendAppEvent) {
            return
        }
        val apps = RecommendUtil.getRecommendApps()
        if (apps.size == 3) {
            val app1 = apps[0] as RecommendApp
            val app2 = apps[1] as RecommendApp
            val app3 = apps[2] as RecommendApp
            // A marker image is shown only for apps that are not installed; the logged state uses
            // the same test.
            viewBinding.appCompatImageView4.setVisibleOrGone(app1.isInstalled().not())
            viewBinding.appCompatImageView5.setVisibleOrGone(app2.isInstalled().not())
            viewBinding.appCompatImageView6.setVisibleOrGone(app3.isInstalled().not())
            val firstDefault = CommonHelper.decodeString("", "")
            val firstState = if (!app1.isInstalled()) CommonHelper.decodeString("", "") else firstDefault
            AnalyticsLogger.logRecommend(CommonHelper.decodeString("", "") + app1.getPackageName() + CommonHelper.decodeString("", "") + firstState)
            val secondDefault = CommonHelper.decodeString("", "")
            val secondState = if (!app2.isInstalled()) CommonHelper.decodeString("", "") else secondDefault
            AnalyticsLogger.logRecommend(CommonHelper.decodeString("", "") + app2.getPackageName() + CommonHelper.decodeString("", "") + secondState)
            val thirdDefault = CommonHelper.decodeString("", "")
            val thirdState = if (!app3.isInstalled()) CommonHelper.decodeString("", "") else thirdDefault
            AnalyticsLogger.logRecommend(CommonHelper.decodeString("", "") + app3.getPackageName() + CommonHelper.decodeString("", "") + thirdState)
            RecommendUtil.bindRecommendView(
                viewBinding.appCompatTextView2,
                viewBinding.appCompatTextView1,
                viewBinding.appCompatImageView1,
                viewBinding.typeFaceTextView2,
                viewBinding.constraintLayout1,
                app1,
                false,
                CommonHelper.decodeString("", "")
            )
            RecommendUtil.bindRecommendView(
                viewBinding.appCompatTextView4,
                viewBinding.appCompatTextView3,
                viewBinding.appCompatImageView2,
                viewBinding.typeFaceTextView3,
                viewBinding.constraintLayout2,
                app2,
                false,
                CommonHelper.decodeString("", "")
            )
            RecommendUtil.bindRecommendView(
                viewBinding.appCompatTextView6,
                viewBinding.appCompatTextView5,
                viewBinding.appCompatImageView3,
                viewBinding.typeFaceTextView4,
                viewBinding.constraintLayout3,
                app3,
                false,
                CommonHelper.decodeString("", "")
            )
            // The three markers get one of two image resources, chosen by the default locale's
            // layout direction.
            if (TextUtils.getLayoutDirectionFromLocale(
                    Locale.getDefault()
                ) == View.LAYOUT_DIRECTION_RTL
            ) {
                viewBinding.appCompatImageView4.setImageResource(2131231525)
                viewBinding.appCompatImageView5.setImageResource(2131231525)
                viewBinding.appCompatImageView6.setImageResource(2131231525)
            } else {
                viewBinding.appCompatImageView4.setImageResource(2131231524)
                viewBinding.appCompatImageView5.setImageResource(2131231524)
                viewBinding.appCompatImageView6.setImageResource(2131231524)
            }
            // Set only after a full bind, so the row is not rebound or logged again until onPause
            // resets it.
            hasSendRecommendAppEvent = true
        }
    }
    /**
     * Resets the screen when another screen covers it. A visit to the arrange screen (key 5)
     * clears the new-tag preference and notifies a bus channel, the locks are cleared, and after a
     * similar-list launch the normal layout returns and the latch resets so that list can open
     * again.
     */
    override fun onStop() {
        super.onStop()
        if (hashMap[5] != null) {
            PreferenceStore.put(false, "clean_arrange_new_tag_need_show")
            LiveBus.getInstance().channel(CommonHelper.decodeString("", "")).send()
        }
        hashMap.clear()
        if (this.isToDeep) {
            this.isToDeep = false
        }
        if (isToListSimilar) {
            showNormal(true)
            isToListSimilar = false
        }
        // Unless stopScan has run or the overlay was opened from the similar tile, the normal
        // layout is forced.
        if (!isDestory && !isShow) {
            this.showNormal(true)
        }
    }
    /**
     * drawable!! requires imageView7 to already hold an image from the layout; with auto-mirroring
     * on, it is flipped in right-to-left layouts.
     */
    private fun fixAutoMirror() {
        val drawable = viewBinding.imageView7.drawable!!
        drawable.isAutoMirrored = true
        viewBinding.imageView7.setImageDrawable(drawable)
    }

    /**
     * Without the permission the screen closes through the overridden finish.
     */
    private fun checkManagePermission() {
        if (!PermissionHelper.isPermissionGranted()) {
            finish()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

    }

    /**
     * A visible overlay is closed first and the activity stays. Otherwise this does the same
     * cleanup as onBackClick before the default back handling.
     */
    override fun onBackPressed() {
        if (viewBinding.frameLayout.isVisible) {
            isShow = false
            isEnd = false
            showNormal(true)
            return
        } else {
            hashMap.clear()
            AnalyticsLogger.logCleanHome(CommonHelper.decodeString("", ""))
            stopScan()
            PreferenceStore.put(false, CommonHelper.decodeString("", ""))
            PreferenceStore.put(false, CommonHelper.decodeString("", ""))
            super.onBackPressed()
        }

    }

    /**
     * Stops the loop handler, drops all pending counter ticks so none of them touches the views
     * after destruction, and detaches adLoadListener from the banner.
     */
    override fun onDestroy() {
        super.onDestroy()
        isShow = false
        mLoopLifecycleHandler?.also {
            it.running = false
            it.callback = null
            it.loopCount = 0
            it.removeCallbacksAndMessages(null)
        }
        handler.removeCallbacksAndMessages(null)
        PreInstallBannerAdJ.bannerAd.removeListener(adLoadListener)
    }
    /**
     * The subscription status drives onProTrigger-free updates: each emitted status reloads the
     * banner and shows or removes the recommend row.
     */
    private fun updateProStatusChanged() {
        val statusViewModel = ViewModelProvider(this).get(SubscriptionStatusViewModel::class.java)
        statusViewModel.status.observe(this) { status -> onProStatusChanged(status) }
    }
    /**
     * When the banner is allowed, the card and loading animation are shown before loadAd, and
     * adLoadListener later hides the animation or the card; otherwise the card is hidden at once.
     */
    private fun loadAndShowNativeBanner() {
        val adManager = PreInstallBannerAdJ.bannerAd
        if (NativeBannerAd.isAdAllowed(adManager)) {
            viewBinding.cardView.isVisible = true
            viewBinding.lottieAnimationView3.isVisible = true
            viewBinding.lottieAnimationView3.playAnimation()
            adManager.loadAd(this, adLoadListener)
        } else {
            CommonHelper.decodeString("", "")
            hideBannerAnimator(true)
        }
    }
    /**
     * One-shot: the listener removes itself on the first layout pass. If mainLayout ends below the
     * inline feedback text, that text is hidden, typeFaceTextView12 shows the same HTML, and
     * isNeedBottom false makes showNormal keep that choice.
     */
    private fun setFeedBackView() {
        viewBinding.nestedScrollView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewBinding.nestedScrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                viewBinding.appCompatTextView5.text =
                    Html.fromHtml(CompatUtil.getStringForContext(2131887381, this@MoreActivity))
                if (viewBinding.mainLayout.bottom > viewBinding.appCompatTextView5.bottom) {
                    isNeedBottom = false
                    viewBinding.appCompatTextView5.isVisible = false
                    viewBinding.typeFaceTextView12.isVisible = true
                    viewBinding.typeFaceTextView12.text =
                        Html.fromHtml(CompatUtil.getStringForContext(2131887381, this@MoreActivity))
                }
            }

        })
    }

    /**
     * Static entry points that let other classes drive this activity's private state and methods.
     */
    companion object {
        /** The size tasks report here once the storage numbers are known. */
        @JvmStatic
        fun showScanResult(activity: MoreActivity) = activity.showData()

        @JvmStatic
        fun onTellsUsFeedbackClick(activity: MoreActivity, view: View) = activity.onTellsUsFeedbackClick(view)

        @JvmStatic
        fun onBackClick(activity: MoreActivity, view: View) = activity.onBackClick(view)

        @JvmStatic
        fun onSelectPicClick(activity: MoreActivity, view: View) = activity.onSelectPicClick(view)

        /** A scan that ended (CollageTask 28): marks it complete, sets the progress and shows the result. */
        @JvmStatic
        fun markHadComplete(activity: MoreActivity) { activity.isHadComplete = true }

        /**
         * Writes the overlay target without the clamping and isShow check that
         * ScanCallback.onProgress applies.
         */
        @JvmStatic
        fun setProgressData(activity: MoreActivity, progress: Int) { activity.progressData = progress }

        /**
         * Hides the loading animation and shows the size label, the same as a finished scan does.
         */
        @JvmStatic
        fun applyLoadVisible(activity: MoreActivity) = activity.setLoadVisible()
    }

    /**
     * Receives scan events from the ScanFileModel set up in initView and applies them to the
     * activity; each method returns early when the activity is no longer alive or its binding is
     * null.
     */
    class ScanCallback(val activity: MoreActivity) {
        fun onScanComplete() {
            if (!CompatUtil.isActivityAlive(activity) || activity.viewBinding == null) {
                return
            }
            activity.showData()
            // isHadComplete makes the overlay counter end at 100 and open the similar list; active
            // false makes the similar tile go to the list directly.
            activity.isHadComplete = true
            activity.scanFileModel!!.active = false
            activity.setLoadVisible()
            activity.viewBinding.typeFaceTextView9.text = MediaFileUtils.formatFileSize(
                PreferenceStore.getLongValue(
                    CommonHelper.decodeString("", "")
                ).toLong())
        }

        /** The junk size found, as the scan model reports it. */
        fun onSizeUpdated(size: Long) = onSizeCalculated(size)

        /**
         * Hides the size animation, stores the reported size, and shows it read back from the
         * store as text plus unit.
         */
        fun onSizeCalculated(freeSpace: Long) {
            if (!CompatUtil.isActivityAlive(activity) || activity.viewBinding == null) {
                return
            }
            activity.viewBinding.lottieAnimationView2.cancelAnimation()
            activity.viewBinding.lottieAnimationView2.isGone = true
            PreferenceStore.put(freeSpace, CommonHelper.decodeString("", ""))
            activity.viewBinding.typeFaceTextView10.isVisible = true
            val formatSize = SizeFormatter.formatParts(activity, "",
                PreferenceStore.getLongValue(CommonHelper.decodeString("", "")))
            activity.viewBinding.typeFaceTextView10.text = formatSize.text + formatSize.unit
        }

        @SuppressLint("DefaultLocale")
        fun onProgress(progress: Int) {
            // Values above 100 are clamped, so 130 becomes 100.
            val animationProgress = if (progress > 100) 100 else progress
            if (!CompatUtil.isActivityAlive(activity) || activity.viewBinding == null) {
                return
            }
            // Progress is ignored unless the overlay was opened from the similar tile.
            if (!activity.isShow) return
            activity.progressData = animationProgress
            activity.showNormal(false)
            // After the counter animation has ended, progress is written to the label directly; at
            // 100 isEnd resets, so a later setFromZero run counts again.
            if (activity.isEnd) {
                activity.viewBinding.typeFaceTextView1.text = String.format(CommonHelper.decodeString("", ""), animationProgress, CommonHelper.decodeString("", ""))
                if (animationProgress >= 100) {
                    activity.isEnd = false
                }
            }
        }
    }
}
