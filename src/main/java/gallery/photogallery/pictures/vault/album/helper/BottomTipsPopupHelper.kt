/*
 * Works out where bottom-anchored tips should sit and how wide they are, then shows them either as
 * a CollageSuccessPopup or as a touchable window toast. The bottom offset depends on the activity
 * type and on whether a banner ad can appear. The popup path keeps one shared currentPopup and
 * replaces it on each show. The toast path writes shared fields on TouchableWindowToast and must
 * run on the main thread.
 */
package gallery.photogallery.pictures.vault.album.helper

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.view.isVisible
import app.ads.banner.HomeBannerProvider
import app.ads.banner.ListBannerProvider
import ads.preinstall.PreInstallBannerAdH
import toast.TouchableWindowToast
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.NetworkAvailable
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateListActivity
import gallery.photogallery.pictures.vault.album.activity.select.SelectPicActivity
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdController
import gallery.photogallery.pictures.vault.album.databinding.CollageSuccessDialogBinding
import gallery.photogallery.pictures.vault.album.dialog.CollageSuccessPopup
import gallery.photogallery.pictures.vault.album.activity.locker.LockerTaskRunner
import java.lang.ref.WeakReference
import kotlinx.coroutines.cancel

object BottomTipsPopupHelper {

    /**
     * Set on each show so the next call can dismiss this popup and cancel its coroutine scope;
     * nothing here clears it.
     */
    var currentPopup: CollageSuccessPopup? = null

    /**
     * Scene-specific bottom offset (includes the banner height when a banner is shown).
     */
    @JvmStatic
    fun getBottomMargin(activity: Activity): Int {
        // Subscribed or offline means no banner, so each branch below falls back to its ad-free
        // margin.
        val mNoAdsFlag = SubscriptionManager.isSubscribed() || !NetworkAvailable.isNetworkAvailable()

        // Banner height for the regular screens and for the private list
        val bannerHeight = CompatUtil.dimenToPx(2131165278)
        val privateBannerHeight = CompatUtil.dimenToPx(2131165279)
        // A finishing activity adds zero banner height, so a popup shown during teardown uses only
        // the base margin.
        val adjustBannerHeight: (Int) -> Int = { height -> if (activity.isFinishing) 0 else height }

        return when (activity) {
            is MainActivity -> {
                // Main screen adds the banner on top of a base margin, e.g. a 150 px banner over a
                // 200 px base gives 350, or 200 when ads are off.
                val adHeight = if (mNoAdsFlag || !AdController.isAdAllowed(HomeBannerProvider.instance)) {
                    0
                } else {
                    adjustBannerHeight(bannerHeight)
                }
                CompatUtil.dimenToPx(2131165627) + adHeight
            }

            is MediumListActivity, is SelectPicActivity -> {
                // List and picker screens do not add zero here; they switch to a separate ad-free
                // dimension, and with ads they add a spacing dimension to the banner.
                if (mNoAdsFlag || !AdController.isAdAllowed(ListBannerProvider.instance)) {
                    CompatUtil.dimenToPx(2131165592)
                } else {
                    adjustBannerHeight(bannerHeight) + CompatUtil.dimenToPx(2131165454)
                }
            }

            is PrivateListActivity -> {
                // Same rule as the list screens but with the private banner height and its own
                // provider.
                if (mNoAdsFlag || !AdController.isAdAllowed(PreInstallBannerAdH.instance)) {
                    CompatUtil.dimenToPx(2131165592)
                } else {
                    adjustBannerHeight(privateBannerHeight) + CompatUtil.dimenToPx(2131165454)
                }
            }

            else -> {
                // Other screens skip the per-provider AdController check and only look at
                // subscription and network.
                val adAreaHeight = if (mNoAdsFlag) 0 else adjustBannerHeight(bannerHeight)
                CompatUtil.dimenToPx(2131165631) + adAreaHeight
            }
        }
    }

    /**
     * Popup width: full screen width minus the horizontal margin on both sides
     */
    @JvmStatic
    fun getPopupWidth(context: Context): Int {
        val displayMetrics = DisplayMetrics()
        (context.getSystemService(CommonHelper.decodeString("", "")) as WindowManager)
            .defaultDisplay.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels
        // The margin is applied on both sides, so a 1080 px screen with a 42 px margin gives 1080
        // - 84 = 996.
        val horizontalMargin = CompatUtil.dimenToPx(R.dimen.setting_item_margin_14) * 2
        return screenWidth - horizontalMargin
    }

    /**
     * Show popup, dismissing the one currently shown
     */
    @JvmStatic
    fun show(activity: Activity, popup: CollageSuccessPopup, bottomMargin: Int) {
        // The old popup is dismissed only if it is still showing, but its scope is always
        // cancelled so leftover coroutine work stops.
        currentPopup?.let { oldPopup ->
            if (oldPopup.popupWindow.isShowing) {
                oldPopup.popupWindow.dismiss()
            }
            oldPopup.coroutineScope.cancel()
        }

        currentPopup = popup
        // The runner is attached before showAtBottom so it is in place when the popup appears.
        popup.locker = LockerTaskRunner(popup, 10)
        popup.showAtBottom(bottomMargin)
    }

    /**
     * Touchable tips toast with optional message and button (defaults to showing button).
     */
    @JvmStatic
    fun showTouchable(
        activity: Activity,
        title: CharSequence,
        onCollageClick: ((View) -> Unit)?,
        message: String? = null,
        autoDismissDelay: Long = 2500L,
        showButton: Boolean = true
    ) {
        val binding = CollageSuccessDialogBinding.inflate(LayoutInflater.from(activity))

        binding.titleText.text = title
        binding.messageText.apply {
            // Null and empty messages both hide the view, and the text is reset so no earlier text
            // lingers.
            isVisible = message?.isNotEmpty() == true
            text = message ?: ""
        }
        binding.buttonText.isVisible = showButton

        val popupWidth = getPopupWidth(activity)
        val bottomMargin = getBottomMargin(activity)
        // Stored so the toast can recompute the offset from an activity later instead of keeping
        // only the snapshot above.
        val bottomMarginProvider: (Activity) -> Int = ::getBottomMargin

        val view = binding.root
        // Throws IllegalStateException off the main thread before any shared toast state is
        // touched.
        check(Looper.myLooper() == Looper.getMainLooper()) {
            "TouchableWindowToast.show() must be called on the main thread"
        }
        // The toast state is shared and overwritten by the next lines, so the previous toast is
        // removed first.
        TouchableWindowToast.dismiss()
        TouchableWindowToast.gravity = Gravity.BOTTOM
        TouchableWindowToast.yOffset = bottomMargin
        TouchableWindowToast.width = popupWidth
        TouchableWindowToast.yOffsetProvider = bottomMarginProvider
        TouchableWindowToast.viewRef = WeakReference(view)
        if (onCollageClick != null) {
            view.setOnClickListener { onCollageClick(it) }
        }
        // Returning false leaves the touch unconsumed so the click listener still fires.
        view.setOnTouchListener { _, _ -> false }
        TouchableWindowToast.attach(activity.windowManager, view, true)
        val dismissRunnable = Runnable { TouchableWindowToast.dismiss() }
        TouchableWindowToast.dismissRunnable = dismissRunnable
        // Auto-dismiss after the delay, 2500 ms by default; the runnable is kept on
        // TouchableWindowToast with the view.
        TouchableWindowToast.handler.postDelayed(dismissRunnable, autoDismissDelay)
    }
}
