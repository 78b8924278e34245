/*
 * Shows a full-screen dialog that cannot be cancelled and hosts a PIN or pattern unlock fragment,
 * chosen by LockerEnterActivity.isPinMode. The close button and the back key both call
 * returnToMain. That method hands control to the activity's lock callback when one exists;
 * otherwise it starts MainActivity and requests an interstitial. showAd starts fingerprint
 * identification through a FingerprintHelper that is created on first use, and it installs
 * LockManager's callback and listener. onPause cancels identification and clears that callback
 * again, so the two calls come in pairs. A banner listener shows a prepared ad or hides the ad
 * area, and onDestroyView removes it.
 */
package gallery.photogallery.pictures.vault.album.activity.locker

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.dispatch8.CallbackWrapper
import app.lock.fragment.BaseLockFragment
import app.lock.fragment.GestureLockFragment
import app.lock.fragment.PinLockFragment
import app.retouch.RetouchPrefs
import ads.preinstall.PreInstallBannerAdL
import com.ga.editor.basecommon.baseUtil.hideSystemBars
import gallery.photogallery.pictures.vault.album.activity.CallbackDispatcher
import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustDispatchAction
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.Companion.decodeString
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager
import gallery.photogallery.pictures.vault.album.ads.v2.base.EmptyAdListener
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityLockerFirstEnterBinding
import gallery.photogallery.pictures.vault.album.viewmodel.SubscriptionStatusViewModel
import java.lang.ref.WeakReference
import interstitial.InterstitialAdManager
import prefs.PreferenceStore
import fingerprint.FingerprintHelper

class LockerFirstEnterFragment : DialogFragment() {
    companion object {
        /**
         * Exposed to Java as a static field; its text comes from decodeString when the companion
         * is initialized.
         */
        @JvmField
        val lockerTag =
            decodeString(
                "",
                ""
            )
    }

    /**
     * Set in onCreateView and dereferenced with !! everywhere, so any method that touches it must
     * run while the view exists.
     */
    var binding: ActivityLockerFirstEnterBinding? = null

    /**
     * Computed once, on first read, by the FilterGroup initializer; onResume reads it only on the
     * first resume, and only while RetouchPrefs is enabled.
     */
    val pinModeState: Boolean by lazy(FilterGroup(this, 0))
    /**
     * Built on first access by AdjustDispatchAction(4); getAdController casts the value to
     * FingerprintHelper, so the cast throws if the initializer yields anything else.
     */
    val adControllerLazy: Lazy<Any?> = lazy(AdjustDispatchAction(4))
    /**
     * Turns true after the first onResume, which limits the pinModeState read to that first
     * resume.
     */
    var hasResumed = false
    /**
     * When set, the next showAd call clears it and returns without touching fingerprint
     * identification, so exactly one refresh is skipped.
     */
    var skipRefresh = false

    /**
     * Failure and error hide both the ad container and the loading animation. A prepared ad is
     * shown in adContainer. A dismissed completion hides only the animation and leaves the
     * container visible.
     */
    val adListener: EmptyAdListener =
        object : EmptyAdListener() {
            override fun onAdFailed(message: String) {
                decodeString(
                    "",
                    ""
                )
                hideBanner(true)
            }

            override fun onAdPrepared(
                context: Context,
                adManager: AdManager,
                completed: Boolean
            ) {
                // Needs binding to be set, so the prepare callback has to arrive while the view
                // exists.
                PreInstallBannerAdL.banner.showAd(binding!!.adContainer)
            }

            override fun onAdCompleted(dismissed: Boolean) {
                if (dismissed) {
                    hideBanner(false)
                }
            }

