/*
 * Reruns the resource prefetch in RemoteS3Helper each time the network reports a connection, of
 * any type; a disconnect does nothing.
 */
package gallery.photogallery.pictures.vault.album.helper

import android.app.Application
import com.ga.editor.basecommon.baseUtil.NetworkUtils

class FetchResourceListener(val app: Application) : NetworkUtils.OnNetworkStatusChangedListener {
    override fun onDisconnected() {
    }

    override fun onConnected(type: NetworkUtils.NetworkType?) {
        RemoteS3Helper.fetchResourceInternal(app)
    }
}
