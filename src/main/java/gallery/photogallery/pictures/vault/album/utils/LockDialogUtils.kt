/*
 * Shows a one-off dialog after the first successful lock, and a bottom-anchored storage-permission
 * tip. While the consent dialog is up, showFirstLockDialog does not show; it records the request
 * in pendingLockShow and pendingLockSource and returns. Otherwise it builds the styled texts,
 * makes both buttons dismiss, logs events tagged with source and clears the pending state.
 * showPrivateDialog configures a ControllerDialogFragment through GController, adds it with a
 * state-loss-tolerant commit, and schedules DialogDismissTask 2.5 seconds later.
 */
package gallery.photogallery.pictures.vault.album.utils

import android.app.Activity
import android.text.Html
import android.text.SpannableString
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import app.analytics.AnalyticsLogger
import callbacks.CancelCallback
import com.applovin.impl.FormatCallbacks
import com.applovin.impl.mediation.ads.c_2
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import dialog.base.ControllerDialogFragment
import kotlin.Function0 as NullaryFunction
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import gallery.photogallery.pictures.vault.album.dialog.DispatchingListener
import gallery.photogallery.pictures.vault.album.dialog.FirstLockSuccessDialog
import gallery.photogallery.pictures.vault.album.widget.dialog.GController
import app.lifecycle2.ListenerWrapper

object LockDialogUtils {
    /**
     * Set to true on show and again on dismiss; nothing here sets it back to false.
     */
    @JvmField
    var lockDialogShown = false

    @JvmField
    var pendingLockShow = false

    /**
     * Empty whenever no request is pending; a successful show clears it.
     */
    @JvmField
    var pendingLockSource: String = ""