            override fun onAdError(string: String) {
                hideBanner(true)
            }
        }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onStart turns off decor fitting, so this listener receives the window insets for the
        // root.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root, CallbackDispatcher(6))
        // Every touch that reaches the root is reported as handled.
        binding!!.root.setOnTouchListener(ConsumeTouchListener())
        // The title bar shows the app icon, the title and the close button; the action text and
        // back arrow are hidden.
        binding!!.titleBar.actionText.visibility = View.GONE
        binding!!.titleBar.backIcon.visibility = View.GONE
        binding!!.titleBar.titleText.visibility = View.VISIBLE
        binding!!.titleBar.ivAppIcon.visibility = View.VISIBLE
        binding!!.titleBar.ivClose.visibility = View.VISIBLE
        binding!!.titleBar.ivClose.setOnClickListener { returnToMain() }
        val fragment: BaseLockFragment
        // Both branches pass the same arguments: position 1, the UNLOCK action, and no forget,
        // reset or change flow. Only the fragment type depends on PIN mode.
        if (LockerEnterActivity.isPinMode()) {
            fragment = PinUnlockFragment()
            LockerEnterActivity.setFragmentArgs(
                fragment = fragment,
                position = 1,
                isArgs = true,
                isForget = false,
                isResetPassWord = false,
                isChangePassWord = false,
                isSkipCheck = 0,
                actionType = LockConstant.LockActionType.UNLOCK.ordinal
            )
        } else {
            fragment = PatternUnlockFragment()
            LockerEnterActivity.setFragmentArgs(
                fragment = fragment,
                position = 1,
                isArgs = true,
                isForget = false,
                isResetPassWord = false,
                isChangePassWord = false,
                isSkipCheck = 0,
                actionType = LockConstant.LockActionType.UNLOCK.ordinal
            )
        }
        // The lock fragment is added as a child of this dialog, so it follows the dialog's
        // lifecycle; commit runs the transaction asynchronously.
        val fragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction.add(binding!!.frameContainer.id, fragment, null)
        fragmentTransaction.commit()
        // Observing with viewLifecycleOwner means the CallbackWrapper(this, 24) callback stops
        // receiving status updates once the view is destroyed.
        ViewModelProvider(this).get(SubscriptionStatusViewModel::class.java).status.observe(viewLifecycleOwner, FunctionDelegateObserver(CallbackWrapper(this, 24)))
    }

    /**
     * Passing true also hides adContainer; the loading animation is hidden and cleared either way.
     * Example: onAdCompleted(true) calls hideBanner(false), which keeps the ad visible but stops
     * the animation.
     */
    fun hideBanner(closeSkeleton: Boolean) {
        if (closeSkeleton) {
            binding!!.adContainer.visibility = View.GONE
        }
        binding!!.lottieView.visibility = View.GONE
        binding!!.lottieView.clearAnimation()
    }

    /**
     * Back is routed to returnToMain instead of dismissing the dialog, which matches isCancelable
     * being false.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                returnToMain()
            }
        }
    }

    fun getAdController(): FingerprintHelper {
        return adControllerLazy.value as FingerprintHelper
    }

    /**
     * Does nothing when the fragment is detached. A lock callback on the hosting BaseAppActivity's
     * privateUnlockComponent takes priority. Only when there is none does it open MainActivity and
     * request an interstitial. The dialog itself is not dismissed here.
     */
    fun returnToMain() {
        val ac = activity ?: return
        val unlockComponent = (ac as? BaseAppActivity<*, *, *>)?.privateUnlockComponent
        val lockCallback = unlockComponent?.lockCallback

        if (lockCallback != null) {
            lockCallback.onLock()
        } else {
            MainActivity.startActivity(ac)
            InterstitialAdManager.requestAd(decodeString("", ""), false, null)
        }
    }

    /**
     * Returns early unless both RetouchPrefs and LockerPreferenceHolder are enabled. Any running
     * identification is cancelled and its callback cleared before a new one is configured.
     */
    fun showAd() {
        if (!RetouchPrefs.isEnabled() || !LockerPreferenceHolder.isEnabled()) return
        if (skipRefresh) {
            skipRefresh = false
            return
        }
        // 1. 停止并清理现有的广告控制器
        val currentTimer = getAdController().fingerprint
        if (currentTimer != null) {
            currentTimer.isCanceled = true
            currentTimer.doCancelIdentify()
        }
        getAdController().identifyCallback = null

        // 2. 设置回调
        LockManager.getInstance().callback = SwitchingDelegate(this, 1)

        // 3. 准备并启动广告
        val controller = getAdController()
        val adInstance = LockManager.getInstance()

        // 懒加载 listener
        if (adInstance.listener == null) {
            adInstance.listener = adInstance.LockListener()
        }
        val listener = adInstance.listener

        // Identification starts only when fingerprint is enabled. It allows at most 5 attempts,
        // resets the failure count to 0, and holds the listener through a WeakReference, so the
        // timer does not keep it reachable.
        if (controller.isFingerprintEnable()) {
            val timer = controller.fingerprint
            timer.maxAvailableTimes = 5
            timer.listenerRef = WeakReference(listener)
            timer.isCanceled = false
            timer.failureCount = 0
            timer.doIdentify()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ActivityLockerFirstEnterBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart() // 父类onStart
        val dialog: Dialog? = this.dialog
        if (dialog != null) {
            val window: Window? = dialog.window
            if (window != null) {
                // -1 is MATCH_PARENT for both width and height.
                window.setLayout(-1, -1) // Dialog 窗口全屏
                // Color.parseColor throws IllegalArgumentException if the decoded text is not a
                // valid color string.
                val color: Int = Color.parseColor(decodeString("", ""))
                window.setBackgroundDrawable(ColorDrawable(color))

                // 系统栏适配
                WindowCompat.setDecorFitsSystemWindows(window, false)
                window.hideSystemBars()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (RetouchPrefs.isEnabled() && !hasResumed) {
            val p: Boolean = pinModeState
        }
        hasResumed = true
    }

    override fun onPause() {
        super.onPause()
        // 停止广告计时/逻辑
        val timer = getAdController().fingerprint
        if (timer != null) {
            timer.isCanceled = true
            timer.doCancelIdentify()
        }
        getAdController().identifyCallback = null
        LockManager.getInstance().callback = null // 清空回调
    }

    override fun onDestroyView() {
        // Removed before super so the banner stops calling adListener, whose callbacks dereference
        // binding.
        PreInstallBannerAdL.banner.removeListener(adListener)
        super.onDestroyView()
    }

    /**
     * Records a stored preference value when constructed. onResume compares it with the current
     * value and, if they differ, calls openPrivateList.
     */
    class PinUnlockFragment : PinLockFragment() {
        private val savedValue: String
        init {
            savedValue =
                PreferenceStore.getString(
                    decodeString(
                        "",
                        ""
                    )
                )
        }

        override fun openPrivateList() {
            val ac = activity ?: return
            val component = (ac as? BaseAppActivity<*, *, *>)?.privateUnlockComponent ?: return
            // Any missing link ends the call silently: a detached fragment, an activity of another
            // type, or no component or helper.
            val runner = component.removeHelper ?: return
            runner.runUnlock()
        }

        override fun onResume() {
            super.onResume()
            val changed =
                savedValue != PreferenceStore.getString(
                    decodeString(
                        "",
                        ""
                    )
                )
            if (changed) {
                openPrivateList()
            }
        }
    }

    /**
     * Same flow as PinUnlockFragment, built on GestureLockFragment instead of PinLockFragment.
     */
    class PatternUnlockFragment : GestureLockFragment() {
        private val savedValue: String
        init {
            savedValue =
                PreferenceStore.getString(
                    decodeString(
                        "",
                        ""
                    )
                )
        }

        override fun openPrivateList() {
            val ac = activity ?: return
            val component = (ac as? BaseAppActivity<*, *, *>)?.privateUnlockComponent ?: return
            val runner = component.removeHelper ?: return
            runner.runUnlock()
        }

        override fun onResume() {
            super.onResume()
            val changed =
                savedValue != PreferenceStore.getString(
                    decodeString(
                        "",
                        ""
                    )
                )
            if (changed) {
                openPrivateList()
            }
        }
    }

    class ConsumeTouchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean = true
    }
}
