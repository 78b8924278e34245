/*
 * Listens to a media3 player on behalf of a CollageEditorController. When playback reaches the
 * ready state it hides the guide's loading container, and on a playback error it registers the
 * controller's network listener with the activity.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.ga.editor.basecommon.baseUtil.NetworkAvailable
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.utils.setGone

class PlayerErrorStateListener(private val owner: CollageEditorController) :
    Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY) owner.guideBinding.loadingContainer.setGone()
    }

    override fun onPlayerError(error: PlaybackException) {
        CommonHelper.decode("", "")
        error.message
        // This runs on every error, so repeated errors call addListener again with the same
        // listener.
        NetworkAvailable.addListener(owner.activity, owner.networkListener)
    }
}
