/*
 * Asks for notification access and reports the outcome through a Boolean callback. Below Android
 * 13 it checks the current setting; on 13 and later it requests the runtime permission. In both
 * cases a refusal opens a dialog. From the settings route the result can't come back directly. So
 * the callback and a flag are stored and used up in the next process-level onStart, which this
 * object observes from its init.
 */
package gallery.photogallery.pictures.vault.album.helper

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.ga.editor.basecommon.baseUtil.VersionUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.ads.v2.open.ADLifecycleHandler
import gallery.photogallery.pictures.vault.album.dialog.NotificationAccessDialog
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener
import app.lifecycle.AppLifecycleTracker
import app.logging.Logger2

object UpgradeNotificationHelper : DefaultLifecycleObserver {

    /** The notification-access dialog's answer: confirmed, or cancelled (also by back or outside tap). */
    interface DialogCallback {
        fun onConfirmClicked()
        fun onCancelClicked()
        /**
         * By default a dismissal through back or an outside tap counts the same as the cancel
         * button.
         */
        fun onCancel() = onCancelClicked()
    }

    /** The helper itself, as Java callers read it. */
    @JvmField
    val instance: UpgradeNotificationHelper = this

    /**
     * Set just before settings is opened and cleared in the next onStart, so only that return to
     * the foreground delivers the stored callback.
     */
    @Volatile
    @JvmField
    var awaitingSettingsResult = false

    /**
     * Overwritten by each confirm that routes to settings, so only the latest caller gets the
     * result.
     */
    @JvmField
    var pendingCallback: ((Boolean) -> Unit)? = null

    init {
        // 程序进入生命周期观察者
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @SuppressLint("CheckResult", "InlinedApi")
    fun requestNotificationAccess(activity: FragmentActivity, onCallback: (Boolean) -> Unit) {
        val permissions = RxPermissions(activity)
        //低于13版本按照原来方式判断权限
        if (!VersionUtils.isAndroid13OrLater()) {
            // Before Android 13, notifications have no runtime permission, so the dialog is told
            // to send the user to settings.
            val hasPermission = PermissionHelper.isNotificationEnabled(activity)
            if (!hasPermission) {
                showDialog(activity, onCallback, true)
            } else {
                onCallback(true)
            }
            return
        }
        // ensure emits one granted value for all listed permissions; when it is false, the
        // dialog's confirm asks again instead of opening settings.
        io.reactivex.Observable.just(RxPermissions.TRIGGER)
            .compose(permissions.ensure<Any>(*arrayOf(CommonHelper.decodeString("", ""))))
            .subscribe({ granted: Boolean ->
                if (granted) {
                    onCallback.invoke(true)
                } else {
                    showDialog(activity, onCallback, false)
                }
            }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION)
    }

    @SuppressLint("CheckResult", "InlinedApi")
    fun showDialog(activity: FragmentActivity, callback: (Boolean) -> Unit, isFromSettings: Boolean) {
        val dialog = NotificationAccessDialog(activity)
        // Back can still close the dialog, but a tap outside cannot.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)
        // These taps call dismiss directly, not either DialogCallback method.
        dialog.binding.messageText.setDebouncedClickListener {
            dialog.dismiss()
        }
        dialog.binding.iconImage.setDebouncedClickListener {
            dialog.dismiss()
        }
        dialog.notificationHelper = object : DialogCallback {
            override fun onConfirmClicked() {
                if (isFromSettings) {
                    // 前往设置页，回到前台时在 onStart 中回调结果
                    Logger2.debugTag(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
                    pendingCallback = callback
                    awaitingSettingsResult = true
                    // Runs before the app leaves for settings, so it takes effect ahead of the
                    // onStart that follows the return.
                    ADLifecycleHandler.forceAdIntercept()
                    PermissionHelper.openAppSettings(activity)
                } else {
                    // This second request reports false on denial and does not reopen the dialog,
                    // so a refusal ends the flow.
                    val permissions = RxPermissions(activity)
                    io.reactivex.Observable.just(RxPermissions.TRIGGER)
                        .compose(permissions.ensure<Any>(*arrayOf(CommonHelper.decodeString("", ""))))
                        .subscribe({ granted: Boolean ->
                            if (granted) {
                                callback.invoke(true)
                            } else {
                                callback.invoke(false)
                            }
                        }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION)
                }
            }

            override fun onCancelClicked() {
                callback.invoke(false)
            }
        }
        dialog.show()
    }

    /**
     * Process-level onStart fires when the app as a whole returns to the foreground. The setting
     * is then read through whichever activity is current.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        // 获取当前活动
        val currentActivity = AppLifecycleTracker.currentActivity

        if (awaitingSettingsResult) {
            // 重置状态标志
            awaitingSettingsResult = false

            // 执行回调
            pendingCallback?.let { callback ->
                callback.invoke(PermissionHelper.isNotificationEnabled(currentActivity))
            }
            // Cleared so the callback is not kept after its single delivery.
            pendingCallback = null
        }
    }
}