    @JvmStatic
    fun showFirstLockDialog(activity: Activity, source: String) {
        // Only the latest source is kept, so a second deferred call overwrites the first.
        if (ConsentManager.consentDialogShown) {
            pendingLockShow = true
            pendingLockSource = source
            return
        }

        CommonHelper.decodeString("", "")
        val dialog = FirstLockSuccessDialog(activity)
        // A back press can close the dialog, but a touch outside it cannot.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)

        val titleFormat = CompatUtil.getString(R.string.dialog_title)
        val titleArgs = arrayOf<Any?>(c_2.j(R.string.color_theme, "", "", titleFormat))
        dialog.binding.titleText.text = FormatCallbacks.format(titleArgs, 1, titleFormat, "", "")

        val cancelFormat = CompatUtil.getString(R.string.back)
        val cancelArgs = arrayOf<Any?>(c_2.j(R.string.color_theme, "", "", cancelFormat))
        dialog.binding.cancelText.text = FormatCallbacks.format(cancelArgs, 1, cancelFormat, "", "")

        // After three replacements, the message is parsed with Html.fromHtml, so markup in the
        // result renders as spans.
        val messageArgs = arrayOf<Any?>(CompatUtil.getString(R.string.color_theme))
        val messageRaw = CompatUtil.getString(R.string.dialog_message2)
            .replace(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
            .replace(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
            .replace(
                CommonHelper.decodeString("", ""),
                FormatCallbacks.format(messageArgs, 1, CommonHelper.decodeString("", ""), "", "2DkLolyt")
            )
        CommonHelper.decodeString("", "")
        val spanned = Html.fromHtml(messageRaw)
        dialog.binding.messageText.text = SpannableString(spanned)

        val tvCancel = dialog.binding.cancelText
        CommonHelper.decodeString("", "")
        // Both buttons only dismiss; confirm and cancel logging are left to successCallback below.
        setDebouncedClickListener({ dialog.dismiss() }, tvCancel)

        val tvConfirm = dialog.binding.confirmText
        CommonHelper.decodeString("", "")
        setDebouncedClickListener({ dialog.dismiss() }, tvConfirm)

        // Events are logged only for a non-empty source: source "home" gives lock_click_home and
        // lock_click_home_cancel.
        dialog.successCallback = object : CancelCallback {
            override fun onConfirm() {
                if (!TextUtils.isEmpty(source)) {
                    AnalyticsLogger.logLock("lock_click_${source}")
                }
            }

            override fun onCancel() {
                if (!TextUtils.isEmpty(source)) {
                    AnalyticsLogger.logLock("lock_click_${source}_cancel")
                }
            }
        }

        dialog.setOnDismissListener {
            lockDialogShown = true
        }
        dialog.show()

        // These updates run right after show(), so the pending request is cleared whether or not
        // the user confirms.
        lockDialogShown = true
        pendingLockShow = false
        pendingLockSource = ""
        if (!TextUtils.isEmpty(source)) {
            AnalyticsLogger.logLock("lock_show_${source}")
        }
    }

    /**
     * The callback, wrapped in ListenerWrapper, handles clicks on R.id.tv_right;
     * DispatchingListener(activity, 6) is set as the multi-click listener.
     */
    @JvmStatic
    fun showPrivateDialog(
        activity: BaseAppActivity<*, *, *>,
        requestCode: Int,
        callback: NullaryFunction<*>?
    ) {
        val contentTips = CompatUtil.getString(R.string.tip_need_storage_permission_rec)
        val fragmentManager = activity.supportFragmentManager
        val tag = CommonHelper.decodeString("", "")
        // This is the screen width minus 24dp, for example 1008 on a 1080 px screen where 24dp is
        // 72 px. A non-positive result leaves the width unset.
        val availableWidth = DimensionUtil.getScreenWidth(activity) - DimensionUtil.dp2px(activity, 24f)
        val multiClickHandler = DispatchingListener(activity, 6)
        val clickableIds = intArrayOf(R.id.tv_right)
        val listenerWrapper = ListenerWrapper(callback)

        val dialogFragment = ControllerDialogFragment()
        val controller = dialogFragment.controller
        GController.interceptBackPress(controller)
        GController.setDefaultStyle(controller)
        GController.setRequestCode(controller, requestCode)
        GController.setFragmentManager(controller, fragmentManager)
        GController.applyConfig(controller)
        if (availableWidth > 0) {
            GController.setWidth(controller, availableWidth)
        }
        GController.wrapHeight(controller)
        GController.setGravity(controller, Gravity.BOTTOM)
        GController.setTag(controller, tag)
        GController.setClickViewIds(controller, clickableIds)
        GController.enableClickViews(controller)
        GController.setClickListener(controller, listenerWrapper)
        GController.setMultiClickListener(controller, multiClickHandler)
        GController.setTouchCancelable(controller)
        GController.setThemeStyle(controller, R.style.ControllerDialogFragmentTheme)
        GController.setShadowDrawable(controller)
        GController.setContentLayout(controller)
        GController.setContentText(controller, contentTips)

        // Throws before any transaction when the controller has neither a positive layout resource
        // nor a dialog view.
        if (controller.layoutRes <= 0 && controller.dialogView == null) {
            throw IllegalArgumentException(CommonHelper.decodeString("", ""))
        }

        // Falls back to a width of 600 only when neither a width nor a height is positive.
        if (GController.getWidth(controller) <= 0 && GController.getHeight(controller) <= 0) {
            GController.setWidth(controller, 600)
        }

        CommonHelper.decodeString("", "")
        try {
            // commitAllowingStateLoss lets the add run after the activity has saved its state;
            // container id 0 adds the fragment without a view container.
            val transaction = dialogFragment.controller.fragmentManager.beginTransaction()
            transaction.add(0, dialogFragment, dialogFragment.controller.tag)
            transaction.commitAllowingStateLoss()
        } catch (th: Exception) {
            // A failed add is only logged, and the dismiss task below is still scheduled.
            Log.e(
                CommonHelper.decodeString("", ""),
                th.toString()
            )
        }

        // DialogDismissTask runs 2500 ms later on the decor view's thread, holding both the
        // activity and the fragment until then.
        activity.window.decorView?.postDelayed(DialogDismissTask(activity, dialogFragment), 2500L)
    }
}
