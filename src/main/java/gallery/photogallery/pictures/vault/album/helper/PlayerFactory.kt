/*
 * Builds an ExoPlayer whose renderers may fall back to another decoder when one fails to
 * initialise. The optional callback gets the built player before it is returned, and its result is
 * ignored.
 */
package gallery.photogallery.pictures.vault.album.helper

import android.content.Context
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector

object PlayerFactory {
    fun createPlayer(context: Context, callback: ((ExoPlayer) -> Any?)? = null): ExoPlayer {
        val renderersFactory = DefaultRenderersFactory(context).apply {
            setEnableDecoderFallback(true)
            setMediaCodecSelector(MediaCodecSelector.DEFAULT)
        }
        return ExoPlayer.Builder(context, renderersFactory).build().also {
            callback?.invoke(it)
        }
    }
}
