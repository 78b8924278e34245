/*
 * Stops the activity's loading state, then shows a toast built from the saving-error string, a
 * dialog background and an error icon.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.text.TextUtils
import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.R
import app.base.ToastHelper

suspend fun showLoadingErrorToast(activity: EditorCollageActivity) {
    activity.stopLoading()
    val str = CompatUtil.getString2(R.string.edit_error_saving)
    val widget = ToastHelper.defaultWidth
    // TextUtils.isEmpty is true for null or empty text, so no toast is shown without a message.
    if (!TextUtils.isEmpty(str)) {
        // failures while showing the toast are ignored
        runCatching {
            ToastHelper.showWithDefaults(
                R.drawable.editor_dialog_bg,
                R.drawable.editor_toast_error,
                str
            )
        }
    }
}
