/*
 * Base for the fragments that set, change or check a gesture lock: subclasses supply the gesture
 * manager, texts, analytics names and password storage through the abstract hooks. This class
 * reads the launch arguments, wires the view models and decides where to go after a pattern is
 * entered. onCreate must run before onViewCreated, because the tip row and the error text depend
 * on mode, actionType and isFromSetup taken from the arguments. Entered patterns come back through
 * onPasswordResult. The email request started by sendEmail is answered in the verifyResult
 * observer set up in onCreate.
 */
package gallery.photogallery.pictures.vault.album.activity.locker.lockFragment

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.media3.exoplayer.z_2
import app.AppContext
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.FingerNewManageUtil
import com.ga.editor.basecommon.baseUtil.MainHandler
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.c_2
import com.talvelor.gesture.core.GestureContains.GestureMode
import com.talvelor.gesture.core.GestureViewManager
import com.talvelor.gesture.view.textview.GestureChangeTextView
import config.RemoteSwitch
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.locker.LockConstant
import gallery.photogallery.pictures.vault.album.activity.locker.LockerEnterActivity
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateListActivity
import gallery.photogallery.pictures.vault.album.activity.locker.viewmodel.LockVerifyViewModel
import gallery.photogallery.pictures.vault.album.activity.setEmail.SendEmailActivity
import gallery.photogallery.pictures.vault.album.activity.setEmail.SetEmailActivity
import gallery.photogallery.pictures.vault.album.connection.HttpConnectionModel
import gallery.photogallery.pictures.vault.album.dialog.FrogetPassBottomPopupWindow
import app.analytics2.EventLogger
import gallery.photogallery.pictures.vault.album.viewmodel.LockViewModel
import ji.x0_2
import params.putParams
import app.base.ToastHelper
import util.ServiceLocator

abstract class BaseLockFragment : Fragment() {

