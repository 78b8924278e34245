package update

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import app.util4.RemoteConfig

/**
 * The update offer the remote config can carry: "update" opens the store page; "later" is
 * counted, so the splash asks again after a few starts; the offered version is remembered.
 */
object UpdateDialogHelper {
    @JvmStatic
    fun show(activity: Activity, url: String, title: String, info: String, updateVersion: Int) {
        val prefs = RemoteConfig.getPrefs(activity)
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(info)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                prefs.edit().putInt("update_version", updateVersion).apply()
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                prefs.edit().putInt("update_later_count", 1).apply()
            }
            .show()
    }
}
