/*
 * Shows a full-screen dialog that cannot be cancelled and asks the user to verify with a PIN or
 * password. It hosts a child verify fragment, chosen by the stored lock mode, above a banner ad
 * area. Fingerprint identification is started on resume only when a stored password exists and
 * fingerprint is enabled, and it is cancelled on pause. The shared LockStateHolder's
 * verifyCallback is set and cleared at the same two points. Every unlock path, whether fingerprint
 * or a child fragment, ends in the hosting BaseAppActivity's privateUnlockComponent callback. The
 * banner loads only after the subscription LiveData emits for a user who is not subscribed.
 */
package gallery.photogallery.pictures.vault.album.activity.locker

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import appcontext.AppContextHolder
import bannerad.AdHolder
import com.ga.editor.basecommon.baseUtil.FingerNewManageUtil
import com.ga.editor.basecommon.baseUtil.SystemUtil
import decoder.StringDecoder
import fingerprint.FingerprintIdentify
import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.locker.lockFragment.BasePasswordLockFragment
import gallery.photogallery.pictures.vault.album.activity.locker.lockFragment.BasePinLockFragment
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdInfo
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdListener
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager
import gallery.photogallery.pictures.vault.album.ads.v2.preinstall.full.PreInstallFullAdSingleton
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityLockerFirstEnterBinding
import gallery.photogallery.pictures.vault.album.utils.AdLog
import gallery.photogallery.pictures.vault.album.viewmodel.SubscriptionStatusViewModel
import prefs.PreferenceStore

/**
 * 输入pin/pwd的验证界面.
 *
 * - 离开界面时需要主动释放指纹识别.
 */
class LockerVerifyFragment : DialogFragment() {
    /**
     * Set in onCreateView. Later lifecycle callbacks and the ad listener read it with !!, so they
     * assume the view exists.
     */
    private var binding: ActivityLockerFirstEnterBinding? = null

    /**
     * Read once from the arguments. When true, the first onResume does not start fingerprint.
     * Missing arguments or a missing key give false.
     */
    private val jumpFirstResumeStartFinger by lazy {
        arguments?.getBoolean(StringDecoder.decode("", ""), false) ?: false
    }
    /**
     * Created on first access and reused afterwards, so setupFingerprint and onPause cancel and
     * start tasks on the same identifier.
     */
    private val fingerprintIdentify by lazy {
        FingerNewManageUtil.getFingerprintIdentify(AppContextHolder.getContext())
    }
    /**
     * Stays false until the first onResume finishes. onResume combines it with
     * jumpFirstResumeStartFinger.
     */
    private var firstResume: Boolean = false

    /**
     * The same object is passed to loadAd and removed in onDestroyView, so its callbacks stop
     * reaching this fragment's views once the view is destroyed.
     */
    private val adListener = object : AdListener {
        override fun onAdLoaded(ad: AdInfo, cached: Boolean) {
            // Puts the loaded banner into adContainer. The loading view stays visible until
            // onAdShown or a failure hides it.
            AdHolder.banner.showAd(binding!!.adContainer)
        }

        override fun onAdShown(shown: Boolean) {
            if (shown) {
                // Passes false so only the loading indicator is hidden and the container stays
                // visible to show the ad.
                hideBanner(false)
            }
        }

        override fun onAdFailed(message: String?) {
            hideBanner(true)
        }

        override fun onAdDismissed(message: String?) {
            hideBanner(true)
        }
    }

    /**
     * When hideAd is true, the whole ad container collapses. The loading view is hidden and its
     * animation cleared in either case.
     */
    fun hideBanner(hideAd: Boolean) {
        if (hideAd) {
            binding!!.adContainer.visibility = View.GONE
        }
        binding!!.adLoadingView.visibility = View.GONE
        binding!!.adLoadingView.clearAnimation()
    }

    companion object {
        init {
            StringDecoder.decode("", "")
        }
    }


