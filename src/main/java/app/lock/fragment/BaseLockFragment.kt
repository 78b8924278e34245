/*
 * Base class for the screens that set, change or check the app lock with a pattern, PIN or
 * fingerprint. On creation it reads the launch arguments and wires up the shared view models, a
 * lifecycle-bound connection model and an event-bus observer. Once the view exists it binds the
 * title, content and error views and builds the gesture manager that a subclass supplies.
 * Subclasses provide the string resources, the analytics names, the back action and password
 * storage. onVerifyResult is the end point, where a finished gesture leads to a save and
 * navigation or to the private list.
 */
package app.lock.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import analytics.EventTracker
import app.lifecycle.AppLifecycleTracker

import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.FingerNewManageUtil
import com.ga.editor.basecommon.baseUtil.MainHandler
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.ViewUpdateObserver
import com.talvelor.gesture.core.GestureContains.GestureMode
import com.talvelor.gesture.core.GestureViewManager
import com.talvelor.gesture.view.textview.GestureChangeTextView

import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageTask
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.locker.LockConstant
import gallery.photogallery.pictures.vault.album.activity.locker.LockerEnterActivity
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateListActivity
import gallery.photogallery.pictures.vault.album.activity.locker.viewmodel.LockVerifyViewModel
import gallery.photogallery.pictures.vault.album.activity.locker.viewmodel.MultiCallback
import gallery.photogallery.pictures.vault.album.activity.safe.RecoveryPasswordActivity
import gallery.photogallery.pictures.vault.album.connection.HttpConnectionModel
import gallery.photogallery.pictures.vault.album.dialog.DialogActionHandler
import gallery.photogallery.pictures.vault.album.viewmodel.LockViewModel

import prefs.PreferenceStore

abstract class BaseLockFragment : Fragment() {

    companion object {
        const val DEFAULT_VALUE: Int = 0

        @JvmStatic
        fun isFingerprintSupported(context: Context?): Boolean {
            val context = context ?: return false
            val fm = FingerNewManageUtil.createFingerManager(context.applicationContext)
            val supported = FingerNewManageUtil.canUseFingerprint(fm) &&
                FingerNewManageUtil.isFingerprintAvailable(context.applicationContext, fm)
            return supported
        }


        @JvmStatic
        fun hasSavedPassword(): Boolean {
            val primaryValue = PreferenceStore.getString(CommonHelper.decodeString("", ""))
            val secondaryValue = PreferenceStore.getString(CommonHelper.decodeString("", ""))
            return TextUtils.isEmpty(primaryValue) && TextUtils.isEmpty(secondaryValue)
        }
    }

    lateinit var lockViewModel: LockViewModel
    lateinit var lockVerifyViewModel: LockVerifyViewModel
    lateinit var confirmTextView: GestureChangeTextView
    lateinit var errorTextView: GestureChangeTextView
    lateinit var contentView: View
    lateinit var titleView: TextView
    var gestureManager: GestureViewManager? = null
    @JvmField
    var actionType: LockConstant.LockActionType = LockConstant.LockActionType.LOCK
    @JvmField
    var useFingerprint: Boolean = false
    var sourceType: Int = DEFAULT_VALUE
    var isFromSettings: Boolean = false
    @JvmField
    var retryCount: Int = DEFAULT_VALUE
    var lockTimeout: Int = DEFAULT_VALUE
    var lastAttemptTime: Long = DEFAULT_VALUE.toLong()
    @JvmField
    var verifyType: Int = DEFAULT_VALUE


