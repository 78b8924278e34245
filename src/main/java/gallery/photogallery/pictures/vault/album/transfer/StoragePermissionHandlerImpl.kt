/*
 * Asks for broad storage access for a transfer screen and reports the grant once. On Android 11
 * and later it checks all-files access and shows an in-app explanation dialog. That dialog is held
 * through a weak reference so that repeat calls, resume and destroy can all find it. Below Android
 * 11 it defers to the runtime request in PermissionHelper. attach stores the activity and
 * callbacks and registers this object as a lifecycle observer. After that, onCreate makes the
 * first request and onResume rechecks each time the screen comes back, for example from system
 * settings. The shared grantHandled flag keeps the grant callback to one run per grant, and
 * onDestroy resets all state.
 */
package gallery.photogallery.pictures.vault.album.transfer

import android.annotation.SuppressLint
import android.os.Build
import android.os.Environment

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import app.dispatch.PairedCallback

import com.ga.editor.basecommon.mvpvm.BaseActivity
import com.lanbetec.photo.component.transfer.ui.activity.BaseTransferGrantActivity
import com.lanbetec.photo.component.transfer.ui.activity.TransferGrantCallback

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.dialog.BasePermissionRequireDialog
import gallery.photogallery.pictures.vault.album.dialog.PermissionRequireDialogPlanC
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper

import java.lang.ref.WeakReference

import app.logging.Logger2.debugTag
import app.logging.Logger2.errorTagWithThrowable
import app.logging.Logger2.warnTag

import app.permission.flow.PermissionDialogListener

class StoragePermissionHandlerImpl : DefaultLifecycleObserver {

    /**
     * Returns true only when access is already held, and in that case calls neither callback.
     * False means a request is under way or a dialog is already up, and the outcome arrives later
     * through onGranted or onDenied.
     */
    @SuppressLint("ObsoleteSdkInt")
    fun requestStoragePermission(
        activity: BaseActivity<*, *, *>,
        gaEventSuffix: String,
        onGranted: (() -> Unit)?,
        onDenied: (() -> Unit)?,
    ): Boolean {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                if (Environment.isExternalStorageManager()) {
                    return true
                }
                
                // 检查权限弹框是否已存在且正在显示
                val existingDialog = dialogRef?.get()
                // While the earlier dialog is still on screen, no second one is created.
                if (existingDialog != null && existingDialog.isShowing) {
                    // 权限弹框已存在，不重复显示
                    return false
                }
                
                CommonHelper.getSpKey("", "")
                val dialog = PermissionRequireDialogPlanC(activity).apply {
                    listener = PermissionDialogListener(
                        onDenied,
                        activity,
                        this@StoragePermissionHandlerImpl,
                        onGranted,
                        gaEventSuffix
                    )
                }
                // Held weakly so this handler does not keep the dialog alive, while the duplicate
                // check, onResume and onDestroy can still reach it.
                dialogRef = WeakReference(dialog)
                dialog.show()
                return false
            }

            Build.VERSION.SDK_INT < Build.VERSION_CODES.R -> {
                if (PermissionHelper.hasStoragePermission()) {
                    return true
                }
                PermissionHelper.requestStoragePermission(
                    activity,
                    PairedCallback(
                        16,
                        onGranted,
                        onDenied
                    )
                )
                return false
            }

