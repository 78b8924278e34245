/*
 * Implements ToastHost by showing three toast types with a warning icon, a shared background and a
 * message string, ignoring the location and every other type. isAvailable checks the navigation
 * bar height and caches the outcome in SystemUtil.navBarState, where 0 means not yet measured, 1
 * available and -1 not available.
 */
package app.toast

import android.content.Context
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.SystemUtil
import app.imaging.host.ToastHost
import me.selnotec.imaging.di.ToastLocation
import me.selnotec.imaging.di.ToastType

class ToastHelper : ToastHost {
    override fun showToast(location: ToastLocation, type: ToastType) {
        when (type) {
            ToastType.CHECK_YOUR_NETWORK -> app.base.ToastHelper.showWithDefaults(R.drawable.icon_toast_warn, com.ga.editor.basecommon.R.drawable.remote_toast_bg, getString(R.string.err_check_network))
            ToastType.SELECT_COLOR_FIRST -> app.base.ToastHelper.showWithDefaults(R.drawable.icon_toast_warn, com.ga.editor.basecommon.R.drawable.remote_toast_bg, getString(com.ga.editor.basecommon.R.string.select_color_first))
            ToastType.INSUFFICIENT_SPACE -> app.base.ToastHelper.showWithDefaults(R.drawable.icon_toast_warn, com.ga.editor.basecommon.R.drawable.remote_toast_bg, getString(R.string.insufficient_space_to_save_photo))
            else -> {}
        }
    }

    override fun isAvailable(context: Context): Boolean {
        val isShow: Boolean = when {
            SystemUtil.navBarState == 0 -> {
                // h stays 0 when there is no navigation bar, the dimension is missing or the
                // lookup throws, and the result is then false.
                var h = 0
                try {
                    if (SystemUtil.hasNavigationBar(context)) {
                        val resources = context.resources
                        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                        if (resourceId > 0) {
                            h = resources.getDimensionPixelSize(resourceId)
                        }
                    }
                } catch (_: Exception) {
                }
                // Example: 126 px gives true and caches 1, while 48 px gives false and caches -1.
                // Later calls skip the lookup.
                val height = h >= 80
                SystemUtil.navBarState = if (height) 1 else -1
                height
            }
            else -> {
                // A positive cached state returns true and a negative one false.
                SystemUtil.navBarState > -1
            }
        }
        return isShow
    }

    /**
     * Messages for the toasts are resolved through CompatUtil.getString2.
     */
    override fun getString(resId: Int): String =
        CompatUtil.getString2(resId)
}