    /**
     * Registered as a field initializer so the launcher exists before the fragment starts, as the
     * Activity Result API requires. An OK result reads a boolean extra into isFromSettings (false
     * if the extra or data is missing) and clears the gesture input; any other result leaves
     * through navigateBack.
     */
    @JvmField
    val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                isFromSettings = result.data?.getBooleanExtra(CommonHelper.decodeString("", ""), false) == true
                resetGestureView()
            } else {
                navigateBack()
            }
        }

    abstract fun setHintEnabled(enabled: Boolean)

    abstract fun getConfirmTextRes(): Int
    abstract fun getDefaultErrorRes(): Int
    abstract fun getErrorTextRes(): Int

    abstract fun getLockTimeoutSeconds(): Int
    abstract fun getAnalyticsKey(): String
    abstract fun getAnalyticsSuffix(): String


    abstract fun createGestureViewManager(): GestureViewManager
    val retryRunnable = CollageTask(this, 21)

    /**
     * Does nothing until createGestureViewManager has run in onViewCreated, because gestureManager
     * stays null until then; each reset is a safe call, so absent components are skipped.
     */
    fun resetGestureView() {
        gestureManager?.let {
            with(it.state) {
                viewListeners[2]?.reset()
                pinComponent?.reset(true)
                patternComponent?.apply {
                    resetPattern()
                    mPattern.clear()
                }
            }
        }
    }

    /**
     * The host activity is kept when changing the password, so that flow can still return to it;
     * in every other mode it is finished if still alive.
     */
    open fun openPrivateList() {
        startActivity(Intent(context, PrivateListActivity::class.java))
        if (actionType != LockConstant.LockActionType.CHANGE_PASSWORD && CompatUtil.isActivityAlive(activity)) {
            activity?.finish()
        }
    }

    abstract fun navigateBack()

    /**
     * The content row is shown for the LOCK case only when hasSavedPassword holds and the screen
     * was not opened from settings, and it is always shown for FORGET_PASSWORD, CHANGE_PASSWORD or
     * fingerprint use; otherwise it is made invisible, not gone, so the layout keeps its space.
     * With fingerprint on, the fixed string replaces titleRes.
     */
    fun updateTitleText(titleRes: Int) {
        if ((hasSavedPassword() && actionType == LockConstant.LockActionType.LOCK && !isFromSettings) || actionType == LockConstant.LockActionType.FORGET_PASSWORD || actionType == LockConstant.LockActionType.CHANGE_PASSWORD) {
            if (useFingerprint) {
                titleView.text = CompatUtil.getStringForContext(2131886119, context)
                titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(getLockIcon(), null, null, null)
            } else {
                titleView.text = CompatUtil.getStringForContext(titleRes, context)
                titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(getLockIcon(), null, null, null)
            }
            contentView.visibility = View.VISIBLE
        } else if (useFingerprint) {
            titleView.text = CompatUtil.getStringForContext(2131886119, context)
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(getLockIcon(), null, null, null)
            contentView.visibility = View.VISIBLE
        } else {
            contentView.visibility = View.INVISIBLE
        }
    }

    /**
     * Argument values replace the field defaults; a missing action argument falls back to LOCK's
     * ordinal.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            sourceType = it.getInt(CommonHelper.decodeString("", ""), DEFAULT_VALUE)
            isFromSettings = it.getBoolean(CommonHelper.decodeString("", ""), false)
            // The stored int is used as an index into entries, so a value outside the enum's range
            // throws here.
            actionType = LockConstant.LockActionType.entries[it.getInt(CommonHelper.decodeString("", ""), LockConstant.LockActionType.LOCK.ordinal)]
            // Read but not kept.
            it.getInt(CommonHelper.decodeString("", ""), DEFAULT_VALUE)
        }

        // LockViewModel is scoped to the activity, so fragments in the same activity share it;
        // LockVerifyViewModel is scoped to this fragment alone.
        lockViewModel = ViewModelProvider(requireActivity()).get(LockViewModel::class.java)
        lockVerifyViewModel = ViewModelProvider(this).get(LockVerifyViewModel::class.java)
        lockVerifyViewModel.protectData.observe(this, DialogActionHandler(this, 8))
        // The connection model follows this fragment's lifecycle and is removed again in
        // onDestroy.
        lockVerifyViewModel.httpConnectionModel = HttpConnectionModel().also {
            lifecycle.addObserver(it)
            it.listener = MultiCallback(lockVerifyViewModel, DEFAULT_VALUE)
        }
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).observe(this, ViewUpdateObserver(this, 10))
    }

    override fun onDestroy() {
        super.onDestroy()
        lockVerifyViewModel.httpConnectionModel?.let { lifecycle.removeObserver(it) }
    }

    /**
     * Final so subclasses cannot skip clearing retryRunnable from the main handler, which keeps a
     * pending post from running once the view is gone.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        MainHandler.get().removeCallbacks(retryRunnable)
    }

    /**
     * Views must be bound before updateTitleText, because it writes to the lateinit titleView and
     * contentView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        errorTextView = view.findViewById(R.id.tv_data)
        contentView = view.findViewById(R.id.rl_title_data)
        titleView = view.findViewById(R.id.btn_report)
        confirmTextView = view.findViewById(R.id.tv_move_to_album)
        setHintEnabled(true)

        updateTitleText(getLockTimeoutSeconds())

        // CHANGE_PASSWORD and SWITCH_LOCK_STYLE always use the error text from getErrorTextRes;
        // for the other actions it is used only in setup mode (sourceType 0), and
        // getDefaultErrorRes is used otherwise.
        when (actionType) {
            LockConstant.LockActionType.CHANGE_PASSWORD -> {
                view.findViewById<ImageView>(R.id.bottom_sheet).setImageResource(2131231879)
                confirmTextView.setConfirmText(CompatUtil.getStringForContext(getConfirmTextRes(), context))
                errorTextView.setConfirmErrorText(getErrorTextRes())
            }

            LockConstant.LockActionType.SWITCH_LOCK_STYLE -> {
                errorTextView.setConfirmErrorText(getErrorTextRes())
            }

            else -> {
                if (isSetupMode()) {
                    errorTextView.setConfirmErrorText(getErrorTextRes())
                } else {
                    errorTextView.setConfirmErrorText(getDefaultErrorRes())
                }
            }
        }

        // Built last so the text views it may use are bound first; adding it as an observer ties
        // it to the fragment's lifecycle.
        gestureManager = createGestureViewManager().also {
            lifecycle.addObserver(it)
        }
    }

    /**
     * The fingerprint icon gets bounds of 31 by 30 dp, and the other icon gets 24 by 24 dp, both
     * converted to pixels.
     */
    fun getLockIcon(): Drawable? {
        if (useFingerprint) {
            return CompatUtil.getDrawableRes(2131231957)?.apply {
                setBounds(DEFAULT_VALUE, DEFAULT_VALUE, DimensionUtil.dipToPx(31F), DimensionUtil.dipToPx(30F))
            }
        }
        return CompatUtil.getDrawableRes(2131231570)?.apply {
            setBounds(DEFAULT_VALUE, DEFAULT_VALUE, DimensionUtil.dipToPx(24F), DimensionUtil.dipToPx(24F))
        }
    }


    /**
     * sourceType defaults to DEFAULT_VALUE, which is 0, so a fragment launched without that
     * argument is in setup mode.
     */
    fun isSetupMode(): Boolean {
        return sourceType == 0
    }

    fun isResetMode(): Boolean {
        return sourceType == 1
    }

    /**
     * In reset mode the attempt count is logged first. For example, retryCount 3 with lockTimeout
     * 1 becomes 2 and logs the key plus "_3", while a count that ends at 0 logs "_1".
     */
    fun onVerifyResult(mode: GestureMode, password: String) {
        if (isResetMode()) {
            if (lockTimeout > 0) {
                retryCount -= lockTimeout
            }
            if (retryCount == DEFAULT_VALUE) {
                EventTracker.logLockerPass(getAnalyticsKey() + "_1")
            } else {
                EventTracker.logLockerPass(getAnalyticsKey() + "_" + (retryCount + 1))
            }
        }
        // A detached fragment stops after the analytics step, since every step below needs the
        // host activity.
        if (activity == null) return
        // A LOCK result means a new password was entered: it is saved, the step for the current
        // action runs, and then every live LockerEnterActivity is finished.
        if (GestureMode.LOCK == mode) {
            saveNewPassword(password)
            when (actionType) {
                LockConstant.LockActionType.CHANGE_PASSWORD -> {
                    EventTracker.logLockerPswdChange("pswd_change_ok" + getAnalyticsSuffix())
                }

                LockConstant.LockActionType.SWITCH_LOCK_STYLE -> {
                    if (activity is LockerEnterActivity) {
                        EventTracker.logLockerPswdMethodChange("pswdmethod_change_ok" + getAnalyticsSuffix())
                    }
                }

                LockConstant.LockActionType.FORGET_PASSWORD -> {
                    val intent = Intent(context, PrivateListActivity::class.java)
                    intent.putExtra(CommonHelper.decodeString("", ""), 2)
                    startActivity(intent)
                }

                LockConstant.LockActionType.LOCK, LockConstant.LockActionType.UNLOCK -> {
                    // The flag from the host's launch intent is passed on, false if absent;
                    // CLEAR_TOP with SINGLE_TOP reuses an existing RecoveryPasswordActivity
                    // instance in the task instead of stacking a new one.
                    val launchedWithFlag = activity?.intent?.getBooleanExtra(CommonHelper.decodeString("", ""), false) == true
                    val hostActivity = requireActivity()
                    val intent = Intent(hostActivity, RecoveryPasswordActivity::class.java)
                    intent.putExtra(CommonHelper.decodeString("", ""), launchedWithFlag)
                    intent.putExtra(CommonHelper.decodeString("", ""), verifyType)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    hostActivity.startActivity(intent)
                }

                else -> {}
            }

            // Close any lock entry screens that are still open.
            AppLifecycleTracker.activities.forEach {
                if (it is LockerEnterActivity && CompatUtil.isActivityAlive(it)) {
                    it.finish()
                }
            }
            return
        }
        // For any other mode the error text is hidden; a password change then goes back, and all
        // other actions open the private list.
        errorTextView.visibility = View.INVISIBLE
        if (actionType == LockConstant.LockActionType.CHANGE_PASSWORD) {
            navigateBack()
            return
        }
        openPrivateList()
    }

    /**
     * Called only from onVerifyResult, after a LOCK result and before any navigation.
     */
    abstract fun saveNewPassword(password: String)
}