    /**
     * Scoped to the host activity, so it is shared with other fragments of that activity;
     * verifyViewModel below is scoped to this fragment alone.
     */
    lateinit var viewModel: LockViewModel
    lateinit var verifyViewModel: LockVerifyViewModel
    var forgetPassPopup: FrogetPassBottomPopupWindow? = null

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun isFingerprintSupported(context: Context): Boolean {
            val fingerprintIdentify = FingerNewManageUtil.getFingerprintIdentify(context.applicationContext)
            val isSupportedByHardWare = FingerNewManageUtil.isSupportedByHardware(fingerprintIdentify)
            return isSupportedByHardWare && FingerNewManageUtil.isSupportedBySystem(context.applicationContext, fingerprintIdentify)
        }
    }

    var gestureManager: GestureViewManager? = null
    lateinit var titleView: GestureChangeTextView
    lateinit var typeContainer: View
    lateinit var changeTypeText: TextView
    var actionType = LockConstant.LockActionType.NONE
    var isResetMode = false
    /**
     * 0 is treated as setup and 1 as change by isSetupMode and isChangeMode; a missing argument
     * leaves 0, so setup is the default.
     */
    var mode = 0
    var isFromSetup: Boolean = false
    var sourceType = 0
    /**
     * Read and rewritten by onPasswordResult to number the analytics step it logs in change mode.
     */
    var attemptCount = 0
    var initialAttempts = 0
    var startTime: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mode = it.getInt(ServiceLocator.decode("", ""), 0)
            isFromSetup = it.getBoolean(ServiceLocator.decode("", ""), false)
            // The stored int is used as an index into LockActionType.entries, so it must be a
            // valid ordinal; a missing key falls back to NONE.
            actionType = LockConstant.LockActionType.entries[it.getInt(ServiceLocator.decode("", ""), LockConstant.LockActionType.NONE.ordinal)]
            sourceType = it.getInt(ServiceLocator.decode("", ""), 0)
        }

        val activity = requireActivity()
        viewModel = ViewModelProvider(activity).get<LockViewModel>(LockViewModel::class.java)
        verifyViewModel = ViewModelProvider(this).get<LockVerifyViewModel>(LockVerifyViewModel::class.java)
        // Every result first posts false on the bus, pairing with the true posted by sendEmail.
        // Codes 200 and 1010 go on to the send-email screen; any other code shows a warning toast
        // and stops.
        verifyViewModel.verifyResult.observe(this,  { result ->
            LiveEventBus.get().with(ServiceLocator.decode("", "")).post(false)
            // Results that arrive while the fragment is detached are dropped after the bus post.
            if (this@BaseLockFragment.activity != null) {
                var code = result.code
                when (code) {
                    200, 1010 -> {
                    }
                    else -> {
                        ToastHelper.show(R.drawable.ic_toast_warning, R.drawable.yellow_bg,
                            CompatUtil.getString(R.string.xlyy_string_pw_2, context))
                        return@observe
                    }
                }
                // The only difference between the two codes is the flag passed to startSendEmail:
                // true for 1010 and false for 200.
                if (result.code == 1010) {
                    SendEmailActivity.startSendEmail(this@BaseLockFragment.activity, 1, true, result.data)
                } else {
                    SendEmailActivity.startSendEmail(this@BaseLockFragment.activity, 1, false, result.data)
                }
                return@observe
            }
            return@observe
        })
        val connectionModel = HttpConnectionModel()
        verifyViewModel.connectionModel = connectionModel
        // Registered on this fragment's lifecycle so it receives lifecycle events; onDestroy
        // removes it again.
        lifecycle.addObserver(connectionModel)
        connectionModel.callback = z_2(verifyViewModel, 29)

        LiveEventBus.get()
            .with(ServiceLocator.decode("", ""))
            .observe(this, c_2(this, 5))
    }

    /**
     * Undoes the addObserver from onCreate for the connection model held by the fragment-scoped
     * view model.
     */
    override fun onDestroy() {
        super.onDestroy()
        verifyViewModel.connectionModel?.let {
            lifecycle.removeObserver(it)
        }
    }

    val hideTipRunnable = x0_2(this, 7)

    /**
     * Final so subclasses cannot skip removing hideTipRunnable from the main handler; a pending
     * post could otherwise run after the views are gone.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        MainHandler.getHandler().removeCallbacks(hideTipRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All four views must be found before setGestureVisible and showTip run, since showTip
        // writes changeTypeText and typeContainer.
        gestureTipView = view.findViewById(R.id.gesture_tip)
        typeContainer = view.findViewById(R.id.fl_change_type)
        changeTypeText = view.findViewById(R.id.action_change_type)
        titleView = view.findViewById(R.id.gesture_title)
        setGestureVisible(true)
        showTip(getModeValue())

        // Change-password, switch-style and setup flows use the subclass error text; only plain
        // entry outside setup uses the default error text.
        when (actionType) {
            LockConstant.LockActionType.CHANGE_PASSWORD -> {
                val icon = view.findViewById<ImageView>(R.id.lock_ic)
                icon.setImageResource(R.drawable.ic_modify_password)
                titleView.setConfirmText(CompatUtil.getString(getChangePasswordTextId(), context))
                gestureTipView.setConfirmErrorText(getErrorTextId())
            }
            LockConstant.LockActionType.SWITCH_LOCK_STYLE -> {
                gestureTipView.setConfirmErrorText(getErrorTextId())
            }
            else -> {
                if (isSetupMode()) {
                    gestureTipView.setConfirmErrorText(getErrorTextId())
                } else {
                    gestureTipView.setConfirmErrorText(getDefaultErrorText())
                }
            }
        }
        // Kept in gestureManager so resetGestureView can reach its components later, and added to
        // the lifecycle so it receives lifecycle events.
        val createdGestureManager = createGestureManager()
        lifecycle.addObserver(createdGestureManager)
        gestureManager = createdGestureManager
    }

    /**
     * Does nothing before onViewCreated has set gestureManager. Otherwise it resets the component
     * stored under key 2 and the indicator, then clears the drawn pattern and its selected cells.
     */
    fun resetGestureView() {
        val manager = gestureManager
        if (manager != null) {
            val holder = manager.componentHolder
            holder.componentMap.get(2)?.reset()
            holder.getIndicatorComponent()?.reset(true)
            val component = holder.getPatternComponent()
            if (component != null) {
                component.clearPattern()
                component.selectedCells.clear()
            }
        }
    }

    fun isSetupMode(): Boolean {
        return mode == 0
    }

    fun isChangeMode(): Boolean {
        return mode == 1
    }

    abstract fun createGestureManager(): GestureViewManager

    /**
     * The change-type row shows only when both remote switches are on, the action is NONE and the
     * screen was not opened from setup. In reset mode the lock_path text replaces textId. The
     * navigation bar update comes last because it reads the visibility set here.
     */
    fun showTip(textId: Int) {
        val isFirstSwitchOn = RemoteSwitch.isEnabled("", "")
        val isShow = RemoteSwitch.isEnabled("", "")
            && isFirstSwitchOn && actionType == LockConstant.LockActionType.NONE && !isFromSetup
        
        if (isShow) {
            if (isResetMode) {
                changeTypeText.text = CompatUtil.getString(R.string.lock_path, context)
                changeTypeText.setCompoundDrawablesRelativeWithIntrinsicBounds(getTypeDrawable(), null, null, null)
            }else{
                changeTypeText.text = CompatUtil.getString(textId, context)
                changeTypeText.setCompoundDrawablesRelativeWithIntrinsicBounds(getTypeDrawable(), null, null, null)
            }
            typeContainer.visibility = View.VISIBLE
        } else {
            typeContainer.visibility = View.INVISIBLE
        }
        
        updateNavigationBarColor()
    }

    /**
     * Picks the reset icon or the change-type icon from isResetMode, the same flag showTip uses
     * for its text; returns null if the drawable cannot be loaded.
     */
    fun getTypeDrawable(): Drawable? {
        if (isResetMode) {
            return CompatUtil.getDrawable(R.drawable.ic_reset)?.apply {
                setBounds(0, 0, DimensionUtil.dp2px(31f), DimensionUtil.dp2px(30f))
            }
        } else {
            return CompatUtil.getDrawable(R.drawable.ic_change_lock_type)?.apply {
                setBounds(0, 0, DimensionUtil.dp2px(24f), DimensionUtil.dp2px(24f))
            }
        }
    }
    
    /**
     * Posts true on the bus before the request; the verifyResult observer posts false when a
     * result arrives. If no connection model is set, no request is made.
     */
    fun sendEmail() {
        val map = hashMapOf<String, String>()
        putParams(map ,false)
        LiveEventBus.get().with(ServiceLocator.decode("", "")).post(true)
        
        verifyViewModel.connectionModel?.request(map)
    }

    abstract fun getModeValue(): Int

    /**
     * In change mode the step number is computed before the detach check. Example: attemptCount 3
     * and initialAttempts 1 store 2 and log prefix_3, while attemptCount 0 logs prefix_1. The
     * subtraction is written back to attemptCount, so each call subtracts again.
     */
    fun onPasswordResult(mode: GestureMode, password: String) {
        if (isChangeMode()) {
            if(initialAttempts > 0) {
                attemptCount = attemptCount - initialAttempts
            }
            if (attemptCount == 0) {
                EventLogger.logStep("${getAnalyticsPrefix()}_1")
            } else {
                EventLogger.logStep("${getAnalyticsPrefix()}_${attemptCount + 1}")
            }
        }

        activity ?: return

        // LOCK mode saves the password before routing on actionType: FORGET_PASSWORD opens the
        // private list with an extra, and NONE opens the email setup with sourceType.
        if (GestureMode.LOCK == mode) {
            savePassword(password)
            when (actionType) {
                LockConstant.LockActionType.CHANGE_PASSWORD -> {
                    EventLogger.logPasswordChange("pswd_change_ok${getAnalyticsSuffix()}")
                }

                LockConstant.LockActionType.SWITCH_LOCK_STYLE -> {
                    // The style-change event is logged only when the host is a
                    // LockerEnterActivity.
                    if (activity is LockerEnterActivity) {
                        EventLogger.logLockMethodChange("pswdmethod_change_ok${getAnalyticsSuffix()}")
                    }
                }

                LockConstant.LockActionType.FORGET_PASSWORD -> {
                    val intent = Intent(context,PrivateListActivity::class.java)
                    intent.putExtra(ServiceLocator.decode("", ""),2)
                    startActivity(intent)
                }

                LockConstant.LockActionType.NONE -> {
                    SetEmailActivity.startEnter(activity, false, sourceType)
                }

                else -> {}
            }

            // Finishes every live LockerEnterActivity the app tracks, which includes the host when
            // it is one.
            for (activity in AppContext.activities) {
                if (activity is LockerEnterActivity) {
                    if (CompatUtil.isActivityAlive(activity)) {
                        activity.finish()
                    }
                }
            }
        } else {
            // Any mode other than LOCK hides the tip; a change-password flow hands off to
            // onPasswordChanged, and every other action opens the private list.
            gestureTipView.visibility = View.INVISIBLE
            if (actionType == LockConstant.LockActionType.CHANGE_PASSWORD) {
                onPasswordChanged()
            } else {
                openPrivateList()
            }
        }
    }

    abstract fun getAnalyticsPrefix(): String
    abstract fun getAnalyticsSuffix(): String
    abstract fun getChangePasswordTextId(): Int
    abstract fun getErrorTextId(): Int
    abstract fun getDefaultErrorText(): Int
    abstract fun setGestureVisible(visible: Boolean)
    abstract fun savePassword(password: String)
    abstract fun onPasswordChanged()

    open fun openPrivateList() {
        startActivity(Intent(context, PrivateListActivity::class.java))
        // The host is finished unless this is a change-password flow, and only while it is still
        // alive.
        if (actionType != LockConstant.LockActionType.CHANGE_PASSWORD &&
            CompatUtil.isActivityAlive(activity)) {
            activity?.finish()
        }
    }

    fun updateNavigationBarColor() {
        val activity = activity ?: return
        // Tied to the change-type row: any visibility other than VISIBLE gives colorPrimary,
        // VISIBLE gives color_1A1A1E. typeContainer must already be set, so this only works after
        // onViewCreated.
        if (typeContainer.visibility != View.VISIBLE) {
            activity.window.navigationBarColor = CompatUtil.getColor(R.color.colorPrimary)
        } else {
            activity.window.navigationBarColor = CompatUtil.getColor(R.color.color_1A1A1E)
        }
    }

    /**
     * Set in onViewCreated; onPasswordResult and the error-text setup use it, so reading it before
     * that throws.
     */
    lateinit var gestureTipView: GestureChangeTextView
}