            else -> return true
        }
    }

    @JvmField
    var dialogRef: WeakReference<BasePermissionRequireDialog<*>>? = null

    // Lifecycle observer 相关字段
    private var activityRef: WeakReference<BaseActivity<*, *, *>>? = null
    private var gaEventSuffix: String = ""
    var grantCallback: TransferGrantCallback? = null
    private var deniedCallback: (() -> Unit)? = null
    /**
     * Set when grantCallback first runs and cleared on revocation or destroy. Every call site
     * checks it, so one grant is reported once.
     */
    var grantHandled: Boolean = false

    /**
     * 附加到Activity生命周期
     */
    fun attach(
        activity: BaseTransferGrantActivity<*>,
        gaEventSuffix: String,
        onGranted: TransferGrantCallback?,
        onDenied: (() -> Unit)?,
    ) {
        // Must be called before the activity's events matter, because onCreate and onResume return
        // early when no activity is stored. addObserver replays events up to the current lifecycle
        // state, so attaching an already resumed activity runs onCreate and onResume at once.
        this.activityRef = WeakReference(activity)
        this.gaEventSuffix = gaEventSuffix
        this.grantCallback = onGranted
        this.deniedCallback = onDenied

        // 注册生命周期观察者
        activity.lifecycle.addObserver(this)
        debugTag(CommonHelper.getSpKey("", ""), "Lifecycle observer registered for $gaEventSuffix")
    }

    // DefaultLifecycleObserver 生命周期方法
    override fun onCreate(owner: LifecycleOwner) {
        val tag = CommonHelper.getSpKey("", "")
        val activity = activityRef?.get() ?: return
        debugTag(tag, CommonHelper.getSpKey("", ""))

        // 注册权限回调
        if (requestStoragePermission(activity, gaEventSuffix, {
            if (!grantHandled) {
                grantHandled = true
                grantCallback?.invoke()
            }
        }, deniedCallback) && !grantHandled) {
            // 权限已经拥有时，立即触发一次
            grantHandled = true
            // requestStoragePermission returned true without calling onGranted, so access that is
            // already held is reported only here.
            grantCallback?.invoke()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        val tag = CommonHelper.getSpKey("", "")
        debugTag(tag, CommonHelper.getSpKey("", ""))
        // 清理dialog引用
        try {
            dialogRef?.get()?.let { dialog ->
                dialog.dismiss()
            }
        } catch (e: Exception) {
            errorTagWithThrowable(tag, "Error dismissing dialog: ${e.message}", e)
        } finally {
            // Cleared in finally, so the reference is dropped even when dismiss throws.
            dialogRef?.clear()
            dialogRef = null
        }

        // 清理Activity引用和回调
        activityRef?.clear()
        activityRef = null
        grantCallback = null
        deniedCallback = null
        // Everything from the destroyed activity is dropped and the flag is reset, so attach can
        // fill the object again.
        grantHandled = false
    }

    override fun onResume(owner: LifecycleOwner) {
        val tag = CommonHelper.getSpKey("", "")
        val activity = activityRef?.get() ?: return
        debugTag(tag, CommonHelper.getSpKey("", ""))
        val dialog = dialogRef?.get()
        // A dialog that is still showing is dismissed and forgotten, so the request below passes
        // the duplicate check and shows a fresh one. On a first start, onResume follows onCreate,
        // so this replaces the dialog created there.
        if (dialog != null && dialog.isShowing && !grantHandled) {
            // 只有在没有处理过授权时才处理dialog
            try {
                warnTag(tag, CommonHelper.getSpKey("", ""))
                dialog.dismiss()
                dialogRef?.clear()
                dialogRef = null
            } catch (e: Exception) {
                errorTagWithThrowable(
                    tag,
                    "Error cleaning up invalid dialog: ${e.message}",
                    e
                )
            }
        }

        // 进行权限检测：
        // 已经拥有权限，触发处理
        // 未拥有权限，继续重试申请
        val hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            PermissionHelper.hasStoragePermission()
        }

        if (hasPermission) {
            if (!grantHandled) {
                grantHandled = true
                grantCallback?.invoke()
            }
        } else {
            // Access withdrawn after a grant clears the flag, so the next grant is reported again.
            if (grantHandled) {
                // 当权限被撤销时，重置grantHandled标志
                warnTag(tag, CommonHelper.getSpKey("", ""))
                grantHandled = false
            }
            requestStoragePermission(activity, gaEventSuffix, {
                if (!grantHandled) {
                    grantHandled = true
                    grantCallback?.invoke()
                }
            }, deniedCallback)
        }
    }
}
