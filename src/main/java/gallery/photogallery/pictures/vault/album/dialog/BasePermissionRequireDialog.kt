/*
 * A bottom-sheet dialog base that binds itself to the hosting activity's lifecycle and, unless
 * AppConfig.mode is 2, listens on a local broadcast while it is open. Construction registers both
 * the lifecycle observer and the receiver, and dismiss releases both, so each instance must be
 * dismissed rather than abandoned. The back key notifies the listener before default handling, and
 * an activity stop while the dialog shows forces an ad intercept. The companion functions log
 * all-files permission results with a prefix chosen by PermissionHelper.requestCode.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.content.IntentFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBinding
import app.analytics.AnalyticsLogger
import config.AppConfig
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog
import com.ga.editor.basecommon.mvpvm.BaseActivity
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.ads.v2.open.ADLifecycleHandler
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper

abstract class BasePermissionRequireDialog<VB : ViewBinding> constructor(
    val activity: BaseActivity<*, *, *>
) : BaseBottomSheetHideNavigationDialog<VB>(activity) {

    companion object {
        const val MODE_DEFAULT = 0

        @JvmStatic
        fun logAllFilesGrant(result: String) {
            // The suffix differs only by whether requestCode equals 1; every other code, including
            // 0, takes the second branch.
            val prefix =
                "pms_allfiles_grant" + if (PermissionHelper.requestCode == 1) CommonHelper.decodeString("", "") else CommonHelper.decodeString("", "")
            AnalyticsLogger.logEvent("pms_allfiles", prefix + result)
        }

        @JvmStatic
        fun logAllFilesOk(type: String?) {
            val prefix =
                "pms_allfiles_ok" + if (PermissionHelper.requestCode == 1) CommonHelper.decodeString("", "") else CommonHelper.decodeString("", "")
            AnalyticsLogger.logEvent("pms_allfiles", prefix + type)
        }
    }

    var permissionReceiver: PermissionDialogReceiver? = null
    var listener: DialogCallback? = null
    /**
     * The same object as activity, typed as ComponentActivity so its lifecycle can be observed.
     */
    val lifecycleOwner2: ComponentActivity = activity


    init {
        // Outside taps never close the sheet, which leaves back and dismiss as the ways out.
        setCanceledOnTouchOutside(false)
        lifecycleOwner2.lifecycle.addObserver(this)
        // The receiver is skipped in mode 2
        if (AppConfig.mode != 2) {
            permissionReceiver=PermissionDialogReceiver(this as PermissionRequireDialogPlanC)
            LocalBroadcastManager.getInstance(activity)
                .registerReceiver(permissionReceiver!!, IntentFilter(CommonHelper.decodeString("", "")))
        }
    }

    final override fun dismiss() {
        super.dismiss()
        lifecycleOwner2.lifecycle.removeObserver(this)
        // Nulling the field after unregistering keeps a second dismiss from unregistering again.
        permissionReceiver?.let {
            LocalBroadcastManager.getInstance(activity)
                .unregisterReceiver(it)
            permissionReceiver = null
        }

    }

    override fun initData(savedInstanceState: Bundle?) {
        val window = window ?: return
        val color = context.resources.getColor(R.color.permission, activity.theme)
        val root = window.decorView.findViewById<View>(R.id.parent)
        root?.setBackgroundColor(color)
    }

    final override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The listener is told, but the event still falls through to the default back
            // handling.
            listener?.onDismiss()
        }
        return super.onKeyDown(keyCode, event)
    }

    final override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Only a stop that happens while the sheet is visible triggers the intercept.
        if (this.isShowing) {
            ADLifecycleHandler.forceAdIntercept()
        }
    }
}