    /**
     * Because the fragment is not cancelable, back presses arrive here. They open MainActivity and
     * try a full-screen ad without dismissing this dialog. If the fragment has no activity, back
     * does nothing.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                activity?.let {
                    MainActivity.startActivity(it)

                    val key = StringDecoder.decode("", "")
                    PreInstallFullAdSingleton.tryShowAd(key, false, null)
                }
            }
        }
    }


    fun getFingerprint(): FingerprintIdentify {
        return fingerprintIdentify
    }

    /**
     * 有密码时才启动指纹验证.
     */
    @SuppressLint("RestrictedApi")
    fun setupFingerprint() {
        // The password check repeats the one in onResume, so direct callers get the same guard. An
        // empty trimmed value means no lock is set and fingerprint is skipped.
        val pwd = PreferenceStore.getString(StringDecoder.decode("", "")).trim()
        if (TextUtils.isEmpty(pwd)) {
            return
        }
        if (!LockChecker.isFingerprintEnabled()) {
            return
        }
        // 取消上一次的识别.
        getFingerprint().identifyTask?.let {
            it.isCanceled = true
            it.cancel()
        }
        getFingerprint().identifyListener = null
        // Stored on the shared singleton so that a fingerprint success reaches this activity's
        // unlock callback. onPause clears it, so a paused screen receives no unlock.
        LockStateHolder.getInstance().verifyCallback = {
            (activity as? BaseAppActivity)?.privateUnlockComponent?.callback?.onUnlockSuccess()
        }
        val holder = LockStateHolder.getInstance()
        // The listener is created once per holder and reused on every later start.
        if (holder.fingerprintListener == null) {
            holder.fingerprintListener = holder.FingerprintListener()
        }
        getFingerprint().startIdentify(holder.fingerprintListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stops back and outside touches from dismissing the dialog. Back is handled by the
        // onBackPressed override instead.
        isCancelable = false
        // Frameless fullscreen theme. onStart also stretches the window to match the parent.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ActivityLockerFirstEnterBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Detaches the listener before the binding goes away, because the listener's callbacks
        // dereference the binding.
        AdHolder.banner.removeListener(adListener)
        super.onDestroyView()
    }


    override fun onPause() {
        super.onPause()
        // Mirrors the cancellation in setupFingerprint, so each resume starts a fresh identify
        // task.
        getFingerprint().identifyTask?.let {
            it.isCanceled = true
            it.cancel()
        }
        getFingerprint().identifyListener = null
        LockStateHolder.getInstance().verifyCallback = null
    }

    override fun onResume() {
        super.onResume()
        val pwd = PreferenceStore.getString(StringDecoder.decode("", "")).trim()
        // Example: with jumpFirstResumeStartFinger true, the first resume sees firstResume false
        // and skips fingerprint, while the second resume starts it. With the flag false,
        // fingerprint starts on every resume.
        if (!TextUtils.isEmpty(pwd) && (firstResume || !jumpFirstResumeStartFinger)) {
            setupFingerprint()
        }
        firstResume = true
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            val backgroundColor = Color.parseColor(StringDecoder.decode("", ""))
            setBackgroundDrawable(ColorDrawable(backgroundColor))
        }

        // Lays out under the status bar and hides the navigation bar. With sticky immersive mode,
        // a swipe shows the bars only briefly.
        dialog?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 避免穿透dialog.
        binding!!.root.setOnTouchListener(TouchBlocker())

        // Verify mode hides the settings and cancel controls and shows the title, description and
        // forgot-password link.
        binding!!.lockContent.settingView.visibility = View.GONE
        binding!!.lockContent.cancelView.visibility = View.GONE

        binding!!.lockContent.titleView.visibility = View.VISIBLE
        binding!!.lockContent.descView.visibility = View.VISIBLE
        binding!!.lockContent.forgetView.visibility = View.VISIBLE
        binding!!.lockContent.forgetView.setOnClickListener {
            LockerEnterActivity.goToFindPassword(requireContext())
        }

        // Both branches pass identical arguments to setFragmentArgs, so only the fragment class
        // depends on the lock mode.
        val fragment = if (LockerEnterActivity.isPinMode()) {
            PinVerifyFragment().apply {
                LockerEnterActivity.setFragmentArgs(
                    this,
                    1,
                    true,
                    false,
                    false,
                    false,
                    0,
                    LockConstant.LockActionType.NONE.ordinal
                )
            }
        } else {
            PasswordVerifyFragment().apply {
                LockerEnterActivity.setFragmentArgs(
                    this,
                    1,
                    true,
                    false,
                    false,
                    false,
                    0,
                    LockConstant.LockActionType.NONE.ordinal
                )
            }
        }
        // Uses replace, so the container holds only the newly chosen verify fragment.
        childFragmentManager.commit {
            replace(binding!!.fragmentContainer.id, fragment)
        }

        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed. The
        // emitted value is ignored, and each emission re-checks
        // SubscriptionManager.isSubscribed().
        ViewModelProvider(this)[SubscriptionStatusViewModel::class.java].isSubscriptionActive.observe(
            viewLifecycleOwner, LiveDataObserver { _ ->
                if (SubscriptionManager.isSubscribed()) {
                    AdLog.log(StringDecoder.decode("", ""))
                    hideBanner(true)
                    return@LiveDataObserver
                }
                // The banner manager is used only if AdManager reports it available. Otherwise the
                // ad area is collapsed and loading stops.
                val adManager =
                    AdHolder.banner.takeIf {
                        AdManager.isAvailable(it)
                    } ?: run {
                        AdLog.log(StringDecoder.decode("", ""))
                        hideBanner(true)
                        return@LiveDataObserver
                    }
                // Prefers the current top activity and falls back to this fragment's activity. If
                // neither exists, the ad area is hidden.
                val activity = SystemUtil.getTopActivity() ?: activity
                if (activity == null) {
                    AdLog.log(StringDecoder.decode("", ""))
                    hideBanner(true)
                    return@LiveDataObserver
                }
                // Shows the container and loading animation before the request, and adListener
                // hides them according to the result.
                binding!!.adContainer.visibility = View.VISIBLE
                binding!!.adLoadingView.visibility = View.VISIBLE
                binding!!.adLoadingView.playAnimation()
                adManager.loadAd(activity, adListener)
            })
    }


