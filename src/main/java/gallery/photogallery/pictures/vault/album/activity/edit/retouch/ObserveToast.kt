/*
 * Waits 50 milliseconds, then shows a ToastHelper toast with fixed integer arguments and a
 * CompatUtil string.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.retouch

import com.ga.editor.basecommon.baseUtil.CompatUtil
import kotlinx.coroutines.delay
import app.base.ToastHelper

internal suspend inline fun observeToast() {
    delay(50L)
    ToastHelper.showWithDefaults(2131232041, 2131232474, CompatUtil.getString(2131886985))
}
