/*
 * Device admin receiver whose enable and disable callbacks only pass through to the base class and
 * add no behavior of their own.
 */
package gallery.photogallery.pictures.vault.album.receivers

import android.app.admin.DeviceAdminReceiver
import android.content.Context
import android.content.Intent

class DeviceManagerReceiver :
    DeviceAdminReceiver() {
    override fun onDisabled(context: Context, intent: Intent) {
        super.onDisabled(context, intent)
    }

    override fun onEnabled(context: Context, intent: Intent) {
        super.onEnabled(context, intent)
    }
}
