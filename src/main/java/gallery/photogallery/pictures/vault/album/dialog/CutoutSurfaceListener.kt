/*
 * Connects an ExoPlayer to the texture view in the cutout explanation dialog. When the view
 * reports that its surface texture is available, that texture is wrapped in a new Surface and
 * passed to the player as its video output. Size changes and frame updates need no action.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import androidx.media3.exoplayer.ExoPlayer
import gallery.photogallery.pictures.vault.album.databinding.DialogShowCutoutExplainBinding

class CutoutSurfaceListener(
    val player: ExoPlayer,
    val dialog: ShowCutoutExplainDialog
) : TextureView.SurfaceTextureListener {
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        val surfaceTexture = (dialog.binding as DialogShowCutoutExplainBinding).textureView.surfaceTexture
        player.setVideoSurface(Surface(surfaceTexture))
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        return false
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        /* no-op */
    }
}
