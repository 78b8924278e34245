/*
 * Shows a saved collage or edited image after export, with a fitted preview, a blurred backdrop,
 * share actions and a native ad slot. A caller may set the shared previewBitmap and then calls
 * start with the file path and a comeFrom code. onInitViews reads these, starts preload's
 * background decodes and wires the buttons; comeFrom 18 picks the collage layout and any other
 * value the edit layout. Leaving goes through finishActivity, MainActivity or finish, posting
 * LiveEventBus events and local broadcasts so earlier editor screens close or refresh. Each
 * onResume and each pro-status emission schedules loadNativeAd, whose listener shows or hides the
 * ad container and animation.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import jp.wasabeef.glide.transformations.BlurTransformation
import app.config.AdConfig
import app.analytics.AnalyticsLogger
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import appconfig.AppConfig
import appopen.ads.AppOpenAdManager
import app.ads.banner.EditShareBannerProvider
import app.base.BaseApplication
import app.base.ToastHelper
import app.ui.callbacks.MultiCallback
import com.bumptech.glide.load.DecodeFormat
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.language.LanguageUtils
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.EmptyViewModel
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import gallery.photogallery.pictures.vault.album.MyApp
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.select.EditorSelectFileActivity
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdListener2
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditCollageResultBinding
import gallery.photogallery.pictures.vault.album.utils.FileOpener
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.WindowInsetsUtils.setInsetsListener
import gallery.photogallery.pictures.vault.album.utils.setVisible
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import interstitial.InterstitialAdManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.editor.support.PrivateDataUtil
import app.analytics2.ScreenEventTracker
import app.util5.AppUtils

@ViewModelBinding(EmptyViewModel::class)
class EditorCollageResultActivity :
    BaseAppActivity<EmptyPresenter, EmptyViewModel, ActivityEditCollageResultBinding>() {


    companion object {
        /** Unless an app-open ad is up or loading, the result's animation and its native ad show. */
        @JvmStatic
        fun runDelayed(activity: EditorCollageResultActivity) {
            // The static form of loadNativeAd's delayed body: the app-open state is checked when
            // this runs, so an app-open ad that started meanwhile still suppresses the native ad.
            val ad = AppOpenAdManager
            if (!ad.isAdPlaying() && !ad.isAdLoading()) {
                activity.setAnimatorShow()
                activity.loadShareNativeAd()
            }
        }

        /** Swallows a click (the view only blocks touches under it). */
        @JvmStatic fun ignoreClick(v: android.view.View?) {}

        /** A share button's click (ActionClickListener 24): shares the result as the share buttons do. */
        @JvmStatic fun onShareButtonClick(a: EditorCollageResultActivity, v: android.view.View?) {
            a.share(CommonHelper.decodeString("", ""))
        }

        /**
         * start writes the extras under these keys and imagePath and onInitViews read them back,
         * so both sides depend on the same decoded values.
         */
        private val intentImagePathKey = CommonHelper.decodeString("", "")
        private val comeFromKey = CommonHelper.decodeString("", "")

        /**
         * Shared across instances; loadResult and loadBlur prefer it over imagePath, and onDestroy
         * clears it so a later instance falls back to its own path unless a caller sets it again.
         */
        @JvmStatic
        var previewBitmap: Bitmap? = null

        /** The saved collage's path from the launch intent (LazyCreator 0). */
        @JvmStatic
        fun readImagePath(activity: EditorCollageResultActivity): String = activity.imagePath

        /** The status bar's height, as the top container's inset listener hands it on. */
        @JvmStatic fun applyTopPadding(a: EditorCollageResultActivity, statusBarHeight: Int): Any = a.applyTopPadding(statusBarHeight)

        /** The edit button of the shown share layout (collage flow or other), as its click runs. */
        @JvmStatic fun onEditClick(a: EditorCollageResultActivity, v: android.view.View?): Any =
            (if (a.comeFrom == 18) a.viewBinding.collageShareInsTv else a.viewBinding.collageShareMoreTv).performClick()

        /** The close button beside the result (it drops the result screen), as its click runs. */
        @JvmStatic fun onDeleteClick(a: EditorCollageResultActivity, v: android.view.View?): Any = a.viewBinding.collageShareMoreView.performClick()

        /** The back button, as its click runs. */
        @JvmStatic fun onBackClick(a: EditorCollageResultActivity, v: android.view.View?): Any = a.viewBinding.btnBack.performClick()

        @JvmStatic
        fun start(context: Context, imagePath: String, comeFrom: Int) {
            context.startActivity(
                Intent(context, EditorCollageResultActivity::class.java)
                    .putExtra(intentImagePathKey, imagePath)
                    .putExtra(comeFromKey, comeFrom)
            )
        }
    }

    /**
     * The immersion bar color for this screen.
     */
    override fun getImmersionBarColor(): Int = R.color.color_FFFFFF


    /**
     * Becomes an empty string when the intent has no such extra, so loads then depend on
     * previewBitmap.
     */
    private val imagePath: String by lazy {
        intent?.getStringExtra(intentImagePathKey).orEmpty()
    }

    /**
     * Replaced in onInitViews by the intent value, whose default there is 18, so this initial 15
     * only holds before onInitViews runs.
     */
    private var comeFrom: Int = 15

    private var isAdjust = false
    private var backgroundBitmap: Bitmap? = null
    private var resultBitmap: Bitmap? = null
    /**
     * Order matters: comeFrom must be read before preload starts, because preload's coroutine
     * branches on it when choosing which image view gets the result.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        ScreenEventTracker.logChoice(1)
        comeFrom = intent.getIntExtra(comeFromKey, 18)
        if (comeFrom == 18) {
            AnalyticsLogger.logCollageResult(
                CommonHelper.decodeString("", "")
            )
        } else {
            AnalyticsLogger.logCollageResult(
                CommonHelper.decodeString("", "")
            )
        }
        isAdjust = AppConfig.isPremium()
        preload()
        // Padding is set from the listener rather than the layout, so the top bar sits below the
        // status bar whatever its height.
        viewBinding.topContainer.setInsetsListener { statusBarHeight ->
            applyTopPadding(statusBarHeight)
        }

        if (comeFrom == 18) {
            viewBinding.collageShareBg.setVisible()
            viewBinding.collageShareContentLayout.setGone()
            // preload runs asynchronously, so resultBitmap is usually still null here; preload's
            // coroutine sets this image again once its decode ends.
            viewBinding.mainExportBtn.setImageBitmap(resultBitmap)

            // Closes the collage editor and its picker via broadcasts, then opens the file picker
            // with mode 1 before finishing this screen.
            viewBinding.collageResultTitleTv.setDebouncedClickListener {
                AnalyticsLogger.logCollageResult(
                    CommonHelper.decodeString("", "")
                )
                LiveEventBus.get().with(
                    CommonHelper.decodeString("", "")
                ).post(
                    CommonHelper.decodeString("", "")
                )
                LiveEventBus.get().with(
                    CommonHelper.decodeString("", "")
                ).post(
                    CommonHelper.decodeString("", "")
                )
                finishCollageActivity()
                finishCollageSelectActivity()
                EditorSelectFileActivity.start(this, 1)
                finishActivity()
            }
            // Sends the saved file back into EditorActivity with code 15 after closing the collage
            // editor, so the edit continues from the exported image.
            viewBinding.collageShareInsTv.setDebouncedClickListener {
                AnalyticsLogger.logCollageResult(
                    CommonHelper.decodeString("", "")
                )
                LiveEventBus.get().with(
                    CommonHelper.decodeString("", "")
                ).post(
                    CommonHelper.decodeString("", "")
                )
                finishCollageActivity()
                EditorActivity.start(this, imagePath, 15, false, true)
                finishActivity()
            }
        } else {
            viewBinding.collageShareBg.setGone()
            viewBinding.collageShareContentLayout.setVisible()
            viewBinding.btnBack.setImageResource(R.drawable.arg_res_0x7f080362)
            viewBinding.mainEnhanceBtn.setImageBitmap(resultBitmap)
            // The edit layout's edit button reopens EditorActivity on the same file and passes the
            // original comeFrom through.
            viewBinding.collageShareMoreTv.setDebouncedClickListener {
                AnalyticsLogger.logCollageResult(
                    CommonHelper.decodeString("", "")
                )
                LiveEventBus.get().with(
                    CommonHelper.decodeString("", "")
                ).post(
                    CommonHelper.decodeString("", "")
                )
                EditorActivity.start(this, imagePath, comeFrom, false, true)
                finishActivity()
            }
        }
        // onBackPressed finishes the activity, but the click handler still runs to the end, so the
        // event below is posted after the finish request.
        viewBinding.collageShareMoreView.setDebouncedClickListener {
            onBackPressed()
            LiveEventBus.get().with(
                CommonHelper.decodeString("", "")
            ).post(
                CommonHelper.decodeString("", "")
            )
        }
        // Posts the events that reset the editor, clears StoryUtils.state and records a key in the
        // bus's keyMap before posting imagePath. The collage flow then opens MainActivity while
        // the edit flow only finishes, returning to the screen below.
        viewBinding.btnBack.setDebouncedClickListener {
            LiveEventBus.get().with(
                CommonHelper.decodeString("", "")
            ).post(
                CommonHelper.decodeString("", "")
            )
            StoryUtils.state = 0
            LiveEventBus.get().with(
                CommonHelper.decodeString("", "")
            ).post(
                CommonHelper.decodeString("", "")
            )
            LiveEventBus.get().with(
                CommonHelper.decodeString("", "")
            ).post(
                CommonHelper.decodeString("", "")
            )
            val key = CommonHelper.decodeString("", "")
            LiveEventBus.get().keyMap.put(key, key)
            LiveEventBus.get().with(
                CommonHelper.decodeString("", "")
            ).post(imagePath)
            if (comeFrom == 18) {
                MainActivity.startActivity(this)
            } else {
                finish()
            }
        }
        // Each share button logs its own event and passes share a target decoded from
        // CommonHelper; the shared file is always imagePath.
        viewBinding.shareLibraryTv.setOnClickListener {
            AnalyticsLogger.logCollageResult(
                CommonHelper.decodeString("", "")
            )
            share(CommonHelper.decodeString("", ""))
        }
        viewBinding.shareInsTv.setOnClickListener {
            AnalyticsLogger.logCollageResult(
                CommonHelper.decodeString("", "")
            )
            share(CommonHelper.decodeString("", ""))
        }
        viewBinding.shareWhatsAppTv.setOnClickListener {
            AnalyticsLogger.logCollageResult(
                CommonHelper.decodeString("", "")
            )
            share(CommonHelper.decodeString("", ""))
        }
        // Unlike the share buttons, this opens the file through FileOpener instead of sharing it.
        viewBinding.shareMoreTv.setOnClickListener { onSaveClick() }
        // An empty listener makes the ad frame consume clicks so they do not reach views beneath
        // it.
        viewBinding.adFl.setOnClickListener { }

        // Finishes first, then starts the picker with FLAG_ACTIVITY_CLEAR_TOP, so an existing
        // picker instance on the task is brought forward with activities above it cleared.
        viewBinding.layoutCollagePageEnhance.rootView.setDebouncedClickListener {
            LiveEventBus.get().with(
                CommonHelper.decodeString("", "")
            ).post(
                CommonHelper.decodeString("", "")
            )
            finishActivity()
            EditorSelectFileActivity.startWithFlags(this, 2, Intent.FLAG_ACTIVITY_CLEAR_TOP, 2)
            AnalyticsLogger.logCollageResult(
                CommonHelper.decodeString("", "")
            )
        }
        // Requested only on a fresh launch, so a recreation after a configuration change does not
        // request the interstitial again.
        if (savedInstanceState == null) {
            InterstitialAdManager.requestAd(
                CommonHelper.decodeString("", ""),
                false,
                null
            )
        }
    }

    /**
     * Sizes the edit layout's preview: the height is the bitmap height times minHeight / width,
     * then clamped between minHeight and maxHeight. With minHeight 1400 and a 700 by 2000 bitmap,
     * the factor is 2 and 4000 is cut to maxHeight.
     */
    private fun ActivityEditCollageResultBinding.setImageViewSize(resultBmp: Bitmap?) {
        mainEnhanceBtn.updateLayoutParams {
            // 屏幕宽高比
            val screenRatio = DimensionUtil.getScreenWidth(BaseApplication.instance).toFloat() /
                    DimensionUtil.getScreenHeight(BaseApplication.instance).toFloat()

            val minHeight = mainEnhanceBtn.context.resources.getDimensionPixelSize(R.dimen.dp_700)

            // 根据屏幕比例选择最大高度
            val maxHeight = mainEnhanceBtn.context.resources.getDimensionPixelSize(
                if (screenRatio < 1f) {
                    2131165427
                } else {
                    R.dimen.dp_999
                }
            )

            resultBmp?.let {
                // Both operands are Int, so the factor is an integer quotient; a bitmap wider than
                // minHeight yields 0, and the clamp below then raises the height to minHeight.
                val scaleFactor = minHeight / it.width
                val scaledHeight = it.height * scaleFactor
                val limitedHeight = if (scaledHeight <= maxHeight) scaledHeight else maxHeight
                height = if (limitedHeight >= minHeight) limitedHeight else minHeight
            }
        }
    }


    /**
     * Registered with EditShareBannerProvider in loadShareNativeAd and removed in onDestroy, so
     * callbacks only touch this activity's views while it lives.
     */
    private val listener = object : AdListener2 {
        override fun onAdLoaded() {

        }

        // The prepared ad is shown in adTopAdContent; isShow in showShareNativeAd is not
        // consulted.
        override fun onAdPrepared(context: Context, ad: AdManager, isBackup: Boolean) {
            showShareNativeAd(true)
        }

        override fun onAdShown() {

        }

        // When the ad finishes, the placeholder animation is hidden and stopped so it no longer
        // plays over the ad area.
        override fun onAdCompleted(isAborted: Boolean) {
            if (viewBinding != null) {
                viewBinding.resultLottie.visibility = View.GONE
                viewBinding.resultLottie.cancelAnimation()
            }

            AnalyticsLogger.logAdBanner(CommonHelper.decodeString("", ""))

        }

        // A failed load hides the whole ad container and stops the animation; the empty listener
        // keeps the hidden area consuming clicks.
        override fun onAdFailed(reason: String) {
            if (viewBinding != null) {
                viewBinding.adTopAdContent.visibility = View.GONE
                viewBinding.resultLottie.cancelAnimation()
                viewBinding.adTopAdContent.setOnClickListener { }
            }
        }

        override fun onAdClicked() {
            AnalyticsLogger.logAdBanner(CommonHelper.decodeString("", ""))
        }

        override fun onAdClose() {

        }

        override fun onAdError(error: String) {
            if (viewBinding != null && viewBinding.adTopAdContent != null) {
                viewBinding.adTopAdContent.visibility = View.GONE
                viewBinding.resultLottie.cancelAnimation()
                viewBinding.adTopAdContent.setOnClickListener { }
            }
        }
    }

    override fun initModelObserve() {

    }

    /**
     * Runs on the IO dispatcher because get() blocks until decoding ends. Memory and disk caches
     * are off and the signature changes each call, so a rewritten file at the same path is always
     * decoded afresh; RGB_565 uses two bytes per pixel instead of four, and fitCenter keeps the
     * image within dp_700 by dp_999.
     */
    private suspend fun loadResult(context: Context) = withContext(Dispatchers.IO) {
        Glide.with(context).asBitmap().skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .format(DecodeFormat.PREFER_RGB_565)
            .load(previewBitmap?:imagePath)
            .fitCenter()
            .signature(ObjectKey(System.currentTimeMillis()))
            .submit(
                context.resources.getDimensionPixelSize(R.dimen.dp_700),
                context.resources.getDimensionPixelSize(R.dimen.dp_999)
            )
            .get()
    }

    /**
     * Decodes a screen-sized backdrop: CenterCrop fills the display, then BlurTransformation blurs
     * with radius 25 and sampling 1, so no downsampling before the blur. Caching is bypassed as in
     * loadResult.
     */
    private suspend fun loadBlur(context: Context) = withContext(Dispatchers.IO) {
        val dm = context.resources.displayMetrics
        Glide.with(context).asBitmap().skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .load(previewBitmap?:imagePath)
            .signature(ObjectKey(System.currentTimeMillis()))
            .apply(
                RequestOptions().transform(
                    MultiTransformation(
                        CenterCrop(),
                        BlurTransformation(25, 1)
                    )
                )
            )
            .submit(dm.widthPixels, dm.heightPixels)
            .get()
    }

    private fun onSaveClick() {
        AnalyticsLogger.logCollageResult(
            CommonHelper.decodeString("", "")
        )
        FileOpener.openFile(this, imagePath)
    }

    /**
     * Only the top padding changes; the other three sides keep their current values.
     */
    private fun applyTopPadding(statusBarHeight: Int) {
        viewBinding.topContainer.apply {
            setPadding(
                paddingLeft,  // 左侧保持原样
                statusBarHeight,   // 上侧：状态栏高度
                paddingRight, // 右侧保持原样
                paddingBottom // 下侧保持原样
            )
        }
    }

    /**
     * 发送广播，通知拼图页面关闭
     */
    private fun finishCollageActivity() {
        // Sent through LocalBroadcastManager, so only receivers registered in this app process for
        // this action get it.
        val closeCozeIntent = Intent(
            CommonHelper.decodeString("", "")
        )
        LocalBroadcastManager.getInstance(this).sendBroadcast(closeCozeIntent)
    }

    /**
     * 发送广播，通知拼图选择页面关闭
     */
    private fun finishCollageSelectActivity() {
        val closeCozeIntent = Intent(
            CommonHelper.decodeString("", "")
        )
        LocalBroadcastManager.getInstance(this).sendBroadcast(closeCozeIntent)
    }

    /**
     * 关闭EditorCollageResultActivity
     */
    private fun finishActivity() {
        // The event is posted before finish so listeners hear of the close while this activity
        // still exists; the two flags are then set for code that reads them after the finish.
        LiveEventBus.get().with(
            CommonHelper.decodeString("", "")
        ).post(
            CommonHelper.decodeString("", "")
        )

        PrivateDataUtil.isRestoreInProgress = true

        MyApp.isForeground = false
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Scheduled on every resume, so the ad is requested again when returning from a share
        // target or another screen.
        loadNativeAd()

        // Closes the screen through finishActivity when PermissionHelper reports the permission is
        // no longer granted.
        processFinish()
    }

    /**
     * type is ignored; every call shows the same success toast once.
     */
    override fun showToast(type: Int) {
        ToastHelper.showOnce(
            R.drawable.toast_8, R.drawable.toast_white,
            CompatUtil.getString2(R.string.picker_successful)
        )
    }

    private fun preload() {
        // Runs on the main thread; only loadResult's work moves to IO, so the image views are set
        // on the main thread after it returns.
        lifecycleScope.launch {
            resultBitmap = try {
                loadResult(this@EditorCollageResultActivity)
            } catch (e: Exception) {
                try {
                    if (previewBitmap != null) {
                        Bitmap.createScaledBitmap(
                            previewBitmap!!,
                            resources.getDimensionPixelSize(R.dimen.dp_700),
                            resources.getDimensionPixelSize(R.dimen.dp_999),true
                        )
                    } else {
                        null
                    }
                } catch (oom: OutOfMemoryError) {
                    null
                }
            }
            // Mirrors onInitViews' branch so the bitmap goes to the view visible in the chosen
            // layout; only the edit layout is resized first.
            if (comeFrom == 18) {
                viewBinding.mainExportBtn.setImageBitmap(resultBitmap)
            } else {
                viewBinding.setImageViewSize(resultBitmap)
                viewBinding.mainEnhanceBtn.setImageBitmap(resultBitmap)
            }
        }

        lifecycleScope.launch {
            // Same fallback as the result load, but scaled to the display size, and the outcome is
            // shown in btnHome.
            backgroundBitmap = try {
                loadBlur(this@EditorCollageResultActivity)
            } catch (e: Exception) {
                val dm = resources.displayMetrics
                try {
                    if (previewBitmap != null) {
                        Bitmap.createScaledBitmap(
                            previewBitmap!!,
                            dm.widthPixels,
                            dm.heightPixels,true
                        )
                    } else {
                        null
                    }
                } catch (oom: OutOfMemoryError) {
                    null
                }
            }
            viewBinding.btnHome.setImageBitmap(backgroundBitmap)
        }

        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on each start, so every new emission and
            // each restart toggles the ad container and requests the ad again. Screenshots are
            // allowed only when status is false.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                SubscriptionManager.proStatusFlow.collect { status ->

                    AnalyticsLogger.setScreenshotAllowed(this@EditorCollageResultActivity, !status)

                    viewBinding.adTopAdContent.setVisibleOrGone(!status)
                    loadNativeAd()
                }
            }
        }
    }

    private fun processFinish() {
        viewBinding.adTopAdContent.setOnClickListener { }

        if (!PermissionHelper.isPermissionGranted()) {
            finishActivity()
        }
    }

    /**
     * Three gates hide the animation: an expired trial, a premium user, and the remote switch
     * turned off. Otherwise the RTL or LTR animation plays over a software-layer ad container; any
     * Throwable is swallowed, leaving the view as it was.
     */
    private fun setAnimatorShow() {
        if (viewBinding != null) {
            if (AppUtils.isTrialExpired(this)) {
                viewBinding.resultLottie.visibility = View.GONE
                return
            }
            if (AppConfig.isPremium()) {
                viewBinding.resultLottie.visibility = View.GONE
                return
            }

            try {
                val isShow = AdConfig.isSwitchEnabled("edit_share_banner_native_enable")
                if (isShow) {
                    viewBinding.adTopAdContent.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                    viewBinding.resultLottie.visibility = View.VISIBLE
                    if (LanguageUtils.isRtl(this)) {
                        viewBinding.resultLottie.setAnimation(R.raw.primary_ad_finish_rtl)
                    } else {
                        viewBinding.resultLottie.setAnimation(R.raw.primary_ad_finish)
                    }
                    viewBinding.resultLottie.playAnimation()
                } else {
                    viewBinding.resultLottie.visibility = View.GONE
                }
            } catch (e: Throwable) {

            }
        }
    }

    private fun loadShareNativeAd() {
        if (viewBinding != null) {
            val bgColor = AdConfig.getNativeAdBackColor()
            // The native-ad background color is applied only for premium users or when the
            // MultiCallback flag is set; the ad load itself runs in every case.
            if (AppConfig.isPremium() || MultiCallback.getBooleanFlag("", "", false)) {
                viewBinding.adTopAdContent.setBackgroundColor(Color.parseColor(bgColor))
            }
            EditShareBannerProvider.instance.loadAd(this, listener)
        }
    }

    fun loadNativeAd() {
        // The 30 ms delay lets the view settle before the app-open state is checked when the
        // runnable fires, not when it is posted.
        viewBinding.adTopAdContent.postDelayed(
            {
                val ad = AppOpenAdManager
                if (!ad.isAdPlaying() && !ad.isAdLoading()) {
                    setAnimatorShow()
                    loadShareNativeAd()
                }
            },
            30
        )
    }

    // 显示原生广告
    fun showShareNativeAd(isShow: Boolean) {
        // Makes the container visible and lets the provider place its ad view inside it.
        if (viewBinding != null && viewBinding.adTopAdContent != null) {
            viewBinding.adTopAdContent.visibility = View.VISIBLE
            EditShareBannerProvider.instance
                .showAd(viewBinding.adTopAdContent)
        }
    }

    private fun share(path: String) {
        // path picks the share target and imagePath is the file shared, so every share button
        // sends the same file.
        FileOpener.shareFile(this, path, imagePath)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Logged after super, so the event is recorded even though the activity is already
        // finishing.
        AnalyticsLogger.logCollageResult(
            CommonHelper.decodeString("", "")
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the ad views and the listener detaches the provider from this activity before
        // it is gone; the bitmap fields are then dropped so they can be reclaimed.
        viewBinding.adTopAdContent.removeAllViews()
        EditShareBannerProvider.instance.removeListener(listener)

        previewBitmap = null
        resultBitmap = null
        backgroundBitmap = null

        if (viewBinding != null && viewBinding.adTopAdContent != null) {
            viewBinding.resultLottie.cancelAnimation()
        }
    }
}
