package gallery.photogallery.pictures.vault.album.activity.setting

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** Shows a plain message dialog (the settings' security note) with an OK button that closes it. */
object DialogUtil {
    @JvmStatic
    fun show(activity: Activity, message: String) {
        if (activity.isFinishing || activity.isDestroyed) return
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
