package gallery.photogallery.pictures.vault.album.helper

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.j
import androidx.media3.exoplayer.y_2

object PlayerFactory {
    fun createPlayer(context: Context, callback: ((y_2) -> Unit)? = null): y_2 {
        val renderersFactory = j(context).apply {
            c = true
            d = com.applovin.impl.mediation.ads.c_2(24)
        }
        return ExoPlayer.Builder(context, renderersFactory).a().also {
            callback?.invoke(it)
        }
    }
}
