/*
 * Hosts the app's lock screen for setting a first PIN or pattern, unlocking, changing the
 * password, switching lock style and recovering a forgotten lock. The intent's action type lands
 * in mActionType, and nearly every branch reads it through the is* predicates. initShowFragment
 * adds a PinLockFragment or GestureLockFragment and hands it a bundle through setFragmentArgs, and
 * lockEvents from the view model rebuild that fragment during change and forget flows. onResume
 * starts fingerprint identification through the LockManager singleton, whose SuccessCallback turns
 * a match into view-model or bus events, while onPause, finish and onDestroy cancel it. Banner ads
 * load per selectionMode and hide while a LockFingerprintFragment fills the setting container.
 */
package gallery.photogallery.pictures.vault.album.activity.locker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsLogger
import ads.preinstall.PreInstallBannerAdF
import ads.preinstall.PreInstallBannerAdL
import base.AppContextHolder
import gallery.photogallery.pictures.vault.album.utils.ToastUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.FingerNewManageUtil
import com.ga.editor.basecommon.baseUtil.FragmentFactory
import com.ga.editor.basecommon.baseUtil.hideActivitySystemBars
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.lanbetec.photo.component.artificial.story.process.processor.ProcessorState
import fingerprint.FingerprintHelper
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager
import gallery.photogallery.pictures.vault.album.ads.v2.base.EmptyAdListener
import gallery.photogallery.pictures.vault.album.ads.v2.base.BannerAd
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityLockerFirstEnterBinding
import gallery.photogallery.pictures.vault.album.dialog.FingerprintUnlockDialog
import gallery.photogallery.pictures.vault.album.fragment.LockFingerprintFragment
import gallery.photogallery.pictures.vault.album.viewmodel.LockViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.SubscriptionStatusViewModel
import integrity.ApkSignatureCheck
import interstitial.InterstitialAdManager
import app.lock.fragment.GestureLockFragment
import app.lock.fragment.PinLockFragment
import com.selvovan.room.bean.ImageBean
import prefs.PreferenceStore
import app.editor.support.PrivateDataUtil
import app.retouch.RetouchPrefs
import android.os.CancellationSignal as CancelSignal
import verify.CertificateCheck
import java.lang.ref.WeakReference
import java.util.Arrays

@ViewModelBinding(LockViewModel::class)
class LockerEnterActivity : BaseAppActivity<EmptyPresenter, LockViewModel, ActivityLockerFirstEnterBinding>() {
    /**
     * Cancelled by cancelAuthenticate only when no FingerprintHelper exists and the signal is not
     * already cancelled.
     */
    private var mSignal: CancelSignal? = null
    /**
     * setFingerVerify builds a new fingerprint manager only while this is true, and onDestroy
     * resets it to false.
     */
    private var mUseFingerPrint = false
    /**
     * Set in onInit: false when the stored disable flag is on, otherwise true only if a
     * fingerprint is available and the fingerprint preference is off. When true during first
     * set-up, initShowFragment opens FingerprintUnlockDialog.
     */
    private var mIsSupportFingerprint = false
    /**
     * Read from the intent as an enum ordinal, LOCK when absent. initShowFragment switches it to
     * UNLOCK when an existing lock is being entered.
     */
    private var mActionType: LockConstant.LockActionType = LockConstant.LockActionType.LOCK
    /**
     * Intent extra with default 1, passed as the isSkipCheck argument when lockEvents rebuild the
     * lock fragment.
     */
    private var fromDifferentOperate = 0
    /**
     * Whether FingerNewManageUtil reports a usable fingerprint; also written to preferences in
     * onInit.
     */
    private var isHadFinger = false
    /**
     * sendCheckFingerSupportEvent logs the enabled or disabled variant only when this and
     * isHadFinger are both true.
     */
    private var isCanuse = false
    /**
     * Created from the application context in getIntentData, so each new intent replaces it.
     */
    private var mFingerprintIdentify: FingerprintHelper? = null
    /**
     * Keeps the entry interstitial in onInitViews to one show per activity instance.
     */
    private var hasLoadPreInstallAD = false
    /**
     * Set the first time a banner completes successfully; afterwards onAdPrepared no longer calls
     * showAd.
     */
    private var hasShow = false

    /**
     * Prevents a second FingerprintUnlockDialog while one is open; the dismiss listener clears it
     * and it survives recreation through the saved state.
     */
    private var hasShownFingerprintDialog = false

    /**
     * True when LockerPreferenceHolder.version was 1 as the views were set up; onResume finishes
     * the screen once that version has dropped back to 0.
     */
    private var isFromFaqFlow = false

