/*
 * Shows the screen after an edit is saved: a blurred full-screen backdrop and a small
 * rounded-corner copy of the saved image, action buttons, and a banner ad area. preload must
 * finish before onInitViews so that blurBitmap and resultBitmap are set; otherwise both image
 * views get null. The banner path runs scheduleAdCheck, then showShareBanner, then
 * EditShareBannerProvider.loadAd. Its callbacks arrive on adListener, which either shows the ad
 * through showBanner or hides the container. onResume uses the shared hasResumed flag together
 * with MyApp.isForeground to decide whether to finish the host activity when the user returns.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import jp.wasabeef.glide.transformations.BlurTransformation
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.language.LanguageUtils
import com.ga.editor.basecommon.mvpvm.BaseFragment
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import analytics.EventTracker
import appopen.ads.AppOpenAdManager
import app.ads.banner.EditShareBannerProvider
import app.base.BaseApplication
import app.click.PreviewClickListener
import app.util5.AppUtils
import config.AppConfig
import interstitial.InterstitialAdManager
import contextutil.ContextUtils
import app.ui.callbacks.MultiCallback
import app.config.AdConfig
import app.editor.support.PrivateDataUtil
import app.lifecycle.AppLifecycleTracker
import gallery.photogallery.pictures.vault.album.MyApp
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.ClickRouter
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdListener2
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager
import gallery.photogallery.pictures.vault.album.databinding.FragmentEditSaveBinding
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper
import gallery.photogallery.pictures.vault.album.utils.WindowInsetsUtils
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import gallery.photogallery.pictures.vault.album.viewmodel.EditorViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditSaveFragment : BaseFragment<EmptyPresenter, EditorViewModel, FragmentEditSaveBinding>() {
    /** The saved photo's path, handed in by EditorActivity.showSavePanel. */
    val imagePathLazy = lazy { arguments?.getString(CommonHelper.decodeString("", "")) ?: "" }
    /**
     * Set by preload through loadBlur, which blurs the image at screen size. It stays null until
     * then, and onInitViews passes it to firstImage as is.
     */
    var blurBitmap: Bitmap? = null

    /** The editor's entry mode (its EXTRA_BRUSH_SIZE): 15 from the picker, 23 and 24 from enhance. */
    val requestCode: Int
        get() = (activity as? EditorActivity)?.brushSize ?: 0

    /** Whether the editor was opened from outside its own picker; saving then goes back there. */
    val fromPicker: Boolean
        get() = (activity as? EditorActivity)?.fromExternal ?: false
    /**
     * Set by preload through loadResult. When it is null, setupImageResult leaves the thumbnail's
     * height alone and starts no animation.
     */
    var resultBitmap: Bitmap? = null
    /**
     * Read from the arguments in onCreate. It keeps 15 when there are no arguments or the key is
     * absent; argFlag likewise keeps false.
     */
    var argValue = 15
    var argFlag = false
    companion object {
        /**
         * Lives in the companion, so it is shared by every instance and outlives a recreated
         * fragment. onResume sets it on the first resume and resets it to false each time it
         * finishes the activity.
         */
        @JvmField
        var hasResumed = false

        /**
         * Returns early while an app-open ad is playing or loading. Otherwise it first decides
         * whether the loading animation shows: it is hidden when the trial has expired, when the
         * app is ad-free, or when the remote switch is off. The config read and animation setup
         * sit inside a try, so a failure there is swallowed and the load request below still runs.
         * The load is requested whenever a binding and an activity exist.
         */
        @JvmStatic
        fun showShareBanner(fragment: EditSaveFragment) {
            val adController = AppOpenAdManager.controller
            val isAdCurrentlyActive =
                adController.isAdPlaying() || adController.isAdLoading()
            if (isAdCurrentlyActive) {
                return
            }
            val binding = fragment.viewBinding

            if (binding != null) {
                if (AppUtils.isTrialExpired(fragment.context)) {
                    binding.animationView.visibility = View.GONE
                } else if (AppConfig.isAdFree()) {
                    binding.animationView.visibility = View.GONE
                } else {
                    try {
                        val nativeLoaderEnabled = AdConfig.isSwitchEnabled("edit_share_banner_native_enable")
                        if (nativeLoaderEnabled) {
                            binding.adContainer.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                            binding.animationView.visibility = View.VISIBLE

                            // Right-to-left layouts get a separate raw animation resource; any
                            // other direction uses the default one.
                            if (LanguageUtils.isRtl(fragment.requireActivity())) {
                                binding.animationView.setAnimation(R.raw.animationold)
                            } else {
                                binding.animationView.setAnimation(R.raw.animation)
                            }
                            binding.animationView.playAnimation()
                        } else {
                            binding.animationView.visibility = View.GONE
                        }
                    } catch (_: Throwable) {
                    }
                }
            }

            val binding1 = fragment.viewBinding

            if (binding1 != null) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // and this block is outside the try above.
                val adNativeBackColor = AdConfig.getNativeAdBackColor()

                if (AppConfig.isAdFree() || MultiCallback.getBooleanFlag(
                        "",
                        "",
                        false
                    )
                ) {
                    binding1.adContainer.setBackgroundColor(Color.parseColor(adNativeBackColor))
                }
                val activity = fragment.activity
                if (activity != null) {
                    // The listener passed here is the fragment's own adListener. onDestroy
                    // unregisters it from the same provider.
                    EditShareBannerProvider.instance
                        .loadAd(activity, fragment.adListener)
                }
            }
        }

        /**
         * Changes only the top padding of the footer, tools and overlay layouts and keeps their
         * other sides. It needs a live view, because each viewBinding!! throws when the binding is
         * null.
         */
        @JvmStatic
        fun applyTopPadding(fragment: EditSaveFragment, topPadding: Int) {
                val footerLayout = fragment.viewBinding!!.footerLayout
                footerLayout.setPadding(
                    footerLayout.paddingLeft,
                    topPadding,
                    footerLayout.paddingRight,
                    footerLayout.paddingBottom
                )

                val toolsLayout = fragment.viewBinding!!.toolsLayout
                toolsLayout.setPadding(
                    toolsLayout.paddingLeft,
                    topPadding,
                    toolsLayout.paddingRight,
                    toolsLayout.paddingBottom
                )

            val overlayLayout = fragment.viewBinding!!.overlayLayout
            overlayLayout.setPadding(
                overlayLayout.paddingLeft,
                topPadding,
                overlayLayout.paddingRight,
                overlayLayout.paddingBottom
            )

        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            argValue = bundle.getInt(CommonHelper.decodeString("", ""), 15)
            argFlag = bundle.getBoolean(CommonHelper.decodeString("", ""), false)
        }
        // The interstitial is requested only on first creation. A fragment restored from saved
        // state does not request it again.
        if (savedInstanceState == null) {
            InterstitialAdManager.requestAd(CommonHelper.decodeString("", ""), false, null)
        }
    }

    /**
     * Every callback checks viewBinding first, because it can arrive when no view is present. When
     * the ad completes, the loading animation is hidden and stopped. When the ad fails or errors,
     * the whole container is hidden and given a ClickRouter click handler again.
     */
    val adListener = object : AdListener2 {
        override fun onAdLoaded() {
        }

        override fun onAdShown() {
        }

        override fun onAdCompleted(bannerCompleted: Boolean) {
            if (viewBinding != null) {
                viewBinding!!.animationView
                viewBinding!!.animationView.visibility = View.GONE
                viewBinding!!.animationView.cancelAnimation()
            }

            EventTracker.logAdBanner(CommonHelper.decodeString("", ""))
        }

        override fun onAdFailed(error: String?) {

            if (viewBinding != null) {
                viewBinding!!.adContainer
                viewBinding!!.adContainer.visibility = View.GONE
                viewBinding!!.animationView.cancelAnimation()
                viewBinding!!.adContainer.setOnClickListener(ClickRouter(1))
            }
        }

        override fun onAdPrepared(
            context: Context,
            manager: AdManager,
            awaitActivity: Boolean
        ) {
            // The ad is shown as soon as the provider reports it prepared.
            showBanner(true)
        }

        override fun onAdError(error: String?) {

            if (viewBinding != null) {
                viewBinding!!.adContainer
                viewBinding!!.adContainer.visibility = View.GONE
                viewBinding!!.animationView.cancelAnimation()
                viewBinding!!.adContainer.setOnClickListener(ClickRouter(1))
            }
        }

        override fun onAdClicked() {
            EventTracker.logAdBanner(CommonHelper.decodeString("", ""))

        }

        override fun onAdClose() {
        }

    }


    /**
     * Clears the ad views and unregisters the listener so that the provider stops calling back
     * into this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        val binding = viewBinding
        if (binding != null && binding!!.adContainer != null) {
            binding!!.adContainer.removeAllViews()
            EditShareBannerProvider.instance
                .removeListener(adListener)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the animation when the view is torn down so it does not keep running without a
        // view.
        val binding = viewBinding
        if (binding != null && binding!!.adContainer != null) {
            binding!!.animationView.cancelAnimation()
        }
    }

    /**
     * The order matters: insets first, then the blurred backdrop, then the sized thumbnail. After
     * that each button gets its own listener class with a numeric code, and finally the
     * subscription collector starts.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        setupWindowInsetsAndAdContainer()
        viewBinding!!.firstImage.setImageBitmap(blurBitmap)
        setupImageResult()
        viewBinding!!.sizeText.setOnClickListener(ClickHandler(this, 0))
        viewBinding!!.labelText.setOnClickListener(PreviewClickListener(this, 18))
        viewBinding!!.hintText.setOnClickListener(AdjustClickListener(this, 1))
        viewBinding!!.formatText.setOnClickListener(ViewClickListener(this, 1))
        viewBinding!!.titleText.setOnClickListener(ClickDispatcher(this, 2))
        viewBinding!!.frameLayout.setOnClickListener(ClickRouter(1))

        // Hide the ad container while the subscription state is active and re-check the banner on each change
        lifecycleScope.launch {
            // Collection runs only while the fragment is at least STARTED. It is cancelled below
            // that and restarted on the next start. Each emission shows or hides the container and
            // schedules another banner check.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                SubscriptionManager.subscribedFlow.collect { isSubscribed ->
                    viewBinding!!.adContainer.setVisibleOrGone(!isSubscribed)
                    scheduleAdCheck()
                }
            }
        }
    }

    /**
     * Always schedules a banner check first. Then there are three cases. If permission is missing,
     * it marks a restore, clears the foreground flag, resets hasResumed and finishes. On the first
     * resume, it only sets hasResumed and clears the foreground flag. On a later resume with
     * MyApp.isForeground true, it finishes only if the global setting reads 1. On a later resume
     * with the flag false, nothing else happens.
     */
    override fun onResume() {
        super.onResume()
        scheduleAdCheck()

        viewBinding!!.adContainer.setOnClickListener(ClickRouter(1))
        if (!PermissionHelper.isPermissionGranted()) {
            PrivateDataUtil.isRestoreInProgress = true
            MyApp.isForeground = false
            hasResumed = false
            activity?.finish()
            return
        } else if (!hasResumed) {
            hasResumed = true
            if (MyApp.isForeground) {
                MyApp.isForeground = false
            }
        } else {
            if (MyApp.isForeground) {

                // Only finish when the developer option "always finish activities" is on
                try {
                    // Falls back to 0 when the setting is absent. Any value other than 1, or any
                    // exception while reading, returns without touching the flags.
                    val af = Settings.Global.getInt(
                        AppLifecycleTracker.appContext().contentResolver,
                        "always_finish_activities",
                        0
                    )
                    if (af != 1) return
                } catch (_: Throwable) {
                    return
                }
                PrivateDataUtil.isRestoreInProgress = true
                MyApp.isForeground = false
                hasResumed = false
                activity?.finish()
            }
        }

    }

    /**
     * Applies the top window inset as the root's top padding and keeps the other sides.
     */
    private fun setupWindowInsetsAndAdContainer() {
        val rootView = viewBinding!!.rootView
        with(WindowInsetsUtils) {
            rootView.setInsetsListener { top -> rootView.setPadding(rootView.paddingLeft, top, rootView.paddingRight, rootView.paddingBottom) }
        }
    }

    /**
     * The thumbnail is 130dp wide, and its height is capped at 200dp in portrait (width/height
     * below 1) or 275dp otherwise. The height is never less than the width. Example at density 1
     * in portrait: a 300x600 bitmap gives 600*130/300 = 260, which is capped to 200; max(200, 130)
     * is 200. A 600x300 bitmap gives 65, which is raised to 130, a square.
     */
    private fun setupImageResult() {
        val imageResult = viewBinding!!.iconImage
        val layoutParams = imageResult.layoutParams
            ?: throw NullPointerException(CommonHelper.decodeString("", ""))

        val aspectRatio =
            DimensionUtil.getScreenWidth(BaseApplication.getInstance()).toFloat() / DimensionUtil.getScreenHeight(
                BaseApplication.getInstance()
            )
        val width = imageResult.context.resources.getDimensionPixelSize(R.dimen.size_130dp)
        val maxHeightRes = if (aspectRatio < 1.0f) R.dimen.size_200dp else R.dimen.size_275dp
        val maxHeight = imageResult.context.resources.getDimensionPixelSize(maxHeightRes)
        resultBitmap?.let { bitmap ->
            val calculatedHeight = bitmap.height * width / bitmap.width
            val finalHeight = minOf(calculatedHeight, maxHeight)
            layoutParams.height = maxOf(finalHeight, width)
        }

        imageResult.layoutParams = layoutParams
        imageResult.setImageBitmap(resultBitmap)
        // The cast throws ClassCastException if the host is not an EditorActivity.
        val activity = requireActivity() as EditorActivity
        resultBitmap?.let { bitmap ->
            val binding = viewBinding!!
            val holder = activity.animatorHolderLazy.value
            // If no lifecycle scope is found for the holder's context, the animation is simply not
            // started.
            val scope = ContextUtils.findLifecycleScope(holder.context)
            scope?.launch {
                holder.startInternal(binding, bitmap)
            }
        }
    }
    /**
     * The check is posted 30 ms later on the ad container, so it needs a live binding at the time
     * of the call.
     */
    fun scheduleAdCheck() {
        viewBinding!!.adContainer.postDelayed({
            showShareBanner(this)
        }, 30L)
    }
    /**
     * Runs the two loads one after another, each on the IO dispatcher. A Glide failure surfaces as
     * an exception from get() and leaves the remaining field unset.
     */
    suspend fun preload(activity: EditorActivity) {
        blurBitmap = loadBlur(activity)
        resultBitmap = loadResult(activity)

        Log.e("preload", resultBitmap.toString())
    }

    /**
     * The blur uses radius 25 and sampling 1 and is sized to the screen's pixel dimensions. The
     * time-based signature gives every call a fresh cache key, so a cached bitmap for the same
     * path is not reused.
     */
    private suspend fun loadBlur(context: Context): Bitmap? {
        return withContext(Dispatchers.IO) {
            val metrics = context.resources.displayMetrics
            Glide.with(context).asBitmap()
                .load(imagePathLazy.value as String)
                .signature(ObjectKey(System.currentTimeMillis()))
                .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 1)))
                .submit(metrics.widthPixels, metrics.heightPixels)
                .get()
        }
    }


    /**
     * Fits the image within 130dp by 275dp in pixels with 16-pixel rounded corners. It also uses a
     * time-based signature so each call decodes anew.
     */
    private suspend fun loadResult(context: Context): Bitmap {
        return withContext(Dispatchers.IO) {
            Glide.with(context).asBitmap()
                .load(imagePathLazy.value as String)
                .signature(ObjectKey(System.currentTimeMillis()))
                .transform(RoundedCorners(16))
                .submit(
                    context.resources.getDimensionPixelSize(
                        R.dimen.size_130dp
                    ),
                    context.resources.getDimensionPixelSize(R.dimen.size_275dp)
                )
                .get()
        }
    }

    fun showBanner(
        b: Boolean
    ) {
        // Makes the container visible before handing it to the provider to fill. Nothing happens
        // once the view is gone.
        if (viewBinding != null) {
            viewBinding!!.adContainer.visibility = View.VISIBLE
            EditShareBannerProvider.instance
                .showAd(viewBinding!!.adContainer)
        }
    }
}
