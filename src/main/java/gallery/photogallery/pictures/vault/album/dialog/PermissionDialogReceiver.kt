/*
 * On any broadcast, finds the special views inside the permission dialog's window and asks each
 * one to refresh.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.theme.RefreshListener
import app.util5.AppUtils
import java.util.ArrayList

/**
 * 权限对话框广播接收器
 *
 * 收到广播时刷新对话框中的视图
 */
class PermissionDialogReceiver(val dialog: PermissionRequireDialogPlanC) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Nothing happens if the dialog has no window or decor view yet.
        dialog.window?.decorView?.let { dialogView ->
            val viewsToRefresh = ArrayList<android.view.View>()
            AppUtils.collectSpecialViews(dialogView, viewsToRefresh)
            // Every collected view is cast to RefreshListener and refreshed in the order it was
            // collected.
            viewsToRefresh.forEach { (it as RefreshListener).onRefresh() }
        }
    }
}