    /**
     * Captures the stored password when the fragment is created and compares it on each resume. A
     * changed value is treated as a successful unlock.
     */
    class PasswordVerifyFragment : BasePasswordLockFragment() {
        /**
         * Read at construction rather than in onResume, so the comparison detects any change made
         * after this fragment was created.
         */
        private val savedPassword: String = PreferenceStore.getString(StringDecoder.decode("", ""))

        /**
         * Reaches the same callback as the fingerprint verifyCallback. It does nothing if the
         * activity is not a BaseAppActivity or has no component or callback.
         */
        override fun openPrivateList() {
            (activity as? BaseAppActivity)?.
            privateUnlockComponent?.
            callback?.
            onUnlockSuccess()
        }

        override fun onResume() {
            super.onResume()
            val save = PreferenceStore.getString(StringDecoder.decode("", ""))
            if (savedPassword != save) {
                openPrivateList()
            }
        }
    }

    /**
     * Same change detection as PasswordVerifyFragment, compared against the stored PIN value.
     */
    class PinVerifyFragment : BasePinLockFragment() {
        private val savedPin = PreferenceStore.getString(StringDecoder.decode("", ""))

        override fun openPrivateList() {
            (activity as? BaseAppActivity)?.
            privateUnlockComponent?.
            callback?.
            onUnlockSuccess()
        }

        override fun onResume() {
            super.onResume()
            val save = PreferenceStore.getString(StringDecoder.decode("", ""))
            // 别的界面设置了新密码，那就要触发onUnlockSuccess.
            if (savedPin != save) {
                openPrivateList()
            }
        }
    }

    /**
     * Attached only to the root view. Child views such as the input controls still get touches
     * first, and this listener consumes whatever they leave.
     */
    class TouchBlocker : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // 确定是否拦截了View的触摸事件，如true表示要拦截此次事件 false则不拦截
            return true
        }
    }

}