    /**
     * Subscribes to four string channels on the event bus plus the ImageBean channel, all tied to
     * this activity's lifecycle so they stop with it.
     */
    override fun registerLiveEventBus() {
        super.registerLiveEventBus()
        // Outside private mode this event opens PrivateListActivity and closes the lock screen; in
        // private mode it only closes it, and only while the activity is shown.
        LiveEventBus.get().with<String>(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""))
            .observe(this) {
                if (!PrivateDataUtil.isInPrivateMode()) {
                    startActivity(Intent(this, PrivateListActivity::class.java))
                    finish()
                } else if (isActivityShow) {
                    finish()
                }
            }
        LiveEventBus.get().with<String>(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""))
            .observe(this) {
                finish()
            }
        LiveEventBus.get().with<String>(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""))
            .observe(this) {
                finish()
            }
        // Rebuilds the screen for switching lock style: the app title is hidden, and the fragment
        // chosen depends on the fingerprint preference, with true passed as the change-password
        // flag and position 0.
        LiveEventBus.get().with<String>(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""))
            .observe(this) {
                setHeadView(false)
                if (!RetouchPrefs.isFingerprintOn()) {
                    viewBinding.titleBar.titleText.text = CompatUtil.getString(R.string.header_draw_screen_lock)
                    setFragmentChangeLockType(
                        FragmentFactory.addLockerFragment(this, PinLockFragment::class.java, true),
                        0, true
                    )
                } else {
                    viewBinding.titleBar.titleText.text = CompatUtil.getString(R.string.header_pin_screen_lock)
                    setFragmentChangeLockType(
                        FragmentFactory.addLockerFragment(this, GestureLockFragment::class.java, true),
                        0, true
                    )
                }
            }
        // ImageBean events go to EventObserver, which casts each value and does nothing else with
        // it.
        LiveEventBus.get().with<Any>(ImageBean::class.java.simpleName).observe(this, EventObserver())
    }
    
    /**
     * Exit path shared by the close icon and back button; it does nothing while changing lock type
     * or password. A nonzero version (for example 1 in the FAQ flow) is reset to 0 with both keys
     * cleared and the screen finishes; version 0 opens MainActivity instead.
     */
    private fun checkFinishAllLockerPagers() {
        if (isChangeLockType() || isChangePassWord()) return

        val versionFrom = LockerPreferenceHolder.version
        if (versionFrom != 0) {
            LockerPreferenceHolder.version = 0
            LockerPreferenceHolder.primaryKey = null
            LockerPreferenceHolder.secondaryKey = null
            finish()
        } else {
            MainActivity.startActivity(this)
        }
        // Requests an interstitial in the background so a later screen can show it, on both
        // branches.
        InterstitialAdManager.requestAd(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""), false, null)
    }

    /**
     * Only casts each value to ImageBean, so a value of another type throws ClassCastException.
     */
    class EventObserver : Observer<Any> {
        override fun onChanged(value: Any) {
            value as ImageBean
        }
    }

    /**
     * Runs the two integrity checks first, then wires the title bar and chooses the lock fragment,
     * the fingerprint manager, the analytics event and the entry interstitial, in that order.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        setupWindowInsets(viewBinding.rootView)
        // Compare the app signature against the expected value
        try {
            // substring(2121, 2152) takes 31 characters; a shorter signature throws and the catch
            // below treats it as a failure.
            val signature = ApkSignatureCheck.getSignature(this).substring(2121, 2152)
            val actual = signature.toByteArray()
            val expected = "".toByteArray()
            // The parity of the current millisecond picks between a prefix comparison and a full
            // Arrays.equals comparison.
            if (System.currentTimeMillis() % 2 == 0L) {
                // Only a random-length prefix is compared on this path
                val checkEnd = ApkSignatureCheck.random.nextInt(0, actual.size / 2)
                var matched = true
                // The range is inclusive: with 31 bytes, actual.size / 2 is 15, nextInt(0, 15)
                // yields 0 to 14, so between 1 and 15 leading bytes are compared. An index past
                // the end of expected throws and is handled as a failure.
                for (i in 0..checkEnd) {
                    if (actual[i] != expected[i]) {
                        matched = false
                        break
                    }
                }
                if (!matched) {
                    ApkSignatureCheck.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                ApkSignatureCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApkSignatureCheck.fail()
        }
        try {
            // Same procedure against the certificate check, on characters 2687 to 2718 (again 31
            // characters).
            val signature = CertificateCheck.getSignature(this).substring(2687, 2718)
            val actual = signature.toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val checkEnd = CertificateCheck.random.nextInt(0, actual.size / 2)
                var matched = true
                for (i in 0..checkEnd) {
                    if (actual[i] != expected[i]) {
                        matched = false
                        break
                    }
                }
                if (!matched) {
                    CertificateCheck.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                CertificateCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CertificateCheck.fail()
        }
        hideNavigationBarWithDelay()

        // Captured now so onResume can tell whether the FAQ flow has ended since the screen
        // opened.
        isFromFaqFlow = LockerPreferenceHolder.version == 1
        // The back button logs the retry event when the title reads retry, runs the shared exit
        // path and then always finishes.
        viewBinding.titleBar.backIcon.setOnClickListener {
            sendBackEvent(viewBinding.titleBar.titleText.text.toString())
            checkFinishAllLockerPagers()
            finish()
        }

        // verifyEmail and initShowFragment both depend on the fingerprint preference;
        // initShowFragment also reads mIsSupportFingerprint, which stays false until onInit has
        // set it.
        verifyEmail()
        initShowFragment()
        setFingerVerify()
        sendCheckFingerSupportEvent()
        // The interstitial shows only on a fresh start, not after recreation, and only for LOCK or
        // UNLOCK entry.
        if (savedInstanceState == null && isVerifyEnter() && !hasLoadPreInstallAD) {
            hasLoadPreInstallAD = true
            InterstitialAdManager.showInterstitial(this, gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""))
        }
    }

    /**
     * With the fingerprint preference off, writes an empty string under two preference keys.
     */
    private fun verifyEmail() {
        if (!RetouchPrefs.isFingerprintOn()) {
            PreferenceStore.put("", gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""))
            PreferenceStore.put("", gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""))
        }
    }

    /**
     * Same preference writes as verifyEmail, run again from initShowFragment's lock and unlock
     * branch.
     */
    private fun setEmialVerify() {
        if (!RetouchPrefs.isFingerprintOn()) {
            PreferenceStore.put("", CommonHelper.decodeString("", ""))
            PreferenceStore.put("", CommonHelper.decodeString("", ""))
        }
    }

    /**
     * Applies only to one device model at API 26 or lower; posting to the root view with a 300 ms
     * delay hides the system bars after the first layout pass.
     */
    fun hideNavigationBarWithDelay() {
        if (Build.MODEL.equals(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""), ignoreCase = true)) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                viewBinding.rootView.postDelayed({
                    hideActivitySystemBars()
                }, 300)
            }
        }
    }

    /**
     * Picks the lock fragment and title from mActionType. Change password shows the current lock
     * type to confirm the old one; forget password shows the current type with the forget flag;
     * change lock type shows the opposite type; first set-up shows pattern when the intent extra
     * is 1, otherwise PIN; any other case enters the existing lock at position 1.
     */
    private fun initShowFragment() {
        if (isChangePassWord()) {
            // isPinMode is true when the stored PIN string is non-empty, so a stored pattern falls
            // through to the gesture fragment.
            if (isPinMode()) {
                viewBinding.titleBar.titleText.text = CompatUtil.getString(R.string.input_old_password)
                setFragmentResetPass(
                    FragmentFactory.addLockerFragment(this, PinLockFragment::class.java, false),
                    0, true
                )
            } else {
                viewBinding.titleBar.titleText.text = CompatUtil.getString(R.string.diaglog_input_lock_pattern)
                setFragmentResetPass(
                    FragmentFactory.addLockerFragment(this, GestureLockFragment::class.java, false),
                    0, true
                )
            }
        } else if (isForgetPassword()) {
            setHeadView(false)
            if (isPinMode()) {
                viewBinding.titleBar.titleText.text = CompatUtil.getString(R.string.header_draw_screen_lock)
                // For PIN the isArgs slot receives isForgetPassword(), which is always true inside
                // this branch, matching the literal true in the pattern branch.
                setFragmentArgs(
                    FragmentFactory.addLockerFragment(this, PinLockFragment::class.java, false),
                    0,
                    isForgetPassword(), isForgetPassword()
                )
            } else {
                viewBinding.titleBar.titleText.text = CompatUtil.getString(R.string.diaglog_input_lock_pattern)
                setFragmentArgs(
                    FragmentFactory.addLockerFragment(this, GestureLockFragment::class.java, false),
                    0,
                    true, isForgetPassword()
                )
            }
        } else {
            setEmialVerify()
            if (isFirstSetLock() || isChangeLockType()) {
                if (isChangeLockType()) {
                    // Switching style shows the type not currently in use: PIN mode gets the
                    // gesture fragment and vice versa.
                    if (isPinMode()) {
                        setHeadView(false)
                        viewBinding.titleBar.titleText.text = CompatUtil.getString(R.string.header_pin_screen_lock)
                        setFragmentChangeLockType(
                            FragmentFactory.addLockerFragment(
                                this,
                                GestureLockFragment::class.java,
                                false
                            ), 0, isChangeLockType()
                        )
                    } else {
                        setHeadView(false)
                        viewBinding.titleBar.titleText.text = CompatUtil.getString(R.string.header_draw_screen_lock)
                        setFragmentChangeLockType(
                            FragmentFactory.addLockerFragment(this, PinLockFragment::class.java, false),
                            0,
                            isChangeLockType()
                        )
                    }
                } else {
                    viewBinding.titleBar.titleText.text = CompatUtil.getString(R.string.header_draw_screen_lock)
                    if (intent.getIntExtra(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""), 0) == 1) {
                        setFragmentLockMode(
                            FragmentFactory.addLockerFragment(this, GestureLockFragment::class.java, false),
                            0
                        )
                    } else {
                        setFragmentLockMode(
                            FragmentFactory.addLockerFragment(this, PinLockFragment::class.java, false),
                            0
                        )
                    }

                    // Only first set-up offers the fingerprint dialog; every one of its three
                    // callbacks asks the view model to unlock.
                    if (mIsSupportFingerprint) {
                        // Returning here skips only the dialog, since nothing else follows in this
                        // method.
                        if (hasShownFingerprintDialog) return 
                        hasShownFingerprintDialog = true
                        AnalyticsLogger.logLockerPassNew(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""))
                        val dialog = FingerprintUnlockDialog(
                            this, { viewModel!!.requestUnlock() },
                            { viewModel!!.requestUnlock() }, { viewModel!!.requestUnlock() })
                        // Clearing the flag on dismiss lets a later onNewIntent open the dialog
                        // again.
                        dialog.setOnDismissListener {
                            hasShownFingerprintDialog = false
                        }
                        dialog.show()
                    }
                }
            } else {
                // Entering an existing lock uses the app-name header with its close icon instead
                // of a title and back arrow.
                setHeadView(true)
                if (isPinMode()) {
                    setFragmentLockMode(
                        FragmentFactory.addLockerFragment(this, PinLockFragment::class.java, false),
                        1
                    )
                } else {
                    setFragmentLockMode(
                        FragmentFactory.addLockerFragment(
                            this,
                            GestureLockFragment::class.java,
                            false
                        ), 1
                    )
                }
                // Set after setFragmentLockMode, so the bundle just built carries the earlier
                // action type, while the is* checks from here on see UNLOCK.
                mActionType = LockConstant.LockActionType.UNLOCK
            }
        }
    }

    /**
     * true shows app name, icon and close icon and hides title and back; false does the reverse.
     * The close listener is set again on every call.
     */
    private fun setHeadView(isSimpleTitle: Boolean) {
        viewBinding.titleBar.titleText.isVisible = !isSimpleTitle
        viewBinding.titleBar.backIcon.isVisible = !isSimpleTitle
        viewBinding.titleBar.tvAppName.isVisible = isSimpleTitle
        viewBinding.titleBar.ivAppIcon.isVisible = isSimpleTitle
        viewBinding.titleBar.ivClose.isVisible = isSimpleTitle

        viewBinding.titleBar.ivClose.setOnClickListener {
            checkFinishAllLockerPagers()
        }
    }

    /**
     * Builds an activity-bound fingerprint manager, replacing the one getIntentData made, but only
     * when mUseFingerPrint is set.
     */
    private fun setFingerVerify() {
        if (mUseFingerPrint) {
            mFingerprintIdentify = FingerNewManageUtil.createFingerManager(this)
        }
    }

    /**
     * Plain lock or unlock: every flag false and skip-check 0.
     */
    private fun setFragmentLockMode(fragment: Fragment, position: Int) {
        setFragmentArgs(fragment, position, false, false)
    }

    /**
     * Places args in the change-password slot of the bundle.
     */
    private fun setFragmentChangeLockType(fragment: Fragment, position: Int, args: Boolean) {
        setFragmentArgs(fragment, position, false, false, false, args, 0)
    }

    /**
     * Places args in the reset-password slot of the bundle.
     */
    private fun setFragmentResetPass(fragment: Fragment, position: Int, args: Boolean ) {
        setFragmentArgs(fragment, position, false, false, args, false, 0)
    }

    /**
     * Sets only the isArgs and isForget flags; the reset, change and skip-check values stay at
     * their defaults.
     */
    private fun setFragmentArgs(fragment: Fragment, position: Int, isArgs: Boolean, isForget: Boolean) {
        setFragmentArgs(fragment, position, isArgs, isForget, false, false, 0)
    }

    private fun setFragmentArgs(
        fragment: Fragment, position: Int, isArgs: Boolean, isForget: Boolean,
        isResetPassWord: Boolean, isChangePassWord: Boolean,
        isSkipCheck: Int
    ) {
        // Adds the ordinal of the current mActionType, so the fragment receives whatever action is
        // set at the moment of the call.
        LockerEnterActivity.setFragmentArgs(fragment, position, isArgs, isForget, isResetPassWord, isChangePassWord, isSkipCheck, mActionType.ordinal)
    }

    private fun isChangeLockType(): Boolean {
        return mActionType == LockConstant.LockActionType.SWITCH_LOCK_STYLE
    }

    /**
     * Shared by both pre-install banner singletons and removed from them in onDestroy, since it
     * refers to this activity.
     */
    private val adLoadListener = object : EmptyAdListener() {
        override fun onAdCompleted(isSuccess: Boolean) {
            // A successful first load hides only the loading animation; the container stays
            // visible with the ad in it.
            if (isSuccess && !hasShow) {
                hasShow = true
                hideBanner(false)
            }
        }

        override fun onAdPrepared(context: Context?, manager: AdManager?, fromCache: Boolean) {
            // Shows the banner matching the current selectionMode; nothing happens while the mode
            // is null or after a banner has already shown.
            if (viewModel!!.selectionMode.value != null && !hasShow) {
                val bannerAd = getAvailableBannerAdSingleton(viewModel!!.selectionMode.value!!)
                if (bannerAd != null) {
                    bannerAd.showAd(viewBinding.adContainer)
                }
            }
        }
    }

    override fun initModelObserve() {
        // Messages from the view model appear in the title text rather than as a toast.
        viewModel!!.toastMessages.observe(this) { message -> viewBinding.titleBar.titleText.text = message }
        viewModel!!.lockEvents.observe(this) { msg ->
            if (!isFirstSetLock() && !isChangePassWord() && !isForgetPassword()) {
                return@observe
            }
            // Type 1 means the PIN fragment, any other type the gesture fragment. In change and
            // forget flows the existing fragment is popped and a new one is added with isArgs and
            // reset flags set and fromDifferentOperate as skip-check; during first set-up the
            // fragment is added without arguments.
            if (msg.type == 1) {
                viewBinding.titleBar.titleText.text = CompatUtil.getString(R.string.header_draw_screen_lock)
                if (!isChangePassWord() && !isForgetPassword()) {
                    FragmentFactory.addLockerFragment(this, PinLockFragment::class.java, false)
                } else {
                    viewBinding.titleBar.titleText.text = CompatUtil.getString(R.string.input_old_password)
                    FragmentFactory.popLockerFragment(this, PinLockFragment::class.java)
                    setFragmentArgs(
                        FragmentFactory.addLockerFragment(this, PinLockFragment::class.java, false),
                        0, true, isForgetPassword(), true, false, fromDifferentOperate
                    )
                }
            } else {
                viewBinding.titleBar.titleText.text = CompatUtil.getString(R.string.header_pin_screen_lock)
                if (!isChangePassWord() && !isForgetPassword()) {
                    FragmentFactory.addLockerFragment(this, GestureLockFragment::class.java, false)
                } else {
                    viewBinding.titleBar.titleText.text = CompatUtil.getString(R.string.diaglog_input_lock_pattern)
                    FragmentFactory.popLockerFragment(this, GestureLockFragment::class.java)
                    setFragmentArgs(
                        FragmentFactory.addLockerFragment(this, GestureLockFragment::class.java, false),
                        0, true, isForgetPassword(), true, false, fromDifferentOperate
                    )
                }
            }
        }

        // Banner observers are registered after the lock observers.
        updateProStatusChanged()
    }

    /**
     * The banner reloads whenever selectionMode changes and whenever subscription status changes,
     * the latter using the current mode and skipping a null one.
     */
    private fun updateProStatusChanged() {
        viewModel!!.selectionMode.observe(this) { mode -> loadAndShowBanner(mode) }
        ViewModelProvider(this).get(SubscriptionStatusViewModel::class.java).proStatus.observe(this) {
            if (viewModel!!.selectionMode.value != null) {
                loadAndShowBanner(viewModel!!.selectionMode.value!!)
            }
        }
    }

    /**
     * getIntentData must run first because mActionType and mFingerprintIdentify feed every later
     * check in this method.
     */
    override fun onInit(savedInstanceState: Bundle?) {
        getIntentData(intent)
        isCanuse = FingerNewManageUtil.canUseFingerprint(mFingerprintIdentify)
        isHadFinger = FingerNewManageUtil.isFingerprintAvailable(this, mFingerprintIdentify)
        // A set-up launch with the reset extra clears the stored lock: lock type becomes -1 and
        // the pattern, password and one more key are removed. isFirstSetLock is evaluated before
        // this removal.
        if (intent.getBooleanExtra(CommonHelper.decodeString("", ""), false) && isFirstSetLock()) {
            PreferenceStore.put(-1, RetouchPrefs.lockTypeKey)
            PreferenceStore.remove(RetouchPrefs.patternKey)
            PreferenceStore.remove(RetouchPrefs.passwordKey)
            PreferenceStore.remove(CommonHelper.decodeString("", ""))
        }
        PreferenceStore.put(isHadFinger, CommonHelper.decodeString("", ""))
        val fingerprintFeatureDisabled = PreferenceStore.getBoolean(CommonHelper.decodeString("", ""))
        // Example: with the disable flag off, a fingerprint available and the fingerprint
        // preference off, this is true and first set-up offers the dialog.
        mIsSupportFingerprint = if (fingerprintFeatureDisabled) false else isHadFinger && !RetouchPrefs.isFingerprintOn()

        // The lambdas are evaluated when the component calls them, so they see mActionType as it
        // is then, including the UNLOCK set in initShowFragment.
        PrivateUnlockComponent.attach(PrivateUnlockComponent(), this, { isUnLockMode() }, { shouldCoverVerifyPage() })
    }

    private fun getIntentData(intent: Intent?) {
        // A null intent leaves the current action type, extras and fingerprint manager untouched.
        intent?:return
        // The extra is an enum ordinal; a value outside the entries range throws
        // IndexOutOfBoundsException.
        mActionType = LockConstant.LockActionType.entries[intent.getIntExtra(
            gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""), LockConstant.LockActionType.LOCK.ordinal)]
        fromDifferentOperate = intent.getIntExtra(
            gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""), 1
        )

        mFingerprintIdentify = FingerNewManageUtil.createFingerManager(AppContextHolder.getContext())
    }

    /**
     * Logs fingerprint support only for plain lock or unlock entry with the fingerprint preference
     * on; the event name depends on both capability flags and on whether LockerPreferenceHolder is
     * enabled.
     */
    private fun sendCheckFingerSupportEvent() {
        if (!isChangePassWord() && !isForgetPassword() && !isChangeLockType() && RetouchPrefs.isFingerprintOn()) {
            if (this.isCanuse && this.isHadFinger) {
                val enabled = LockerPreferenceHolder.isEnabled()
                val prefix = CommonHelper.decodeString("", "")
                val suffix = if (enabled) {
                    CommonHelper.decodeString("", "")
                } else {
                    CommonHelper.decodeString("", "")
                }
                AnalyticsLogger.logLockerPass(prefix + suffix)
            } else {
                AnalyticsLogger.logLockerPass(CommonHelper.decodeString("", ""))
            }
        }
    }

    /**
     * Always hides and clears the loading animation; only true also hides the ad container.
     */
    private fun hideBanner(isReloadAd: Boolean) {
        if (isReloadAd) viewBinding.adContainer.isGone = true
        viewBinding.lottieView.isGone = true
        viewBinding.lottieView.clearAnimation()
    }

    /**
     * A fingerprint fragment in the setting container hides the banner. Otherwise the mode's
     * banner, if available, loads into a visible container with the loading animation running;
     * with no banner available the banner is hidden.
     */
    private fun loadAndShowBanner(posA: Int) {
        val fragment = supportFragmentManager.findFragmentById(R.id.layoutSetting)
        if (fragment is LockFingerprintFragment) {
            hideBanner(true)
        } else {
            getAvailableBannerAdSingleton(posA)
                ?.let { bannerAd ->
                    viewBinding.adContainer.isVisible = true
                    viewBinding.lottieView.isVisible = true
                    viewBinding.lottieView.playAnimation()
                    bannerAd.loadAd(this, adLoadListener)
                } ?: run {
                CommonHelper.decodeString("", "")
                hideBanner(true)
            }
        }
    }

    /**
     * Mode 0 maps to PreInstallBannerAdF and 1 to PreInstallBannerAdL, each only while available;
     * any other mode gets null.
     */
    private fun getAvailableBannerAdSingleton(posA: Int): BannerAd? {
        return when (posA) {
            0 -> {
                PreInstallBannerAdF.takeIf { BannerAd.isAvailable(it) }
            }
            1 -> {
                PreInstallBannerAdL.takeIf { BannerAd.isAvailable(it) }
            }
            else -> {
                null
            }
        }
    }

    /**
     * Logs only when the title text equals the retry string.
     */
    private fun sendBackEvent(strContent: String) {
        if (TextUtils.equals(strContent, getString(R.string.retry))) {
            AnalyticsLogger.logLockerPassNew(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""))
        }
    }

    /**
     * Reuses the running screen: the new intent's action replaces the old one and a lock fragment
     * is added for it.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        getIntentData(intent)
        initShowFragment()
    }

    override fun onResume() {
        super.onResume()
        PrivateDataUtil.dataMap
        // A FAQ-flow screen closes as soon as the version it depended on has returned to 0.
        val shouldFinishForFaq = LockerPreferenceHolder.version == 0
        if (isFromFaqFlow && shouldFinishForFaq) {
            finish()
            return
        }
        // Fingerprint identification restarts on each resume after a lock exists and the
        // preference is on, unless skipping was requested.
        if (!isFirstSetLock() && RetouchPrefs.isFingerprintOn() && !shouldSkipFingerprintVerify){
            startFingerprintVerify()
        }
        // The skip applies to one resume only: setSkipFingerprintVerify(true) skips the next
        // resume and the following one verifies again.
        shouldSkipFingerprintVerify = false
    }
    
    private var shouldSkipFingerprintVerify = false
    
    fun setSkipFingerprintVerify(skip: Boolean) {
        this.shouldSkipFingerprintVerify = skip
    }

    override fun onPause() {
        super.onPause()
        // Stops identification while the screen is not in front; onResume starts it again.
        cancelAuthenticate()
    }

    /**
     * Shows the empty-password message with the success icons, whatever value msg holds.
     */
    override fun showToast(msg: Int) {
        ToastUtil.showNormalToast(R.drawable.tip_lock_success, R.drawable.shape_notice_sucess, CompatUtil.getString(R.string.password_cannot_be_empty))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the lock type, one stored preference string and both screen flags so
        // onRestoreInstanceState can write them back.
        outState.putInt(CommonHelper.decodeString("", ""), RetouchPrefs.getLockType())
        outState.putString(CommonHelper.decodeString("", ""), PreferenceStore.getString(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", "")))
        outState.putBoolean(HAS_SHOWN_FINGERPRINT_DIALOG, hasShownFingerprintDialog)
        outState.putBoolean(IS_FROM_FAQ_FLOW, isFromFaqFlow)
    }
    
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        
        // Falls back to -1 when the saved lock type is absent and writes that into the lock-type
        // preference.
        val passwordHistoryActivity = savedInstanceState.getInt(CommonHelper.decodeString("", ""), -1)
        PreferenceStore.put(passwordHistoryActivity, RetouchPrefs.lockTypeKey)
        isFromFaqFlow = savedInstanceState.getBoolean(IS_FROM_FAQ_FLOW, false)
        hasShownFingerprintDialog = savedInstanceState.getBoolean(HAS_SHOWN_FINGERPRINT_DIALOG, false)
        val key = gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", "")
        val savedString = savedInstanceState.getString(CommonHelper.decodeString("", ""))
        // Writes the saved string back into preferences under the same key it was read from; the
        // restored flags replace their current values.
        PreferenceStore.put(savedString, key)
        
    }

    private fun sendFingerSuccessEvent() {
        // The event name carries the lock mode: mode 0 gets one suffix, and any other mode gets
        // another suffix followed by lockMode + 1, so mode 1 appends 2.
        AnalyticsLogger.logLockerPass(
            CommonHelper.decodeString("", "")
                    + (if (viewModel!!.lockMode == 0) CommonHelper.decodeString("", "") else CommonHelper.decodeString("", "") + (viewModel!!.lockMode + 1))
        )
    }

    fun startFingerprintVerify(){
        // Requires LockerPreferenceHolder to be enabled and excludes the style-switch and
        // password-change flows.
        if (LockerPreferenceHolder.isEnabled() && !isChangeLockType() && !isChangePassWord()) {
            startAuthenticate()
        }
    }

    private fun startAuthenticate() {
        // Forget-password screens never start fingerprint identification.
        if (isForgetPassword()) {
            return
        } else {
            if (FingerNewManageUtil.isFingerprintAvailable(this, mFingerprintIdentify)) {
                // Cancels any running identification first so only one session holds the sensor.
                cancelAuthenticate()
                mFingerprintIdentify?.let {
                    if (!isForgetPassword() && !isChangePassWord()) {
                        AnalyticsLogger.logLockerPass(CommonHelper.decodeString("", ""))
                    }
                    val manager = LockManager.getInstance()
                    // The LockManager singleton keeps one listener, created on first use and
                    // cleared in onDestroy.
                    if (manager.listener == null) {
                        manager.listener = manager.LockListener()
                    }
                    val listener = manager.listener
                    if (it.isFingerprintEnable()) {
                        // Start identifying with at most five attempts
                        val fingerprint = it.fingerprint
                        fingerprint.maxAvailableTimes = 5
                        // Held weakly, so the fingerprint object does not keep the listener alive
                        // on its own.
                        fingerprint.listenerRef = WeakReference(listener)
                        fingerprint.isCanceled = false
                        // Resetting the cancel flag and failure count starts each session with the
                        // full five attempts.
                        fingerprint.failureCount = 0
                        fingerprint.doIdentify()
                    }
                }
                // The callback is replaced on every start, so only the latest screen receives
                // success.
                LockManager.getInstance().callback = object : LockManager.SuccessCallback {
                    override fun success() {
                        // A password change posts lock event 1 in PIN mode; otherwise it posts 2
                        // when the stored string is non-empty and 1 when it is empty, choosing
                        // which fragment initModelObserve rebuilds. postValue may be called from
                        // any thread.
                        if (isChangePassWord()) {
                            if (isPinMode()) {
                                viewModel!!.lockEvents.postValue(LockViewModel.LockEvent(1))
                            } else {
                                if (!TextUtils.isEmpty(PreferenceStore.getString(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", "")))) {
                                    viewModel!!.lockEvents.postValue(LockViewModel.LockEvent(2))
                                } else {
                                    viewModel!!.lockEvents.postValue(LockViewModel.LockEvent(1))
                                }
                            }
                        } else {
                            // A style switch posts a bus event; any other flow logs the success
                            // event and then posts a different bus event.
                            if (isChangeLockType()) {
                                LiveEventBus.get().with<String>(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", "")).post(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""))
                            } else {
                                sendFingerSuccessEvent()
                                LiveEventBus.get().with<String>(CommonHelper.decodeString("", "")).post(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Every step sits inside a catch of Throwable, because onPause, finish and onDestroy all call
     * this and none should crash on a cancel error.
     */
    fun cancelAuthenticate() {
        try {
            val identify = mFingerprintIdentify
            if (identify != null) {
                val fingerprint = identify.fingerprint
                // Marking the session cancelled before doCancelIdentify, and dropping the
                // callback, keeps a late result from being delivered.
                if (fingerprint != null) {
                    fingerprint.isCanceled = true
                    fingerprint.doCancelIdentify()
                }
                identify.identifyCallback = null
            } else {
                val signal = mSignal
                if (signal != null) {
                    // A signal that is already cancelled is left alone and kept in mSignal.
                    val canceled = synchronized(signal) { signal.isCanceled }
                    if (!canceled) {
                        signal.cancel()
                        mSignal = null
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * True only when both stored lock strings are empty; TextUtils.isEmpty also treats null as
     * empty.
     */
    private fun isFirstSetLock(): Boolean {
        val passwordHistoryModified = PreferenceStore.getString(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""))
        val firstEmpty = TextUtils.isEmpty(passwordHistoryModified)
        return TextUtils.isEmpty(
            PreferenceStore.getString(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""))
        ) && firstEmpty
    }

    private fun isLockMode(): Boolean {
        return mActionType == LockConstant.LockActionType.LOCK
    }

    private fun isUnLockMode(): Boolean {
        return mActionType == LockConstant.LockActionType.UNLOCK
    }

    private fun isForgetPassword(): Boolean {
        return mActionType == LockConstant.LockActionType.FORGET_PASSWORD
    }

    private fun isChangePassWord(): Boolean {
        return mActionType == LockConstant.LockActionType.CHANGE_PASSWORD
    }

    /**
     * LOCK and UNLOCK are the entry flows that may show the interstitial.
     */
    private fun isVerifyEnter(): Boolean {
        return mActionType == LockConstant.LockActionType.UNLOCK || mActionType == LockConstant.LockActionType.LOCK
    }

    /**
     * True for the style-switch and password-change flows, the ones that change an existing lock.
     */
    private fun shouldCoverVerifyPage(): Boolean {
        return mActionType == LockConstant.LockActionType.SWITCH_LOCK_STYLE || mActionType == LockConstant.LockActionType.CHANGE_PASSWORD
    }

    /**
     * The manager is taken before the singleton instance is nulled, so listener and callback are
     * cleared on that same object.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelAuthenticate()
        mUseFingerPrint = false
        restData()
        val manager = LockManager.getInstance()
        manager.listener = null
        LockManager.instance = null
        manager.callback = null

        // Both banner singletons hold adLoadListener, which refers to this activity, so it is
        // removed from each.
        PreInstallBannerAdL.removeListener(adLoadListener)
        PreInstallBannerAdF.removeListener(adLoadListener)
    }

    override fun finish() {
        // Logging happens before super.finish, while the title text is still the screen's last
        // state.
        sendBackEvent(viewBinding.titleBar.titleText.text.toString())
        super.finish()
        LiveEventBus.get().with<String>(CommonHelper.decodeString("", ""))
            .post(CommonHelper.decodeString("", ""))

        // Resets the shared ProcessorState step and stops identification whenever the screen
        // closes, whichever path closed it.
        ProcessorState.step = 0
        cancelAuthenticate()
    }

    companion object {
        /**
         * Saved-state keys for the two screen flags.
         */
        private val HAS_SHOWN_FINGERPRINT_DIALOG = gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", "")
        private val IS_FROM_FAQ_FLOW = gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", "")

        /** The fingerprint dialog closed, so it may show again (TransferDialogDismissListener 2). */
        @JvmStatic
        fun onFingerprintDialogDismiss(activity: LockerEnterActivity, dialog: android.content.DialogInterface) {
            activity.hasShownFingerprintDialog = false
        }

        @JvmStatic
        fun isPinMode(): Boolean {
            // PIN mode is inferred from a non-empty stored PIN string; anything else counts as
            // pattern.
            return !TextUtils.isEmpty(PreferenceStore.getString(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", "")))
        }

        /** Whether the re-lock overlay covers this lock screen (see [shouldCoverVerifyPage]). */
        @JvmStatic
        fun accessShouldCoverVerifyPage(activity: LockerEnterActivity): Boolean = activity.shouldCoverVerifyPage()

        /** The title bar's close action, as its close icon runs it. */
        @JvmStatic
        fun onHeadViewClick(activity: LockerEnterActivity, view: View) {
            activity.checkFinishAllLockerPagers()
        }

        @JvmStatic
        fun restData() {
            PrivateDataUtil.dataMap
        }

        @JvmStatic
        fun startEnter(hostActivity: Activity, isFaqMode: Boolean) {
            // Opens the change-password flow; the boolean extra carries the FAQ mode, and
            // FLAG_ACTIVITY_NEW_TASK starts it as a new task.
            val intent = Intent(hostActivity, LockerEnterActivity::class.java)
            intent.putExtra(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""), isFaqMode)
            intent.putExtra(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""), LockConstant.LockActionType.CHANGE_PASSWORD.ordinal)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            hostActivity.startActivity(intent)
        }

        @JvmStatic
        fun startEnterChangeLock(hostActivity: Activity, isFaqMode: Boolean) {
            // Same launch as startEnter, but with the style-switch action.
            val intent = Intent(hostActivity, LockerEnterActivity::class.java)
            intent.putExtra(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""), isFaqMode)
            intent.putExtra(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""), LockConstant.LockActionType.SWITCH_LOCK_STYLE.ordinal)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            hostActivity.startActivity(intent)
        }

        @JvmStatic
        fun startForget(hostActivity: Activity, isFaqMode: Boolean) {
            // Same launch as startEnter, but with the forget-password action.
            val intent = Intent(hostActivity, LockerEnterActivity::class.java)
            intent.putExtra(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""), isFaqMode)
            intent.putExtra(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""), LockConstant.LockActionType.FORGET_PASSWORD.ordinal)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            hostActivity.startActivity(intent)
        }

        @JvmStatic
        fun setFragmentArgs(
            fragment: Fragment, position: Int, isArgs: Boolean, isForget: Boolean,
            isResetPassWord: Boolean, isChangePassWord: Boolean,
            isSkipCheck: Int, actionType: Int
        ) {
            // Builds a fresh Bundle, so every argument the fragment had before is replaced by
            // these seven values.
            val bundle = Bundle()
            bundle.putInt(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""), position)
            bundle.putBoolean(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""), isArgs)
            bundle.putBoolean(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""), isForget)
            bundle.putBoolean(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""), isResetPassWord)
            bundle.putBoolean(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""), isChangePassWord)
            bundle.putInt(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""), isSkipCheck)
            bundle.putInt(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""), actionType)
            fragment.arguments = bundle
        }
    }
}
